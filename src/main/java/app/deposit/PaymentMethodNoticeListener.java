/*
 * Closes the notice dialog it is attached to; the which argument is ignored, so any button of that
 * dialog does the same.
 */
package app.deposit;

import android.content.DialogInterface;

/** Dismisses the payment-method validation notice. */
public final class PaymentMethodNoticeListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
