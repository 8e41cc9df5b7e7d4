/*
 * Exercises the JD holder, interstitial adapter, banner and splash against JadYunSdk in the
 * Robolectric host. The holder test feeds the OAID in through ANDROID_ID and checks that only the
 * first init's app id sticks. The interstitial test checks availability per placement and the
 * dialog's pixel size on a fixed 361 by 640 dp xhdpi screen. The banner and splash tests follow
 * ready, show, click and dismiss. The error tests cover loads before init, a show with nothing
 * ready, and callbacks after destroy.
 */
package com.mitavio.sdk.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.imp.JadAd;
import com.mitavio.sdk.mediation.AdapterErrorBuilder;
import com.mitavio.sdk.mediation.CustomEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class JdAdsTest extends AdHostTest {
    private static final Map<String, String> EXTRAS = Map.of(CustomEvent.KEY_INSTANCE, "jd-unit");
    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Idles the looper so any init work the holder posts has run before loads start; without it,
     * loads fail with JadAd.ERROR_CODE_NOT_INIT.
     */
    private void initSdk() {
        JdAdHolder.init(application, "jd-app");
        idle();
    }

    @Test
    public void holderInitsOnceWithTheDeviceOaid() throws Exception {
        // The identifier helper answers with Settings.Secure.ANDROID_ID, so setting it here
        // decides the OAID the holder should put into the SDK config.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        JdAdHolder.init(application, "jd-app");
        // A second init with another app id is ignored, so the config still names jd-app.
        JdAdHolder.init(application, "other-app");
        idle();
        assertEquals("jd-app", JadYunSdk.getConfig().getAppId());
        assertEquals("device-1", JadYunSdk.getConfig().getCustomController().getOaid());

        // Clears the holder flags and stored supplier so the next init runs again from the start.
        AdEvents.resetSdks();
        // With ANDROID_ID null the helper reports no support, and the test expects an empty OAID
        // in the config rather than null.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        initSdk();
        assertEquals("", JadYunSdk.getConfig().getCustomController().getOaid());
    }

    /**
     * Pins the screen at 361 by 640 dp and xhdpi, 2 px to a dp, so the interstitial's pixel size
     * below is fixed.
     */
    @Test
    @Config(qualifiers = "w361dp-h640dp-xhdpi")
    public void interstitialLoadsShowsAndClosesItsOwnPlacement() {
        initSdk();
        JdAdAdapter adapter = new JdAdAdapter();
        adapter.initInterstitialAd(activity, null, events);
        // Two placements load separately, and each gets its own loaded callback and its own
        // availability.
        adapter.loadInterstitialAd(activity, "first", null, events);
        adapter.loadInterstitialAd(activity, "second", null, events);
        idle();
        assertEquals(Arrays.asList("initSuccess", "loaded", "loaded"), events.names);
        assertTrue(adapter.isInterstitialAdAvailable("first"));

        adapter.showInterstitialAd(activity, "first", events);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ad = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // 361 dp times 2 gives 722 px, so the ad spans the full screen width.
        assertEquals("361 dp at 2 px a dp", 722, ad.getLayoutParams().width);
        // 1083 px is 541.5 dp, one and a half times the 361 dp width.
        assertEquals("541.5 dp at 2 px a dp", 1083, ad.getLayoutParams().height);
        // The click gives clicked and the dismissal gives closed; afterwards the shown placement
        // is no longer available, while the other one still is.
        ad.performClick();
        dialog.dismiss();
        idle();
        assertEquals(Arrays.asList("initSuccess", "loaded", "loaded", "shown", "clicked", "closed"),
                events.names);
        assertFalse(adapter.isInterstitialAdAvailable("first"));
        assertTrue(adapter.isInterstitialAdAvailable("second"));
    }

    @Test
    public void interstitialErrors() {
        JdAdAdapter adapter = new JdAdAdapter();
        // A null activity fails init at once with CODE_INIT; an empty placement id then fails the
        // load check the same way, before anything is posted.
        adapter.initInterstitialAd(null, null, events);
        assertEquals(AdapterErrorBuilder.CODE_INIT, events.error.code);
        adapter.loadInterstitialAd(activity, "", null, events);
        assertEquals(AdapterErrorBuilder.CODE_LOAD_CHECK, events.error.code);

        adapter.loadInterstitialAd(activity, "first", null, events);
        idle();
        // A load before init reaches the SDK, which fails it once the looper runs, and the
        // placement never becomes available.
        assertEquals("a load before init", JadAd.ERROR_CODE_NOT_INIT, events.error.code);
        assertFalse(adapter.isInterstitialAdAvailable("first"));
    }

    @Test
    public void bannerLoadsShowsAndIsClicked() throws Throwable {
        initSdk();
        JdAdBanner banner = new JdAdBanner();
        banner.setListener(events);
        banner.loadAd(activity, EXTRAS);
        idle();
        assertEquals(Collections.singletonList("ready"), events.names);
        View view = (View) events.ad;
        assertEquals(320, view.getLayoutParams().width);
        assertEquals(50, view.getLayoutParams().height);

        container.addView(view);
        // Attaching reports bannerShow before the click, so the list follows the order of the
        // test's steps.
        view.performClick();
        assertEquals(Arrays.asList("ready", "bannerShow", "clicked"), events.names);
    }

    @Test
    public void bannerErrorsAndDestroy() throws Throwable {
        JdAdBanner banner = new JdAdBanner();
        banner.setListener(events);
        banner.loadAd(activity, EXTRAS);
        idle();
        assertEquals("a load before init", JadAd.ERROR_CODE_NOT_INIT, events.error.code);

        events.names.clear();
        banner.destroy(activity);
        // Calls the banner's SDK callbacks directly, as if JD answered late; after destroy none of
        // them may reach the listener.
        banner.onAdRenderSuccess(new View(activity));
        banner.onAdExposure();
        banner.onAdClicked();
        assertEquals("callbacks after destroy", Collections.emptyList(), events.names);
    }

    @Test
    public void splashLoadsShowsTheRenderedViewAndIsSkipped() throws Throwable {
        initSdk();
        JdAdSplash splash = new JdAdSplash();
        splash.setListener(events);
        splash.loadAd(activity, EXTRAS);
        idle();
        assertEquals(Collections.singletonList("ready"), events.names);

        splash.show(activity, container);
        View shown = container.getChildAt(0);
        // The rendered splash view is given the full display width in pixels.
        assertEquals("full screen", activity.getResources().getDisplayMetrics().widthPixels,
                shown.getLayoutParams().width);
        assertEquals(Arrays.asList("ready", "shown"), events.names);
        // Five seconds of looper time lets the splash run out and report dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("ready", "shown", "dismissed"), events.names);
    }

    @Test
    public void splashErrors() throws Throwable {
        JdAdSplash splash = new JdAdSplash();
        splash.setListener(events);
        splash.loadAd(activity, EXTRAS);
        idle();
        assertEquals("a load before init", JadAd.ERROR_CODE_NOT_INIT, events.error.code);
        // The failed load left nothing to show, so showFailed with CODE_SHOW follows the earlier
        // load error.
        splash.show(activity);
        assertEquals(Arrays.asList("error", "showFailed"), events.names);
        assertEquals(AdapterErrorBuilder.CODE_SHOW, events.error.code);
        splash.destroy(activity);
        // After destroy the splash is not ready, so even a show with a container adds no view.
        splash.show(activity, container);
        assertEquals("not ready after destroy", 0, container.getChildCount());
    }
}
