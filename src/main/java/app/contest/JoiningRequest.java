package app.contest;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POSTs email, match name and table to get join data for one row.
 */
public final class JoiningRequest extends StringRequest {

    public final String email;
    public final MatchAdapter.MatchViewHolder holder;
    public final String table;
    public final String matchName;

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Key is the name of the server data field that is to be posted
        // Value contains any user-submitted detail that has been collected
        params.put("Email", email);
        // Taken from the holder when the request is built, so a row recycled before the request
        // is sent still sends the name of the match it was built for.
        params.put("Match_Name", matchName);
        params.put("Table", table);
        return params;
    }

    public JoiningRequest(JoinDataListener joiningListener, JoinErrorListener joiningErrorListener, String email, MatchAdapter.MatchViewHolder holder, String table) {
        super(Request.Method.POST, "https://app.matchserver.example/JoiningData.php", joiningListener, joiningErrorListener);
        this.email = email;
        this.holder = holder;
        this.table = table;
        this.matchName = holder.matchName.getText().toString();
    }
}
