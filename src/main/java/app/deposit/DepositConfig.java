/*
 * Holds process-wide static strings for the deposit screens and wires a withdraw button to a
 * WithdrawClickListener. DepositSubmitListener writes the decrypted address into email on each
 * valid submit and reads it back when it builds each request body.
 */
package app.deposit;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravofen.chokka.WalletActivity;

public final class DepositConfig {
     /**
      * Mutable static state with no synchronisation: a value written by one click stays visible to
      * every later reader until it is overwritten.
      */
     public static String winningAfterTransfer, depositAfterTransfer, email, winningAfterWithdraw;

    /**
     * Installs a WithdrawClickListener on the given button, with the withdraw setting passed second.
     */
    public static void attachClickListener(WalletActivity context, Button submitBtn, TextView textView,
                              String email, String paymentMethod, EditText senderNumber,
                              EditText amount, String token, String withdrawStatus) {

        // The arguments are passed on in a different order from the one they arrive in: email
        // first, then withdrawStatus, then context.
        submitBtn.setOnClickListener(
                new WithdrawClickListener(
                        email,
                        withdrawStatus,
                        context,
                        paymentMethod,
                        senderNumber,
                        amount,
                        textView,
                        token
                )
        );
    }

}
