/*
 * On a failed result request, hides the loading spinner and shows a short retry toast, taking the
 * context from the spinner so no activity reference is needed.
 */
package app.contest;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ResultErrorListener implements Response.ErrorListener {
    public final ProgressBar progressBar;

    public ResultErrorListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.progressBar.getContext(), "Please try again", Toast.LENGTH_SHORT).show();
    }
}
