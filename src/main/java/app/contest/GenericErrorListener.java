/*
 * Volley error listener whose callback does nothing, so failures are dropped.
 */
package app.contest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class GenericErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
