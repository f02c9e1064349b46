/*
 * Volley error callback whose handler ignores the error and changes nothing.
 */
package app.contest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ShortcutErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
