/*
 * Undoes the busy state after the password request fails: the spinner is hidden and the submit
 * button shown again, the error is ignored and the sheet stays open.
 */
package com.bravofen.chokka;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;

public final class PasswordChangeErrorListener implements com.android.volley.Response.ErrorListener{

    public final ProgressBar progressBar3;
    public final Button passSubmitbtn;

    public PasswordChangeErrorListener(ProgressBar progressBar3, Button passSubmitbtn) {
        this.progressBar3 = progressBar3;
        this.passSubmitbtn = passSubmitbtn;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        progressBar3.setVisibility(View.GONE);
        passSubmitbtn.setVisibility(View.VISIBLE);
    }
}
