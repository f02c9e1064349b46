/*
 * Volley error callback that discards every failure and does nothing.
 */
package com.bravofen.chokka;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class HomeErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
