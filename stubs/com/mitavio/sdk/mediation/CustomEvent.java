/*
 * Stand-in for the mediation SDK that loads the ad adapters: the common base of its banner and
 * splash events. Only what the adapters call is here.
 */
package com.mitavio.sdk.mediation;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Map;

public abstract class CustomEvent {
    /** The key under which the host puts the network's ad unit id into the extras. */
    public static final String KEY_INSTANCE = "instanceKey";

    protected String mInstancesKey;
    protected final String mAdapterName = getClass().getSimpleName();
    protected volatile boolean isDestroyed;
    private final String mAdType;
    private CustomEventListener mListener;

    protected CustomEvent(String adType) {
        mAdType = adType;
    }

    public abstract int getMediation();

    public void loadAd(Activity activity, Map<String, String> extras) throws Throwable {
    }

    public abstract void destroy(Activity activity);

    public void setListener(CustomEventListener listener) {
        mListener = listener;
    }

    protected boolean check(Activity activity, Map<String, String> extras) {
        mInstancesKey = extras == null ? null : extras.get(KEY_INSTANCE);
        if (TextUtils.isEmpty(mInstancesKey)) {
            onInsError(AdapterErrorBuilder.buildLoadCheckError(mAdType, mAdapterName,
                    "instance key is empty"));
            return false;
        }
        return true;
    }

    protected void onInsReady(Object ad) {
        if (mListener != null) {
            mListener.onInsReady(ad);
        }
    }

    protected void onInsError(AdapterError error) {
        if (mListener != null) {
            mListener.onInsError(error);
        }
    }

    protected void onInsClicked() {
        if (mListener != null) {
            mListener.onInsClicked();
        }
    }

    protected void onBannerShow() {
        if (mListener != null) {
            mListener.onBannerShow();
        }
    }

    protected void onInsShowSuccess() {
        if (mListener != null) {
            mListener.onInsShowSuccess();
        }
    }

    protected void onInsShowFailed(AdapterError error) {
        if (mListener != null) {
            mListener.onInsShowFailed(error);
        }
    }

    protected void onInsDismissed() {
        if (mListener != null) {
            mListener.onInsDismissed();
        }
    }
}
