/*
 * Switches a match row's images from the reply of TableDataRequest. The exact string "Joined"
 * shows uploadImage and hides originImage, and any other reply does the reverse.
 */
package app.contest;

import android.view.View;

import com.android.volley.Response;

public final class JoinStatusListener implements Response.Listener {
    public final OngoingMatchAdapter.OngoingViewHolder holder;

    public JoinStatusListener(OngoingMatchAdapter.OngoingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(Object response) {
        // StringRequest delivers the body as a String, which makes this cast hold.
        String status = (String) response;
        if (status.equals("Joined")) {
            holder.uploadImage.setVisibility(View.VISIBLE);
            holder.originImage.setVisibility(View.GONE);
        } else {
            holder.uploadImage.setVisibility(View.GONE);
            holder.originImage.setVisibility(View.VISIBLE);
        }
    }
}
