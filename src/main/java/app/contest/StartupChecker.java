/*
 * Decides what the launch screen does next from the version value held on MainActivity. With no
 * value yet, it fetches the version record, decrypts the version and download link into the
 * activity, and then applies the same decision; with a value already present, it decides at once.
 * Only the exact string "1" shows the main layout and opens HomeActivity or LoginActivity,
 * depending on the stored auto-login flag. Any other value shows the update layout instead.
 */
package app.contest;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravofen.chokka.AppRequestQueue;
import com.bravofen.chokka.HomeActivity;
import com.bravofen.chokka.LoginActivity;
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

public final class StartupChecker implements Runnable {
    public final MainActivity activity;

    public StartupChecker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An empty value means no version has been loaded yet, so a request is made.
        if (activity.updateMessage.equals("")) {
            ShortcutErrorListener errorListener = new ShortcutErrorListener();
            StringRequest request = new StringRequest(Request.Method.POST,
            "https://backend.example/ShortcutDB.php",
            new Response.Listener() {
                @Override
                public void onResponse(Object t) {
                    String response = (String) t;
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray jsonArray = object.getJSONArray("data");
                        // Each data entry repeats the decrypt-and-decide step, so with several
                        // entries the decision runs once per entry.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            try {
                                // If decryption throws, the fields keep their earlier values.
                                // Starting from an empty value, that leads to the update layout
                                // branch below, because "" is not "1".
                                activity.updateMessage = androidx.lifecycle.CryptoHelper.decrypt(data.getString("Version"));
                                activity.downloadUrl = androidx.lifecycle.CryptoHelper.decrypt(data.getString("Apk_Link"));
                                Toast.makeText(activity,"Welcome " + activity.updateMessage,
                                Toast.LENGTH_SHORT).show();
                            } catch (InvalidAlgorithmParameterException | InvalidKeyException
                            | NoSuchAlgorithmException | BadPaddingException
                            | IllegalBlockSizeException | NoSuchPaddingException exception) {
                                exception.printStackTrace();
                            }
                            if (activity.updateMessage.equals("1")) {
                                activity.mainLayout.setVisibility(View.VISIBLE);
                                activity.updateLayout.setVisibility(View.GONE);
                                SharedPreferences preferences =
                                    activity.getSharedPreferences("Login", Activity.MODE_PRIVATE);
                                // A missing preference defaults to false, so without a stored flag
                                // the login screen opens.
                                Boolean isLoginAutomatically = preferences
                                    .getBoolean("AutoLogin", false);
                                if (isLoginAutomatically) {
                                    activity.startActivity(new Intent(activity,HomeActivity.class));
                                } else {
                                    activity.startActivity(new Intent(activity,LoginActivity.class));
                                }
                            } else {
                                activity.updateLayout.setVisibility(View.VISIBLE);
                                activity.mainLayout.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
            },errorListener);
            RequestQueue requestQueue = AppRequestQueue.get(activity);
            requestQueue.add(request);
        } else if (activity.updateMessage.equals("1")) {
            activity.mainLayout.setVisibility(View.VISIBLE);
            activity.updateLayout.setVisibility(View.GONE);
            SharedPreferences preferences =
                activity.getSharedPreferences("Login", Activity.MODE_PRIVATE);
            Boolean isLoginAutomatically = preferences.getBoolean("AutoLogin", false);
            if (isLoginAutomatically) {
                activity.startActivity(new Intent(activity,HomeActivity.class));
            } else {
                activity.startActivity(new Intent(activity,LoginActivity.class));
            }
        } else {
            // Any loaded value other than "1" keeps the update layout showing and hides the main
            // one.
            activity.updateLayout.setVisibility(View.VISIBLE);
            activity.mainLayout.setVisibility(View.GONE);
        }
    }
}
