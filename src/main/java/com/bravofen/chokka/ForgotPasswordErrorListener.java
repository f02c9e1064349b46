/*
 * Volley error listener whose handler is empty, so a failed request is dropped silently.
 */
package com.bravofen.chokka;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ForgotPasswordErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
