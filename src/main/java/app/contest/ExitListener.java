package app.contest;

import com.android.volley.Response;

// Exits the app once the response arrives
public final class ExitListener implements Response.Listener {
    @Override
    public void onResponse(Object response) {
        // Exits with status 0 on any response, whatever the body says.
        System.exit(0);
    }
}
