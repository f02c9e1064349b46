/*
 * Handles the history reply. One exact empty-data string swaps the list for the empty view;
 * otherwise each element of the "data" array becomes a HistoryItem appended to the activity's
 * list, and the adapter is notified after every append.
 */
package app.contest;

import android.view.View;

import com.android.volley.Response;
import com.bravofen.chokka.HistoryActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryListener implements Response.Listener<String> {

    public final HistoryActivity activity;

    @Override
    public final void onResponse(String response) {
        // Only this exact text counts as empty. The same empty array written with spaces goes
        // through the parsing branch, adds nothing and leaves both views as they were.
        if (response.equals("{\"data\":[]}")) {
            // If no data is available, hide the list and show the empty view
            this.activity.historyView.setVisibility(View.GONE);
            this.activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            try {
                // Get the entire JSON object
                JSONObject object = new JSONObject(response);

                // Get the data as a JSON Array
                JSONArray dataArray = object.getJSONArray("data");

                // Iterate and store each data array object
                for(int i = 0; i < dataArray.length(); ++i) {

                    // Get each data array from JSON Array
                    JSONObject data = dataArray.getJSONObject(i);

                    // A missing key throws JSONException, which ends the loop; items added before
                    // it stay in the list.
                    String date = data.getString("Date");
                    String number = data.getString("Number");
                    String amount = data.getString("Amount");
                    String method = data.getString("Method");
                    String state = data.getString("State");

                    // The activity field ends up holding the last item parsed; the adapter shows
                    // the list, not this field.
                    this.activity.historyItem = new HistoryItem();

                    this.activity.historyItem.number = number;
                    this.activity.historyItem.date = date;
                    this.activity.historyItem.amount = amount;
                    this.activity.historyItem.method = method;
                    this.activity.historyItem.state = state;

                    this.activity.historyItems.add(this.activity.historyItem);
                    this.activity.historyAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public HistoryListener(HistoryActivity activity) {
        this.activity = activity;
    }
}
