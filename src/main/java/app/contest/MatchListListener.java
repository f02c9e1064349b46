/*
 * Turns a JSON array of match records into MatchEntry objects appended to the activity's list3,
 * and notifies adapter3 after each append. When the array is empty, it swaps the list for the
 * error view.
 */
package app.contest;

import android.view.View;

import com.android.volley.Response;
import com.bravofen.chokka.LodoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MatchListListener implements Response.Listener<JSONArray> {

    // Store a LodoActivity reference
    public final LodoActivity activity;

    @Override
    public final void onResponse(JSONArray response) {
        // Get elements from the response list
        for (int i = 0; i < response.length(); ++i) {
            // The try sits inside the loop, so a malformed element is logged and skipped while
            // later elements are still read.
            try {
                // Get the json data object
                JSONObject data = response.getJSONObject(i);

                String matchName = data.getString("Match_Name");
                String time = data.getString("Time");
                String totalPrize = data.getString("Prize_Pool");
                String entryFee = data.getString("Entry_Fee");
                String type = data.getString("Type");
                String map = data.getString("Map");
                String watchVideo = data.getString("Watch");

                this.activity.resultMatch = new MatchEntry();

                this.activity.resultMatch.matchName = matchName;
                this.activity.resultMatch.time = time;
                this.activity.resultMatch.prizePool = totalPrize;
                this.activity.resultMatch.entryFee = entryFee;
                this.activity.resultMatch.type = type;
                this.activity.resultMatch.map = map;
                this.activity.resultMatch.watch = watchVideo;

                this.activity.list3.add(this.activity.resultMatch);
                this.activity.adapter3.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // This loop runs at most once. With an empty array, 0 equals 0, so the body runs and i2
        // becomes 1; with any other length the condition fails at once and the list stays visible.
        for (int i2 = 0; i2 == response.length(); i2++) {
            this.activity.recyclerViewResult.setVisibility(View.GONE);
            this.activity.error2.setVisibility(View.VISIBLE);
        }
    }

    public MatchListListener(LodoActivity activity) {
        this.activity = activity;
    }
}
