/*
 * Click handler that opens MatchAdapter's matchJoinVideoUrl with an ACTION_VIEW intent from the
 * adapter's context, reading the URL anew on every click.
 */
package app.contest;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the match-join video link (MatchAdapter's matchJoinVideoUrl, the decoded Match_Join_Video).
 */
public final class MatchInfoClickListener implements View.OnClickListener {
    public final MatchAdapter owner;

    public MatchInfoClickListener(MatchAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(owner.matchJoinVideoUrl)));
    }
}
