/*
 * POST request that credits a referral commission. It sends the amount, encrypted as its decimal
 * text, together with the referral code stored on the dialog's parent. Both fields are read in
 * getParams, so the code is the one held when the body is built.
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

public final class ReferralRequest extends StringRequest {
    public final SubmitCallback clickState;
    public final int amount;

    public ReferralRequest(SubmitCallback clickState,JoinResponseListener responseListener,
    ReferralErrorListener errorListener,int amount) {
        super(Request.Method.POST,"https://backend.example/ReferCommision.php",responseListener,errorListener);
        this.clickState = clickState;
        this.amount = amount;
    }

    @Override
    public Map<String,String> getParams() {
        HashMap<String,String> params = new HashMap<>();
        try {
            // If encryption throws, the error is only logged and the map is returned empty.
            // Refer_Code is also missing in that case, because its put comes after this one.
            params.put("Wallet",androidx.lifecycle.CryptoHelper.encrypt(String.valueOf(amount)));
            params.put("Refer_Code",clickState.outer.parent.joiningReferCode);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException
        | InvalidAlgorithmParameterException | InvalidKeyException
        | IllegalBlockSizeException | BadPaddingException exception) {
            exception.printStackTrace();
        }
        return params;
    }
}
