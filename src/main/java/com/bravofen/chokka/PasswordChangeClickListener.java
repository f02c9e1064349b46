/*
 * Validates the new password on the reset sheet and submits it. On a valid click it swaps the
 * submit button for a spinner and queues a ForgotPasswordRequest with the email typed earlier on
 * the same sheet. The response listener gets this object so it can close the dialog, and both
 * listeners restore the button.
 */
package com.bravofen.chokka;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class PasswordChangeClickListener implements View.OnClickListener{

    public final ForgotPasswordClickListener parent;
    public final View view;
    public final BottomSheetDialog dialog;

    public PasswordChangeClickListener(ForgotPasswordClickListener parent, View view, BottomSheetDialog dialog) {
        this.parent = parent;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        EditText password1 = view.findViewById(R.id.pass1);
        EditText password2 = view.findViewById(R.id.pass2);
        final ProgressBar progressBar3 = view.findViewById(R.id.prog3);
        final Button passSubmitbtn = view.findViewById(R.id.passSubmitbtn);
        // The length must be 6 to 10 inclusive: a 5-character entry is rejected and 10 passes.
        // Only the first field is measured, because the match check that follows covers the
        // second.
        if (password1.getText().toString().length() < 6 || password1.getText().toString().length() > 10) {
            Toast.makeText(parent.activity, "Password should be between 6 to 10 characters long", Toast.LENGTH_SHORT).show();
        } else if (!password1.getText().toString().equals(password2.getText().toString())) {
            Toast.makeText(parent.activity, "Password Don't Match", Toast.LENGTH_SHORT).show();
        } else {
            // The address is read from the same sheet's email field that the send-code step uses.
            EditText emailid = view.findViewById(R.id.emailid);
            String email = emailid.getText().toString();
            progressBar3.setVisibility(View.VISIBLE);
            passSubmitbtn.setVisibility(View.GONE);

            RequestQueue requestQueue3 = AppRequestQueue.get(parent.activity);

            // The second field is passed because the two are equal at this point; its text is read
            // again when Volley builds the body.
            ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(new PasswordChangeResponseListener(this, progressBar3, passSubmitbtn), new PasswordChangeErrorListener(progressBar3, passSubmitbtn), email, password2);
            requestQueue3.add(forgotPasswordRequest);
        }
    }
}
