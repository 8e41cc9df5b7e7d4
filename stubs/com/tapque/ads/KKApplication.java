/*
 * Stand-in for the ad library's Application, which no registry here serves. Only the channel
 * look-up that the app calls is here.
 */
package com.tapque.ads;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class KKApplication extends Application {
    /** Returns the application meta-data string for key, "" when there is none or the look-up fails. */
    public static String getChannelName(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            String value = info.metaData == null ? null : info.metaData.getString(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
