/*
 * Error callback for the joining request that ignores every failure, so the row keeps the counts
 * it was bound with.
 */
package app.contest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class JoinErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
    }

    public JoinErrorListener() {
    }
}
