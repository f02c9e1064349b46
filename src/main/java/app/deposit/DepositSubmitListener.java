/*
 * Validates a deposit form for one of three mobile payment methods and posts it as a pending
 * deposit record. On click, the listener checks the sender number length and the amount, stamps
 * the current time, shows a blocking loading sheet, decrypts the stored email into
 * DepositConfig.email and queues a Volley POST. On success the loading sheet is replaced by a
 * receipt sheet. Its close button passes this listener and the receipt to a method-specific close
 * listener, and for Nagad and Rocket that listener clears the form fields. The three branches
 * differ only in the sender length, the method label, the toast text and the close listener.
 */
package app.deposit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.CryptoHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravofen.chokka.AppRequestQueue;
import com.bravofen.chokka.DismissOnErrorListener;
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

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Each instance is bound to one form: the payment method is fixed at construction, so every click
 * takes the same branch for the life of the listener.
 */
public final class DepositSubmitListener implements View.OnClickListener {
    /**
     * Public so the close listeners can clear it after a receipt is dismissed. Its text is read
     * again when the body is built and again when the receipt is shown.
     */
    public final EditText senderNumberField;
    /**
     * Decrypted afresh on every valid click, and the plain value is stored only in
     * DepositConfig.email.
     */
    public final String encryptedEmail;
    /**
     * Used to inflate layouts, build the bottom sheets and show toasts. The constructor takes a
     * WalletActivity and stores it as a plain Context.
     */
    public final Context context;
    public final String paymentMethod;
    public final EditText amountField;
    /**
     * Sent unchanged as the Token form field of every request.
     */
    public final String token;

    public DepositSubmitListener(String paymentMethod, EditText senderNumberField, WalletActivity context,
                           EditText amountField, String encryptedEmail, String token) {
        this.paymentMethod = paymentMethod;
        this.senderNumberField = senderNumberField;
        this.context = context;
        this.amountField = amountField;
        this.encryptedEmail = encryptedEmail;
        this.token = token;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Declared once here and assigned inside whichever payment branch runs. The unknown-method
        // branch never touches them.
        RequestQueue queue;
        StringRequest stringRequest;
        // String.equals is case-sensitive, so a value such as "bkash" falls through to the final
        // toast branch.
        if (paymentMethod.equals("Bkash")) {
            // Only the character count is checked. For example, "01712345678" (11 characters)
            // passes, while 10 or 12 characters show the toast and stop.
            if ((senderNumberField.getText().toString()).length() != 11) {
                Toast.makeText(context, "Enter 11 digit bkash sender number", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(amountField.getText().toString())) {
                // An empty amount returns with no message, as do the other amount refusals below.
                return;
            } else if (amountField.getText().toString().length() > 9) {
                // More digits than an int holds: refused like an amount under 10.
                return;
            }else if(Integer.parseInt(amountField.getText().toString())<10){
                // Reached for amounts 0 through 9. That makes "10" the smallest amount sent and
                // "999999999" the largest that passes the length test.
                return;
            }
            // The time is taken once per click, and the same dateText goes into both the Date form
            // field and the receipt, so the two always agree.
            Calendar calendar = Calendar.getInstance();
            // hh is the 1-12 hour and aa is the AM/PM marker. For example, 14:05:09 on 3 March
            // 2024 formats as "3 MMM, 2024, 02:05:09 PM", with the month name coming from the
            // default locale.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
            final String dateText = simpleDateFormat.format(calendar.getTime());

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View loadingView = inflater.inflate(R.layout.loadingbar, null);
            final BottomSheetDialog loadingDialog = new BottomSheetDialog(context);
            loadingDialog.setContentView(loadingView);
            // The loading sheet cannot be dismissed by the user. It is closed in onResponse, or
            // by the error listener when the request fails.
            loadingDialog.setCancelable(false);
            // Shown before the decrypt and the network call, so the user sees progress at once.
            loadingDialog.show();

            try {
                // Overwrites the shared static email on each valid click. getParams reads the
                // field later, when the body is built, rather than capturing the value here.
                DepositConfig.email = CryptoHelper.decrypt(encryptedEmail);
            } catch (InvalidAlgorithmParameterException | InvalidKeyException
                    | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                // On a decryption failure the trace is printed, DepositConfig.email keeps its
                // previous value and the request still goes out.
                e.printStackTrace();
            }
            // Every click sends its request on the app's one queue.
            queue = AppRequestQueue.get(context);

            // The response body is not examined: any response that Volley delivers as a success
            // opens the receipt. Failures go to DismissOnErrorListener along with the loading
            // sheet.
            stringRequest = new StringRequest(Request.Method.POST, "https://deposit.example/InsertDeposit.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Closing the blocking sheet first lets the receipt sheet take its place.
                    loadingDialog.dismiss();
                    LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View depositreqView = inflater1.inflate(R.layout.depositreq, null);
                    final BottomSheetDialog depositreqDialog = new BottomSheetDialog(context);
                    depositreqDialog.setContentView(depositreqView);
                    depositreqDialog.show();
                    // Unlike the loading sheet, the receipt can be cancelled by the user as well
                    // as closed by its button.
                    depositreqDialog.setCancelable(true);
                    TextView dNumber = depositreqView.findViewById(R.id.dnumber);
                    TextView dDate = depositreqView.findViewById(R.id.ddate);
                    TextView dMethod = depositreqView.findViewById(R.id.dmethod);
                    TextView dAmount = depositreqView.findViewById(R.id.damount);
                    // The receipt shows the field texts as they are when the response arrives, not
                    // as they were at click time, while the date is the click-time dateText.
                    dNumber.setText(senderNumberField.getText().toString());
                    dDate.setText(dateText);
                    dMethod.setText(paymentMethod);
                    dAmount.setText(amountField.getText().toString());
                    View fbbtn = depositreqView.findViewById(R.id.fbbtn);
                    // The close button gets this listener and the receipt sheet. The Nagad and
                    // Rocket branches use their own close listeners.
                    fbbtn.setOnClickListener(new WinningDepositCloseListener(DepositSubmitListener.this, depositreqDialog));
                }
            }, new DismissOnErrorListener(loadingDialog)) {
                @Override
                public Map<String, String> getParams() {
                    // Volley calls getParams when it encodes the POST body, so Number and Amount
                    // come from the fields at that moment.
                    Map<String, String> params = new HashMap<>();
                    params.put("Date", dateText);
                    // Name and State are the same fixed values for every deposit, whatever the
                    // method.
                    params.put("Name", "Deposit");
                    params.put("Number", senderNumberField.getText().toString());
                    params.put("Amount", amountField.getText().toString());
                    params.put("Method", "Deposit via Bkash");
                    params.put("State", "Pending");
                    // Read from the shared static field, so it holds whatever the most recent
                    // successful decrypt stored there.
                    params.put("Email", DepositConfig.email);
                    params.put("Token", DepositSubmitListener.this.token);
                    return params;
                }
            };
            // Queuing returns at once, and both sheets are handled later in the callbacks.
            queue.add(stringRequest);

        } else if (paymentMethod.equals("Nagad")) {
            // Same flow as the Bkash branch, with an 11-character Nagad number, the label "Deposit
            // via Nagad" and NagadDismissListener on the receipt's close button.
            if ((senderNumberField.getText().toString()).length() != 11) {
                Toast.makeText(context, "Enter 11 digit nagad sender number", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(amountField.getText().toString())) {
                return;
            } else if (amountField.getText().toString().length() > 9) {
                // More digits than an int holds: refused like an amount under 10.
                return;
            }else if(Integer.parseInt(amountField.getText().toString())<10){
                return;
            }
            Calendar calendar = Calendar.getInstance();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
            // As in the Bkash branch, this click-time stamp is shared by the request and the
            // receipt.
            final String dateText = simpleDateFormat.format(calendar.getTime());


            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View loadingView = inflater.inflate(R.layout.loadingbar, null);
            final BottomSheetDialog loadingDialog = new BottomSheetDialog(context);
            loadingDialog.setContentView(loadingView);
            loadingDialog.setCancelable(false);
            // Like the Bkash loading sheet, this one cannot be cancelled and closes only through a
            // callback.
            loadingDialog.show();

            try {
                DepositConfig.email = CryptoHelper.decrypt(encryptedEmail);
            } catch (InvalidAlgorithmParameterException | InvalidKeyException
                    | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                e.printStackTrace();
            }
            queue = AppRequestQueue.get(context);

            stringRequest = new StringRequest(Request.Method.POST, "https://deposit.example/InsertDeposit.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    loadingDialog.dismiss();
                    LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View depositreqView = inflater1.inflate(R.layout.depositreq, null);
                    final BottomSheetDialog depositreqDialog = new BottomSheetDialog(context);
                    depositreqDialog.setContentView(depositreqView);
                    depositreqDialog.show();
                    depositreqDialog.setCancelable(true);
                    TextView dNumber = depositreqView.findViewById(R.id.dnumber);
                    TextView dDate = depositreqView.findViewById(R.id.ddate);
                    TextView dMethod = depositreqView.findViewById(R.id.dmethod);
                    TextView dAmount = depositreqView.findViewById(R.id.damount);
                    dNumber.setText(senderNumberField.getText().toString());
                    dDate.setText(dateText);
                    dMethod.setText(paymentMethod);
                    dAmount.setText(amountField.getText().toString());
                    View fbbtn = depositreqView.findViewById(R.id.fbbtn);
                    // Dismisses the receipt and clears both the sender and amount fields when this
                    // button is tapped.
                    fbbtn.setOnClickListener(new NagadDismissListener(DepositSubmitListener.this, depositreqDialog));

                }
            }, new DismissOnErrorListener(loadingDialog)) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Date", dateText);
                    params.put("Name", "Deposit");
                    params.put("Number", senderNumberField.getText().toString());
                    params.put("Amount", amountField.getText().toString());
                    // This label is the only form field that differs from the Bkash and Rocket
                    // requests.
                    params.put("Method", "Deposit via Nagad");
                    params.put("State", "Pending");
                    params.put("Email", DepositConfig.email);
                    params.put("Token", DepositSubmitListener.this.token);
                    return params;
                }
            };
            queue.add(stringRequest);

        } else if (paymentMethod.equals("Rocket")) {
            // Rocket numbers must be exactly 12 characters, one more than the other two methods,
            // so an 11-character entry shows this toast and stops.
            if ((senderNumberField.getText().toString()).length() != 12) {
                Toast.makeText(context, "Enter 12 digit rocket number", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(amountField.getText().toString())) {
                return;
            } else if (amountField.getText().toString().length() > 9) {
                // More digits than an int holds: refused like an amount under 10.
                return;
            }else if(Integer.parseInt(amountField.getText().toString())<10){
                return;
            }
            Calendar calendar = Calendar.getInstance();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
            final String dateText = simpleDateFormat.format(calendar.getTime());


            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View loadingView = inflater.inflate(R.layout.loadingbar, null);
            final BottomSheetDialog loadingDialog = new BottomSheetDialog(context);
            loadingDialog.setContentView(loadingView);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            try {
                DepositConfig.email = CryptoHelper.decrypt(encryptedEmail);
            } catch (InvalidAlgorithmParameterException | InvalidKeyException
                    | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                e.printStackTrace();
            }
            queue = AppRequestQueue.get(context);

            stringRequest = new StringRequest(Request.Method.POST, "https://deposit.example/InsertDeposit.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    loadingDialog.dismiss();
                    LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View depositreqView = inflater1.inflate(R.layout.depositreq, null);
                    final BottomSheetDialog depositreqDialog = new BottomSheetDialog(context);
                    depositreqDialog.setContentView(depositreqView);
                    depositreqDialog.show();
                    depositreqDialog.setCancelable(true);
                    TextView dNumber = depositreqView.findViewById(R.id.dnumber);
                    TextView dDate = depositreqView.findViewById(R.id.ddate);
                    TextView dMethod = depositreqView.findViewById(R.id.dmethod);
                    TextView dAmount = depositreqView.findViewById(R.id.damount);
                    dNumber.setText(senderNumberField.getText().toString());
                    dDate.setText(dateText);
                    dMethod.setText(paymentMethod);
                    dAmount.setText(amountField.getText().toString());
                    View fbbtn = depositreqView.findViewById(R.id.fbbtn);
                    // RocketDismissListener closes the receipt and empties the sender and amount
                    // fields.
                    fbbtn.setOnClickListener(new RocketDismissListener(DepositSubmitListener.this, depositreqDialog));

                }
            }, new DismissOnErrorListener(loadingDialog)) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Date", dateText);
                    params.put("Name", "Deposit");
                    params.put("Number", senderNumberField.getText().toString());
                    params.put("Amount", amountField.getText().toString());
                    // As in the other branches, "Deposit via" plus the method name is the only
                    // varying request field.
                    params.put("Method", "Deposit via Rocket");
                    params.put("State", "Pending");
                    params.put("Email", DepositConfig.email);
                    params.put("Token", DepositSubmitListener.this.token);
                    return params;
                }
            };
            queue.add(stringRequest);

        } else {
            // Reached for any method other than the three exact strings above. Nothing is sent and
            // no loading sheet appears.
            Toast.makeText(context, "Selected your payment method", Toast.LENGTH_SHORT).show();
        }
    }
}
