/*
 * Stand-in for the mediation SDK: the base of the network adapters that serve interstitials.
 */
package com.mitavio.sdk.mediation;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Map;

public abstract class CustomAdsAdapter {
    protected final String mAdapterName = getClass().getSimpleName();

    public abstract int getAdNetworkId();

    public abstract String getMediationVersion();

    public abstract String getAdapterVersion();

    public abstract boolean isInterstitialAdAvailable(String instanceId);

    public void initInterstitialAd(Activity activity, Map<String, Object> params,
                                   InterstitialAdCallback callback) {
    }

    public void loadInterstitialAd(Activity activity, String instanceId,
                                   Map<String, Object> params, InterstitialAdCallback callback) {
    }

    public void showInterstitialAd(Activity activity, String instanceId,
                                   InterstitialAdCallback callback) {
    }

    /** Returns why the activity cannot be used, or "" when it can. */
    protected String check(Activity activity) {
        return activity == null || activity.isFinishing() ? "Activity is null or finishing" : "";
    }

    /** Returns why the activity or instance id cannot be used, or "" when both can. */
    protected String check(Activity activity, String instanceId) {
        String msg = check(activity);
        return msg.isEmpty() && TextUtils.isEmpty(instanceId) ? "instanceId is empty" : msg;
    }
}
