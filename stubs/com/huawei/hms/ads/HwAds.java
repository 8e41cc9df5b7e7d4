/*
 * Stand-in for the Huawei Ads SDK (HMS Ads Kit), which no registry here serves. Only what the
 * adapters call is here: init marks the SDK initialised; loads fail before that or without an ad id.
 */
package com.huawei.hms.ads;

import android.content.Context;
import android.text.TextUtils;

public class HwAds {
    public static final int ERROR_CODE_NOT_INIT = 1;
    public static final int ERROR_CODE_INVALID_REQUEST = 2;
    private static volatile boolean sInit;

    public static void init(Context context) {
        sInit = true;
    }

    public static boolean isInit() {
        return sInit;
    }

    /** Returns 0 when a load for adId can go ahead, else the error code the load fails with. */
    public static int checkLoad(String adId) {
        if (!sInit) {
            return ERROR_CODE_NOT_INIT;
        }
        return TextUtils.isEmpty(adId) ? ERROR_CODE_INVALID_REQUEST : 0;
    }
}
