/*
 * Stand-in for the mediation SDK: the base of the banner adapters.
 */
package com.mitavio.sdk.mediation;

public abstract class CustomBannerEvent extends CustomEvent {
    protected CustomBannerEvent() {
        super("Banner");
    }
}
