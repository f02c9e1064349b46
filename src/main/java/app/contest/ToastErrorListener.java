/*
 * Shows a failed Volley request's message as a short toast on the home screen; String.valueOf
 * turns a null message into the text "null".
 */
package app.contest;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bravofen.chokka.HomeActivity;

public final class ToastErrorListener implements Response.ErrorListener {
    public final HomeActivity activity;

    public ToastErrorListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(this.activity, String.valueOf(volleyError.getMessage()), Toast.LENGTH_SHORT).show();
    }
}
