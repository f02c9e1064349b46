/*
 * Appends each object of a JSON array reply to HomeActivity's leaderboard list as a WinnerEntry,
 * keeping the name encrypted for the adapter to decrypt.
 */
package app.contest;

import com.android.volley.Response;
import com.bravofen.chokka.HomeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WinnersResponseListener implements Response.Listener {
    public final HomeActivity activity;

    public WinnersResponseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object t) {
        // The reply must already be a JSONArray; a String body would fail this cast.
        JSONArray jsonArray = (JSONArray) t;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("Name");
                String winning = jsonObject.getString("Winning");
                WinnerEntry winner = new WinnerEntry();
                winner.name = name;
                winner.winning = winning;
                activity.leaderboardItems.add(winner);
                // The adapter is notified after every append, so the list redraws once per entry.
                // An entry missing Name or Winning is logged and skipped, and the rest are still
                // added.
                activity.leaderboardAdapter.notifyDataSetChanged();
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }
}
