/*
 * When the code-mail request fails, shows the send button again and hides the progress bar of the
 * OtpSendResponseListener that started it, so the user can retry.
 */
package com.bravofen.chokka;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class OtpVerifyErrorListener implements Response.ErrorListener {
    public final OtpSendResponseListener parent;
    public OtpVerifyErrorListener(OtpSendResponseListener parent) {this.parent=parent;}
        @Override
        public void onErrorResponse(VolleyError error) {
            parent.sendCodeButton.setVisibility(View.VISIBLE); parent.progressBar.setVisibility(View.GONE); }}
