package app.deposit;

import android.content.DialogInterface;

/** Dismisses the validation notice for bKash withdrawal requests. */
public final class BkashNoticeListener implements DialogInterface.OnClickListener {
    /**
     * Only closes the notice; the typed number and amount stay for correction.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
