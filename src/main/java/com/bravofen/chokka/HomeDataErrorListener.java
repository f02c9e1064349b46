/*
 * Empty Volley error handler; a failed HomeData request in ProfileActivity.loadData leaves the
 * name field unchanged.
 */
package com.bravofen.chokka;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class HomeDataErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
