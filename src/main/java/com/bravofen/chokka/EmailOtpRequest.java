/*
 * Builds the Volley POST that asks the server to mail a reset code. The body carries the address,
 * run through CryptoHelper.encrypt, and the code held in LoginActivity.verificationCode, reached
 * through the SendOtpClickListener and ForgotPasswordClickListener chain.
 */
package com.bravofen.chokka;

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

public final class EmailOtpRequest extends StringRequest{

    public final SendOtpClickListener parent;
    public final String email;

    public EmailOtpRequest(SendOtpClickListener parent, OtpSendResponseListener listener, OtpSendErrorListener errorListener, String email) {
        super(Method.POST, "https://api.matchplay.example/EmailOtpSend.php", listener, errorListener);
        this.parent = parent;
        this.email = email;
    }

    /**
     * Volley calls this when it builds the request body, so the code is read at send time, not
     * when the request was constructed. If encrypt throws, the trace is printed and the map is
     * returned with neither entry, because the code line comes after the email line in the same
     * try.
     */
    @Override
    public final Map<String, String> getParams() {
        Map<String, String> parms = new HashMap<String, String>();

        try{
            parms.put("Email", CryptoHelper.encrypt(email));
            parms.put("Code", String.valueOf(parent.parent.activity.verificationCode));
        }catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return parms;
    }
}
