/*
 * Launches QQShareActivity with a JSON shareInfo extra and checks the intent it starts for a
 * result. QQ shares go to the QQ package with title, summary, request type 5, app name and a local
 * image path. qq_zone shares use request type 3 and an image list. The answer from QQ must reach
 * ShareUtil's listener as a code and finish the activity. Bad input also finishes it, and so does
 * coming back from QQ with no answer.
 */
package com.pelvenia.color.paint.cn.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QQShareActivityTest {
    /**
     * Share JSON with the target app filled in by String.format; the file URI path reaches QQ with
     * its scheme removed, as /sdcard/a.png.
     */
    private static final String SHARE = "{\"app\":\"%s\",\"type\":\"image\",\"path\":\"file:///sdcard/a.png\","
            + "\"title\":\"T\",\"desc\":\"D\",\"content\":\"C\"}";

    /**
     * Returns the controller so a test can pause and resume the activity; start only takes the
     * created activity.
     */
    private static ActivityController<QQShareActivity> launch(String shareInfo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QQShareActivity.class)
                .putExtra("shareInfo", shareInfo);
        // setup() runs the activity through create, start and resume, so the share intent has
        // already been sent when this returns.
        return Robolectric.buildActivity(QQShareActivity.class, intent).setup();
    }

    private static QQShareActivity start(String shareInfo) {
        return launch(shareInfo).get();
    }

    @Test
    public void qqShareSendsTheQqAppItsParams() {
        // The share goes out through startActivityForResult, so it is read from the for-result
        // queue.
        Intent sent = shadowOf(start(String.format(SHARE, "qq"))).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        Bundle params = sent.getExtras();
        assertEquals("T", params.getString("title"));
        assertEquals("D", params.getString("summary"));
        // Request type 5 is expected for a QQ share here, and 3 for a qzone share below.
        assertEquals(5, params.getInt("req_type"));
        assertEquals("寻物大挑战YOUR_QQ_APP_ID", params.getString("appName"));
        assertEquals("/sdcard/a.png", params.getString("imageLocalUrl"));
    }

    @Test
    public void qqAnswerReachesShareUtilAndFinishes() {
        List<Integer> codes = new ArrayList<>();
        // ShareUtil holds one static listener, so this one collects the code of every activity
        // started in the loop.
        ShareUtil.setListener((code, msg) -> codes.add(code));
        int[] answers = {Activity.RESULT_OK, Activity.RESULT_CANCELED, Activity.RESULT_FIRST_USER};
        for (int answer : answers) {
            QQShareActivity activity = start(String.format(SHARE, "qq"));
            Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
            // Feeds the answer back as the activity result for the intent that was sent.
            shadowOf(activity).receiveResult(sent, answer, new Intent());
            assertTrue(activity.isFinishing());
        }
        // RESULT_OK maps to 0 (complete), RESULT_CANCELED to 2 (cancel) and RESULT_FIRST_USER to 1
        // (error), the codes ShareUtil documents.
        assertEquals(List.of(0, 2, 1), codes);
    }

    @Test
    public void qzoneShareSendsTheImageList() {
        Bundle params = shadowOf(start(String.format(SHARE, "qq_zone")))
                .getNextStartedActivityForResult().intent.getExtras();
        assertEquals(3, params.getInt("req_type"));
        assertEquals(Collections.singletonList("/sdcard/a.png"), params.getStringArrayList("imageUrl"));
        assertEquals("T", params.getString("title"));
    }

    @Test
    public void inputChecks() {
        // An empty extra finishes the activity at once.
        assertTrue("empty shareInfo", start("").isFinishing());

        // Renaming the title key leaves the share without a title, so nothing is sent and the
        // activity finishes.
        QQShareActivity noTitle = start(String.format(SHARE, "qq").replace("\"title\"", "\"name\""));
        assertNull(shadowOf(noTitle).getNextStartedActivityForResult());
        assertTrue(noTitle.isFinishing());

        ActivityController<QQShareActivity> sharing = launch(String.format(SHARE, "qq"));
        // A pause is what QQ taking the foreground looks like to the activity; 300 ms paused must
        // not finish it.
        sharing.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse("QQ in front, sharing", sharing.get().isFinishing());
        // Resuming without a result means the user came back from QQ, and within 300 ms the
        // activity must be finishing.
        sharing.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue("still sharing 300 ms after coming back", sharing.get().isFinishing());
    }
}
