package app.deposit;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Ignores network errors from the deposit insertion request. */
public final class SilentErrorListener implements Response.ErrorListener {
    /**
     * The deposit record is sent only after the transfer returned "yes", so its failure stays
     * silent.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
