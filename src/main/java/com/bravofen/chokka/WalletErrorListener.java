/*
 * Volley error callback for wallet requests; every error is ignored without any action.
 */
package com.bravofen.chokka;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class WalletErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
