/*
 * Writes the winning amount from a response into the owner's homeActivity winningText.
 */
package com.bravofen.chokka;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WinningResponseListener implements Response.Listener<String> {
    public final HomeFetchContext owner;
    public WinningResponseListener(HomeFetchContext owner){this.owner=owner;}
    @Override
    public void onResponse(String response) {
        // Only this exact empty-data string sets 0; any other body is parsed, where an empty array
        // written differently sets nothing, several entries leave the last value shown, and a JSON
        // error leaves the text unchanged.
        if(response.equals("{\"data\":[]}")) {
            owner.homeActivity.winningText.setText("0");
        }else {
            String winning;
            try {
                JSONObject root = new JSONObject(response);
                JSONArray array = root.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    winning = object.getString("Winning");
                    owner.homeActivity.winningText.setText(winning);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
