package app.contest;

import android.view.View;

import com.android.volley.Response;
import com.bravofen.chokka.LoginActivity;
import com.bravofen.chokka.R;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads login settings: the admin link, the registration switch and the contact button.
 */
public final class LoginConfigListener implements Response.Listener<String> {

    // Store a LoginActivity reference
    public final LoginActivity activity;

    @Override
    public final void onResponse(String response) {
        try {
            // Get the entire JSON object
            JSONObject object = new JSONObject(response);

            // Get the data as a JSON Array
            JSONArray dataArray = object.getJSONArray("data");

            // Iterate and store each data array object
            for(int i = 0; i < dataArray.length(); ++i) {

                // Get each data array from JSON Array
                JSONObject data = dataArray.getJSONObject(i);

                String contactNumber = data.getString("Admin_Link");

                // Store the decoded admin link
                this.activity.savedText = androidx.lifecycle.CryptoHelper.decrypt(contactNumber);

                String serverStatus = data.getString("Register");

                // Only the decoded value "OF" disables sign-up; any other value enables it.
                if (androidx.lifecycle.CryptoHelper.decrypt(serverStatus).equals("OF")) {
                    // Registration is switched off: disable the sign-up button
                    this.activity.registerButton.setClickable(false);
                    this.activity.registerButton.setText("Account Create OFF");
                } else {
                    // Registration is on: enable the sign-up button
                    this.activity.registerButton.setClickable(true);
                    this.activity.registerButton.setText("Sign Up");
                }

                // Create a listener for the contact button
                View contactButton = this.activity.findViewById(R.id.contact);
                // Listener is rebound on every element; the last one wins.
                contactButton.setOnClickListener(new ContactClickListener(this));

            }
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                 BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException |
                 JSONException e) {
            e.printStackTrace();
        }
    }

    public LoginConfigListener(LoginActivity activity) {
        this.activity = activity;
    }
}
