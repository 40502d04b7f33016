package com.ga.controller.utils;

import android.app.Activity;

/**
 * Stand-in for the ads library's in-app billing (com.ga.controller): the store can't be reached
 * from this build, so no price is reported and every purchase fails. It never reports a purchase,
 * so no-ads stays false.
 */
public class IAPUtils {
    private static final IAPUtils INSTANCE = new IAPUtils();
    private onResult callback;

    public interface onResult {
        void onFail(String error);

        void onHistory();

        void onPriceMonth(String price);

        void onPriceOneTime(String price);

        void onPriceYear(String price);

        void onPriceYearTrial(String price);

        void onRemoveAds(String price);

        void onSuccess();
    }

    public static IAPUtils getInstance() {
        return INSTANCE;
    }

    public void initPurchase(Activity activity, onResult callback) {
        this.callback = callback;
        callback.onRemoveAds(null);
    }

    public void callPurchase(Activity activity, String productId) {
        if (callback != null) {
            callback.onFail("The store is not available: " + productId + " was not bought");
        }
    }
}
