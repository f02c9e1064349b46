/*
 * Shows the deposit endpoint's reply text as a short toast, using the host context reached through
 * the TransferResponseListener and its click listener.
 */
package app.deposit;

import android.widget.Toast;

import com.android.volley.Response;

/** Shows the text returned by the deposit endpoint. */
public final class TransferSuccessListener implements Response.Listener {
    public final TransferResponseListener transferResponse;

    public TransferSuccessListener(TransferResponseListener transferResponse) {
        this.transferResponse = transferResponse;
    }

    @Override
    public final void onResponse(Object result) {
        // The cast relies on StringRequest delivering a String.
        String message = (String) result;
        Toast.makeText(transferResponse.clickListener.hostContext, message, Toast.LENGTH_SHORT).show();
    }
}
