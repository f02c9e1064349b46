/*
 * Volley success callback that restyles a contest join button from a text status reply plus the
 * joined count and capacity captured at construction. "Joined" is tested first, so it wins even
 * when the counts say the match is full. Next, the counts can switch the button to a red,
 * unclickable Match Full state. Only after that does a "no" reply reset it to a clickable Join
 * button.
 */
package app.contest;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;

import com.android.volley.Response;
import com.bravofen.chokka.R;

public final class JoinButtonResponseListener implements Response.Listener {
    public final int joinedCount;
    public final int capacity;

    public final JoinDataListener holder;

    public JoinButtonResponseListener(final JoinDataListener holder, int joinedCount, int capacity) {
        this.holder = holder;
        this.joinedCount = joinedCount;
        this.capacity = capacity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public final void onResponse(Object response) {
        // A reply that is not a String throws ClassCastException here, and a null reply fails on
        // the equals call below.
        var status = (String) response;
        if (status.equals("Joined")) {
            holder.spotHolder.joinButton.setText("Joined");
            holder.spotHolder.joinButton.setClickable(false);
            holder.spotHolder.joinButton.setBackgroundResource(R.drawable.joinedstk);
            holder.spotHolder.joinButton.setTextColor(Color.parseColor("#00c853"));
            holder.spotHolder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#00c853")));
        }
        else if (this.joinedCount == this.capacity || this.joinedCount < this.capacity) {
            holder.holder.joinButton.setClickable(false);
            holder.holder.joinButton.setText("Match Full");
            holder.holder.joinButton.setBackgroundResource(R.drawable.fullstk);
            holder.holder.joinButton.setTextColor(Color.parseColor("#f44336"));
            holder.spotHolder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#f44336")));
        }
        else if (status.equals("no")) {
            holder.holder.joinButton.setText("Join");
            holder.holder.joinButton.setBackgroundResource(R.drawable.joinstk);
            holder.holder.joinButton.setClickable(true);
        }
    }
}
