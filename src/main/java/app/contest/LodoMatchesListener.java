/*
 * Volley success callback that loads upcoming Ludo matches from a JSON array into a LodoActivity
 * list. Each object yields a LudoMatchDetails with nine string fields, which is appended to list
 * and pushed to adapter, and each such entry schedules a DismissRunnable 2.5 seconds later. An
 * empty array hides recyclerView, shows error1 and dismisses dialog at once.
 */
package app.contest;

import android.os.Handler;
import android.view.View;

import com.android.volley.Response;
import com.bravofen.chokka.LodoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LodoMatchesListener implements Response.Listener {
    public final LodoActivity activity;

    public LodoMatchesListener(LodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        var matches = (JSONArray) response;
        for (var i = 0; i < matches.length(); i++) {
            try {
                var match = matches.getJSONObject(i);
                final var matchName = match.getString("Match_Name");
                final var time = match.getString("Time");
                final var prizePool = match.getString("Prize_Pool");
                final var entryFee = match.getString("Entry_Fee");
                final var type = match.getString("Type");
                final var map = match.getString("Map");
                final var playerNeed = match.getString("Player_Need");
                final var playerJoin = match.getString("Player_Join");
                final var romId = match.getString("RomID");
                // Status is read but not kept; an object without it still throws JSONException, so
                // that entry is skipped before anything is added.
                match.getString("Status");

                activity.upcomingMatch = new LudoMatchDetails();
                activity.upcomingMatch.matchName = matchName;
                activity.upcomingMatch.time = time;
                activity.upcomingMatch.prizePool = prizePool;
                activity.upcomingMatch.entryFee = entryFee;
                activity.upcomingMatch.type = type;
                activity.upcomingMatch.map = map;
                activity.upcomingMatch.playerNeed = playerNeed;
                activity.upcomingMatch.playerJoin = playerJoin;
                activity.upcomingMatch.romId = romId;

                activity.list.add(activity.upcomingMatch);
                activity.adapter.notifyDataSetChanged();

                // The Handler is bound to the calling thread's looper, and one runnable is posted
                // per parsed entry, so three matches post three delayed runs.
                new Handler().postDelayed(new DismissRunnable(this), 2500);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs once when the response holds no matches
        for (int i = 0; i == matches.length(); i++) {
            activity.recyclerView.setVisibility(View.GONE);
            activity.error1.setVisibility(View.VISIBLE);
            activity.dialog.dismiss();
        }
    }
}
