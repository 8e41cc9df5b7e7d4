/*
 * Initialises the Huawei ads SDK at most once per process by running HwAds.init on the main
 * thread.
 */
package com.mitavio.sdk.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.HwAds;

import java.util.concurrent.atomic.AtomicBoolean;

public class HuaweiHolder {
    private static final AtomicBoolean sInit = new AtomicBoolean(false);

    public static void init(final Context context) {
        if (null == context) {
            return;
        }
        doInit(context);
    }

    private static void doInit(final Context context) {
        // Claimed before posting, so a second call before the runnable runs posts nothing.
        if (!sInit.compareAndSet(false, true)) {
            return;
        }

        // The SDK init is posted to the main looper, so init() returns before HwAds.init has run.
        // A null context was already rejected in init().
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                HwAds.init(context);
            }
        });

    }
}
