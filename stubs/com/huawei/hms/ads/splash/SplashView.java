/*
 * Stand-in for the Huawei Ads SDK's splash: a plain coloured view. A load answers on the main
 * looper, also after destroyView. Attached to a window, a loaded splash reports it was shown and
 * is dismissed after its skip time; a click on it reports a click.
 */
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class SplashView extends FrameLayout {
    public static final long SKIP_MILLIS = 5000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SplashAdDisplayListener mDisplayListener = new SplashAdDisplayListener();
    private SplashAdLoadListener mLoadListener;
    private boolean mLoaded;
    private final Runnable mDismiss = () -> mLoadListener.onAdDismissed();

    public SplashView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(207, 10, 44));
        setOnClickListener(v -> mDisplayListener.onAdClick());
    }

    /** Splash ads here play no sound, so the audio focus type changes nothing. */
    public void setAudioFocusType(int type) {
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        mDisplayListener = listener;
    }

    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        mLoadListener = listener;
        mHandler.post(() -> {
            int errorCode = HwAds.checkLoad(adId);
            if (errorCode != 0) {
                listener.onAdFailedToLoad(errorCode);
                return;
            }
            mLoaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLoaded) {
            mDisplayListener.onAdShowed();
            mHandler.postDelayed(mDismiss, SKIP_MILLIS);
        }
    }

    public void destroyView() {
        mLoaded = false;
        mHandler.removeCallbacks(mDismiss);
    }

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
