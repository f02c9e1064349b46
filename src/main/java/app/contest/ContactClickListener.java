/*
 * Click handler for the login screen's contact button. It opens the owner activity's savedText as
 * a link, with an ACTION_VIEW intent started from that same activity, and reads the text at each
 * click.
 */
package app.contest;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the admin link that LoginConfigListener stored on the login screen.
 */
public final class ContactClickListener implements View.OnClickListener {
    public final LoginConfigListener owner;

    public ContactClickListener(LoginConfigListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(owner.activity.savedText));
        owner.activity.startActivity(intent);
    }
}
