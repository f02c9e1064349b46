/*
 * Click handler that dismisses a receipt bottom sheet and empties the sender number and amount
 * fields of the DepositSubmitListener it was given.
 */
package app.deposit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Dismisses the receipt dialog and clears the owner's two fields. */
public final class WinningDepositCloseListener implements View.OnClickListener {
    public final DepositSubmitListener owner;
    public final BottomSheetDialog receiptDialog;

    public WinningDepositCloseListener(DepositSubmitListener owner, BottomSheetDialog receiptDialog) {
        this.owner = owner;
        this.receiptDialog = receiptDialog;
    }

    @Override
    public final void onClick(View view) {
        // The sheet is closed before the fields are emptied; both fields are reached through the
        // owner's public members.
        receiptDialog.dismiss();
        owner.senderNumberField.setText("");
        owner.amountField.setText("");
    }
}
