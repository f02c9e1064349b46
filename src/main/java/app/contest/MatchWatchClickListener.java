/*
 * Click handler for one finished-match row. It opens the row holder's watchLink through an
 * ACTION_VIEW intent started from the adapter's context, and it keeps the holder itself, so the
 * link is read when tapped.
 */
package app.contest;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a finished match's watch link (the row holder's watchLink).
 */
public final class MatchWatchClickListener implements View.OnClickListener {
    public final MatchResultAdapter owner;
    public final MatchResultAdapter.MatchResultHolder holder;

    public MatchWatchClickListener(MatchResultAdapter owner, MatchResultAdapter.MatchResultHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(holder.watchLink)));
    }
}
