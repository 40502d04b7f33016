package com.ga.controller.utils;

import android.content.Context;

/**
 * Stand-in for the ads library's purchase state (com.ga.controller), whose store is not available
 * to this build: no-ads is a stored flag that is false. Nothing in the app sets it; only a test's
 * own call to setNoAds does.
 */
public class PurchaseUtils {
    private static final String PREFS = "ga_controller";
    private static final String KEY_NO_ADS = "no_ads";

    public static boolean isNoAds(Context context) {
        return context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_NO_ADS, false);
    }

    /** For tests only. */
    public static void setNoAds(Context context, boolean noAds) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_NO_ADS, noAds).commit();
    }

    public static String getIdRemoveAds() {
        return "remove_ads";
    }
}
