package app.deposit;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for the Rocket deposit request.
 */
public final class RocketErrorListener implements Response.ErrorListener {
    public RocketErrorListener() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Request errors are ignored.
    }
}
