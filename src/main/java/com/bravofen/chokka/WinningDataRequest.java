/*
 * POST request for a user's winning data, paired with WinningResponseListener and
 * HomeErrorListener; the body holds only the Email taken from the owner's homeActivity, read when
 * Volley builds the body rather than at construction.
 */
package com.bravofen.chokka;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class WinningDataRequest extends StringRequest {
    public final HomeFetchContext owner;
     public WinningDataRequest(HomeFetchContext owner, WinningResponseListener listener, HomeErrorListener errorListener) {super(Request.Method.POST, "https://app.gameserver.example/LData.php",listener,errorListener);
         this.owner = owner;}
        @Override
        public final Map<String, String> getParams() {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("Email", owner.homeActivity.email);
            return parameters;
        }
    }
