package app.contest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Empty Response.ErrorListener used for auto-block requests (silent failure)
public final class ErrorIgnoringListener implements Response.ErrorListener {
    /**
     * No retry and no message, so a failed block goes unnoticed.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
