/*
 * Posts the user's email together with the two encrypted totals that TransferClickListener
 * prepared. The reply goes to TransferResponseListener and failures go to TransferErrorListener.
 */
package app.deposit;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** Posts the winning-to-deposit balance transfer for a user. */
public final class TransferRequest extends StringRequest {
    public final String email;

    public TransferRequest(TransferResponseListener transferResponse, TransferErrorListener errorListener, String email) {
        super(Request.Method.POST, "https://api.wallet.example/Transfer.php", transferResponse, errorListener);
        this.email = email;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Email", email);
        // Both values are read from static DepositConfig when Volley builds the body, so they must
        // be set before the request is queued.
        params.put("net", DepositConfig.winningAfterTransfer);
        params.put("com", DepositConfig.depositAfterTransfer);
        return params;
    }
}
