package com.bravofen.chokka;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

/**
 * Handles the OTP send reply: "done" shows OTP entry and hides the resend layout; "error" restores
 * the button and shows a toast.
 */
public final class OtpSendResponseListener implements Response.Listener<String> {
    public OtpSendResponseListener(OtpSendContext parent) {this.parent=parent;}public final OtpSendContext parent;
        @Override
        public void onResponse(String response) {
            if (response.equals("done")) {
                parent.sendButton.setVisibility(View.VISIBLE);
                parent.progressView.setVisibility(View.GONE);
                parent.outer.progressView.setVisibility(View.GONE); parent.outer.otpLayout.setVisibility(View.VISIBLE);
                parent.outer.resendLayout.setVisibility(View.GONE);
            } else if (response.equals("error")) {
                parent.sendButton.setVisibility(View.VISIBLE);
                parent.progressView.setVisibility(View.GONE);
                Toast.makeText(parent.outer.middle.loginActivity,"Otp send failed",Toast.LENGTH_SHORT).show(); }}}
