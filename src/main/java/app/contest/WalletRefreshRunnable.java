/*
 * Runnable that calls loadHomeData on the held WalletActivity every time it is run, on whichever
 * thread runs it.
 */
package app.contest;

import com.bravofen.chokka.WalletActivity;

public final class WalletRefreshRunnable implements Runnable {
    public final WalletActivity activity;

    public WalletRefreshRunnable(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadHomeData();
    }
}
