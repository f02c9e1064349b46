/*
 * Handles the server's reply to the code email request. On "yes" it queues an OtpVerifyRequest and
 * passes itself to that request and to both of its listeners; on "no" it restores the send button
 * and reports that the address is unknown.
 */
package com.bravofen.chokka;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class OtpSendResponseListener implements com.android.volley.Response.Listener<String>{

    public final SendOtpClickListener parent;
    public final Button sendCodeButton;
    public final ProgressBar progressBar;
    public final String email;

    public OtpSendResponseListener(SendOtpClickListener parent, Button sendCodeButton, ProgressBar progressBar, String email) {
        this.parent = parent;
        this.sendCodeButton = sendCodeButton;
        this.progressBar = progressBar;
        this.email = email;
    }

    @Override
    public final void onResponse(String response) {
        // Only exact "yes" and "no" are handled. On "yes" the button stays hidden and the spinner
        // stays visible, since this method does not touch them on that branch.
        if (response.equals("yes")) {

            RequestQueue requestQueue2 = AppRequestQueue.get(parent.parent.activity);
            OtpVerifyRequest otpVerifyRequest = new OtpVerifyRequest(this, new OtpVerifyResponseListener(this), new OtpVerifyErrorListener(this));
            requestQueue2.add(otpVerifyRequest);
        } else if (response.equals("no")) {
            sendCodeButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(parent.parent.activity, "This email address is not in our database", Toast.LENGTH_SHORT).show();
        }
    }
}
