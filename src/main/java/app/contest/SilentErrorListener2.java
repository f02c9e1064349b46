/*
 * Volley error listener whose callback does nothing, so every request failure is dropped silently.
 */
package app.contest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SilentErrorListener2 implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
