/*
 * Stand-in for the JD ad SDK's interstitial: shows the rendered view in a dialog; dismissing the
 * dialog dismisses the ad.
 */
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadInterstitial extends JadAd {
    public JadInterstitial(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    public void showInterstitialAd(Activity activity) {
        if (mAdView == null) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(mAdView, mAdView.getLayoutParams());
        dialog.setOnDismissListener(d -> onDismissed());
        dialog.show();
    }
}
