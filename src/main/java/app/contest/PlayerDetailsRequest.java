package app.contest;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POSTs the email and table to fetch player details for a joined match.
 */
public final class PlayerDetailsRequest extends StringRequest {
    public final JoinDataListener joinData;

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Key is the name of the server data field that is to be posted
        // Value contains any user-submitted detail that has been collected
        params.put("Email", joinData.email);
        params.put("Table", joinData.table);

        return params;
    }

    public PlayerDetailsRequest(JoinDataListener joinData, JoinButtonResponseListener joinButtonListener, SilentWalletErrorListener errorListener) {
        super(Request.Method.POST, "https://app.matchserver.example/playerget.php", joinButtonListener, errorListener);
        this.joinData = joinData;
    }
}
