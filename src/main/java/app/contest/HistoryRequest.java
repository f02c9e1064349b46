/*
 * Posts the user's phone value to fetch transaction history, handing the reply to HistoryListener
 * and errors to HistoryErrorListener.
 */
package app.contest;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bravofen.chokka.HistoryActivity;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class HistoryRequest extends StringRequest {

    public final HistoryActivity activity;

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Key is the name of the server data field that is to be posted
        // Value contains any user-submitted detail that has been collected

        try {
            // The stored phone value is decrypted only when Volley asks for the body. If
            // decryption throws, the trace is logged and the map is returned without "Phone".
            params.put("Phone", androidx.lifecycle.CryptoHelper.decrypt(this.activity.phone));
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                 InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Keeps the activity so that getParams reads its phone value at send time rather than at
     * construction.
     */
    public HistoryRequest(HistoryActivity activity, HistoryListener historyListener, HistoryErrorListener historyErrorListener) {
        super(Request.Method.POST, "https://app.matchserver.example/History.php", historyListener, historyErrorListener);
        this.activity = activity;
    }
}
