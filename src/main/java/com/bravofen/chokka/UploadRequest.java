/*
 * Form POST of a match screenshot. The match name, e-mail and Base64 image are fixed in the
 * constructor and sent as Match_Name, Email and Image.
 */
package com.bravofen.chokka;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** POSTs the picked screenshot (Base64) with its match name and the stored e-mail to UploadImage.php. */
public final class UploadRequest extends StringRequest {
    public final String matchName, email, image;

    public UploadRequest(String matchName, String email, String image, UploadResponseListener listener, DismissOnErrorListener errorListener) {
        super(Request.Method.POST, "https://backend.example/UploadImage.php", listener, errorListener);
        this.matchName = matchName;
        this.email = email;
        this.image = image;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley reads this when it builds the body; the final fields were set at construction, so
        // later edits on the screen do not reach this request.
        Map<String, String> params = new HashMap<>();
        params.put("Match_Name", matchName);
        params.put("Email", email);
        params.put("Image", image);
        return params;
    }
}
