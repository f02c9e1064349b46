/*
 * Restores the send-code step after the code email request fails: the send button reappears and
 * its spinner is hidden so the user can try again, and the error is ignored.
 */
package com.bravofen.chokka;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;

public final class OtpSendErrorListener implements com.android.volley.Response.ErrorListener{

    public final Button sendCodeButton;
    public final ProgressBar progressBar;

    public OtpSendErrorListener(Button sendCodeButton, ProgressBar progressBar) {
        this.sendCodeButton = sendCodeButton;
        this.progressBar = progressBar;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        sendCodeButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
