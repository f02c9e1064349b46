package com.bravofen.chokka;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Closes the loading sheet when the upload fails. */
public final class UploadErrorListener implements Response.ErrorListener {
    public final BottomSheetDialog dialog;

    public UploadErrorListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
