/*
 * Stand-in for the mediation SDK: what the host hears from a banner or splash event.
 */
package com.mitavio.sdk.mediation;

public interface CustomEventListener {
    void onInsReady(Object ad);

    void onInsError(AdapterError error);

    void onInsClicked();

    void onBannerShow();

    void onInsShowSuccess();

    void onInsShowFailed(AdapterError error);

    void onInsDismissed();
}
