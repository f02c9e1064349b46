/*
 * POST request for a match's results that sends only the table name as the "Table" form field;
 * replies go to ResultResponseListener and failures to ResultErrorListener.
 */
package app.contest;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class ResultRequest extends StringRequest {
    /**
     * Already stripped and suffixed with "Result" by ResultClickListener.
     */
    public final String table;

    public ResultRequest(ResultResponseListener resultResponseListener, ResultErrorListener resultErrorListener, String table) {
        super(Request.Method.POST, "https://app.ludoserver.example/ResultShow.php", resultResponseListener, resultErrorListener);
        this.table = table;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Table", this.table);
        return params;
    }
}
