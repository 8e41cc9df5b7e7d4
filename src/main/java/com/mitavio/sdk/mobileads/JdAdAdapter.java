/*
 * Connects JD interstitial ads to the SDK's adapter interface. Initialisation only checks the
 * activity and reports the result. Loading sizes a placement from the screen width, creates a
 * JadInterstitial with its own listener and stores it in a map keyed by instance id. The listener
 * turns render success into load success and exposure into show success. On load failure, render
 * failure or dismissal it removes the map entry before calling back. Showing looks up the
 * interstitial in the same map, and availability means only that an entry exists.
 */
package com.mitavio.sdk.mobileads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.mitavio.sdk.mediation.AdapterErrorBuilder;
import com.mitavio.sdk.mediation.CustomAdsAdapter;
import com.mitavio.sdk.mediation.InterstitialAdCallback;
import com.mitavio.sdk.utils.AdLog;
import com.mitavio.sdk.utils.DensityUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class JdAdAdapter extends CustomAdsAdapter {

    /**
     * Holds one JadInterstitial per instance id, and a second load for the same id replaces the
     * stored entry. An entry exists from the start of a load until a failure or dismissal removes
     * it.
     */
    private ConcurrentMap<String, JadInterstitial> mInterstitialAds = new ConcurrentHashMap<>();

    @Override
    public int getAdNetworkId() {
        return 50;
    }

    @Override
    public String getMediationVersion() {
        return JadYunSdk.getSDKVersion();
    }

    @Override
    public String getAdapterVersion() {
        return "1.1.0";
    }

    /**
     * Returns true as soon as a load has stored its entry, before render success is reported.
     */
    @Override
    public boolean isInterstitialAdAvailable(String instanceId) {
        return !TextUtils.isEmpty(instanceId) && (null != mInterstitialAds.get(instanceId));
    }

    @Override
    public void initInterstitialAd(Activity activity, Map<String, Object> params,
                                   InterstitialAdCallback callback) {
        super.initInterstitialAd(activity, params, callback);
        AdLog.getSingleton().LogE(getClass().getName() + "初始化插屏");
        // An empty message from check means the activity passed. No JD SDK call is made during
        // init.
        String errorMsg = check(activity);
        if (TextUtils.isEmpty(errorMsg)) {
            if (null != callback) {
                callback.onInterstitialAdInitSuccess();
            }
        } else {
            if (null != callback) {
                callback.onInterstitialAdInitFailed(AdapterErrorBuilder.buildInitError(
                        "Interstitial", mAdapterName, errorMsg));
                AdLog.getSingleton().LogE(getClass().getName() + "初始化插屏失败");
            }
        }
    }

    @Override
    public void loadInterstitialAd(Activity activity, String instanceId,
            Map<String, Object> params, InterstitialAdCallback callback) {
        super.loadInterstitialAd(activity, instanceId, params, callback);
        AdLog.getSingleton().LogE(getClass().getName() + "加载插屏");
        // Errors from this check use buildLoadCheckError, which keeps them separate from the SDK
        // load errors that the listener reports.
        String msg = check(activity, instanceId);
        if (TextUtils.isEmpty(msg)) {
            realLoadInterstitialAd(activity, instanceId, callback);
        } else {
            if (null != callback) {
                callback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadCheckError(
                        "Interstitial", mAdapterName, msg));
            }
        }
    }

    private void realLoadInterstitialAd(Activity activity, String instanceId, final InterstitialAdCallback callback) {
        // The screen width in pixels is converted to dp by px2dip. For example, 1080 px at density
        // 3.0 gives 360 dp, and the height below is then 540.0.
        int widthDp = px2dip(activity, DensityUtil.getPhoneWidth(activity));
        // An odd width keeps its half: 361 gives 541.5.
        float heightDp = widthDp * 1.5f;
        JadPlacementParams params = new JadPlacementParams.Builder()
                .setPlacementId(instanceId)
                .setSize(widthDp, heightDp) //单位dp
                .setSupportDeepLink(true)
                .build();
        JadInterstitial jadInterstitial = new JadInterstitial(activity, params,
                new InterAdActionListener(instanceId, callback));
        // The entry is stored before loadAd, so both the listener's removals and a later show call
        // can find it.
        mInterstitialAds.put(instanceId, jadInterstitial);
        jadInterstitial.loadAd();
    }

    private void removeIntersAd(String instanceId) {
        // Empty ids are ignored, and removing an id that has no entry changes nothing.
        if (null != mInterstitialAds && !TextUtils.isEmpty(instanceId)) {
            if (null != mInterstitialAds.get(instanceId)) {
                mInterstitialAds.remove(instanceId);
            }
        }
    }

    @Override
    public void showInterstitialAd(Activity activity, String instanceId,
                                   InterstitialAdCallback callback) {
        super.showInterstitialAd(activity, instanceId, callback);
        AdLog.getSingleton().LogE(getClass().getName() + "插屏广告 showInterstitialAd");
        String msg = check(activity, instanceId);
        if (!TextUtils.isEmpty(msg)) {
            if (null != callback) {
                callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError(
                        "Interstitial", mAdapterName, msg));
            }
            return;
        }
        // If no entry is stored for the id, the method returns without any callback.
        JadInterstitial jadInterstitial = mInterstitialAds.get(instanceId);
        if (null != jadInterstitial) {
            jadInterstitial.showInterstitialAd(activity);
        }
    }

    /**
     * Each listener is bound to one instance id and callback at load time, so removals and
     * callbacks reach the right entry even when several instances load at once.
     */
    private class InterAdActionListener implements JadListener {
        private final String mInstanceId;
        private final InterstitialAdCallback mCallback;

        InterAdActionListener(String instanceId, InterstitialAdCallback callback) {
            mInstanceId = instanceId;
            mCallback = callback;
        }

        /**
         * Only logs. The mediation layer learns of a successful load when rendering succeeds.
         */
        @Override
        public void onAdLoadSuccess() {
            AdLog.getSingleton().LogE(getClass().getName() + "插屏广告加载成功");
        }

        @Override
        public void onAdRenderSuccess(View view) {
            AdLog.getSingleton().LogE(getClass().getName() + "插屏广告渲染成功");
            if (null != mCallback) {
                mCallback.onInterstitialAdLoadSuccess();
            }
        }

        @Override
        public void onAdLoadFailed(int code, String message) {
            AdLog.getSingleton().LogE(getClass().getName() + "插屏广告加载失败 code =" + code + " msg = " + message);
            // The entry is removed before the callback, so isInterstitialAdAvailable already
            // returns false inside it.
            removeIntersAd(mInstanceId);
            if (null != mCallback) {
                mCallback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadError(
                        "Interstitial", mAdapterName, code, message));
            }
        }

        @Override
        public void onAdRenderFailed(int code, String message) {
            // A render failure is reported as a load failure, carrying the SDK's code and message.
            removeIntersAd(mInstanceId);
            AdLog.getSingleton().LogE(getClass().getName() + "插屏广告渲染失败");
            if (null != mCallback) {
                mCallback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadError(
                        "Interstitial", mAdapterName, code, message));
            }
        }

        @Override
        public void onAdExposure() {
            AdLog.getSingleton().LogE(getClass().getName() + "插屏广告展示");
            if (null != mCallback) {
                mCallback.onInterstitialAdShowSuccess();
            }
        }

        @Override
        public void onAdClicked() {
            AdLog.getSingleton().LogE(getClass().getName() + "插屏点击");
            if (null != mCallback) {
                mCallback.onInterstitialAdClick();
            }
        }

        @Override
        public void onAdDismissed() {
            AdLog.getSingleton().LogE(getClass().getName() + "插屏广告结束");
            // Dismissal frees the entry, so the instance needs a new load before it can show
            // again.
            removeIntersAd(mInstanceId);
            if (null != mCallback) {
                mCallback.onInterstitialAdClosed();
            }
        }
    }

    /**
     * Divides pixels by the display density, adds 0.5 and truncates, which rounds positive values
     * to the nearest dp. For example, 1080 px at density 2.75 gives 392.7 + 0.5 = 393.2, so 393.
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
