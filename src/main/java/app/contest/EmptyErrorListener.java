/*
 * Ignores every Volley error; the deposit insert request uses it, so failures there go unreported.
 */
package app.contest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class EmptyErrorListener implements Response.ErrorListener {
    public EmptyErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
