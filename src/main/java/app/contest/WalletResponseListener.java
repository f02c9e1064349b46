/*
 * Volley success callback that reads wallet settings for a WalletActivity from a JSON string
 * reply. It walks the "data" array and decrypts each item's fields into activity fields. It then
 * shows the three deposit numbers in their text views and enables or disables the withdraw button
 * from the decrypted Withdraw value. Any parse or decrypt failure is printed and ends processing.
 */
package app.contest;

import com.android.volley.Response;
import com.bravofen.chokka.WalletActivity;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WalletResponseListener implements Response.Listener {
    public final WalletActivity activity;

    public WalletResponseListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        var res = (String) response;
        try {
            // Every field below goes through androidx.lifecycle.CryptoHelper.decrypt, whose checked crypto
            // exceptions are caught together with JSONException.
            var data = new JSONObject(res).getJSONArray("data");
            // Each item overwrites the same activity fields, so with several items the last one
            // wins; an empty array leaves fields and views unchanged.
            for (var i = 0; i < data.length(); i++) {
                var item = data.getJSONObject(i);
                // Fields are assigned one by one, so if a later decrypt fails, say on Rocket, the
                // earlier fields keep their new values while the text views and button keep their
                // old state.
                this.activity.withdrawSetting = androidx.lifecycle.CryptoHelper.decrypt(item.getString("Withdraw"));

                this.activity.bkashNumber = androidx.lifecycle.CryptoHelper.decrypt(item.getString("Bkash"));
                this.activity.nagadNumber = androidx.lifecycle.CryptoHelper.decrypt(item.getString("Nagad"));
                this.activity.rocketNumber = androidx.lifecycle.CryptoHelper.decrypt(item.getString("Rocket"));
                this.activity.depositVideoUrl = androidx.lifecycle.CryptoHelper.decrypt(item.getString("Add_Money"));
                this.activity.contactUrl = androidx.lifecycle.CryptoHelper.decrypt(item.getString("Admin_Link"));

                this.activity.matchJoinVideoUrl = androidx.lifecycle.CryptoHelper.decrypt(item.getString("Match_Join_Video"));
                this.activity.ludoMatchVideoUrl = androidx.lifecycle.CryptoHelper.decrypt(item.getString("Ludo_Match"));

                // INITIALIZE DEPOSIT NUMBERS
                activity.bkashDepositText.setText(activity.bkashNumber);
                activity.nagadDepositText.setText(activity.nagadNumber);
                activity.rocketDepositText.setText(activity.rocketNumber);

                // IF WITHDRAW IS OFF THEN DISABLE THE WITHDRAW BUTTON
                if (activity.withdrawSetting.equals("OF")) {
                    // Only the exact decrypted text "OF" disables the button; any other value,
                    // including different letter case, re-enables it.
                    activity.withdrawButton.setClickable(false);
                    activity.withdrawButton.setText("Withraw OFF");
                } else {
                    activity.withdrawButton.setClickable(true);
                    activity.withdrawButton.setText("Withdraw");
                }
            }
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException | JSONException e) {
            e.printStackTrace();
        }
    }
}
