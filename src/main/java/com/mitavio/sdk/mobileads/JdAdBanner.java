/*
 * Loads a JD 320x50 dp banner and serves as its own JadListener, so every SDK event arrives in
 * this class. The banner counts as ready only on render success with a non-null view. Load and
 * render failures both become load errors, exposure calls onBannerShow and clicks call
 * onInsClicked. Each forwarding callback first drops the event if destroy() has set isDestroyed.
 */
package com.mitavio.sdk.mobileads;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.mitavio.sdk.mediation.AdapterErrorBuilder;
import com.mitavio.sdk.mediation.CustomBannerEvent;
import com.mitavio.sdk.utils.AdLog;

import java.util.Map;

public class JdAdBanner extends CustomBannerEvent implements JadListener {


    private JadBanner mJadBanner;

    @Override
    public int getMediation() {
        return 50;
    }

    /**
     * Unlike the Huawei banner, this method does not catch a Throwable from the superclass load,
     * so it propagates to the caller.
     */
    @Override
    public void loadAd(Activity activity, Map<String, String> serverExtrasMap) throws Throwable {
        AdLog.getSingleton().LogE(getClass().getName() + "请求Banner广告");
        super.loadAd(activity, serverExtrasMap);
        if (null == activity || activity.isFinishing()) {
            return;
        }

        // A failed check returns without an error callback.
        if (!check(activity, serverExtrasMap)) {
            return;
        }

        JadPlacementParams params = new JadPlacementParams.Builder()
                .setPlacementId(mInstancesKey)
                .setSize(320, 50) //单位dp
                .setSupportDeepLink(true)
                .setCloseHide(true)
                .build();
        // Passing this as the listener routes events to this object, and a new load replaces
        // mJadBanner.
        mJadBanner = new JadBanner(activity, params, this);
        mJadBanner.loadAd();
    }

    @Override
    public void destroy(Activity activity) {
        isDestroyed = true;
        if (mJadBanner != null) {
            mJadBanner.destroy();
            mJadBanner = null;
        }
    }

    @Override
    public void onAdLoadSuccess() {
        AdLog.getSingleton().LogD(getClass().getName() + "Banner 加载成功");
    }

    @Override
    public void onAdRenderSuccess(View view) {
        AdLog.getSingleton().LogD(getClass().getName() + "Banner 渲染成功");
        if (isDestroyed) {
            return;
        }
        // A null view reports neither ready nor error, so the load ends with no callback.
        if (view != null) {
            onInsReady(view);
        }
    }


    @Override
    public void onAdLoadFailed(int code, String message) {
        AdLog.getSingleton().LogD(getClass().getName() + "Banner 加载失败 " + "code = " + code + "msg = " + message);
        if (isDestroyed) {
            return;
        }

        onInsError(AdapterErrorBuilder.buildLoadError(
                "Banner", mAdapterName, code, message));
    }

    @Override
    public void onAdRenderFailed(int code, String message) {
        AdLog.getSingleton().LogD(getClass().getName() + "Banner 渲染失败 " + "code = " + code + "msg = " + message);
        if (isDestroyed) {
            return;
        }
        onInsError(AdapterErrorBuilder.buildLoadError(
                "Banner", mAdapterName, code, message));
    }

    @Override
    public void onAdClicked() {
        AdLog.getSingleton().LogD(getClass().getName() + "banner 点击");
        if (isDestroyed) {
            return;
        }
        onInsClicked();
    }

    @Override
    public void onAdExposure() {
        AdLog.getSingleton().LogE(getClass().getName() + "Banner onAdExposure() 展示");
        if (isDestroyed) {
            return;
        }
        onBannerShow();
    }

    /**
     * Dismissal is not forwarded.
     */
    @Override
    public void onAdDismissed() {

    }
}
