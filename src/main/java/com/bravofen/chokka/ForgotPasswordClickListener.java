/*
 * Opens the password-reset bottom sheet and wires its three buttons to listeners that share the
 * inflated view: one sends a code, one checks the typed code and one submits the new password. The
 * three LinearLayout boxes go to the send and verify listeners so that verification can switch the
 * sheet to its password step. Only the password listener receives the dialog, since it is the one
 * that closes it.
 */
package com.bravofen.chokka;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ForgotPasswordClickListener implements View.OnClickListener{

    public final LoginActivity activity;

    public ForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        View view = activity.getLayoutInflater().inflate(R.layout.forgetlayout, null);
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        dialog.show();
        dialog.setCancelable(true);

        LinearLayout box1 = view.findViewById(R.id.box1);
        LinearLayout box2 = view.findViewById(R.id.box2);
        LinearLayout box3 = view.findViewById(R.id.box3);

        view.findViewById(R.id.Submitbtn).setOnClickListener(new SendOtpClickListener(this, view, box1, box2, box3));

        view.findViewById(R.id.verifybtn)
                .setOnClickListener(new VerifyCodeClickListener(this, view, box1, box2, box3));

        view.findViewById(R.id.passSubmitbtn)
                .setOnClickListener(new PasswordChangeClickListener(this, view, dialog));
    }
}
