/*
 * Error callback with an empty body; failed Volley requests produce no log or UI change.
 */
package app.contest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SilentMatchErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
