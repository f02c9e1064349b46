package app.deposit;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravofen.chokka.WalletActivity;

public final class DepositConfig {
     /**
      * These are mutable static fields shared process-wide. DepositSubmitListener overwrites email
      * on every submit and reads it back in getParams.
      */
     public static String savedString1, savedString2, email, savedString3;

    /**
     * Installs a WithdrawClickListener on the given button. The tokenId argument and the email1
     * argument are passed through as given, and token1 is passed second.
     */
    public static void attachClickListener(WalletActivity context, Button submitBtn, TextView textView,
                              String paymentMethod, String tokenId, EditText senderNumber,
                              EditText amount, String email1, String token1) {

        submitBtn.setOnClickListener(
                new WithdrawClickListener(
                        paymentMethod,
                        token1,
                        context,
                        tokenId,
                        senderNumber,
                        amount,
                        textView,
                        email1
                )
        );
    }

}
