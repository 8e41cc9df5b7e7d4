/*
 * Stand-in for the JD ad SDK: what its banner, splash and interstitial share. A load answers on
 * the main looper and renders a plain coloured view of the requested size in dp. The view reports
 * an exposure when attached to a window (and, with a skip time, a dismissal that long after) and
 * a click when clicked. destroy stops all further callbacks.
 */
package com.jd.ad.sdk.imp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.work.JadPlacementParams;

public abstract class JadAd {
    public static final int ERROR_CODE_NOT_INIT = 1;
    public static final int ERROR_CODE_NO_PLACEMENT = 2;

    private final Activity mActivity;
    private final JadPlacementParams mParams;
    private final JadListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDestroyed;
    protected View mAdView;

    protected JadAd(Activity activity, JadPlacementParams params, JadListener listener) {
        mActivity = activity;
        mParams = params;
        mListener = listener;
    }

    public void loadAd() {
        mHandler.post(() -> {
            if (JadYunSdk.getConfig() == null) {
                mListener.onAdLoadFailed(ERROR_CODE_NOT_INIT, "SDK is not initialised");
            } else if (TextUtils.isEmpty(mParams.placementId)) {
                mListener.onAdLoadFailed(ERROR_CODE_NO_PLACEMENT, "placement id is empty");
            } else {
                mListener.onAdLoadSuccess();
                mAdView = new AdView(mActivity);
                mListener.onAdRenderSuccess(mAdView);
            }
        });
    }

    protected void onDismissed() {
        if (!mDestroyed) {
            mListener.onAdDismissed();
        }
    }

    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    private class AdView extends View {
        AdView(Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            setLayoutParams(new ViewGroup.LayoutParams(Math.round(mParams.widthDp * density),
                    Math.round(mParams.heightDp * density)));
            setBackgroundColor(Color.rgb(228, 57, 60));
            setOnClickListener(v -> {
                if (!mDestroyed) {
                    mListener.onAdClicked();
                }
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (mDestroyed) {
                return;
            }
            mListener.onAdExposure();
            if (mParams.skipTimeSeconds > 0) {
                mHandler.postDelayed(JadAd.this::onDismissed, mParams.skipTimeSeconds * 1000L);
            }
        }
    }
}
