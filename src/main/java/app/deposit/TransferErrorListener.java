package app.deposit;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Closes the loading dialog when the winning-to-deposit transfer request fails, and says so. */
public final class TransferErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public TransferErrorListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Closing the loading dialog frees the screen. The typed amount is kept, so the user can
     * retry.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Toast.makeText(dialog.getContext(), "Please try again", Toast.LENGTH_SHORT).show();
    }
}
