/*
 * Checks where the launcher goes on start: with version 1 from the server it opens login, and with
 * AutoLogin set it opens home. With another version it shows the update pane instead. nextScreen
 * moves the looper clock forward until some activity is started, and the last test feeds a version
 * reply in directly and runs the startup check again.
 */
package com.bravofen.chokka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.CryptoHelper;

import app.contest.StartupChecker;
import app.contest.VersionResponseListener;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Idles the main looper (where Volley answers) until the launcher starts another screen. */
    private static Intent nextScreen(MainActivity activity) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            // idleFor also moves the looper clock, so tasks posted with a delay run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        // Returns null when no launch happens within 300 rounds.
        return null;
    }

    @Test
    public void versionOneReachesLogin() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.shimmer_view_container));
        Intent started = nextScreen(activity);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // With a matching version the main layout stays shown and the update pane hidden.
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertEquals(View.GONE, activity.updateLayout.getVisibility());
    }

    @Test
    public void autoLoginReachesHome() throws Exception {
        // commit writes before the activity is built, so startup already sees AutoLogin.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE)
                .edit().putBoolean("AutoLogin", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = nextScreen(activity);
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void otherVersionShowsUpdatePaneWhoseButtonOpensApkLink() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        nextScreen(activity); // the stand-in's own reply (version 1) is handled first
        new VersionResponseListener(activity).onResponse("{\"data\":[{\"Version\":\""
                + CryptoHelper.encrypt("2") + "\",\"Apk_Link\":\"" + CryptoHelper.encrypt("https://apk.example/new.apk")
                + "\"}]}");
        // Running the check after the injected reply applies version 2, so the update pane
        // replaces the main layout and the download button opens the decrypted apk link.
        new StartupChecker(activity).run();
        assertEquals(View.VISIBLE, activity.updateLayout.getVisibility());
        assertEquals(View.GONE, activity.mainLayout.getVisibility());
        activity.download.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://apk.example/new.apk", opened.getDataString());
    }
}
