/*
 * Turns the results reply into PlayerResult entries, appends them to the list shared with the
 * adapter, then shows the list and hides the spinner. Each "data" entry supplies ID, Name1 and
 * Total_BDT.
 */
package app.contest;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResultResponseListener implements Response.Listener {
    public final ArrayList players;
    public final PlayerResultAdapter adapter;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;

    public ResultResponseListener(ArrayList players, PlayerResultAdapter playerResultAdapter, RecyclerView recyclerView, ProgressBar progressBar) {
        this.players = players;
        this.adapter = playerResultAdapter;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    @Override
    public final void onResponse(Object obj) {
        String response = (String) obj;
        int i = 0;
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                String id = jsonObject.getString("ID");
                String name = jsonObject.getString("Name1");
                String amount = jsonObject.getString("Total_BDT");
                PlayerResult playerResult = new PlayerResult();
                playerResult.id = id;
                playerResult.name = name;
                playerResult.amount = amount;
                this.players.add(playerResult);
                // The adapter is notified and the list revealed after each appended entry, so the
                // first entry already makes the list visible.
                this.adapter.notifyDataSetChanged();
                this.recyclerView.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
            }
            // i is still 0 here, so this body runs once only when "data" is empty, hiding the
            // spinner and leaving the list hidden; otherwise it never runs.
            for (; i == jsonArray.length(); i++) {
                this.progressBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing field stops parsing; entries added before the failure
            // stay in the list.
            e.printStackTrace();
            this.progressBar.setVisibility(View.GONE);
            Toast.makeText(this.progressBar.getContext(), "Please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
