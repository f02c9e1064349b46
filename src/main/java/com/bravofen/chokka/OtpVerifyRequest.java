/*
 * POSTs the e-mail held by its OtpSendResponseListener together with the activity's verification
 * code, so that the server can mail that code.
 */
package com.bravofen.chokka;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the verification code to the e-mail address that EmailOtpSend.php found registered.
 */
public final class OtpVerifyRequest extends StringRequest {
    public final OtpSendResponseListener parent;

    public OtpVerifyRequest(OtpSendResponseListener parent, OtpVerifyResponseListener listener, OtpVerifyErrorListener errorListener) {
        super(Method.POST, "https://backend.example/SendCode.php", listener, errorListener);
        this.parent = parent;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("Email", parent.email);
        // The code sits on the activity three parents up and is read at send time; String.valueOf
        // gives its text form.
        parms.put("Code", String.valueOf(parent.parent.parent.activity.verificationCode));
        return parms;
    }
}
