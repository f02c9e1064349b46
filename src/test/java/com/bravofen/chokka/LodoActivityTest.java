/*
 * Drives the Ludo matches screen through HTTPS requests to the backend, with Robolectric running
 * the activity on its paused main looper. Helpers create a fresh account through the register
 * endpoint and store its encrypted login. They then open the screen and poll the looper until its
 * three lists hold two, one and one rows. Rows are reached by laying out each RecyclerView at a
 * fixed size, and the join and room sheets are read from the latest shown dialog. The tests cover
 * joining, referral payouts, room details, tab switching, results, empty replies and rebinding
 * rows.
 */
package com.bravofen.chokka;

import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.CryptoHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.contest.LodoMatchFeedListener;
import app.contest.LodoMatchesListener;
import app.contest.MatchListListener;

import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Ludo matches screen against the backend stand-in: upcoming, join sheet, room, ongoing, results, tabs, empty views. */
@RunWith(RobolectricTestRunner.class)
public class LodoActivityTest {
    /**
     * The activity under test; each open call replaces it with a newly created one, so a test that
     * opens twice works on the second screen afterwards.
     */
    LodoActivity a;

    /**
     * Encrypts with the same helper the app uses, so sent values match what the app itself would
     * send.
     */
    static String enc(String s) throws Exception { return CryptoHelper.encrypt(s); }

    /**
     * Sends a form body to the named endpoint and returns the reply text; kv alternates keys and
     * values, so an odd count throws at kv[i + 1].
     */
    static String post(String endpoint, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        // Only values are URL-encoded, keys go in as written, and every pair ends with '&', so the
        // body carries a trailing ampersand.
        for (int i = 0; i < kv.length; i += 2) body.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://backend.example/" + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) { o.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
        // An HTTP error status makes getInputStream throw, so a failing endpoint surfaces as an
        // exception rather than a body.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Registers a fresh user (Register.php) with this deposit, own refer code and referrer; returns its e-mail. */
    static String user(int deposit, String code, String referrer) throws Exception {
        // nanoTime makes each address new, so registering never collides with an existing account.
        String email = "lodo" + System.nanoTime() + "@example.com";
        // Both refer codes are sent unencrypted; the starting wallet of 20 is the base the
        // referral test checks its payout against.
        assertEquals("created", post("Register.php", "Full_Name", enc("Lodo Tester"), "Email", enc(email), "Password", enc("pw"),
                "Wallet", enc("20"), "Deposit", enc("" + deposit), "Account", enc("Active"), "Refer_Code", code, "Refer_Code1", referrer));
        return email;
    }

    /** Stores the login as the app does (and Home's link), opens the matches screen and waits for its three lists. */
    void open(String email) throws Exception {
        // commit finishes writing before it returns, so the activity created on the next line
        // already finds the e-mail and the link.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit().putString("Email", enc(email))
                .putString("link", "https://www.youtube.example/@chokka").commit();
        a = Robolectric.buildActivity(LodoActivity.class).setup().get();
        // These counts are what every test starts from; a reply with other counts makes open time
        // out.
        waitFor(() -> a.list.size() == 2 && a.list2.size() == 1 && a.list3.size() == 1);
    }

    /**
     * Checks the condition, idles the main looper so queued callbacks run, and fails with "timed
     * out" after 15 seconds; a condition already true returns without idling.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Laying out at a fixed 1080 by 1920 makes the layout manager bind its child views;
     * findViewByPosition returns null for a position that is not laid out.
     */
    static View row(RecyclerView rv, int i) {
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }
    String join(int i) { return text(row(a.recyclerView, i), R.id.joinbtn); }
    /**
     * Follows whichever dialog was shown last, so it always reads the most recently opened sheet.
     */
    static View sheet() { return ShadowDialog.getLatestDialog().getWindow().getDecorView(); }
    /**
     * For example "0 8 8" when only the first tab's container shows, since VISIBLE is 0 and GONE
     * is 8.
     */
    String visible() { return a.freefire.getVisibility() + " " + a.result.getVisibility() + " " + a.ffongoing.getVisibility(); }
    /**
     * getNextStartedActivity consumes the intent it returns, so a later call sees the next launch,
     * not this one.
     */
    String opened() { return shadowOf(a).getNextStartedActivity().getDataString(); }

    /** Opens row i's join sheet and waits for the polled state of its button. */
    void joinSheet(int i) throws Exception {
        row(a.recyclerView, i).findViewById(R.id.joinbtn).performClick();
        // "Please wait" marks a sheet still loading; any other text means the button's state has
        // been set.
        waitFor(() -> !text(sheet(), R.id.Submitbtn).equals("Please wait"));
    }

    @Test
    public void upcomingRowsRoomSheetInfoLinkAndTabs() throws Exception {
        open(user(100, "", ""));
        // Row 1's full state and the adapter's video URL arrive with their own replies, so both
        // are awaited before row 0 is read.
        waitFor(() -> join(1).equals("Match Full") && !a.adapter.matchJoinVideoUrl.isEmpty());
        View r0 = row(a.recyclerView, 0);
        // The pattern allows one to three spots, since joins made by other tests lower the count.
        assertTrue((text(r0, R.id.matchname) + " " + text(r0, R.id.totalprize) + " " + text(r0, R.id.joinbtn) + " "
                + text(r0, R.id.spot)).matches("Ludo Classic #101 180 Join Only [1-3] spots left"));
        // Moving the looper clock 2.6 seconds ahead runs delayed tasks, after which the loading
        // dialog must be closed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertFalse(a.dialog.isShowing());
        r0.findViewById(R.id.matchinfo).performClick();
        assertEquals("https://www.youtube.example/watch?v=match-join", opened());
        r0.findViewById(R.id.roombtn).performClick();
        waitFor(() -> text(sheet(), R.id.roomtxt).equals("R101A"));
        assertEquals("Ludo Classic #101", text(sheet(), R.id.matchnamepp));
        // A user who has not joined sees the offline panel and not the online one.
        assertEquals(VISIBLE + " " + GONE, sheet().findViewById(R.id.offline).getVisibility() + " " + sheet().findViewById(R.id.online).getVisibility());
        assertEquals(VISIBLE + " " + GONE + " " + GONE, visible());
        // Each tab click must leave exactly one of the three containers visible.
        a.tab2.performClick();
        assertEquals(GONE + " " + VISIBLE + " " + GONE, visible());
        a.tab3.performClick();
        assertEquals(GONE + " " + GONE + " " + VISIBLE, visible());
        a.tab1.performClick();
        assertEquals(VISIBLE + " " + GONE + " " + GONE, visible());
        assertEquals(GONE, row(a.recyclerViewOnGoing, 0).findViewById(R.id.imageupload).getVisibility());
    }

    @Test
    public void joinSheetSubmitEmptyNameAddMoneyAndFull() throws Exception {
        open(user(100, "", ""));
        joinSheet(0);
        // A deposit of 100 covers the entry fee of 50, so the button offers Submit.
        assertEquals("Submit 100 50", text(sheet(), R.id.Submitbtn) + " " + text(sheet(), R.id.balance) + " " + text(sheet(), R.id.entryfee));
        ((EditText) sheet().findViewById(R.id.txt1)).setText("");
        // With the name cleared, submitting only shows a toast and leaves the button visible.
        sheet().findViewById(R.id.Submitbtn).performClick();
        assertEquals("Enter Ludo King Profile Name", ShadowToast.getTextOfLatestToast());
        assertEquals(VISIBLE, sheet().findViewById(R.id.Submitbtn).getVisibility());
        sheet().findViewById(R.id.cancel).performClick();
        joinSheet(1);
        assertEquals("Match Full", text(sheet(), R.id.Submitbtn));

        // A deposit of 10 is below the fee of 50, so the button becomes Add Money and leads to the
        // wallet screen.
        open(user(10, "", ""));
        joinSheet(0);
        assertEquals("Add Money", text(sheet(), R.id.Submitbtn));
        sheet().findViewById(R.id.Submitbtn).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void referralJoinPaysReferrerRecordsAndShowsJoined() throws Exception {
        // The joiner names the referrer's code as its referrer, so its paid join credits the
        // referrer.
        String code = "LODO" + System.nanoTime(), referrer = user(0, code, ""), email = user(100, "", code);
        open(email);
        joinSheet(0);
        ((EditText) sheet().findViewById(R.id.txt1)).setText("LodoKing");
        sheet().findViewById(R.id.Submitbtn).performClick();
        waitFor(() -> join(0).equals("Joined") && "Match joined successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("LodoKing", a.getSharedPreferences("Login", 0).getString("name", ""));
        JSONObject home = new JSONObject(post("HomeData.php", "Email", enc(referrer))).getJSONArray("data").getJSONObject(0);
        assertEquals("25", CryptoHelper.decrypt(home.getString("Wallet")));   // 20 + commission 5
        // Exceptions count as not yet, so failed requests retry until the 15-second limit.
        waitFor(() -> { try { return post("History.php", "Phone", email).contains("Joined"); } catch (Exception e) { return false; } });
        row(a.recyclerView, 0).findViewById(R.id.roombtn).performClick();
        // After joining, the room sheet switches to its online panel, which holds the copy button.
        waitFor(() -> sheet().findViewById(R.id.online).getVisibility() == VISIBLE);
        sheet().findViewById(R.id.roomcopy).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(ClipboardManager.class);
        assertEquals("R101A Copy successfully", clip.getPrimaryClip().getItemAt(0).getText() + " " + ShadowToast.getTextOfLatestToast());

        open(email);   // the server's join state on a fresh screen, and in the sheet
        waitFor(() -> join(0).equals("Joined"));
        joinSheet(0);
        assertEquals("Joined", text(sheet(), R.id.Submitbtn));
    }

    @Test
    public void ongoingScreenshotWhenJoinedAndResultsSheet() throws Exception {
        // An account already on the server that has joined the ongoing match.
        open("rahim@example.com");
        waitFor(() -> row(a.recyclerViewOnGoing, 0).findViewById(R.id.imageupload).getVisibility() == VISIBLE);
        View on = row(a.recyclerViewOnGoing, 0);
        assertEquals(GONE, on.findViewById(R.id.orgin).getVisibility());
        on.findViewById(R.id.imageupload).performClick();
        Intent shot = shadowOf(a).getNextStartedActivity();
        // The screenshot screen receives the match name under the MyData extra.
        assertEquals(ScreenshotActivity.class.getName() + " Ludo Master #99", shot.getComponent().getClassName() + " " + shot.getStringExtra("MyData"));
        on.findViewById(R.id.joinbtn).performClick();
        // The ongoing row's button opens the link that open stored in preferences.
        assertEquals("https://www.youtube.example/@chokka", opened());

        View res = row(a.recyclerViewResult, 0);
        assertEquals("Ludo Classic #98 23 Jun 2025, 09:00 PM 90", text(res, R.id.matchname) + " " + text(res, R.id.date) + " " + text(res, R.id.totalprize));
        res.findViewById(R.id.watch).performClick();
        assertEquals("https://www.youtube.example/watch?v=match-98", opened());
        res.findViewById(R.id.result).performClick();
        RecyclerView players = sheet().findViewById(R.id.resultsolo);
        // Waits until the players list shows with two entries before reading its first row.
        waitFor(() -> players.getVisibility() == VISIBLE && players.getAdapter().getItemCount() == 2);
        assertEquals(GONE, sheet().findViewById(R.id.cricle).getVisibility());
        assertEquals("Ludo Classic #98 RahimKing 90", text(sheet(), R.id.namematch) + " " + text(row(players, 0), R.id.nametxt) + " " + text(row(players, 0), R.id.bdttxt));
    }

    @Test
    public void emptyListsShowTheirEmptyViews() throws Exception {
        open(user(100, "", ""));
        // Each listener gets an empty array, which must switch its list to the empty view.
        new LodoMatchesListener(a).onResponse(new JSONArray());
        new LodoMatchFeedListener(a).onResponse(new JSONArray());
        new MatchListListener(a).onResponse(new JSONArray());
        assertEquals("0 0 0", a.error1.getVisibility() + " " + a.error2.getVisibility() + " " + a.error3.getVisibility());
        assertEquals("8 8 8", a.recyclerView.getVisibility() + " " + a.recyclerViewResult.getVisibility() + " " + a.recyclerViewOnGoing.getVisibility());
        assertFalse(a.dialog.isShowing());
    }

    @Test
    public void rebindingRowsStartsNoNewThreads() throws Exception {
        open(user(100, "", ""));
        waitFor(() -> join(1).equals("Match Full"));
        long threads = WalletActivityTest.dispatchers();
        ((TextView) row(a.recyclerView, 1).findViewById(R.id.joinbtn)).setText("");
        a.adapter.notifyDataSetChanged();
        a.adapter2.notifyDataSetChanged();
        row(a.recyclerViewOnGoing, 0);
        waitFor(() -> join(1).equals("Match Full"));
        // Rebinding must start no new threads, so the count stays the same.
        assertEquals(threads, WalletActivityTest.dispatchers());
    }
}
