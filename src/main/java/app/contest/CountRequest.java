/*
 * POST string request to the count endpoint with no form fields; the reply and any error go to the
 * two given listeners.
 */
package app.contest;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public final class CountRequest extends StringRequest {
    public CountRequest(CountResponseListener responseListener,CountErrorListener errorListener) {
        super(Request.Method.POST,"https://backend.example/count.php",responseListener,errorListener);
    }
}
