/*
 * Posts a table holder's Email and Table to playerget.php. The reply is handed to
 * MatchStatusListener, and errors are dropped by PlayerDataErrorListener.
 */
package app.contest;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class PlayerDataRequest extends StringRequest {
    public final TableHolder owner;

    public PlayerDataRequest(TableHolder holder, MatchStatusListener listener, PlayerDataErrorListener errorListener) {
        super(Request.Method.POST, "https://api.gameportal.example/playerget.php", listener, errorListener);
        this.owner = holder;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Both values are read from the holder when the body is built.
        params.put("Email", owner.email);
        params.put("Table", owner.table);
        return params;
    }
}
