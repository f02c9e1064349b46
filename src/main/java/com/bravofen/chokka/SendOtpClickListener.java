/*
 * Runs the first step of the reset flow. It draws a fresh six-digit code into
 * LoginActivity.verificationCode, checks the typed address, then hides the send button, shows a
 * spinner and queues an EmailOtpRequest. The code is kept on the activity so that EmailOtpRequest
 * can send it and VerifyCodeClickListener can compare against it later.
 */
package com.bravofen.chokka;

import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.security.SecureRandom;
import java.util.Random;

public final class SendOtpClickListener implements View.OnClickListener {

    public final ForgotPasswordClickListener parent;
    public final View view;
    public final LinearLayout box1, box2, box3;

    public SendOtpClickListener(ForgotPasswordClickListener parent, View view, LinearLayout box1, LinearLayout box2, LinearLayout box3) {
        this.parent = parent;
        this.view = view;
        this.box1 = box1;
        this.box2 = box2;
        this.box3 = box3;
    }

    @Override
    public final void onClick(View v) {
        EditText emailAddressEditText = view.findViewById(R.id.emailid);
        final ProgressBar progressBar = view.findViewById(R.id.prog1);
        final Button sendCodeButton = view.findViewById(R.id.Submitbtn);
        Random random = new SecureRandom();
        // nextInt(888888) returns 0 to 888887, so adding 111111 gives 111111 to 999998, always six
        // digits. The draw happens before the email check, so even a rejected click replaces the
        // stored code.
        parent.activity.verificationCode = (random.nextInt(888888)) + (111111);
        if (!Patterns.EMAIL_ADDRESS.matcher(emailAddressEditText.getText().toString()).matches()) {
            Toast.makeText(parent.activity, "Enter valid email address", Toast.LENGTH_SHORT).show();
        } else {
            sendCodeButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            String email = emailAddressEditText.getText().toString();

            RequestQueue requestQueue = AppRequestQueue.get(parent.activity);

            EmailOtpRequest emailOtpRequest = new EmailOtpRequest(this, new OtpSendResponseListener(this, sendCodeButton, progressBar, email), new OtpSendErrorListener(sendCodeButton, progressBar), email);
            requestQueue.add(emailOtpRequest);
        }
    }
}
