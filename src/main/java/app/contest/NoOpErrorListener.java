/*
 * Error listener with an empty handler, so any Volley failure routed here is dropped without
 * feedback.
 */
package app.contest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorListener implements Response.ErrorListener {
    public NoOpErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
