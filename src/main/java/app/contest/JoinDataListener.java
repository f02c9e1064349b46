/*
 * Applies a match row's live player counts from the join-data reply. For each element of the
 * "data" array it stores the decoded join video value on the adapter, writes need and join into
 * the row, and sets the progress bar and the spots-left text. It then posts a PlayerDetailsRequest
 * whose reply goes to JoinButtonResponseListener with the parsed counts. PlayerDetailsRequest
 * reads the email and table fields back as its POST parameters.
 */
package app.contest;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravofen.chokka.AppRequestQueue;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JoinDataListener implements Response.Listener<String> {
    public final String email;
    /**
     * Receives the spots-left text, while holder gets the counts and the progress bar;
     * MatchAdapter passes the same row for both.
     */
    public final MatchAdapter.MatchViewHolder spotHolder;
    public final String table;
    public final MatchAdapter.MatchViewHolder holder;
    public final MatchAdapter adapter;

    @Override
    public final void onResponse(String response) {
        // Declared outside the try, it holds the parsed need count that is handed to
        // JoinButtonResponseListener.
        int throwOnNumberFormatError = 0;
        try {

            // Get the JSON object response
            JSONObject object = new JSONObject(response);
            // Get the data as a JSON Array
            JSONArray dataArray = object.getJSONArray("data");

            for (int i = 0; i < dataArray.length(); ++i) {
                // Get each data array from JSON Array
                JSONObject data = dataArray.getJSONObject(i);
                String need = data.getString("Player_Need");
                String join = data.getString("Player_Join");

                try {
                    // A decode failure is only logged and leaves matchJoinVideoUrl as it was.
                    this.adapter.matchJoinVideoUrl = androidx.lifecycle.CryptoHelper.decrypt(data.getString("Match_Join_Video"));
                } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                         InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
                    e.printStackTrace();
                }
                this.holder.need.setText(need);
                this.holder.join.setText(join);

                // Get the need and join values in parsed integer format
                this.holder.progressBar.setMax(Integer.parseInt(this.holder.need.getText().toString()));
                // The numbers are read back from the TextViews just set. For example, need "10"
                // and join "7" give max 10, progress 7 and "Only 3 spots left".
                this.holder.progressBar.setProgress(Integer.parseInt(this.holder.join.getText().toString()));

                // Calculate the left players and display
                throwOnNumberFormatError = Integer.parseInt(this.holder.need.getText().toString());
                int joined = Integer.parseInt(this.holder.join.getText().toString());
                this.spotHolder.spot.setText("Only " + (throwOnNumberFormatError - joined) + " spots left");

                // Every element sends one request on the app's one queue.
                RequestQueue queue = AppRequestQueue.get(this.adapter.context);
                StringRequest request2 = new PlayerDetailsRequest(this, new JoinButtonResponseListener(this, throwOnNumberFormatError, joined), new SilentWalletErrorListener());
                queue.add(request2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException exception) {
            // Non-numeric counts are not swallowed the way JSON errors are: the exception is
            // rethrown unchecked and leaves onResponse. A JSONException is only logged, and it
            // ends the loop.
            throw new RuntimeException(exception);
        }
    }

    public JoinDataListener(MatchAdapter adapter, MatchAdapter.MatchViewHolder holder, final MatchAdapter.MatchViewHolder spotHolder, String email, String table) {
        this.adapter = adapter;
        this.holder = holder;
        this.spotHolder = spotHolder;
        this.email = email;
        this.table = table;
    }
}
