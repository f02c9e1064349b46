/*
 * Parses the version reply and stores the decrypted version text and download link on
 * MainActivity, greeting with a toast for each entry. It only fills these fields; the layout and
 * navigation decision belongs to StartupChecker, which reads them when it runs.
 */
package app.contest;

import android.widget.Toast;

import com.android.volley.Response;
import com.bravofen.chokka.MainActivity;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VersionResponseListener implements Response.Listener {
    public final MainActivity activity;

    public VersionResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object t) {
        String response = (String) t;
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("data");
            // With several entries the last one that decrypts wins; an empty array leaves both
            // fields unchanged.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                try {
                    // If the version fails to decrypt, both fields stay as they were, because the
                    // link is decrypted only after the version succeeds. If the link fails, the
                    // new version is kept with the old link.
                    activity.updateMessage = androidx.lifecycle.CryptoHelper.decrypt(data.getString("Version"));
                    activity.downloadUrl = androidx.lifecycle.CryptoHelper.decrypt(data.getString("Apk_Link"));
                    Toast.makeText(activity,"Welcome " + activity.updateMessage,
                    Toast.LENGTH_SHORT).show();
                } catch (InvalidAlgorithmParameterException | InvalidKeyException
                | NoSuchAlgorithmException | BadPaddingException
                | IllegalBlockSizeException | NoSuchPaddingException exception) {
                    exception.printStackTrace();
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
