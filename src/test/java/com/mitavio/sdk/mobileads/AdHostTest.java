package com.mitavio.sdk.mobileads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * What the mediation host has in the adapter tests: a shown activity with a container, a
 * recorder of what the adapters report, and no SDK initialised yet.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdHostTest {
    protected final AdEvents events = new AdEvents();
    protected Activity activity;
    protected FrameLayout container;

    @Before
    public void setUpHost() throws Exception {
        AdEvents.resetSdks();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
