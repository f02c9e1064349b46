package app.deposit;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Ignores network errors from the Nagad deposit and withdrawal requests. */
public final class NagadErrorListener implements Response.ErrorListener {
    /**
     * Does nothing, so a failed request shows no message and changes nothing here.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
