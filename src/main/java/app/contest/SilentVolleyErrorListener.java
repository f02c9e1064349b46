/*
 * Ignores every VolleyError passed in: no logging, retry or state change happens here.
 */
package app.contest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SilentVolleyErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
