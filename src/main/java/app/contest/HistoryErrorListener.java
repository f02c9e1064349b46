/*
 * Volley error callback for the history request that ignores every error, so a failed request
 * leaves the screen unchanged.
 */
package app.contest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class HistoryErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) { }

    public HistoryErrorListener() { }
}
