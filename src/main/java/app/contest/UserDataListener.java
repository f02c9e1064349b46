/*
 * Renders the HomeDataRequest response on HomeActivity and enforces account rules from it. For
 * each element of the JSON "data" array it decrypts and shows the balances, name and email, and
 * queues a block request when a balance is negative. It shows a blocking sheet for a blocked
 * account and binds the account to this device's ANDROID_ID. It stores the decrypted links the
 * activity's buttons open later, then saves login preferences. Click handlers read activity fields
 * at click time, so they see the values assigned further down in the same pass.
 */
package app.contest;

import static androidx.lifecycle.CryptoHelper.decrypt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravofen.chokka.AppRequestQueue;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bravofen.chokka.HomeActivity;
import com.bravofen.chokka.R;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserDataListener implements Response.Listener<String> {
    public final HomeActivity activity;

    public UserDataListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            // The response must be an object holding a "data" array; a malformed body raises
            // JSONException, which jumps to the catch at the end and shows "Please try again".
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject player = jsonArray.getJSONObject(i);
                String fullName = player.getString("Full_Name");
                String email = player.getString("Email");
                String wallet = player.getString("Wallet");
                String matchWin = player.getString("Match_Win");
                String deposit = player.getString("Deposit");
                String matchJoin = player.getString("Match_Join");
                activity.referCode = player.getString("Refer_Code");
                // The value is thrown away, but getString still throws JSONException when the key
                // is absent, which aborts the rest of this response.
                player.getString("Refer_Data");
                TextView winText = activity.findViewById(R.id.wningbalance);
                TextView depositText = activity.findViewById(R.id.depositbalance);
                TextView balanceText = activity.findViewById(R.id.allb);
                TextView nameText = activity.findViewById(R.id.name);
                TextView emailText = activity.findViewById(R.id.email);
                TextView winsText = activity.findViewById(R.id.matchwin);

                // Wallet, deposit, name and email arrive encrypted and are shown decrypted, while
                // Match_Win is shown as received.
                winText.setText(decrypt(wallet));
                depositText.setText(decrypt(deposit));
                nameText.setText(decrypt(fullName));
                emailText.setText(decrypt(email));
                winsText.setText(matchWin);
                // fullName is read back from the view, so it holds the decrypted name.
                activity.fullName = nameText.getText().toString();


                // A negative balance blocks the account and restarts the app
                if (Integer.parseInt(winText.getText().toString()) < 0) {
                    // The winning-balance check comes first, so with wallet -5 and deposit -3 only
                    // BlockAccountRequest is sent. The decrypted balances must be integer strings:
                    // a value such as 12.5 makes Integer.parseInt throw NumberFormatException,
                    // which the catch below does not list.
                    RequestQueue queue = AppRequestQueue.get(activity);
                    // The block request gets the Email value as received in the JSON, not its
                    // decrypted text. The request runs asynchronously, and this method keeps
                    // filling the screen meanwhile.
                    StringRequest blockRequest = new BlockAccountRequest(new RestartAppListener(this), new ErrorIgnoringListener(), email);
                    queue.add(blockRequest);
                } else if (Integer.parseInt(depositText.getText().toString()) < 0) {
                    RequestQueue queue = AppRequestQueue.get(activity);
                    StringRequest blockRequest = new BlockAccountAltRequest(new RestartAppAltListener(this), new SilentErrorListener(), email);
                    queue.add(blockRequest);
                }

                // Total balance is the sum of the two parsed texts, for example 120 winning plus
                // 30 deposit shows 150.
                int balance = Integer.parseInt(winText.getText().toString()) + Integer.parseInt(depositText.getText().toString());
                balanceText.setText(String.valueOf(balance));
                activity.matchJoinView.setText(matchJoin);

                String account = decrypt(player.getString("Account"));
                activity.accountStatus = account;
                // Any status other than "Active" skips this branch, but only the exact decrypted
                // value "Block" shows the banned sheet; any other value shows nothing.
                if (!activity.accountStatus.equals("Active")) {
                    if (activity.accountStatus.equals("Block")) {
                        View view = activity.getLayoutInflater().inflate(R.layout.accountbanned, null);
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                        bottomSheetDialog.setContentView(view);
                        bottomSheetDialog.show();
                        // The sheet cannot be dismissed by back or outside taps, so the user can
                        // only close the app or contact support.
                        bottomSheetDialog.setCancelable(false);
                        // Sends the task to the back and ends the process instead of returning to
                        // the home screen.
                        view.findViewById(R.id.cancel).setOnClickListener(view1 -> {
                            activity.moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        });
                        view.findViewById(R.id.contact).setOnClickListener(view12 -> {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // supportLink is read when the button is clicked, so it holds the
                            // value assigned from Admin_Link further down.
                            intent.setData(Uri.parse(activity.supportLink));
                            activity.startActivity(intent);
                        });
                    }
                }

                // The account is bound to one device: register it when unset, refuse others
                String deviceId = player.getString("Device");
                // An empty Device means no device is registered yet, and a non-empty value
                // different from this ANDROID_ID means the account belongs to another phone.
                String currentDeviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (deviceId.equals("")) {
                    View view = activity.getLayoutInflater().inflate(R.layout.secure, null);
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                    bottomSheetDialog.setContentView(view);
                    bottomSheetDialog.show();
                    bottomSheetDialog.setCancelable(false);
                    // Registration only starts when the user taps contact, and it posts the saved
                    // login email with this device's ANDROID_ID.
                    view.findViewById(R.id.contact).setOnClickListener(view13 -> {
                        SharedPreferences preferences = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
                        // When the "Login" preferences have no Email, the literal "No Data" is
                        // sent.
                        activity.userEmail = preferences.getString("Email", "No Data");
                        RequestQueue queue = AppRequestQueue.get(activity);
                        StringRequest updateRequest = new StringRequest(Request.Method.POST, "https://api.gameportal.example/AndroidUpdate.php", response1 -> {
                            // Only the exact reply "yes" closes the non-cancelable sheet; any
                            // other reply shows a toast and leaves it open so the user can retry,
                            // and network errors are ignored.
                            if (response1.equals("yes")) {
                                bottomSheetDialog.dismiss();
                            } else {
                                Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
                            }
                        }, new SilentErrorListenerB()) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("Email", activity.userEmail);
                                params.put("Device", currentDeviceId);
                                return params;
                            }
                        };
                        queue.add(updateRequest);
                    });
                } else if (!deviceId.equals(currentDeviceId)) {
                    View view = activity.getLayoutInflater().inflate(R.layout.wrong, null);
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                    bottomSheetDialog.setContentView(view);
                    bottomSheetDialog.show();
                    bottomSheetDialog.setCancelable(false);
                    view.findViewById(R.id.contact).setOnClickListener(view14 -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(activity.supportLink));
                        activity.startActivity(intent);
                    });
                }

                // These links are decrypted in order; if one fails, the catch skips the later
                // links and the preference write.
                activity.downloadLink = decrypt(player.getString("Apk_Link"));
                activity.supportLink = decrypt(player.getString("Admin_Link"));
                activity.addMoneyLink = decrypt(player.getString("Add_Money"));
                // The result is discarded, but the field must still exist and decrypt.
                decrypt(player.getString("Refer_Commission"));
                activity.roomIdLink = decrypt(player.getString("Room_ID"));
                activity.matchJoinVideoLink = decrypt(player.getString("Match_Join_Video"));
                activity.ludoMatchLink = decrypt(player.getString("Ludo_Match"));
                // Telegram and Youtube links are stored as received, without decrypting.
                activity.telegramLink = player.getString("Telegram");
                activity.youtubeLink = player.getString("Youtube");

                // apply() writes asynchronously; AutoLogin is set only after every field above
                // parsed and decrypted.
                SharedPreferences.Editor editor = activity.getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
                editor.putString("link", activity.youtubeLink);
                editor.putBoolean("AutoLogin", true);
                editor.apply();
                // The tutorial sheet can be dismissed, and each of its buttons opens the link
                // stored on the activity at click time.
                activity.findViewById(R.id.devo).setOnClickListener(view -> {
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.tutorial, null);
                    BottomSheetDialog bottomSheet = new BottomSheetDialog(activity);
                    bottomSheet.setContentView(dialogView);
                    bottomSheet.setCancelable(true);
                    bottomSheet.show();
                    dialogView.findViewById(R.id.money).setOnClickListener(view15 -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(activity.addMoneyLink));
                        activity.startActivity(intent);
                    });
                    dialogView.findViewById(R.id.roomid).setOnClickListener(view16 -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(activity.roomIdLink));
                        activity.startActivity(intent);
                    });
                    dialogView.findViewById(R.id.matchjoin).setOnClickListener(view17 -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(activity.matchJoinVideoLink));
                        activity.startActivity(intent);
                    });
                    dialogView.findViewById(R.id.ludo).setOnClickListener(view18 -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(activity.ludoMatchLink));
                        activity.startActivity(intent);
                    });
                });
            }
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                 BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException | JSONException error) {
            // Covers decrypt failures and any missing or mistyped JSON field; steps after the
            // failing one are skipped for that response.
            error.printStackTrace();
            Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
