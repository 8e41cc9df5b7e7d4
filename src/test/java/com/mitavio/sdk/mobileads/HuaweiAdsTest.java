/*
 * Checks the Huawei adapters against HwAds, BannerView and SplashView. The holder must initialise
 * the SDK once. The banner must report ready, a show on attach and a reload every 30 seconds. The
 * splash must go through ready, shown, clicked and dismissed. Loads are answered on the main
 * looper, so tests idle it before asserting. The error cases cover missing extras, loads before
 * init and callbacks after destroy.
 */
package com.mitavio.sdk.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.banner.BannerView;
import com.mitavio.sdk.mediation.AdapterErrorBuilder;
import com.mitavio.sdk.mediation.CustomEvent;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class HuaweiAdsTest extends AdHostTest {
    /**
     * Names the ad unit under CustomEvent.KEY_INSTANCE; an empty map lacks that key and fails the
     * load check at once.
     */
    private static final Map<String, String> EXTRAS = Map.of(CustomEvent.KEY_INSTANCE, "hw-unit");

    /**
     * Idles the looper so the init HuaweiHolder posts has run and HwAds reports initialised before
     * any load.
     */
    private void initSdk() {
        HuaweiHolder.init(activity);
        idle();
    }

    @Test
    public void holderInitsTheSdkOnce() {
        // Drains whatever setup queued first, so the single task run below can only be the
        // holder's init.
        idle();
        HuaweiHolder.init(activity);
        HuaweiHolder.init(activity);
        // Runs exactly one posted task; the looper being idle afterwards shows that the second
        // init call posted nothing.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(HwAds.isInit());
        assertTrue("a second init was posted", shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void bannerLoadsShowsAndRefreshesEvery30Seconds() {
        initSdk();
        HuaweiBanner banner = new HuaweiBanner();
        banner.setListener(events);
        banner.loadAd(activity, EXTRAS);
        idle();
        assertEquals(Collections.singletonList("ready"), events.names);
        assertTrue(events.ad instanceof BannerView);

        // Attaching to the shown activity's window fires BannerView's impression, which reaches
        // the recorder as bannerShow.
        container.addView((View) events.ad);
        assertEquals(Arrays.asList("ready", "bannerShow"), events.names);

        // BannerView reloads itself 30 seconds after a load, giving a second ready; there is no
        // second bannerShow, since the view stays attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(Arrays.asList("ready", "bannerShow", "ready"), events.names);
    }

    @Test
    public void bannerErrors() {
        HuaweiBanner banner = new HuaweiBanner();
        banner.setListener(events);
        banner.loadAd(activity, Collections.emptyMap());
        // With no instance key the failure is synchronous, so no idle is needed before reading the
        // error.
        assertEquals(AdapterErrorBuilder.CODE_LOAD_CHECK, events.error.code);

        banner.loadAd(activity, EXTRAS);
        idle();
        // This load is posted, and HwAds.checkLoad fails it because the SDK is not initialised
        // yet.
        assertEquals("a load before init", HwAds.ERROR_CODE_NOT_INIT, events.error.code);

        initSdk();
        events.names.clear();
        banner.loadAd(activity, EXTRAS);
        // Destroyed before the posted load runs; BannerView still answers that load, so the empty
        // list shows the adapter drops callbacks after destroy.
        banner.destroy(activity);
        idle();
        assertEquals("callbacks after destroy", Collections.emptyList(), events.names);
    }

    @Test
    public void splashLoadsShowsClicksAndIsDismissed() {
        initSdk();
        HuaweiSplash splash = new HuaweiSplash();
        splash.setListener(events);
        splash.loadAd(activity, EXTRAS);
        idle();
        assertEquals(Collections.singletonList("ready"), events.names);
        assertTrue(splash.isReady());

        splash.show(activity, container);
        assertEquals(Arrays.asList("ready", "shown"), events.names);
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("ready", "shown", "clicked"), events.names);

        // SplashView dismisses itself SKIP_MILLIS, 5000 ms, after being attached, so 5 seconds of
        // looper time brings dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("ready", "shown", "clicked", "dismissed"), events.names);
        splash.destroy(activity);
        assertFalse(splash.isReady());
    }

    @Test
    public void splashShowFailuresAndLateLoad() {
        initSdk();
        HuaweiSplash splash = new HuaweiSplash();
        splash.setListener(events);
        splash.loadAd(activity, EXTRAS);
        // Shown before the looper ran the load, so the splash is not ready and the show fails at
        // once.
        splash.show(activity, container);
        assertEquals("not ready", Collections.singletonList("showFailed"), events.names);

        idle();
        // The one-argument show gives no container to put the view in, so it fails even though the
        // load has since reported ready.
        splash.show(activity);
        assertEquals("no container", Arrays.asList("showFailed", "ready", "showFailed"), events.names);
        assertEquals(0, container.getChildCount());

        events.names.clear();
        HuaweiSplash late = new HuaweiSplash();
        late.setListener(events);
        late.loadAd(activity, EXTRAS);
        // Destroyed before its posted load runs; SplashView still calls back, and nothing must
        // reach the listener.
        late.destroy(activity);
        idle();
        assertEquals("a load after destroy", Collections.emptyList(), events.names);
    }
}
