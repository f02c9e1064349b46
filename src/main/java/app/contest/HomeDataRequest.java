/*
 * Posts the logged-in user's email to HomeData.php. UserDataListener renders the reply, and
 * HomeDataErrorListener drops failures.
 */
package app.contest;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bravofen.chokka.HomeActivity;

import java.util.HashMap;
import java.util.Map;

public final class HomeDataRequest extends StringRequest {
    public final HomeActivity activity;

    public HomeDataRequest(HomeActivity activity, UserDataListener listener, HomeDataErrorListener errorListener) {
        super(Request.Method.POST, "https://api.gameportal.example/HomeData.php", listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // userEmail is read when Volley builds the body, so its value at send time is what the
        // server receives.
        params.put("Email", activity.userEmail);
        return params;
    }
}
