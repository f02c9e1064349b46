/*
 * Opens the link for a tapped banner slide, taken from the activity held by the
 * BannerResponseListener, using an ACTION_VIEW intent.
 */
package app.contest;

import android.content.Intent;
import android.net.Uri;

import callbacks.Callback;

public final class ListenerHolder implements Callback {
    public final BannerResponseListener owner;

    public ListenerHolder(BannerResponseListener owner) {
        this.owner = owner;
    }

    /** Opens the tapped banner's link (slides 0, 1, 2). */
    @Override
    public void onItemSelected(int position) {
        // Any position other than 0 or 1, for example 2 or 7, selects the third link.
        String link = position == 0 ? owner.activity.firstBannerLink : position == 1 ? owner.activity.secondBannerLink : owner.activity.thirdBannerLink;
        owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
