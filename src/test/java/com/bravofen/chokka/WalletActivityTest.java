package com.bravofen.chokka;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.CryptoHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.contest.WalletResponseListener;
import app.deposit.DepositSubmitListener;
import app.deposit.TransferClickListener;
import app.deposit.TransferResponseListener;

import com.android.volley.NetworkDispatcher;

import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet's jobs against the backend stand-in: settings, balances, deposit, withdraw, transfer, history, panes. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    WalletActivity a;

    static String enc(String s) throws Exception { return CryptoHelper.encrypt(s); }

    /** Registers a fresh user with these balances (Register.php), stores its login as the app does, opens the wallet. */
    void open(int winning, int deposit) throws Exception {
        String email = "w" + System.nanoTime() + "@example.com";
        StringBuilder body = new StringBuilder();
        String[] kv = {"Full_Name", "Tester", "Email", email, "Password", "pw", "Wallet", "" + winning, "Deposit", "" + deposit, "Account", "Active"};
        for (int i = 0; i < kv.length; i += 2) body.append(kv[i]).append('=').append(URLEncoder.encode(enc(kv[i + 1]), "UTF-8")).append('&');
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.matchplay.example/Register.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) { o.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
        assertEquals("created", new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit().putString("Email", enc(email)).commit();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "wallet-test");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.walletbtn).performClick();   // the home screen's way in
        a = Robolectric.buildActivity(WalletActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> text(R.id.wningbalance).equals("" + winning) && a.contactUrl != null);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The live Volley network threads, four for each request queue started. */
    static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Taps the button and waits until the loading sheet it opens closes again. */
    void sheetClosesAfter(int button) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        click(button);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotSame(before, sheet);
        waitFor(() -> !sheet.isShowing());
    }

    String text(int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
    void type(int id, String s) { ((EditText) a.findViewById(id)).setText(s); }
    void click(int id) { a.findViewById(id).performClick(); }
    int shown(int id) { return a.findViewById(id).getVisibility(); }
    static String sheet(int id) { View v = ShadowDialog.getLatestDialog().findViewById(id); return v == null ? null : ((TextView) v).getText().toString(); }

    /** Lets the 2 s refresh run and waits for the winning balance it loads. */
    void refreshTo(String winning) throws Exception {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> text(R.id.wningbalance).equals(winning));
    }

    @Test
    public void settingsPanesLinksAndBack() throws Exception {
        open(200, 50);
        assertEquals("01712345678|01898765432|017123456789|Withdraw|250", text(R.id.dbk) + "|" + text(R.id.dng) + "|"
                + text(R.id.drk) + "|" + text(R.id.withdrawbtn) + "|" + text(R.id.balance));
        click(R.id.contact);
        assertEquals("https://t.me/chokka_admin", shadowOf(a).getNextStartedActivity().getDataString());
        click(R.id.wbtn1);
        assertEquals(View.GONE, shown(R.id.main));
        a.onBackPressed();
        assertEquals(View.VISIBLE, shown(R.id.main));
        assertEquals(View.GONE, shown(R.id.withdrawla));
        click(R.id.dbtn1);
        click(R.id.backbtnd);
        assertEquals(View.GONE, shown(R.id.depositlayout));
        click(R.id.hbtn1);
        a.onBackPressed();
        assertTrue(shown(R.id.main) == View.VISIBLE && !a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Opened without the "Wallet" extra (as Add Money does), back closes the screen.
        WalletActivity plain = Robolectric.buildActivity(WalletActivity.class).setup().get();
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void depositByEachMethodThenHistory() throws Exception {
        open(0, 0);
        click(R.id.dbtn1);
        Object[][] ways = {{R.id.bkashd, "01711111111", "Bkash", "01712345678"}, {R.id.nagadd, "01811111111", "Nagad", "01898765432"},
                {R.id.rocketd, "017111111112", "Rocket", "017123456789"}};
        for (Object[] w : ways) {
            click((Integer) w[0]);
            assertEquals(w[3], text(R.id.numbertxt));
            type(R.id.txt1d, w[1] + "9");
            type(R.id.txt2d, "50");
            click(R.id.depositbtn);
            assertTrue(ShadowToast.getTextOfLatestToast().contains(((String) w[2]).toLowerCase()));
            type(R.id.txt1d, (String) w[1]);
            type(R.id.txt2d, "9");
            Dialog before = ShadowDialog.getLatestDialog();
            click(R.id.depositbtn);
            assertSame(before, ShadowDialog.getLatestDialog());
            type(R.id.txt2d, "50");
            click(R.id.depositbtn);
            waitFor(() -> w[2].equals(sheet(R.id.dmethod)));
            assertEquals(w[1] + " 50", sheet(R.id.dnumber) + " " + sheet(R.id.damount));
            ShadowDialog.getLatestDialog().findViewById(R.id.fbbtn).performClick();
            assertEquals("", text(R.id.txt1d) + text(R.id.txt2d));
        }
        click(R.id.history);
        Intent next = shadowOf(a).getNextStartedActivity();
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, next).setup().get();
        waitFor(() -> h.historyAdapter.getItemCount() == 3);
        RecyclerView rv = h.historyView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;   // newest first
        assertEquals("Deposit via Rocket Pending 0171******* 50", ((TextView) row.findViewById(R.id.method)).getText() + " "
                + ((TextView) row.findViewById(R.id.state)).getText() + " " + ((TextView) row.findViewById(R.id.trx)).getText()
                + " " + ((TextView) row.findViewById(R.id.amount)).getText());
        assertEquals(View.GONE, h.emptyView.getVisibility());
    }

    @Test
    public void withdrawByEachMethod() throws Exception {
        open(1000, 0);
        click(R.id.wbtn1);
        Dialog home = ShadowDialog.getLatestDialog();
        click(R.id.withdrawbtn);   // no method chosen yet: nothing happens
        assertSame(home, ShadowDialog.getLatestDialog());
        Object[][] ways = {{R.id.layout1, "01711111111", "Bkash"}, {R.id.layout2, "01811111111", "Nagad"}, {R.id.layout3, "017111111112", "Rocket"}};
        int left = 1000;
        for (Object[] w : ways) {
            click((Integer) w[0]);
            type(R.id.txt1, w[1] + "9");
            type(R.id.txt2, "150");
            click(R.id.withdrawbtn);
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(((String) w[1]).length() + " digit"));
            type(R.id.txt1, (String) w[1]);
            Dialog before = ShadowDialog.getLatestDialog();
            for (String bad : new String[]{"149", "" + (left + 1)}) {
                type(R.id.txt2, bad);
                click(R.id.withdrawbtn);
                assertSame(before, ShadowDialog.getLatestDialog());
            }
            type(R.id.txt2, "150");
            click(R.id.withdrawbtn);
            waitFor(() -> w[2].equals(sheet(R.id.wmethod)));
            assertEquals(w[1] + " 150", sheet(R.id.wnumber) + " " + sheet(R.id.wamount));
            left -= 150;
            refreshTo("" + left);
        }
    }

    @Test
    public void withdrawSwitchedOffAndNoMethod() throws Exception {
        open(500, 0);
        StringBuilder row = new StringBuilder("{\"data\":[{");
        for (String k : new String[]{"Bkash", "Nagad", "Rocket", "Add_Money", "Admin_Link", "Match_Join_Video", "Ludo_Match"})
            row.append('"').append(k).append("\":\"").append(enc("x")).append("\",");
        new WalletResponseListener(a).onResponse(row.append("\"Withdraw\":\"").append(enc("OF")).append("\"}]}").toString());
        assertEquals("Withraw OFF", text(R.id.withdrawbtn));
        click(R.id.wbtn1);
        click(R.id.layout1);
        type(R.id.txt1, "01711111111");
        type(R.id.txt2, "150");
        click(R.id.withdrawbtn);
        assertEquals("withdraw off", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        new DepositSubmitListener("", a.depositNumberInput, a, a.depositAmountInput, a.email, a.token).onClick(null);
        assertEquals("Selected your payment method", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transferWinningToDeposit() throws Exception {
        open(300, 20);
        click(R.id.hbtn1);
        Dialog home = ShadowDialog.getLatestDialog();
        for (String bad : new String[]{"9", "301"}) {
            type(R.id.txt5, bad);
            click(R.id.transferbtn);
            assertSame(home, ShadowDialog.getLatestDialog());
        }
        type(R.id.txt5, "100");
        click(R.id.transferbtn);
        waitFor(() -> "Transfer added to history".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(R.id.txt5));
        refreshTo("200");
        assertEquals("120 320", text(R.id.depositbalance) + " " + text(R.id.balance));
    }

    @Test
    public void emptyHistory() throws Exception {
        open(0, 0);
        click(R.id.history);
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> h.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, h.historyView.getVisibility());
        h.findViewById(R.id.backbtn).performClick();
        assertTrue(h.isFinishing());
    }

    @Test
    public void balanceRefreshesStartNoNewThreads() throws Exception {
        open(300, 0);
        long threads = dispatchers();
        for (int i = 0; i < 3; i++) refreshTo("300");
        assertEquals(threads, dispatchers());
    }

    @Test
    public void withTheNetworkDownLinksDoNothingAndLoadingSheetsClose() throws Exception {
        open(1000, 0);
        LoginActivityTest.offline(() -> {
            WalletActivity cold = Robolectric.buildActivity(WalletActivity.class).setup().get();   // its settings never arrive
            for (int id : new int[]{R.id.voice, R.id.depositvid, R.id.video2, R.id.video3, R.id.contact}) cold.findViewById(id).performClick();
            assertNull(shadowOf(cold).getNextStartedActivity());
            click(R.id.dbtn1);
            click(R.id.bkashd);
            type(R.id.txt1d, "01711111111");
            type(R.id.txt2d, "50");
            sheetClosesAfter(R.id.depositbtn);
            click(R.id.backbtnd);
            click(R.id.wbtn1);
            click(R.id.layout1);
            type(R.id.txt1, "01711111111");
            type(R.id.txt2, "150");
            sheetClosesAfter(R.id.withdrawbtn);
            click(R.id.backbtnw);
            click(R.id.hbtn1);
            type(R.id.txt5, "100");
            sheetClosesAfter(R.id.transferbtn);
            assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        });
        ProgressDialog loading = new ProgressDialog(a);   // a transfer reply that is neither yes nor no
        loading.show();
        new TransferResponseListener(new TransferClickListener(a.amountInput, a.winningBalanceText, a.depositBalanceText, a), loading, "", "", 100, a.email).onResponse("busy");
        assertFalse(loading.isShowing());
    }
}
