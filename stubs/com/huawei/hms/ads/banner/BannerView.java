/*
 * Stand-in for the Huawei Ads SDK's banner: a plain coloured view. A load answers on the main
 * looper and, once loaded, loads again every refresh interval until destroy; a load already under
 * way still answers after destroy. Attached to a window, a loaded banner reports an impression.
 */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;

public class BannerView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdListener mListener = new AdListener();
    private String mAdId;
    private long mRefreshSeconds;
    private boolean mLoaded;
    private boolean mDestroyed;
    private Runnable mRefresh;

    public BannerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 204, 0));
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void setAdId(String adId) {
        mAdId = adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.widthDp * density));
        setMinimumHeight(Math.round(size.heightDp * density));
    }

    public void setBannerRefresh(long seconds) {
        mRefreshSeconds = seconds;
    }

    public void loadAd(AdParam adParam) {
        mHandler.post(() -> {
            int errorCode = HwAds.checkLoad(mAdId);
            if (errorCode != 0) {
                mListener.onAdFailed(errorCode);
                return;
            }
            mLoaded = true;
            mListener.onAdLoaded();
            if (!mDestroyed && mRefreshSeconds > 0) {
                mRefresh = () -> loadAd(adParam);
                mHandler.postDelayed(mRefresh, mRefreshSeconds * 1000);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLoaded && !mDestroyed) {
            mListener.onAdImpression();
        }
    }

    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacks(mRefresh);
    }
}
