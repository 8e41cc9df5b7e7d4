/*
 * Adapts the JD splash SDK to the mediation layer's splash event contract. loadAd validates its
 * input, creates a blank placeholder view and builds a single JadSplash sized from the screen
 * dimensions, with this object as its listener. The SDK then drives the JadListener callbacks
 * below: a render success swaps in the real view and reports readiness, and failures become load
 * errors. show only attaches the held view to a caller-supplied container. Once destroy sets
 * isDestroyed, the callbacks stop forwarding events to the mediation layer, though some still log.
 */
package com.mitavio.sdk.mobileads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.mitavio.sdk.mediation.AdapterErrorBuilder;
import com.mitavio.sdk.mediation.CustomSplashEvent;
import com.mitavio.sdk.utils.AdLog;
import com.mitavio.sdk.utils.DensityUtil;

import java.util.Map;

public class JdAdSplash extends CustomSplashEvent implements JadListener {

    private JadSplash jadSplash;
    private View mSplashView;

    @Override
    public int getMediation() {
        return 50;
    }

    @Override
    public void loadAd(Activity activity, Map<String, String> localExtra) throws Throwable {
        // When this check fails, the method returns without reporting any error itself.
        if (!check(activity, localExtra)) {
            return;
        }

        // This check on the activity alone is reported as a load error.
        if (!check(activity)) {
            onInsError(AdapterErrorBuilder.buildLoadError("Splash", mAdapterName, "Activity is null"));
            return;
        }

        // Placeholder until the rendered splash view arrives
        if (mSplashView == null) {
            mSplashView = new View(activity);
        }

        // The SDK object is built only once, so a second loadAd call on this instance starts no
        // new request.
        if (jadSplash == null) {
            // Screen width and height are each passed through px2dip before being handed to
            // setSize.
            int width = DensityUtil.px2dip(activity, DensityUtil.getPhoneWidth(activity));
            int height = DensityUtil.px2dip(activity, DensityUtil.getPhoneHeight(activity));
            JadPlacementParams params = new JadPlacementParams.Builder()
                    .setPlacementId(mInstancesKey)
                    .setSize(width, height)
                    .setSupportDeepLink(true)
                    .setTolerateTime(3.5f)
                    .setSkipTime(5)
                    .build();
            // Passing this as the listener routes every SDK callback below to this adapter.
            jadSplash = new JadSplash(activity, params, this);
            jadSplash.loadAd();
        }
    }

    @Override
    public boolean isReady() {
        // Readiness depends only on the destroyed flag and a non-empty key, not on whether
        // rendering has completed.
        return !isDestroyed && !TextUtils.isEmpty(mInstancesKey);
    }

    @Override
    public void show(Activity activity) {
        super.show(activity);
        // Because a null container is passed, this overload always ends in the container-null show
        // failure.
        showSplashAd(null);
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        super.show(activity, container);
        showSplashAd(container);
    }

    private void showSplashAd(ViewGroup container) {
        if (container == null) {
            onInsShowFailed(AdapterErrorBuilder.buildShowError(
                    "Splash",
                    mAdapterName,
                    "Splash container is null, please use \"SplashAd.showAd(Activity, ViewGroup)\""));
            return;
        }
        if (!isReady()) {
            onInsShowFailed(AdapterErrorBuilder.buildShowError(
                    "Splash",
                    mAdapterName,
                    "SplashAd not ready"));
            return;
        }

        // If onAdRenderSuccess has not run yet, this attaches the blank placeholder created in
        // loadAd.
        container.addView(mSplashView);
    }

    @Override
    public void destroy(Activity activity) {
        // The flag is set before the SDK object is destroyed, so any callbacks that arrive later
        // are ignored.
        isDestroyed = true;

        if (jadSplash != null) {
            jadSplash.destroy();
        }
    }

    @Override
    public void onAdLoadSuccess() {
        AdLog.getSingleton().LogE(getClass().getName() + "开屏广告加载成功");

    }

    @Override
    public void onAdLoadFailed(int code, String message) {
        AdLog.getSingleton().LogE(getClass().getName() + "开屏广告加载失败: code =  " + code + " error =  " + message);
        if (isDestroyed) {
            return;
        }
        onInsError(AdapterErrorBuilder.buildLoadError("Splash", mAdapterName, code, message));
    }

    @Override
    public void onAdRenderSuccess(View view) {
        // The rendered view is stored even after destroy; only the readiness report is skipped.
        mSplashView = view;
        AdLog.getSingleton().LogE(getClass().getName() + "开屏广告渲染成功");
        if (isDestroyed) {
            return;
        }
        onInsReady(null);

    }

    @Override
    public void onAdRenderFailed(int code, String message) {
        AdLog.getSingleton().LogE(getClass().getName() + "开屏广告渲染失败: code =  " + code + " error =  " + message);
        if (isDestroyed) {
            return;
        }
        // A render failure is reported to mediation as a load error, just like onAdLoadFailed.
        onInsError(AdapterErrorBuilder.buildLoadError("Splash", mAdapterName, code, message));
    }

    @Override
    public void onAdClicked() {
        // Unlike the exposure callback, this checks the destroyed flag before logging.
        if (isDestroyed) {
            return;
        }
        AdLog.getSingleton().LogE(getClass().getName() + "开屏广告点击");
        onInsClicked();

    }

    @Override
    public void onAdExposure() {
        AdLog.getSingleton().LogE(getClass().getName() + "开屏广告曝光");
        if (isDestroyed) {
            return;
        }
        // Exposure, not the addView in showSplashAd, is what reports a successful show.
        onInsShowSuccess();
    }

    @Override
    public void onAdDismissed() {
        if (isDestroyed) {
            return;
        }
        AdLog.getSingleton().LogE(getClass().getName() + "开屏广告跳过");
        onInsDismissed();

    }

}
