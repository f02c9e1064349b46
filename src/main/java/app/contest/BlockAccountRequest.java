/*
 * Builds the block.php POST used by UserDataListener when the decrypted winning balance is
 * negative. On a response, RestartAppListener restarts the app, and ErrorIgnoringListener drops
 * any network error.
 */
package app.contest;

import static androidx.lifecycle.CryptoHelper.encrypt;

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

public final class BlockAccountRequest extends StringRequest {
    public final String email;

    public BlockAccountRequest(RestartAppListener listener, ErrorIgnoringListener errorListener, String email) {
        super(Request.Method.POST, "https://api.gameportal.example/block.php", listener, errorListener);
        this.email = email;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley turns this map into the form-encoded POST body.
        Map<String, String> params = new HashMap<>();
        try {
            params.put("Email", email);
            // Email is already in the map, so a failure of encrypt leaves a request without
            // Account; the exception is only printed.
            String blockStatus = encrypt("Block");
            params.put("Account", blockStatus);
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                 BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return params;
    }
}
