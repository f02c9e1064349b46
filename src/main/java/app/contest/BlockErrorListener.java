/*
 * Ignores Volley errors: onErrorResponse does nothing, so a failed block-and-exit request ends
 * silently.
 */
package app.contest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Block Error Listener
public final class BlockErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
