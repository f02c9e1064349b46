package app.contest;

import callbacks.Callback;

public final class ListenerHolder implements Callback {
    public final BannerResponseListener owner;

    public ListenerHolder(BannerResponseListener owner) {
        this.owner = owner;
    }
}
