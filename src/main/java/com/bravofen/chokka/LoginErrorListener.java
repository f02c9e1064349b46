/*
 * Closes the loading sheet when the sign-in request fails at the network or HTTP level; the error
 * itself is ignored and no message is shown.
 */
package com.bravofen.chokka;

import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class LoginErrorListener implements com.android.volley.Response.ErrorListener{

    public final BottomSheetDialog dialog;

    public LoginErrorListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        dialog.dismiss();
    }
}
