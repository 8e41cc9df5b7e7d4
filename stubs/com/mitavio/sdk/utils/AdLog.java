/*
 * Stand-in for the mediation SDK's logger: writes to android.util.Log.
 */
package com.mitavio.sdk.utils;

import android.util.Log;

public class AdLog {
    private static final String TAG = "AdLog";
    private static final AdLog INSTANCE = new AdLog();

    public static AdLog getSingleton() {
        return INSTANCE;
    }

    public void LogE(String msg) {
        Log.e(TAG, msg);
    }

    public void LogD(String msg) {
        Log.d(TAG, msg);
    }
}
