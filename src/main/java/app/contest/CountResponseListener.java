/*
 * Shows the raw text of a count reply in the home screen's count view; the body is cast to String
 * and not parsed, so the server's text appears as sent.
 */
package app.contest;

import android.widget.TextView;

import com.android.volley.Response;
import com.bravofen.chokka.HomeActivity;
import com.bravofen.chokka.R;

public final class CountResponseListener implements Response.Listener {
    public final HomeActivity activity;

    public CountResponseListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        ((TextView) this.activity.findViewById(R.id.count)).setText((String) obj);
    }
}
