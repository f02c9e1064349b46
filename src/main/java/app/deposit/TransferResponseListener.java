/*
 * Handles the transfer reply. On the exact text "yes" it closes the progress dialog, clears the
 * amount input, queues a DepositRequest built from this object's fields and toasts success. Any
 * other reply closes the dialog and asks the user to try again.
 */
package app.deposit;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.bravofen.chokka.AppRequestQueue;

/** Handles the transfer response and, on success, records the deposit entry. */
public final class TransferResponseListener implements Response.Listener {
    public final TransferClickListener clickListener;
    public final ProgressDialog dialog;
    /**
     * date, number, amount and email hold the tap-time values that DepositRequest reads when it
     * builds its body.
     */
    public final String date;
    public final String number;
    public final int amount;
    public final String email;

    public TransferResponseListener(TransferClickListener clickListener, ProgressDialog dialog, String date, String number, int amount, String email) {
        this.clickListener = clickListener;
        this.dialog = dialog;
        this.date = date;
        this.number = number;
        this.amount = amount;
        this.email = email;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        // Exact, case-sensitive match: "Yes" or "yes " counts as a failure.
        if (response.equals("yes")) {
            dialog.dismiss();
            // Clearing the input does not affect the deposit entry, which uses the stored amount
            // field.
            clickListener.amountInput.setText("");
            RequestQueue queue = AppRequestQueue.get(clickListener.hostContext);
            TransferSuccessListener successListener = new TransferSuccessListener(this);
            SilentErrorListener errorListener = new SilentErrorListener();
            DepositRequest request = new DepositRequest(this, successListener, errorListener);
            queue.add(request);
            Toast.makeText(clickListener.hostContext, "Balance transfer successfully", Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            Toast.makeText(clickListener.hostContext, "Please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
