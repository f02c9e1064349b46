package app.deposit;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for the Bkash deposit request.
 */
public final class BkashErrorListener implements Response.ErrorListener {
    public BkashErrorListener() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Request errors are ignored.
    }
}
