/*
 * Loads a Huawei splash ad into a SplashView in portrait orientation and shows it by adding that
 * view to a container the caller supplies. loadAd builds the view and its two listeners: load
 * results go to onInsReady or onInsError and dismissal goes to onInsDismissed, while display
 * events report show success and clicks. showSplashAd attaches the view only after isReady
 * confirms it is loaded and not destroyed, so showing before loading finishes ends in a show
 * error. destroy() sets isDestroyed and releases the view, which makes isReady false from then on.
 */
package com.mitavio.sdk.mobileads;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.mitavio.sdk.mediation.AdapterErrorBuilder;
import com.mitavio.sdk.mediation.CustomSplashEvent;
import com.mitavio.sdk.utils.AdLog;

import java.util.Map;

public class HuaweiSplash extends CustomSplashEvent {

    private SplashView mSplashAdView;

    @Override
    public int getMediation() {
        return 32;
    }

    @Override
    public boolean isReady() {
        // All three conditions must hold. The view is null before the first load and after
        // destroy().
        return !isDestroyed
                && null != mSplashAdView
                && mSplashAdView.isLoaded();
    }

    @Override
    public void loadAd(Activity activity, Map<String, String> serverExtras) {
        // A failed server-extras check returns with no callback, while a failed activity check
        // reports a load error.
        if (!check(activity, serverExtras)) {
            return;
        }
        if (!check(activity)) {
            onInsError(AdapterErrorBuilder.buildLoadError("Splash", mAdapterName,
                    "Activity is null"));
            return;
        }
        // Each load builds a fresh SplashView and replaces any earlier one held in the field.
        mSplashAdView = new SplashView(activity);
        mSplashAdView.setAudioFocusType(1);
        // These display callbacks forward without checking isDestroyed, unlike the load callbacks
        // below.
        mSplashAdView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                onInsShowSuccess();
            }

            @Override
            public void onAdClick() {
                onInsClicked();
            }
        });

        AdParam adParam = new AdParam.Builder().build();
        mSplashAdView.load(mInstancesKey, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adParam,
                new SplashView.SplashAdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        AdLog.getSingleton().LogE(getClass().getName() + "Splash ad onADLoaded");
                        // A load that arrives after destroy() is dropped, as the other callbacks do.
                        if (isDestroyed) {
                            return;
                        }
                        // No view is passed here because showSplashAd attaches the view to the
                        // container later.
                        onInsReady(null);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        AdLog.getSingleton().LogE(getClass().getName()
                                + "Splash ad load failed: code = " + errorCode);
                        if (isDestroyed) {
                            return;
                        }
                        onInsError(AdapterErrorBuilder.buildLoadError("Splash", mAdapterName,
                                errorCode, "onAdFailedToLoad"));
                    }

                    @Override
                    public void onAdDismissed() {
                        AdLog.getSingleton().LogE(getClass().getName() + "Splash ad onAdSkip");
                        if (isDestroyed) {
                            return;
                        }
                        onInsDismissed();
                    }

                });
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // The superclass show runs before the container and readiness checks.
        super.show(activity, container);
        showSplashAd(container);
    }

    /**
     * With no container, this overload always ends in a show failure from showSplashAd.
     */
    @Override
    public void show(Activity activity) {
        showSplashAd(null);
    }

    private void showSplashAd(ViewGroup container) {
        if (container == null) {
            onInsShowFailed(AdapterErrorBuilder.buildShowError("Splash", mAdapterName,
                            "Splash container is null, please use \"SplashAd.showAd(Activity, ViewGroup)\""));
            return;
        }
        if (!isReady()) {
            onInsShowFailed(AdapterErrorBuilder.buildShowError("Splash", mAdapterName,
                            "SplashAd not ready"));
            return;
        }
        // addView throws if the view already has a parent, so a loaded view can be attached to
        // only one container.
        container.addView(mSplashAdView);
    }

    @Override
    public void destroy(Activity activity) {
        isDestroyed = true;
        if (mSplashAdView != null) {
            mSplashAdView.destroyView();
            mSplashAdView = null;
        }
    }
}
