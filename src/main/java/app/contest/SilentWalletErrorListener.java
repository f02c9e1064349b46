/*
 * Empty Volley error handler; any request failure is swallowed without logging or side effects.
 */
package app.contest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SilentWalletErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
