/*
 * Handles the close button on a Rocket deposit receipt by dismissing that sheet and then blanking
 * the owning listener's sender and amount fields, so the next deposit starts empty.
 */
package app.deposit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class RocketDismissListener implements View.OnClickListener {
    public final DepositSubmitListener owner;

    public final BottomSheetDialog dialog;


    public RocketDismissListener(DepositSubmitListener owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.senderNumberField.setText("");
        owner.amountField.setText("");
    }

}
