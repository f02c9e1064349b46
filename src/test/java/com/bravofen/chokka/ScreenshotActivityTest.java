package com.bravofen.chokka;

import static com.bravofen.chokka.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.CryptoHelper;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Screenshot proof: pick an image, the match name is checked, the image is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotActivityTest {
    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "screenshot-device");
        app.getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                .putString("Email", CryptoHelper.encrypt("rahim@example.com")).commit();
    }

    /** Opens the screen for a match (the "MyData" extra) and picks this content from the gallery. */
    static ScreenshotActivity pick(String match) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ScreenshotActivity.class).putExtra("MyData", match);
        ScreenshotActivity a = Robolectric.buildActivity(ScreenshotActivity.class, open).setup().get();
        a.findViewById(R.id.selectimage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(a.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        return a;
    }

    /** Picks an image (any content decodes under the default, legacy graphics). */
    static ScreenshotActivity picked(String match) {
        ScreenshotActivity a = pick(match);
        assertEquals(View.VISIBLE, a.inputLayout.getVisibility());
        assertEquals(View.GONE, a.selectImageView.getVisibility());
        return a;
    }

    static String toastAfterSubmit(Activity a) throws InterruptedException {
        a.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    @Test
    public void emptyMatchNameIsRefusedWithoutARequest() throws Exception {
        ScreenshotActivity a = picked("");
        assertEquals("Enter Match Name", toastAfterSubmit(a));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unknownMatchIsRefusedAndAKnownOneUploadsTheImage() throws Exception {
        ScreenshotActivity a = picked("Ludo Nothing #0");
        assertEquals("Wrong Match Name", toastAfterSubmit(a));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertFalse(sheet.isShowing());
        ((EditText) a.findViewById(R.id.txt1)).setText("Ludo Master #99");
        assertEquals("Image uploaded", toastAfterSubmit(a));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contentThatDoesNotDecodeIsRefused() {
        ScreenshotActivity a = pick("Ludo Master #99");   // real decoding: four bytes are no image
        assertEquals("Select an image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.inputLayout.getVisibility());
        assertEquals(View.VISIBLE, a.selectImageView.getVisibility());
    }
}
