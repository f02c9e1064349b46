/*
 * Posts a record of a joined match to the deposit insert endpoint, with the form fields built only
 * when Volley asks for them. Date and number are fixed at construction. Name, amount and method
 * are read from the join dialog's views through the callback at send time, so they reflect
 * whatever those views show at that moment.
 */
package app.contest;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class InsertDepositRequest extends StringRequest {
    /**
     * Gives access to the join dialog's views, the stored encrypted email and the login token.
     */
    public final SubmitCallback callback;
    public final String date;
    public final String number;

    public InsertDepositRequest(SubmitCallback submitCallback, YesNoResponseListener yesNoResponseListener, EmptyErrorListener emptyErrorListener, String date, String number) {
        super(Request.Method.POST, "https://app.ludoserver.example/InsertDeposit.php", yesNoResponseListener, emptyErrorListener);
        this.callback = submitCallback;
        this.date = date;
        this.number = number;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("Date", this.date);
            params.put("Name", this.callback.nameInput.getText().toString());
            params.put("Number", this.number);
            params.put("Amount", this.callback.entryFeeView.getText().toString());
            // The "Method" field is filled from the match name shown in the list row, not from any
            // payment choice.
            params.put("Method", this.callback.outer.joinHolder.matchName.getText().toString());
            params.put("State", "Joined");
            // The email is kept encrypted and is decrypted here; any crypto failure is rethrown as
            // a RuntimeException instead of sending a form without an email.
            params.put("Email", androidx.lifecycle.CryptoHelper.decrypt(this.callback.email));
            params.put("Token", this.callback.token);
            return params;
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                 InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            throw new RuntimeException(e);
        }
    }
}
