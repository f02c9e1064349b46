package app.deposit;

import android.content.DialogInterface;

/** Dismisses the validation notice for Rocket withdrawal requests. */
public final class RocketNoticeDismissListener implements DialogInterface.OnClickListener {
    /**
     * Only closes the notice; the typed number and amount stay for correction.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
