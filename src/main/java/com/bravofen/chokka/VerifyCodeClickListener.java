/*
 * Checks the typed reset code against LoginActivity.verificationCode on the device, with no
 * request. A match hides the first two boxes and shows the third, moving the sheet to its
 * new-password step; a mismatch only shows a toast.
 */
package com.bravofen.chokka;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

public final class VerifyCodeClickListener implements View.OnClickListener{

    public final ForgotPasswordClickListener parent;
    public final View view;
    public final LinearLayout box1, box2, box3;

    public VerifyCodeClickListener(ForgotPasswordClickListener parent, View view, LinearLayout box1, LinearLayout box2, LinearLayout box3) {
        this.parent = parent;
        this.view = view;
        this.box1 = box1;
        this.box2 = box2;
        this.box3 = box3;
    }

    @Override
    public final void onClick(View v) {
        EditText veryfyCodeEditText = view.findViewById(R.id.Submitcode);
        final ProgressBar progressBar = view.findViewById(R.id.prog2);
        final Button verifyButton = view.findViewById(R.id.verifybtn);
        // An empty entry is stopped here. Any other text is compared as a string, so "012345"
        // never matches, because codes in the range 111111 to 999998 have no leading zero.
        if (TextUtils.isEmpty(veryfyCodeEditText.getText().toString())) {
            Toast.makeText(parent.activity, "Please enter verify code", Toast.LENGTH_SHORT).show();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            verifyButton.setVisibility(View.GONE);
            // String.valueOf turns the stored int into its decimal text, so 123456 matches only
            // the exact entry "123456"; spaces or extra digits fail.
            Boolean b = veryfyCodeEditText.getText().toString().equals(String.valueOf(parent.activity.verificationCode));
            progressBar.setVisibility(View.GONE);
            verifyButton.setVisibility(View.VISIBLE);
            if (b) {
                box1.setVisibility(View.GONE);
                box2.setVisibility(View.GONE);
                box3.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(parent.activity, "Type wrong code", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
