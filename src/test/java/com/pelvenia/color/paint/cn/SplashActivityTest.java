/*
 * Starts the launcher activity as a device launcher would and inspects the consent popup it shows.
 * The checks cover the text with two clickable links and a bold span, the two buttons and their
 * labels, and what each button does. Allow must close the popup and leave both ad SDKs
 * initialised, and reject must finish the activity. Channel or version metadata that the config
 * does not name must hide the reject option.
 */
package com.pelvenia.color.paint.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.hms.ads.HwAds;
import com.jd.ad.sdk.JadYunSdk;
import com.mitavio.sdk.mobileads.AdEvents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private Activity activity;
    private PopupWindow pop;

    @Before
    public void setUp() throws Exception {
        // SDK init flags are static and outlive a test under Robolectric; without this reset, the
        // allow test could pass on an earlier test's init.
        AdEvents.resetSdks();
    }

    /** Starts the app as a launcher does and returns the popup it shows. */
    private View launch() throws Exception {
        // Resolves the launcher entry from the manifest instead of naming SplashActivity, so the
        // test also checks which activity the app starts with.
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        activity = Robolectric.buildActivity(start, launcher).setup().get();
        // The activity posts the popup's show to its decor view, so the looper must run before any
        // popup exists.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's shadow application keeps the most recently shown popup, which here is the
        // consent popup.
        pop = shadowOf(application).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void popupShowsThePrivacyTextAndBothAnswers() throws Exception {
        View root = launch();
        Spanned content = (Spanned) ((TextView) root.findViewById(R.id.tv_content)).getText();
        ClickableSpan[] links = content.getSpans(0, content.length(), ClickableSpan.class);
        // Exactly two clickable spans must exist, and the text each one covers is compared.
        assertEquals(2, links.length);
        assertEquals("《隐私政策》", span(content, links[0]));
        assertEquals("《服务协议》", span(content, links[1]));
        StyleSpan bold = content.getSpans(0, content.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("设备信息", span(content, bold));

        assertEquals("同意并继续", text(root, R.id.btn_allow));
        assertEquals("拒绝并退出", text(root, R.id.tv_reject));
        // The default config offers reject, so the button is visible on a plain launch.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_reject).getVisibility());
    }

    private static String span(Spanned text, Object span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void allowClosesThePopupAndInitialisesBothAdSdks() throws Exception {
        launch().findViewById(R.id.btn_allow).performClick();
        assertFalse(pop.isShowing());
        // Initialisation finishes on the main looper, so the looper is drained before the SDK
        // state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HwAds.isInit());
        // The JD config must carry the app id constant declared in SplashActivity.
        assertEquals("YOUR_JD_APP_ID", JadYunSdk.getConfig().getAppId());
    }

    @Test
    public void rejectExits() throws Exception {
        launch().findViewById(R.id.tv_reject).performClick();
        // finish() marks the activity as finishing, which is all this test checks.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noRejectOptionForAChannelOrVersionTheConfigDoesNotName() throws Exception {
        // Edits the package info Robolectric serves, so the app's manifest metadata can change
        // before a launch.
        PackageInfo info = shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName());
        // A channel the config does not name hides reject.
        info.applicationInfo.metaData.putString("CHANNEL_NAME", "oppo");
        assertEquals(View.GONE, launch().findViewById(R.id.tv_reject).getVisibility());

        info.applicationInfo.metaData.putString("CHANNEL_NAME", "huawei");
        // A version code the config does not name also hides reject, and the allow button then
        // shows a different label.
        info.versionCode = 2;
        // Launches a second activity in the same test, and this one reads the changed metadata.
        View root = launch();
        assertEquals(View.GONE, root.findViewById(R.id.tv_reject).getVisibility());
        assertEquals("同意", text(root, R.id.btn_allow));
    }

    @Test
    public void linksOpenTheirPages() throws Exception {
        TextView content = launch().findViewById(R.id.tv_content);
        // Expected pages in the same order as the spans; each click must start a VIEW intent whose
        // data is its page.
        String[] pages = {"http://files.example/eyesight_challenge/privacy-policy.html",
                "http://files.example/eyesight_challenge/service-policy.html"};
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        for (int i = 0; i < links.length; i++) {
            // Each span's click starts an activity; getNextStartedActivity takes it off the queue,
            // so each pass of the loop sees only its own intent.
            links[i].onClick(content);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(pages[i], opened.getDataString());
        }
    }
}
