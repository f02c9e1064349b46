/*
 * Dismisses the receipt sheet it was given, then blanks both input fields owned by the given
 * WithdrawClickListener, reaching them directly through its public fields.
 */
package app.deposit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Clears withdrawal inputs when the Nagad receipt dismiss button is tapped. */
public final class NagadReceiptCloseListener implements View.OnClickListener {
    public final WithdrawClickListener withdrawClickListener;
    public final BottomSheetDialog receiptDialog;

    public NagadReceiptCloseListener(WithdrawClickListener withdrawClickListener, BottomSheetDialog receiptDialog) {
        this.withdrawClickListener = withdrawClickListener;
        this.receiptDialog = receiptDialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissal comes first; the two inputs are emptied even if new text was typed while the
        // receipt was open.
        receiptDialog.dismiss();
        withdrawClickListener.numberInput.setText("");
        withdrawClickListener.amountInput.setText("");
    }
}
