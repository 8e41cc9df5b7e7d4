/*
 * Loads a Huawei 320x50 banner into a BannerView and passes its listener events to the
 * CustomBannerEvent callbacks. A loaded ad hands the view to onInsReady, an impression calls
 * onBannerShow, and a failure builds a load error from the SDK error code. Callbacks that arrive
 * after destroy() has set isDestroyed are dropped. The refresh interval depends on a boolean
 * DEBUG_MODEL entry in the app's manifest meta-data, which the helper at the end of the class
 * reads.
 */
package com.mitavio.sdk.mobileads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.mitavio.sdk.mediation.AdapterErrorBuilder;
import com.mitavio.sdk.mediation.CustomBannerEvent;
import com.mitavio.sdk.utils.AdLog;

import java.util.Map;

public class HuaweiBanner extends CustomBannerEvent {
    private BannerView mBannerView;

    /**
     * Returns the same fixed value as HuaweiSplash.getMediation.
     */
    @Override
    public int getMediation() {
        return 32;
    }

    @Override
    public void loadAd(Activity activity, Map<String, String> serverExtrasMap) {
        // Any Throwable from the superclass load is printed and swallowed, so the checks below
        // still decide whether loading goes ahead.
        try {
            super.loadAd(activity, serverExtrasMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (null == activity || activity.isFinishing()) {
            return;
        }
        // When check fails, the method returns without calling onInsError.
        if (!check(activity, serverExtrasMap)) {
            return;
        }
        // Each load creates a new BannerView and overwrites the field, and destroy() releases only
        // the view held at that time.
        mBannerView = new BannerView(activity);
        mBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (isDestroyed) {
                    return;
                }
                AdLog.getSingleton().LogE(getClass().getName() + "Banner 加载成功");
                onInsReady(mBannerView);
            }

            @Override
            public void onAdImpression() {
                if (isDestroyed) {
                    return;
                }
                AdLog.getSingleton().LogE(getClass().getName() + "Banner onAdImpression() 展示");
                onBannerShow();
            }

            @Override
            public void onAdFailed(int errorCode) {
                // The failure is logged before the isDestroyed check, so a failure after destroy
                // still shows up in the log even though it is not forwarded.
                AdLog.getSingleton().LogE(getClass().getName() + "Banner 加载失败 errorCode = " + errorCode);
                if (isDestroyed) {
                    return;
                }
                onInsError(AdapterErrorBuilder.buildLoadError("Banner", mAdapterName,
                        errorCode, "onAdFailed"));
            }
        });
        // The ad id comes from mInstancesKey, a superclass field.
        mBannerView.setAdId(mInstancesKey);

        mBannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_320_50);  // 设置banner广告尺寸
        // A manifest meta-data value of DEBUG_MODEL=true gives a 60 second refresh. A missing key,
        // missing meta-data or a false value gives 30.
        if (readValueFromManifestForBool(activity, "DEBUG_MODEL")) {
            mBannerView.setBannerRefresh(60);  // 设置广告位刷新时间（秒）
        } else {
            mBannerView.setBannerRefresh(30);
        }

        // 加载广告
        AdParam adParam = new AdParam.Builder().build();
        mBannerView.loadAd(adParam);

    }


    @Override
    public void destroy(Activity activity) {
        isDestroyed = true;
        if (mBannerView != null) {
            mBannerView.destroy();
            // Clearing the field makes a second destroy() call skip the BannerView.
            mBannerView = null;
        }
    }

    /**
     * Returns the boolean meta-data value for key, false when the key is absent, when the lookup
     * throws or when it returns no ApplicationInfo.
     */
    private boolean readValueFromManifestForBool(Context context, String key) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                // If the manifest has no meta-data block, metaData is null and the resulting
                // exception lands in the catch, so the method returns false.
                return applicationInfo.metaData.getBoolean(key, false);
            }
        } catch (Exception e) {
        }
        return false;
    }
}
