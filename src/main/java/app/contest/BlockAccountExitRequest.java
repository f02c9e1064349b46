/*
 * Builds the block.php POST for the email held by a TableHolder. ExitListener ends the process
 * with status 0 once any response arrives, and BlockErrorListener ignores failures.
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

public final class BlockAccountExitRequest extends StringRequest {
    public final TableHolder parent;

    public BlockAccountExitRequest(TableHolder holder, ExitListener listener, BlockErrorListener errorListener) {
        super(Request.Method.POST, "https://api.gameportal.example/block.php", listener, errorListener);
        this.parent = holder;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        try {
            // The email is read from the holder when Volley builds the body, not when the request
            // is constructed.
            params.put("Email", parent.email);
            // If encrypt throws, only Email is sent: the exception is caught, printed, and the
            // partial map is returned.
            String blockStatus = encrypt("Block");
            params.put("Account", blockStatus);
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                 BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return params;
    }
}
