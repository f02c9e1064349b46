package com.bravofen.chokka;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Ignores a failed block.php request for a negative balance. */
public final class NegativeBalanceErrorListener implements Response.ErrorListener {
    /**
     * Shows nothing and makes no retry; the account is then left unblocked.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
