package app.deposit;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Ignores network errors from the winning-to-deposit transfer request. */
public final class TransferErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
