/*
 * Drives HomeActivity under Robolectric against the backend over HTTP. Each test registers a fresh
 * user with newUser, opens the screen with home for a chosen device id, and uses waitFor until the
 * replies have been handled. post calls endpoints directly to set up states the screen cannot
 * reach, such as a blocked account. opened reads the next intent the activity started.
 */
package com.bravofen.chokka;

import static androidx.lifecycle.CryptoHelper.decrypt;
import static androidx.lifecycle.CryptoHelper.encrypt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.contest.WinnerEntry;

import com.android.volley.toolbox.Volley;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Home screen jobs against the backend stand-in, each for a user of its own (seed: stubs/backend/data.txt). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The link that the device-mismatch sheet and the blocked sheet open from Contact.
     */
    static final String ADMIN = "https://t.me/chokka_admin";

    /**
     * Polls for up to 15 seconds. Each round idles the main looper so that delivered Volley
     * replies run their listeners, then tests the condition, and fails once the deadline has
     * passed; the 50 ms sleep gives the network threads time.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; ; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    /**
     * Builds a form body from name/value pairs, encoding only the values, and POSTs it. For
     * example ("block.php", "Email", e, "Account", a) sends Email=e&Account=a with e and a
     * encoded. Arguments must come in pairs, or kv[i + 1] goes out of range.
     */
    static String post(String endpoint, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("https://backend.example/" + endpoint).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Registers a new user (no device bound yet) and returns its e-mail. */
    static String newUser() throws Exception {
        // nanoTime keeps the e-mails distinct, so tests never share a user's device binding or
        // block.
        String email = "home" + System.nanoTime() + "@example.com";
        // Every field is sent encrypted; the balances 40 and 60 are the ones the first test
        // checks.
        assertEquals("created", post("Register.php", "Full_Name", encrypt("Home Tester"), "Email", encrypt(email),
                "Password", encrypt("secret1"), "Wallet", encrypt("40"), "Deposit", encrypt("60"), "Account", encrypt("Active")));
        return email;
    }

    /**
     * Opens the home screen as the given device for the given user. It returns once the name view
     * is filled, that is, once the user-data reply has been handled.
     */
    static HomeActivity home(String email, String device) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        // commit writes synchronously, before the activity is built and reads the e-mail.
        app.getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putString("Email", encrypt(email)).commit();
        // setup runs create, start and resume, so onCreate queues its requests here.
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> text(a, R.id.name).length() > 0);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String opened(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // if nothing was started the intent is null and the check fails.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        return i.getDataString();
    }

    @Test
    public void showsUserDataAndBalancesAndTheTutorialLinks() throws Exception {
        String email = newUser();
        HomeActivity a = home(email, "home-device");
        assertEquals("Home Tester", text(a, R.id.name));
        assertEquals(email, text(a, R.id.email));
        assertEquals("40", text(a, R.id.wningbalance));
        assertEquals("60", text(a, R.id.depositbalance));
        // 100 is the 40 winning balance plus the 60 deposit given at registration.
        assertEquals("100", text(a, R.id.allb));
        assertEquals("0", text(a, R.id.matchwin));
        assertEquals("0", text(a, R.id.joincount));
        // Opens the tutorial dialog; each of its four buttons is expected to open its own video
        // link.
        a.findViewById(R.id.devo).performClick();
        Dialog tutorial = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.money, R.id.roomid, R.id.matchjoin, R.id.ludo};
        String[] links = {"add-money", "room-id", "match-join", "ludo-match"};
        for (int i = 0; i < ids.length; i++) {
            tutorial.findViewById(ids[i]).performClick();
            assertEquals("https://www.youtube.example/watch?v=" + links[i], opened(a));
        }
    }

    @Test
    public void accountSheetsBindTheDeviceRefuseAnotherAndShowABlock() throws Exception {
        String email = newUser();
        HomeActivity a = home(email, "home-device");
        // A first visit from an unbound device shows the security sheet, which has no cancel
        // button.
        Dialog secure = ShadowDialog.getLatestDialog();
        assertTrue(secure.isShowing());
        assertNull(secure.findViewById(R.id.cancel));
        // Tapping Contact closes this sheet without opening anything, and a later visit from the
        // same device shows no sheet.
        secure.findViewById(R.id.contact).performClick();
        waitFor(() -> !secure.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());

        home(email, "home-device");
        assertSame(secure, ShadowDialog.getLatestDialog());     // bound: no sheet on this device

        // The same user on another device id gets a new sheet, and its Contact opens the admin
        // link.
        HomeActivity other = home(email, "another-phone");
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertNotSame(secure, wrong);
        assertTrue(wrong.isShowing());
        wrong.findViewById(R.id.contact).performClick();
        assertEquals(ADMIN, opened(other));

        // Blocks the account directly, sending the encrypted word Block as NegativeBalanceRequest
        // does.
        assertEquals("yes", post("block.php", "Email", encrypt(email), "Account", encrypt("Block")));
        HomeActivity blocked = home(email, "home-device");
        Dialog banned = ShadowDialog.getLatestDialog();
        assertNotSame(wrong, banned);
        assertTrue(banned.isShowing() && banned.findViewById(R.id.cancel) != null);  // Exit ends the process: not tapped
        banned.findViewById(R.id.contact).performClick();
        assertEquals(ADMIN, opened(blocked));
    }

    @Test
    public void bannerSliderOpensLinksAndNoticesAreShown() throws Exception {
        HomeActivity a = home(newUser(), "home-device");
        // Waits for both the banner reply and the notification reply before checking either.
        waitFor(() -> a.thirdBannerLink != null && a.newsAdapter != null);
        assertEquals("https://app.sample.example/banners/welcome.png", a.imageSlider.getText().toString());
        a.imageSlider.performClick();
        assertEquals("https://app.sample.example/welcome", opened(a));
        // Slides are counted from 0, so 2 is the third banner.
        a.imageSlider.showSlide(2);
        a.imageSlider.performClick();
        assertEquals("https://app.sample.example/tournament", opened(a));
        assertEquals("Withdrawals are paid within 24 hours, minimum 150 BDT.", a.maqueLabel.getText().toString());
        // A TextView marquee scrolls only while the view is selected or focused.
        assertTrue(a.maqueLabel.isSelected());
        assertEquals(2, a.newsList.getAdapter().getItemCount());
        assertEquals("Welcome", a.newsItems.get(0).title);
    }

    @Test
    public void leaderboardPlayerCountAndWinningFigure() throws Exception {
        HomeActivity a = home(newUser(), "home-device");
        // Waits until the winners list has rows and the player count has moved off 0.
        waitFor(() -> !a.leaderboardItems.isEmpty() && !text(a, R.id.count).equals("0"));
        assertTrue(Integer.parseInt(text(a, R.id.count)) >= 1);
        WinnerEntry top = a.leaderboardItems.get(0);
        RecyclerView.ViewHolder row = a.leaderboardAdapter.onCreateViewHolder(a.findViewById(R.id.leaderboardre), 0);
        a.leaderboardAdapter.onBindViewHolder(row, 0);
        assertEquals("1", ((TextView) row.itemView.findViewById(R.id.idr)).getText().toString());
        assertEquals("90", ((TextView) row.itemView.findViewById(R.id.bdttxt)).getText().toString());
        String name = ((TextView) row.itemView.findViewById(R.id.nametxt)).getText().toString();
        // The adapter shows the name decrypted: the text equals decrypt(top.name) and differs from
        // the stored form.
        assertEquals(decrypt(top.name), name);
        assertNotEquals(top.name, name);

        HomeFetchContext fetch = new HomeFetchContext(a);
        a.winningText.setText("-");                             // this user has won nothing: LData's empty data
        Volley.newRequestQueue(a).add(new WinningDataRequest(fetch, new WinningResponseListener(fetch), new HomeErrorListener()));
        waitFor(() -> a.winningText.getText().toString().equals("0"));
        a.email = encrypt("rahim@example.com");                 // the seeded winner of 90
        Volley.newRequestQueue(a).add(new WinningDataRequest(fetch, new WinningResponseListener(fetch), new HomeErrorListener()));
        // The figure follows a.email at the moment the request is sent, so it switches to that
        // winner's 90.
        waitFor(() -> a.winningText.getText().toString().equals("90"));
    }

    @Test
    public void buttonsLeadToLudoWalletAndProfile() throws Exception {
        HomeActivity a = home(newUser(), "home-device");
        int[] buttons = {R.id.ludobtn, R.id.walletbtn, R.id.profilebtn};
        Class<?>[] screens = {LodoActivity.class, WalletActivity.class, ProfileActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
