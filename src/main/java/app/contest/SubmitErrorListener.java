/*
 * Error listener for the join submit request; its handler is empty, so a failed submit gives no
 * feedback.
 */
package app.contest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SubmitErrorListener implements Response.ErrorListener {
    public SubmitErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
