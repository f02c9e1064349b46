/*
 * Success handler for the screenshot upload: it closes the loading sheet, then shows the server's
 * reply text as a short toast.
 */
package com.bravofen.chokka;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Closes the loading sheet and shows the upload reply. */
public final class UploadResponseListener implements Response.Listener<String> {
    public final Context context;
    public final BottomSheetDialog dialog;

    public UploadResponseListener(Context context, BottomSheetDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed before the toast, so the sheet closes whatever the reply says.
        dialog.dismiss();
        Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
    }
}
