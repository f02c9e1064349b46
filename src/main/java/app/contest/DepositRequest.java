package app.contest;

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
        super(1,"https://backend.example/InsertDeposit.php",responseListener,errorListener);
        this.clickState = clickState;
        this.date = date;
        this.number = number;
    }

    @Override
    public Map<String,String> getParams() {
        HashMap<String,String> params = new HashMap<>();
        try {
            params.put("Date",date);
            params.put("Name",clickState.clickState.parent.nameField.getText().toString());
            params.put("Number",number);
            params.put("Amount",clickState.clickState.parent.amountField.getText().toString());
            params.put("Method",clickState.clickState.parent.owner.holder.methodView.getText().toString());
            params.put("State","Joined");
            params.put("Email",androidx.lifecycle.d0_2.p(clickState.clickState.email));
            params.put("Token",clickState.clickState.parent.token);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException
        | InvalidAlgorithmParameterException | InvalidKeyException
        | IllegalBlockSizeException | BadPaddingException exception) {
            throw new RuntimeException(exception);
        }
        return params;
    }
}
