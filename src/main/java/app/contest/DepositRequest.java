/*
 * Builds the POST request that records a match entry fee as a joined deposit. Most form fields are
 * read in getParams, when Volley builds the body, from the submit dialog state reached through the
 * join response listener; only the date and the generated number are fixed at construction. The
 * e-mail is decrypted before it is sent.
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

public final class DepositRequest extends StringRequest {
    public final String date;
    public final String number;
    public final JoinResponseListener clickState;

    public DepositRequest(JoinResponseListener clickState,YesNoAnswerListener responseListener,
    DepositErrorListener errorListener,String date,String number) {
        super(Request.Method.POST,"https://backend.example/InsertDeposit.php",responseListener,errorListener);
        this.clickState = clickState;
        this.date = date;
        this.number = number;
    }

    @Override
    public Map<String,String> getParams() {
        HashMap<String,String> params = new HashMap<>();
        try {
            params.put("Date",date);
            // Name and amount come from the dialog's input and entry fee views as they read when
            // the body is built, not when the request was created.
            params.put("Name",clickState.clickState.nameInput.getText().toString());
            params.put("Number",number);
            params.put("Amount",clickState.clickState.entryFeeView.getText().toString());
            params.put("Method",clickState.clickState.outer.joinHolder.matchName.getText().toString());
            params.put("State","Joined");
            // The stored e-mail is kept encrypted; any cipher failure is rethrown unchecked
            // instead of returning a map without the e-mail.
            params.put("Email",androidx.lifecycle.CryptoHelper.decrypt(clickState.clickState.email));
            params.put("Token",clickState.clickState.token);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException
        | InvalidAlgorithmParameterException | InvalidKeyException
        | IllegalBlockSizeException | BadPaddingException exception) {
            throw new RuntimeException(exception);
        }
        return params;
    }
}
