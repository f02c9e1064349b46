package com.bravofen.chokka;

/** What WinningDataRequest and WinningResponseListener reach the home screen through. */
public final class HomeFetchContext {
    /**
     * The request and listener reach the screen's fields only through this reference.
     */
    public final HomeActivity homeActivity;

    public HomeFetchContext(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
