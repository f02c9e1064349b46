/*
 * Success listener for BlockAccountRequest. It launches HomeActivity, moves the task to the back,
 * then kills this process and calls System.exit(1).
 */
package app.contest;

import android.content.Intent;

import com.android.volley.Response;
import com.bravofen.chokka.HomeActivity;

public final class RestartAppListener implements Response.Listener {
    public final UserDataListener owner;

    public RestartAppListener(UserDataListener outer) {
        this.owner = outer;
    }

    @Override
    public void onResponse(Object response) {
        owner.activity.startActivity(new Intent(owner.activity, HomeActivity.class));
        owner.activity.moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        owner.activity.finish();
    }
}
