/*
 * Handles the server's reply to the new-password request. Both "yes" and "no" restore the submit
 * button. "yes" also dismisses the reset sheet through the click listener's dialog and confirms
 * the change, while "no" keeps the sheet open with a toast. Any other reply changes nothing, so
 * the spinner stays.
 */
package com.bravofen.chokka;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

public final class PasswordChangeResponseListener implements com.android.volley.Response.Listener<String>{

    public final PasswordChangeClickListener parent;
    public final ProgressBar progressBar3;
    public final Button passSubmitbtn;

    public PasswordChangeResponseListener(PasswordChangeClickListener parent, ProgressBar progressBar3, Button passSubmitbtn) {
        this.parent = parent;
        this.progressBar3 = progressBar3;
        this.passSubmitbtn = passSubmitbtn;
    }


    @Override
    public final void onResponse(String response) {
        if (response.equals("yes")) {
            progressBar3.setVisibility(View.GONE);
            passSubmitbtn.setVisibility(View.VISIBLE);
            parent.dialog.dismiss();
            Toast.makeText(parent.parent.activity, "Password change successfully", Toast.LENGTH_SHORT).show();
        } else if (response.equals("no")) {
            progressBar3.setVisibility(View.GONE);
            passSubmitbtn.setVisibility(View.VISIBLE);
            Toast.makeText(parent.parent.activity, "Same Error", Toast.LENGTH_SHORT).show();
        }
    }
}
