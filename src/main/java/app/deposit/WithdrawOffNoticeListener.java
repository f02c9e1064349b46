package app.deposit;

import android.content.DialogInterface;

/** Dismisses the notice shown when withdrawals are off. */
public final class WithdrawOffNoticeListener implements DialogInterface.OnClickListener {
    /**
     * Only closes the notice; no withdrawal is queued while the switch is "OF".
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
