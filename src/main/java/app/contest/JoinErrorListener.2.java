package app.contest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class JoinErrorListener implements Response.ErrorListener {
    public JoinErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
