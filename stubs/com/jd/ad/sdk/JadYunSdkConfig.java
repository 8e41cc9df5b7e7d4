/*
 * Stand-in for the JD ad SDK: the settings it is initialised with.
 */
package com.jd.ad.sdk;

import com.jd.ad.sdk.widget.JadCustomController;

public class JadYunSdkConfig {
    private final String mAppId;
    private final JadCustomController mCustomController;

    private JadYunSdkConfig(Builder builder) {
        mAppId = builder.mAppId;
        mCustomController = builder.mCustomController;
    }

    public String getAppId() {
        return mAppId;
    }

    public JadCustomController getCustomController() {
        return mCustomController;
    }

    public static class Builder {
        private String mAppId;
        private JadCustomController mCustomController;

        public Builder setAppId(String appId) {
            mAppId = appId;
            return this;
        }

        /** The stand-in logs nothing of its own, so this changes nothing. */
        public Builder setEnableLog(boolean enableLog) {
            return this;
        }

        public Builder setCustomController(JadCustomController controller) {
            mCustomController = controller;
            return this;
        }

        public JadYunSdkConfig build() {
            return new JadYunSdkConfig(this);
        }
    }
}
