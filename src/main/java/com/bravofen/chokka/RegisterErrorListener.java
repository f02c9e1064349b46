/*
 * Closes the loading sheet when the sign-up request fails at the network or HTTP level; no message
 * is shown and the error is ignored.
 */
package com.bravofen.chokka;

import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class RegisterErrorListener implements com.android.volley.Response.ErrorListener{

    public final BottomSheetDialog dialog;

    public RegisterErrorListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        dialog.dismiss();
    }
}
