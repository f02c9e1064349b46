/*
 * Tests the login screen's sign-up, sign-in, password-reset and settings flows against the server,
 * with Robolectric holding the main looper paused. Helpers fill the screen's fields, click a
 * button and idle the looper until a toast or a started activity shows the outcome. The offline
 * helper swaps the default HTTPS socket factory so that requests fail. Each test starts from a
 * fixed device id and a fully set-up screen, and newEmail keeps accounts distinct across runs.
 */
package com.bravofen.chokka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.CryptoHelper;

import app.contest.LoginConfigListener;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Recreated before each test by setUp.
     */
    LoginActivity activity;

    /** Idles the main looper, where Volley answers, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 300 rounds with 50 ms sleeps allow roughly 15 seconds; the looper is idled before each
        // check so callbacks queued so far have run.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /**
     * Lets offline take a lambda that throws checked exceptions, which Runnable cannot.
     */
    interface Step {
        void run() throws Exception;
    }

    /** Runs a step with the network failing: HTTPS connections opened meanwhile trust no server. */
    static void offline(Step step) throws Exception {
        SSLSocketFactory online = HttpsURLConnection.getDefaultSSLSocketFactory();
        SSLContext none = SSLContext.getInstance("TLS");
        // An empty trust-manager array trusts no certificate, so every TLS handshake made with
        // this factory fails.
        none.init(null, new TrustManager[0], null);
        // The default is process-wide and picked up by connections created afterwards, so finally
        // restores it even when the step throws, or later tests would stay offline.
        HttpsURLConnection.setDefaultSSLSocketFactory(none.getSocketFactory());
        try {
            step.run();
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(online);
        }
    }

    /** Clicks the view and returns the text of the toast that follows. */
    static String toastAfter(View button) throws InterruptedException {
        // Counting first keeps a toast from an earlier click from being taken as this click's
        // answer.
        int shown = ShadowToast.shownToastCount();
        button.performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    static String newEmail() {
        return "user" + System.nanoTime() + "@example.com";
    }

    /** Registers an account through the sign-up pane and returns the toast it answers with. */
    static String register(LoginActivity activity, String email, String password, String referCode)
            throws InterruptedException {
        // Switches to the sign-up pane first, so the helper works from either pane.
        activity.signUpLink.performClick();
        activity.fullNameInput.setText("Test");
        activity.lastNameInput.setText("Player");
        activity.registerEmailInput.setText(email);
        activity.registerPasswordInput.setText(password);
        activity.referCodeInput.setText(referCode);
        return toastAfter(activity.registerButton);
    }

    static String logIn(LoginActivity activity, String email, String password) throws InterruptedException {
        activity.loginEmailInput.setText(email);
        activity.loginPasswordInput.setText(password);
        return toastAfter(activity.loginButton);
    }

    @Before
    public void setUp() throws Exception {
        // Set before the activity is created, so the screen reads this id from the start.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-login");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waiting for savedText keeps tests from acting before the screen's setup has finished.
        waitUntil(() -> activity.savedText != null);
    }

    @Test
    public void registerChecksEachFieldThenCreatesTheAccountOnce() throws Exception {
        activity.signUpLink.performClick();
        // Fields are checked in form order: first name, last name, e-mail, then password, each bad
        // field stopping at its own toast.
        assertEquals("Enter Fast name", toastAfter(activity.registerButton));
        activity.fullNameInput.setText("Test");
        assertEquals("Enter Last name", toastAfter(activity.registerButton));
        activity.lastNameInput.setText("Player");
        activity.registerEmailInput.setText("not-an-email");
        assertEquals("Enter valid email address", toastAfter(activity.registerButton));
        activity.registerEmailInput.setText(newEmail());
        activity.registerPasswordInput.setText("12345");
        // Passwords of 5 and of 11 characters get the same refusal, so accepted lengths lie
        // between them.
        assertEquals("৬ সংখ্যার পাসওয়ার্ড দিন", toastAfter(activity.registerButton));
        activity.registerPasswordInput.setText("12345678901");
        assertEquals("৬ সংখ্যার পাসওয়ার্ড দিন", toastAfter(activity.registerButton));

        String email = newEmail();
        assertEquals("Account create successfully taken !", register(activity, email, "secret1", ""));
        // A successful sign-up switches back to the login pane.
        assertEquals(View.VISIBLE, activity.loginPanel.getVisibility());
        assertEquals(View.GONE, activity.registerPanel.getVisibility());
        // Registering the same e-mail again gets a reply other than the success message.
        assertTrue(register(activity, email, "secret1", "").startsWith("\u0986\u09aa\u09a8\u09be\u09b0"));
    }

    @Test
    public void registerRefusesAnUnknownReferralCodeAndTakesAKnownOne() throws Exception {
        // An unknown referral code is refused, while a code the server knows lets the sign-up
        // through.
        assertEquals("রেফার কোড সঠিক নয়।", register(activity, newEmail(), "secret1", "NOCODE"));
        assertEquals("Account create successfully taken !", register(activity, newEmail(), "secret1", "RAHIM1"));
    }

    @Test
    public void logInChecksFieldsStoresCredentialsAndOpensHome() throws Exception {
        // A malformed e-mail and an empty password are caught before the server's answer for an
        // unknown account.
        assertEquals("Enter valid email address", logIn(activity, "nobody", "x"));
        assertEquals("Enter Password", logIn(activity, "nobody@example.com", ""));
        assertEquals("User data not found", logIn(activity, "nobody@example.com", "secret1"));

        String email = newEmail();
        register(activity, email, "secret1", "");
        activity.loginEmailInput.setText(email);
        activity.loginPasswordInput.setText("secret1");
        activity.loginButton.performClick();
        // peek leaves the intent queued, so the next lines can still take and check it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences login = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Both credentials are stored encrypted and AutoLogin is set, which sends later launches
        // straight to home.
        assertEquals(CryptoHelper.encrypt(email), login.getString("Email", null));
        assertEquals(CryptoHelper.encrypt("secret1"), login.getString("Password", null));
        assertTrue(login.getBoolean("AutoLogin", false));
    }

    @Test
    public void forgottenPasswordSendsTheCodeVerifiesItAndSavesTheNewPassword() throws Exception {
        String email = newEmail();
        register(activity, email, "secret1", "");
        activity.forgotPasswordLink.performClick();
        // The sheet's root is reached through its first box, so all three boxes are found from it.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.box1).getRootView();
        EditText emailInput = sheet.findViewById(R.id.emailid);
        emailInput.setText("nobody@example.com");
        assertEquals("This email address is not in our database", toastAfter(sheet.findViewById(R.id.Submitbtn)));

        emailInput.setText(email);
        sheet.findViewById(R.id.Submitbtn).performClick();
        // A known e-mail moves the sheet from box1 to box2 once the send request returns.
        waitUntil(() -> sheet.findViewById(R.id.box2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sheet.findViewById(R.id.box1).getVisibility());
        // The sent mail must contain the address followed by the activity's verificationCode.
        String mail = Files.readString(Path.of("target", "mail.txt"));
        assertTrue(mail.contains(email + " " + activity.verificationCode));

        EditText code = sheet.findViewById(R.id.Submitcode);
        code.setText("1");
        assertEquals("Type wrong code", toastAfter(sheet.findViewById(R.id.verifybtn)));
        code.setText(String.valueOf(activity.verificationCode));
        sheet.findViewById(R.id.verifybtn).performClick();
        // No wait is needed here: box3 shows right after the click.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.box3).getVisibility());

        ((EditText) sheet.findViewById(R.id.pass1)).setText("newpass1");
        ((EditText) sheet.findViewById(R.id.pass2)).setText("newpass2");
        assertEquals("Password Don't Match", toastAfter(sheet.findViewById(R.id.passSubmitbtn)));
        ((EditText) sheet.findViewById(R.id.pass2)).setText("newpass1");
        assertEquals("Password change successfully", toastAfter(sheet.findViewById(R.id.passSubmitbtn)));

        // After the change the old password fails and the new one opens a screen.
        assertEquals("User data not found", logIn(activity, email, "secret1"));
        activity.loginEmailInput.setText(email);
        activity.loginPasswordInput.setText("newpass1");
        activity.loginButton.performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    @Test
    public void loginSettingsOpenTheAdminLinkAndCanSwitchSignUpOff() throws Exception {
        assertEquals("Sign Up", activity.registerButton.getText().toString());
        activity.findViewById(R.id.contact).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://t.me/chokka_admin", opened.getDataString());

        // An encrypted "OF" for Register switches sign-up off: the button is relabelled and stops
        // taking clicks.
        new LoginConfigListener(activity).onResponse("{\"data\":[{\"Admin_Link\":\""
                + CryptoHelper.encrypt("https://t.me/other") + "\",\"Register\":\"" + CryptoHelper.encrypt("OF") + "\"}]}");
        assertEquals("Account Create OFF", activity.registerButton.getText().toString());
        assertFalse(activity.registerButton.isClickable());
    }
}
