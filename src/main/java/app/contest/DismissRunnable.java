/*
 * Runnable whose run closes the dialog held by the owning listener's activity.
 */
package app.contest;

public final class DismissRunnable implements Runnable {
    public final LodoMatchesListener owner;

    public DismissRunnable(LodoMatchesListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.dialog.dismiss();
    }
}
