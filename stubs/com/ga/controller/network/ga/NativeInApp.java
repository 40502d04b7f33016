package com.ga.controller.network.ga;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ads library's native ad (com.ga.controller), which is not available to this
 * build: it shows nothing and the container stays empty.
 */
public class NativeInApp {
    private static final NativeInApp INSTANCE = new NativeInApp();

    public static NativeInApp getInstance() {
        return INSTANCE;
    }

    public void showNative(Activity activity, ViewGroup container, int type, String adId) {
    }
}
