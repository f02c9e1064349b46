/*
 * Posts Email and Table to playerget.php, the same endpoint PlayerDataRequest uses. Both values
 * are fixed at construction, and JoinStatusListener handles the reply.
 */
package app.contest;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class TableDataRequest extends StringRequest {
    public final String email;
    public final String table;

    public TableDataRequest(JoinStatusListener listener, TableDataErrorListener errorListener, String email, String table) {
        super(Request.Method.POST, "https://api.gameportal.example/playerget.php", listener, errorListener);
        this.email = email;
        this.table = table;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Unlike PlayerDataRequest, the values come from fields set at construction, so they do
        // not change later.
        params.put("Email", email);
        params.put("Table", table);
        return params;
    }
}
