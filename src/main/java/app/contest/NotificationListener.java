/*
 * Fills HomeActivity's notification list from a JSON reply of the form {"data":[{Title, Message,
 * Date}, ...]}. Each entry becomes a NotificationItem, and a new NotificationAdapter is set after
 * the loop.
 */
package app.contest;

import com.android.volley.Response;
import com.bravofen.chokka.HomeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationListener implements Response.Listener {
    public final HomeActivity activity;

    public NotificationListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        try {
            JSONObject jsonObject = new JSONObject((String) response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject player = jsonArray.getJSONObject(i);
                String heading = player.getString("Title");
                String matter = player.getString("Message");
                String date = player.getString("Date");
                // The marquee text is overwritten on each pass, so the last message stays.
                // setSelected(true) is what lets the marquee scroll.
                activity.maqueLabel.setText(matter);
                activity.maqueLabel.setSelected(true);
                NotificationItem item = new NotificationItem(heading, matter, date);
                // Items are appended to the existing list and never cleared here, so a second
                // response adds its entries again.
                activity.newsItems.add(item);
            }
            activity.newsAdapter = new NotificationAdapter(activity.newsItems);
            activity.newsList.setAdapter(activity.newsAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
