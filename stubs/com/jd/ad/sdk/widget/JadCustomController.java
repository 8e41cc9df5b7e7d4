/*
 * Stand-in for the JD ad SDK: what the app lets it read about the device.
 */
package com.jd.ad.sdk.widget;

import com.jd.ad.sdk.JadLocation;

public abstract class JadCustomController {
    public abstract String getOaid();

    public abstract String getDevImei();

    public abstract JadLocation getJadLocation();

    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUsePhoneState();
}
