package com.ga.controller.network.adx;

import android.app.Activity;

/**
 * Stand-in for the ads library's ad-manager interstitial (com.ga.controller), which is not
 * available to this build: nothing is loaded or shown, and the callback runs at once.
 */
public class IntersGAM {
    private static final IntersGAM INSTANCE = new IntersGAM();

    public static IntersGAM getInstance() {
        return INSTANCE;
    }

    public void loadIntersGAM(Activity activity) {
    }

    public void showIntersGAM(Activity activity, Runnable onDone) {
        onDone.run();
    }
}
