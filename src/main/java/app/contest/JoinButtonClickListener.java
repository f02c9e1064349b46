/*
 * Click handler that opens its OngoingMatchAdapter's link with an ACTION_VIEW intent from the
 * adapter's context, reading the field at each click rather than when the listener is made.
 */
package app.contest;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens OngoingMatchAdapter's link (the stored "link", the YouTube channel).
 */
public final class JoinButtonClickListener implements View.OnClickListener {
    public final OngoingMatchAdapter owner;

    public JoinButtonClickListener(OngoingMatchAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(owner.link)));
    }
}
