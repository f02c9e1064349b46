package app.deposit;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for the Nagad deposit request.
 */
public final class NagadErrorListener implements Response.ErrorListener {
    public NagadErrorListener() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Request errors are ignored.
    }
}
