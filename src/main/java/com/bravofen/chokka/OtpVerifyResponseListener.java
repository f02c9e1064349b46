package com.bravofen.chokka;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

/**
 * Handles the code mail reply: "done" shows OTP entry and hides the resend layout; "error" restores
 * the button and shows a toast.
 */
public final class OtpVerifyResponseListener implements Response.Listener<String> {
    public OtpVerifyResponseListener(OtpSendResponseListener parent) {this.parent=parent;}public final OtpSendResponseListener parent;
        @Override
        public void onResponse(String response) {
            // The match is exact and case-sensitive. Any other reply leaves the spinner showing
            // and the button as it is.
            if (response.equals("done")) {
                parent.sendCodeButton.setVisibility(View.VISIBLE);
                parent.progressBar.setVisibility(View.GONE);
                // box2 holds the OTP entry; box1 is hidden so the code cannot be requested again
                // from that layout.
                parent.progressBar.setVisibility(View.GONE); parent.parent.box2.setVisibility(View.VISIBLE);
                parent.parent.box1.setVisibility(View.GONE);
            } else if (response.equals("error")) {
                parent.sendCodeButton.setVisibility(View.VISIBLE);
                parent.progressBar.setVisibility(View.GONE);
                Toast.makeText(parent.parent.parent.activity,"Otp send failed",Toast.LENGTH_SHORT).show(); }}}
