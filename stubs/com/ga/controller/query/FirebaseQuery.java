package com.ga.controller.query;

import android.content.Context;

/**
 * Stand-in for the ads library's remote ad-id queries (com.ga.controller), which are not
 * available to this build: no ad ids are served, and the home-resume flag is kept in the app's
 * own preferences.
 */
public class FirebaseQuery {
    private static final String PREFS = "ga_controller";

    public static String getIdBannerGA(Context context) {
        return "";
    }

    public static String getIdNativeGA(Context context) {
        return "";
    }

    public static void setHomeResume(Context context, boolean homeResume) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("home_resume", homeResume).apply();
    }
}
