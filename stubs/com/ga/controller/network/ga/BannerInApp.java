package com.ga.controller.network.ga;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ads library's banner (com.ga.controller), which is not available to this
 * build: it shows nothing and the container stays empty.
 */
public class BannerInApp {
    private static final BannerInApp INSTANCE = new BannerInApp();

    public static BannerInApp getInstance() {
        return INSTANCE;
    }

    public void showBanner(Activity activity, ViewGroup container, String adId) {
    }
}
