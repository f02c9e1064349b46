/*
 * Builds the Volley POST that stores a new password for an account, sending the address and the
 * password, each run through CryptoHelper.encrypt; PasswordChangeClickListener creates it once the
 * two password fields agree.
 */
package com.bravofen.chokka;

import android.widget.EditText;

import androidx.lifecycle.CryptoHelper;

import com.android.volley.toolbox.StringRequest;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class ForgotPasswordRequest extends StringRequest{

    public final String email;
    /**
     * Kept as the field itself rather than its text, so the password sent is whatever the field
     * holds when Volley builds the body.
     */
    public final EditText passwordInput;

    public ForgotPasswordRequest(PasswordChangeResponseListener listener, PasswordChangeErrorListener errorListener, String email, EditText passwordInput) {
        super(Method.POST, "https://api.matchplay.example/ForgotPassword.php", listener, errorListener);
        this.email = email;
        this.passwordInput = passwordInput;
    }

    /**
     * If encrypt throws on the address, the password entry is skipped too and an empty map is
     * sent; a failure on the password leaves only the address.
     */
    @Override
    public final Map<String, String> getParams() {
        Map<String, String> parms = new HashMap<String, String>();

        try{
            parms.put("Email", CryptoHelper.encrypt(email));
            parms.put("Password", CryptoHelper.encrypt(passwordInput.getText().toString()));
        }catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }

        return parms;
    }
}
