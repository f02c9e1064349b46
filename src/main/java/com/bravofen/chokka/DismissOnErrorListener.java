/*
 * Closes the given bottom-sheet dialog whenever a Volley request reports an error, so a failed
 * call ends any loading display.
 */
package com.bravofen.chokka;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissOnErrorListener implements Response.ErrorListener {
    public final BottomSheetDialog dialog;

    public DismissOnErrorListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // The error itself is discarded and the user sees no message.
        dialog.dismiss();
    }
}
