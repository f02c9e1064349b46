package app.deposit;

import androidx.lifecycle.CryptoHelper;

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

/** Inserts a completed winning-to-deposit transfer into the remote deposit history endpoint. */
public final class DepositRequest extends StringRequest {
    /**
     * Supplies the date, reference number, validated amount and encrypted email for the record.
     */
    public final TransferResponseListener transferResponse;

    public DepositRequest(TransferResponseListener transferResponse, TransferSuccessListener successListener, SilentErrorListener errorListener) {
        super(Request.Method.POST, "https://api.wallet.example/InsertDeposit.php", successListener, errorListener);
        this.transferResponse = transferResponse;
    }

    /**
     * getParams cannot throw checked exceptions, so a decryption failure is rethrown unchecked.
     */
    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("Date", transferResponse.date);
            params.put("Name", "Transfer");
            params.put("Number", transferResponse.number);
            // Uses the parsed int rather than the field text, so an entry of "0250" is recorded as
            // "250".
            params.put("Amount", String.valueOf(transferResponse.amount));
            params.put("Method", "Winning to Deposit");
            // Recorded as "Received", unlike withdrawals, which are filed as "Pending".
            params.put("State", "Received");
            params.put("Email", CryptoHelper.decrypt(transferResponse.email));
            params.put("Token", "all");
            return params;
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e1) {
            throw new RuntimeException(e1);
        }
    }
}
