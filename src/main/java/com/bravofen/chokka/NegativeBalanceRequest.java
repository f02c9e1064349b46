/*
 * POSTs the account-block call for WalletActivity. The form carries the activity's email as it
 * stands and the word "Block" run through CryptoHelper.encrypt. NegativeBalanceListener handles
 * the reply, and NegativeBalanceErrorListener ignores failures.
 */
package com.bravofen.chokka;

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

/** Blocks the wallet's account (block.php) when its winning balance is negative. */
public final class NegativeBalanceRequest extends StringRequest {
    public final WalletActivity activity;

    public NegativeBalanceRequest(WalletActivity activity, NegativeBalanceListener listener, NegativeBalanceErrorListener errorListener) {
        super(Request.Method.POST, "https://api.gameportal.example/block.php", listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("Email", activity.email);
            params.put("Account", encrypt("Block"));
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                 BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            // If encryption throws, the trace is printed and the map goes out with Email alone.
            e.printStackTrace();
        }
        return params;
    }
}
