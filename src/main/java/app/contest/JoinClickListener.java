/*
 * Handles a tap on a match's join button by opening a bottom sheet with the room id, then asking
 * the backend for the current room data. The sheet is shown at once with the id from the local
 * match; after that a POST carrying the stored login e-mail, the match name and a table name
 * derived from the row title is queued. The inner response listener overwrites the room id from
 * the reply, picks the online or offline panel from the join button's text, and wires the copy
 * icon to a clipboard listener that reaches back through it.
 */
package app.contest;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravofen.chokka.AppRequestQueue;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bravofen.chokka.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JoinClickListener implements View.OnClickListener {
    public final MatchAdapter adapter;
    public final LudoMatchDetails match;
    public final MatchAdapter.MatchViewHolder holder;

    public JoinClickListener(MatchAdapter adapter,LudoMatchDetails match,
    MatchAdapter.MatchViewHolder holder) {
        this.adapter = adapter;
        this.match = match;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        LayoutInflater inflater =
            (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.ludoroomid,null);
        BottomSheetDialog bottomSheetDialog =
            new BottomSheetDialog(adapter.context);
        bottomSheetDialog.setContentView(layout);
        bottomSheetDialog.show();
        LinearLayout offlineLayout = layout.findViewById(R.id.offline);
        LinearLayout onlineLayout = layout.findViewById(R.id.online);
        TextView roomText = layout.findViewById(R.id.roomtxt);
        ImageView roomCopy = layout.findViewById(R.id.roomcopy);
        // The locally known room id is shown right away; the network reply may replace it.
        roomText.setText(match.romId);
        TextView dialogTitle = layout.findViewById(R.id.matchnamepp);
        dialogTitle.setText(match.matchName);
        SharedPreferences preferences =
            adapter.context.getSharedPreferences("Login",Activity.MODE_PRIVATE);
        // When no login e-mail is stored, the literal "No Data" is used and sent as the e-mail
        // field.
        String email = preferences.getString("Email","No Data");
        // Removes spaces and the listed punctuation from the row title to form the table name; for
        // example "Match #1, Pro" becomes "Match1Pro". Letters, digits and characters not in the
        // class, such as hyphens, are kept.
        String table = holder.matchName.getText().toString().replaceAll("[ |#'=+_,.,^!?*<\":>+\\[\\]/']","");

        Response.Listener responseListener =
            new RoomResponseListener(roomText, offlineLayout, onlineLayout, roomCopy);
        Response.ErrorListener errorListener = new JoiningErrorListener();
        RequestQueue requestQueue = AppRequestQueue.get(adapter.context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
        "https://backend.example/JoiningData.php", responseListener, errorListener) {
            // Runs when Volley builds the body, using the e-mail, match name and table values
            // captured for this tap.
            @Override
            public Map<String,String> getParams() {
                HashMap<String,String> map = new HashMap<>();
                map.put("Email",email);
                map.put("Match_Name",match.matchName);
                map.put("Table",table);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    // Shows the room id and the layout matching whether the match was joined
    public final class RoomResponseListener implements Response.Listener {
        /**
         * Exposes the enclosing listener so CopyClickListener can reach the adapter's context.
         */
        public final JoinClickListener owner;
        public final TextView roomText;
        private final LinearLayout offlineLayout;
        private final LinearLayout onlineLayout;
        private final ImageView roomCopy;

        public RoomResponseListener(TextView roomText, LinearLayout offlineLayout,
        LinearLayout onlineLayout, ImageView roomCopy) {
            this.owner = JoinClickListener.this;
            this.roomText = roomText;
            this.offlineLayout = offlineLayout;
            this.onlineLayout = onlineLayout;
            this.roomCopy = roomCopy;
        }

        @Override
        public void onResponse(Object t) {
            // A StringRequest delivers the body as a String, so this cast holds for the request
            // built in onClick.
            String response = (String) t;
            try {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("data");
                    // Every entry repeats the same updates, so the last entry's room id is the one
                    // left showing; an empty array leaves the local id and the default panels in
                    // place.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data = jsonArray.getJSONObject(i);
                        String roomId = data.getString("RomID");
                        roomText.setText(roomId);
                        // Join state is read from the row's button text, so only the exact text
                        // "Joined" shows the online panel.
                        if (holder.joinButton.getText().toString().equals("Joined")) {
                            offlineLayout.setVisibility(View.GONE);
                            onlineLayout.setVisibility(View.VISIBLE);
                        } else {
                            onlineLayout.setVisibility(View.GONE);
                            offlineLayout.setVisibility(View.VISIBLE);
                        }
                        // This code attaches the copy handler only once a reply with at least one
                        // entry arrives.
                        roomCopy.setOnClickListener(new CopyClickListener(this));
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            } catch (NumberFormatException exception) {
                throw new RuntimeException(exception);
            }
        }
    }
}
