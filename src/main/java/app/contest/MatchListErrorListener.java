/*
 * Error callback that discards every Volley error, so a failed request changes nothing on screen.
 */
package app.contest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MatchListErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) { }

    public MatchListErrorListener() {}
}
