package com.ga.controller.network.ga;

import android.app.Activity;

/**
 * Stand-in for the ads library's interstitial (com.ga.controller), which is not available to this
 * build: no ad is shown, and the callback runs at once on the caller's thread, so every screen
 * change that waits behind an interstitial still happens.
 */
public class IntersInApp {
    private static final IntersInApp INSTANCE = new IntersInApp();

    public static IntersInApp getInstance() {
        return INSTANCE;
    }

    public void showIntersInScreen(Activity activity, Runnable onDone) {
        onDone.run();
    }
}
