/*
 * Success listener that reads the reply as a string and compares it with "yes" and "no"; neither
 * result changes any state.
 */
package app.contest;

import com.android.volley.Response;

public final class YesNoAnswerListener implements Response.Listener {
    public YesNoAnswerListener() {
    }

    @Override
    public final void onResponse(Object obj) {
        String response = (String) obj;
        if (!response.equals("yes") && response.equals("no")) {
        }
    }
}
