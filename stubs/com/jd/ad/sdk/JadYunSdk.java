/*
 * Stand-in for the JD ad SDK, which no registry here serves. Only what the adapters call is
 * here: init keeps the config it was given; ads fail to load before init.
 */
package com.jd.ad.sdk;

import android.content.Context;

public class JadYunSdk {
    private static volatile JadYunSdkConfig sConfig;

    public static void init(Context context, JadYunSdkConfig config) {
        sConfig = config;
    }

    public static JadYunSdkConfig getConfig() {
        return sConfig;
    }

    public static String getSDKVersion() {
        return "0-stand-in";
    }
}
