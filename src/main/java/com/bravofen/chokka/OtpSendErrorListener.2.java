package com.bravofen.chokka;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On network failure it only restores the send button and hides the spinner, with no message
 * shown.
 */
public final class OtpSendErrorListener implements Response.ErrorListener {
    public final OtpSendContext parent;
    public OtpSendErrorListener(OtpSendContext parent) {this.parent=parent;}
        @Override
        public void onErrorResponse(VolleyError error) {
            parent.sendButton.setVisibility(View.VISIBLE); parent.progressView.setVisibility(View.GONE); }}
