/*
 * Tests the profile screen's name and password changes for a freshly registered, logged-in
 * account. setUp signs up and logs in through LoginActivity and waits until AutoLogin is stored.
 * It then opens the profile and waits for its data. The last test instead builds a profile with
 * every HTTPS handshake failing, to check that the loading sheets still close.
 */
package com.bravofen.chokka;

import static com.bravofen.chokka.LoginActivityTest.offline;
import static com.bravofen.chokka.LoginActivityTest.toastAfter;
import static com.bravofen.chokka.LoginActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;

import androidx.lifecycle.CryptoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    ProfileActivity profile;
    /**
     * The address registered in setUp, expected on the profile and reused to log in again.
     */
    String email;

    @Before
    public void setUp() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-profile");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        email = LoginActivityTest.newEmail();
        LoginActivityTest.register(login, email, "secret1", "");
        login.loginEmailInput.setText(email);
        login.loginPasswordInput.setText("secret1");
        login.loginButton.performClick();
        // AutoLogin appears once login has stored its preferences, so the profile built next
        // starts from them.
        waitUntil(() -> login.getSharedPreferences("Login", Context.MODE_PRIVATE).getBoolean("AutoLogin", false));
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // name stays null until the profile's data arrives.
        waitUntil(() -> profile.name != null);
    }

    @Test
    public void showsNameAndEmailAndChangesOnlyAChangedName() throws Exception {
        assertEquals("Test Player", profile.nameedt.getText().toString());
        assertEquals(email, profile.emailedt.getText().toString());
        // Saving the unchanged name is answered without a request, so the dialog count must stay
        // the same.
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertEquals("Names already used", toastAfter(profile.namebtn));
        assertEquals("no NameChange.php request, so no loading sheet", dialogs, ShadowDialog.getShownDialogs().size());
        profile.nameedt.setText("New Name");
        assertEquals("Name change successfully", toastAfter(profile.namebtn));
        // The name field updates only after the reply, so the test waits for it before checking.
        waitUntil(() -> profile.name.equals("New Name"));
        assertEquals("New Name", profile.nameedt.getText().toString());
    }

    @Test
    public void changesThePasswordOnlyWithTheOldOneAndAMatchingConfirmation() throws Exception {
        profile.oldedt.setText("wrong1");
        profile.newedt.setText("secret2");
        profile.confirmedt.setText("secret2");
        // The old password is checked first, then the confirmation, and only then is the change
        // made.
        assertEquals("Your old password don't match", toastAfter(profile.password));
        profile.oldedt.setText("secret1");
        profile.confirmedt.setText("secret3");
        assertEquals("Your confirm password wrong", toastAfter(profile.password));
        profile.confirmedt.setText("secret2");
        assertEquals("Password change successfully", toastAfter(profile.password));
        // The stored password becomes the encrypted new one, and the old password no longer logs
        // in.
        assertEquals(CryptoHelper.encrypt("secret2"), profile.getSharedPreferences("Login", Context.MODE_PRIVATE)
                .getString("Password", null));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("User data not found", LoginActivityTest.logIn(login, email, "secret1"));
    }

    @Test
    public void withTheNetworkDownANameCanBeSavedBeforeTheDataAndTheLoadingSheetsClose() throws Exception {
        offline(() -> {
            // With every handshake failing, this profile never receives its data.
            ProfileActivity cold = Robolectric.buildActivity(ProfileActivity.class).setup().get();   // its data never arrives
            cold.nameedt.setText("New Name");
            cold.namebtn.performClick();
            // Each save shows its own loading sheet; both must close although their requests fail,
            // and the second must be a new dialog.
            Dialog naming = ShadowDialog.getLatestDialog();
            waitUntil(() -> !naming.isShowing());
            cold.oldedt.setText("secret1");
            cold.newedt.setText("secret2");
            cold.confirmedt.setText("secret2");
            cold.password.performClick();
            Dialog saving = ShadowDialog.getLatestDialog();
            assertNotSame(naming, saving);
            waitUntil(() -> !saving.isShowing());
        });
    }
}
