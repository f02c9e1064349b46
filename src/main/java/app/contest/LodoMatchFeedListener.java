/*
 * Volley success callback that turns a JSON array of match objects into list rows on a
 * LodoActivity. Each object's six string fields are copied into a new PlayerInfo, which is
 * appended to list2 and announced to adapter2. An empty array instead hides recyclerViewOnGoing
 * and shows error3.
 */
package app.contest;

import android.view.View;

import com.android.volley.Response;
import com.bravofen.chokka.LodoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LodoMatchFeedListener implements Response.Listener {
    public final LodoActivity activity;

    public LodoMatchFeedListener(LodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        var matches = (JSONArray) response;
        // ongoingMatch is replaced on every entry, so after the loop it holds the last entry
        // parsed.
        for (var i = 0; i < matches.length(); i++) {
            try {
                var match = matches.getJSONObject(i);
                final var matchName = match.getString("Match_Name");
                final var time = match.getString("Time");
                final var prizePool = match.getString("Prize_Pool");
                final var entryFee = match.getString("Entry_Fee");
                final var type = match.getString("Type");
                final var map = match.getString("Map");

                activity.ongoingMatch = new PlayerInfo();
                activity.ongoingMatch.wallet = matchName;
                activity.ongoingMatch.deposit = time;
                activity.ongoingMatch.matchWin = prizePool;
                activity.ongoingMatch.fullName = entryFee;
                activity.ongoingMatch.matchJoin = type;
                activity.ongoingMatch.email = map;

                activity.list2.add(activity.ongoingMatch);
                activity.adapter2.notifyDataSetChanged();
            } catch (JSONException e) {
                // A missing key or a non-object entry only skips that entry; nothing is added for
                // it and later entries still load.
                e.printStackTrace();
            }
        }
        // Runs once when the response holds no matches
        for (int i = 0; i == matches.length(); i++) {
            activity.recyclerViewOnGoing.setVisibility(View.GONE);
            activity.error3.setVisibility(View.VISIBLE);
        }
    }
}
