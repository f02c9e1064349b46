package com.bravofen.chokka;

import android.content.Intent;

import com.android.volley.Response;

/** Restarts the app (ends the process) once block.php has blocked the account for its negative balance. */
public final class NegativeBalanceListener implements Response.Listener {
    public final WalletActivity activity;

    public NegativeBalanceListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // Any reply triggers this, whatever its body.
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.moveTaskToBack(true);
        // Ends this app's own process, so the home screen queued above starts in a fresh process.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        activity.finish();
    }
}
