/*
 * Records the name of each callback the adapters fire, in call order, and keeps the last ad and
 * the last error, so tests can assert an exact event sequence. It serves both listener interfaces,
 * and the shown, clicked and showFailed names are shared between them, so the list alone does not
 * say which path reported them. resetSdks clears the init state of the holders and SDKs through
 * reflection, so each test starts with nothing initialised.
 */
package com.mitavio.sdk.mobileads;

import com.huawei.hms.ads.HwAds;
import com.jd.ad.sdk.JadYunSdk;
import com.mitavio.sdk.mediation.AdapterError;
import com.mitavio.sdk.mediation.CustomEventListener;
import com.mitavio.sdk.mediation.InterstitialAdCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The mediation host's side in tests: records what the adapters report, in order.
 */
public class AdEvents implements CustomEventListener, InterstitialAdCallback {
    /**
     * Names are appended as callbacks arrive; tests compare the list with an expected one and
     * clear it between phases.
     */
    public final List<String> names = new ArrayList<>();
    public Object ad;
    /**
     * Overwritten by every error callback, so it holds only the most recent error.
     */
    public AdapterError error;

    /** Robolectric keeps static state between tests: each test starts with no SDK initialised. */
    public static void resetSdks() throws Exception {
        ((AtomicBoolean) field(HuaweiHolder.class, "sInit").get(null)).set(false);
        ((AtomicBoolean) field(JdAdHolder.class, "sInit").get(null)).set(false);
        // Also nulls the holder's stored id supplier; JdAdsTest relies on this when it initialises
        // again with a different ANDROID_ID.
        field(JdAdHolder.class, "sIdSupplier").set(null, null);
        // HwAds keeps a plain volatile boolean rather than an AtomicBoolean, so it is set directly
        // instead of through set(false).
        field(HwAds.class, "sInit").set(null, false);
        field(JadYunSdk.class, "sConfig").set(null, null);
    }

    /**
     * Finds a declared, possibly private, static field and opens it to reflection; a wrong name
     * throws NoSuchFieldException, so a renamed field fails test setup.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Override
    public void onInsReady(Object ad) {
        this.ad = ad;
        names.add("ready");
    }

    @Override
    public void onInsError(AdapterError error) {
        this.error = error;
        names.add("error");
    }

    @Override
    public void onInsClicked() {
        names.add("clicked");
    }

    @Override
    public void onBannerShow() {
        names.add("bannerShow");
    }

    @Override
    public void onInsShowSuccess() {
        names.add("shown");
    }

    @Override
    public void onInsShowFailed(AdapterError error) {
        this.error = error;
        names.add("showFailed");
    }

    @Override
    public void onInsDismissed() {
        names.add("dismissed");
    }

    @Override
    public void onInterstitialAdInitSuccess() {
        names.add("initSuccess");
    }

    @Override
    public void onInterstitialAdInitFailed(AdapterError error) {
        this.error = error;
        names.add("initFailed");
    }

    @Override
    public void onInterstitialAdLoadSuccess() {
        names.add("loaded");
    }

    @Override
    public void onInterstitialAdLoadFailed(AdapterError error) {
        this.error = error;
        names.add("loadFailed");
    }

    @Override
    public void onInterstitialAdShowSuccess() {
        names.add("shown");
    }

    @Override
    public void onInterstitialAdShowFailed(AdapterError error) {
        this.error = error;
        names.add("showFailed");
    }

    @Override
    public void onInterstitialAdClick() {
        names.add("clicked");
    }

    /**
     * Interstitials report closed while the custom-event path reports dismissed, so tests can tell
     * the two endings apart.
     */
    @Override
    public void onInterstitialAdClosed() {
        names.add("closed");
    }
}
