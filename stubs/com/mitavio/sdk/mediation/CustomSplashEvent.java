/*
 * Stand-in for the mediation SDK: the base of the splash adapters.
 */
package com.mitavio.sdk.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class CustomSplashEvent extends CustomEvent {
    protected CustomSplashEvent() {
        super("Splash");
    }

    public abstract boolean isReady();

    public void show(Activity activity) {
    }

    public void show(Activity activity, ViewGroup container) {
    }

    protected boolean check(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
