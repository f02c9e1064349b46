/*
 * Opens the bottom-sheet join flow for one match row and drives it against the server. While the
 * sheet is shown, a repeating timer polls joining data, fills in the player's name and balance and
 * the row's player counts, and stores the refer code and commission on the adapter. The submit
 * button either opens the wallet or posts the join. The join reply then marks the match full,
 * records the deposit, or credits a referrer's wallet. The adapter fields joiningReferCode,
 * referCommission and newDeposit carry values from the polling and submit steps into the join
 * request.
 */
package app.contest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravofen.chokka.AppRequestQueue;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bravofen.chokka.R;
import com.bravofen.chokka.WalletActivity;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JoinMatchClickListener implements View.OnClickListener {
    /**
     * Owning adapter; supplies the context and holds the fields shared between polling and
     * submitting.
     */
    public final MatchAdapter parent;
    public final LudoMatchDetails details;
    /**
     * Row whose name becomes the dialog title and whose join button is restyled when the match is
     * full.
     */
    public final MatchAdapter.MatchViewHolder matchHolder;
    /**
     * Row whose name selects the polled table, and whose counts, progress bar and join button are
     * updated.
     */
    public final MatchAdapter.MatchViewHolder joinHolder;
    /**
     * Shows the open spots, computed from the polled need and join counts.
     */
    public final TextView spotsText;

    public JoinMatchClickListener(MatchAdapter matchAdapter, MatchAdapter.MatchViewHolder matchViewHolder, LudoMatchDetails ludoMatchDetails, MatchAdapter.MatchViewHolder joinViewHolder, TextView spotsView) {
        this.parent = matchAdapter;
        this.matchHolder = matchViewHolder;
        this.details = ludoMatchDetails;
        this.joinHolder = joinViewHolder;
        this.spotsText = spotsView;
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public final void onClick(View view) {
        View dialogView = ((LayoutInflater) this.parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ludojoin, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this.parent.context);
        dialog.setContentView(dialogView);
        // Back press and outside touches can't close the sheet; only the cancel button does, and
        // closing it also ends the timer's restarts.
        dialog.setCancelable(false);
        dialog.show();
        final TextView matchNameView = dialogView.findViewById(R.id.matchname);
        final TextView balanceView = dialogView.findViewById(R.id.balance);
        final TextView entryFeeView = dialogView.findViewById(R.id.entryfee);
        final EditText nameInput = dialogView.findViewById(R.id.txt1);
        final Button submitButton = dialogView.findViewById(R.id.Submitbtn);
        final ProgressBar progressBar = dialogView.findViewById(R.id.prog1);
        matchNameView.setText(this.matchHolder.matchName.getText().toString());
        // Name and token default to empty strings when absent; the token is captured once here and
        // reused in the join request.
        SharedPreferences sharedPreferences = this.parent.context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        final String name = sharedPreferences.getString("name", "");
        final String token = sharedPreferences.getString("token", "");
        nameInput.setText(name);
        entryFeeView.setText(this.details.entryFee);
        // Restarts itself while the dialog is showing, so the joining data is polled continuously
        final CountDownTimer timer = new CountDownTimer(2000L, 1000L) {
            @Override
            public final void onFinish() {
                // Restarting only while the sheet is showing ends the loop once it is dismissed.
                // With a 2000 ms span and 1000 ms interval, onTick fires about twice per cycle, so
                // a request goes out roughly every second.
                if (dialog.isShowing()) {
                    start();
                }
            }

            @Override
            public final void onTick(long millisUntilFinished) {
                // Email is reread on each tick; a missing key sends "No Data".
                final String email = parent.context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Email", "No Data");
                // The table key is the row's name with spaces and the listed punctuation removed;
                // for example "Match #1" becomes "Match1".
                final String table = joinHolder.matchName.getText().toString().replaceAll("[ |#'=+_,.,^!?*<\":>+\\[\\]/']", "");
                // Each tick queues a fresh request. TableHolder carries the views and identifiers
                // that the nested block and player-data requests read through "this".
                AppRequestQueue.get(parent.context).add(new StringRequest(Request.Method.POST, "https://app.ludoserver.example/JoiningData.php", new TableHolder(email, table, submitButton, entryFeeView, balanceView, joinHolder, matchHolder) {
                    @Override
                    public void onResponse(Object obj) {
                        String response = (String) obj;
                        try {
                            // Every entry in "data" writes to the same views, so with several
                            // entries the last one is what stays shown.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String deposit = jsonObject.getString("Deposit");
                                String fullName = jsonObject.getString("Full_Name");
                                // Kept on the adapter so the later join request can send it as
                                // Refer_Code.
                                parent.joiningReferCode = jsonObject.getString("Joining");
                                String playerNeed = jsonObject.getString("Player_Need");
                                String playerJoin = jsonObject.getString("Player_Join");
                                joinHolder.need.setText(playerNeed);
                                joinHolder.join.setText(playerJoin);
                                // Progress is taken from the join count text just set; non-numeric
                                // text throws NumberFormatException, which the JSONException
                                // handler does not catch.
                                joinHolder.progressBar.setProgress(Integer.parseInt(joinHolder.join.getText().toString()));
                                try {
                                    // Name, deposit and commission arrive encrypted. If decryption
                                    // fails, the error is only logged and the views keep their
                                    // previous text.
                                    nameInput.setText(androidx.lifecycle.CryptoHelper.decrypt(fullName));
                                    balanceView.setText(androidx.lifecycle.CryptoHelper.decrypt(deposit));
                                    parent.referCommission = androidx.lifecycle.CryptoHelper.decrypt(jsonObject.getString("Refer_Commission"));
                                } catch (InvalidAlgorithmParameterException | InvalidKeyException e) {
                                    e.printStackTrace();
                                } catch (NoSuchAlgorithmException | javax.crypto.BadPaddingException |
                                         IllegalBlockSizeException | NoSuchPaddingException e) {
                                    e.printStackTrace();
                                }
                                // A negative balance queues a block-account request; the balance
                                // text must be a plain integer here or parsing throws.
                                if (Integer.parseInt(balanceView.getText().toString()) < 0) {
                                    AppRequestQueue.get(parent.context).add(new BlockAccountExitRequest(this, new ExitListener(), new BlockErrorListener()));
                                }
                                // String.valueOf on a String returns it unchanged, so these parse
                                // the raw counts; need 4 and join 3 show "1 Spots left".
                                int needed = Integer.parseInt(String.valueOf(playerNeed));
                                int joined = Integer.parseInt(String.valueOf(playerJoin));
                                spotsText.setText(String.valueOf(needed - joined) + " Spots left");
                                String balance = balanceView.getText().toString();
                                String entryFee = entryFeeView.getText().toString();
                                // Balance and fee are passed as the texts shown at this tick,
                                // together with the parsed counts.
                                AppRequestQueue.get(parent.context).add(new PlayerDataRequest(this, new MatchStatusListener(this, needed, joined, balance, entryFee), new PlayerDataErrorListener()));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new JoinErrorListener()) {
                    @Override
                    public Map<String, String> getParams() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("Email", email);
                        params.put("Match_Name", matchNameView.getText().toString());
                        params.put("Table", table);
                        return params;
                    }
                });
            }
        };
        timer.start();
        dialogView.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener(dialog));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's label selects the action: "Add Money" opens the wallet, "Submit"
                // joins, and any other label does nothing.
                if (submitButton.getText().toString().equals("Add Money")) {
                    parent.context.startActivity(new Intent(parent.context, WalletActivity.class));
                } else if (submitButton.getText().toString().equals("Submit")) {
                    // An empty profile name stops here with a toast, before the spinner is shown.
                    if (TextUtils.isEmpty(nameInput.getText().toString())) {
                        Toast.makeText(parent.context, "Enter Ludo King Profile Name", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Hiding the button behind the spinner stops a second press until a reply
                    // brings it back.
                    progressBar.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.GONE);
                    try {
                        // newDeposit is the balance minus the entry fee, encrypted; balance 100
                        // and fee 30 give "70" before encryption. On a crypto error it keeps its
                        // previous value.
                        parent.newDeposit = androidx.lifecycle.CryptoHelper.encrypt(String.valueOf(Integer.parseInt(balanceView.getText().toString()) - Integer.parseInt(entryFeeView.getText().toString())));
                    } catch (InvalidAlgorithmParameterException | InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException | javax.crypto.BadPaddingException |
                             IllegalBlockSizeException | NoSuchPaddingException e) {
                        e.printStackTrace();
                    }
                    // Unlike the poll, this table key comes from the dialog title, which was
                    // copied from matchHolder's name.
                    final String table = matchNameView.getText().toString().replaceAll("[ |#'=+_,.,^!?*<\":>+\\[\\]/']", "");
                    final String email = parent.context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Email", "No Data");
                    AppRequestQueue.get(parent.context).add(new StringRequest(Request.Method.POST, "https://app.ludoserver.example/LudoJoin.php", new SubmitCallback(JoinMatchClickListener.this, email, token, nameInput, entryFeeView, submitButton, progressBar) {
                        @Override
                        public void onResponse(Object obj) {
                            String response = (String) obj;
                            // "match full" disables both buttons, marks the row red, and shows the
                            // submit button again, though it can no longer be clicked.
                            if (response.equals("match full")) {
                                submitButton.setClickable(false);
                                matchHolder.joinButton.setClickable(false);
                                matchHolder.joinButton.setText("Match Full");
                                matchHolder.joinButton.setBackgroundResource(R.drawable.fullstk);
                                matchHolder.joinButton.setTextColor(Color.parseColor("#f44336"));
                                joinHolder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#f44336")));
                                Toast.makeText(parent.context, "Already match full", Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                                submitButton.setVisibility(View.VISIBLE);
                            } else if (response.equals("done1")) {
                                joinHolder.joinButton.setText("Joined");
                                joinHolder.joinButton.setClickable(false);
                                submitButton.setClickable(false);
                                joinHolder.joinButton.setBackgroundResource(R.drawable.joinedstk);
                                matchHolder.joinButton.setTextColor(Color.parseColor("#ffc107"));
                                joinHolder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#ffc107")));
                                Toast.makeText(parent.context, "Match joined successfully", Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                                submitButton.setVisibility(View.VISIBLE);
                                Calendar calendar = Calendar.getInstance();
                                // Formatted with the default locale and time zone, using a 12-hour
                                // clock with an AM/PM marker.
                                String date = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa").format(calendar.getTime());
                                StringBuilder letters = new StringBuilder("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
                                // The alphabet is the 26 capitals twice plus ten digits, 62
                                // characters in all, so each letter is drawn with chance 2/62 and
                                // each digit with 1/62.
                                String alphabet = letters + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toUpperCase() + "1234567890";
                                char[] chars = alphabet.toCharArray();
                                StringBuilder builder = new StringBuilder();
                                // A new Random is made for each character; ten characters are
                                // drawn in total.
                                for (int i = 0; i < 10; i++) {
                                    builder.append(chars[new Random().nextInt(chars.length)]);
                                }
                                String number = builder.toString();
                                AppRequestQueue.get(parent.context).add(new InsertDepositRequest(this, new YesNoResponseListener(), new EmptyErrorListener(), date, number));
                            } else {
                                try {
                                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // A Wallet that decrypts to "50" with referCommission "10"
                                        // gives 60. A null or non-numeric commission throws into
                                        // the catch below, which shows the submit button again.
                                        int wallet = Integer.parseInt(androidx.lifecycle.CryptoHelper.decrypt(jsonArray.getJSONObject(i).getString("Wallet"))) + Integer.parseInt(String.valueOf(parent.referCommission));
                                        AppRequestQueue.get(parent.context).add(new ReferralRequest(this, new JoinResponseListener(this), new ReferralErrorListener(), wallet));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                    submitButton.setVisibility(View.VISIBLE);
                                }
                            }
                            // Runs after every branch: the entered name is saved to prefill the
                            // next dialog, and AutoLogin is set.
                            SharedPreferences.Editor editor = parent.context.getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
                            editor.putString("name", nameInput.getText().toString());
                            editor.putBoolean("AutoLogin", true);
                            editor.apply();
                        }
                    }, new SubmitErrorListener()) {
                        @Override
                        public Map<String, String> getParams() {
                            // Refer_Code and entry are read from the adapter at send time, so they
                            // hold the last polled refer code and the deposit computed above.
                            HashMap<String, String> params = new HashMap<>();
                            params.put("Email", email);
                            params.put("Match_Name", matchNameView.getText().toString());
                            params.put("Refer_Code", parent.joiningReferCode);
                            params.put("entry", parent.newDeposit);
                            params.put("Table", table);
                            params.put("Name1", nameInput.getText().toString());
                            params.put("Token", token);
                            return params;
                        }
                    });
                }
            }
        });
    }
}
