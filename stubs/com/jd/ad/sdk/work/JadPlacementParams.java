/*
 * Stand-in for the JD ad SDK: what one ad request asks for. Deep links, the close button and the
 * tolerated load time change nothing in the stand-in.
 */
package com.jd.ad.sdk.work;

public class JadPlacementParams {
    public final String placementId;
    public final float widthDp;
    public final float heightDp;
    public final int skipTimeSeconds;

    private JadPlacementParams(Builder builder) {
        placementId = builder.mPlacementId;
        widthDp = builder.mWidthDp;
        heightDp = builder.mHeightDp;
        skipTimeSeconds = builder.mSkipTimeSeconds;
    }

    public static class Builder {
        private String mPlacementId;
        private float mWidthDp;
        private float mHeightDp;
        private int mSkipTimeSeconds;

        public Builder setPlacementId(String placementId) {
            mPlacementId = placementId;
            return this;
        }

        public Builder setSize(float widthDp, float heightDp) {
            mWidthDp = widthDp;
            mHeightDp = heightDp;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setCloseHide(boolean hide) {
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public Builder setSkipTime(int seconds) {
            mSkipTimeSeconds = seconds;
            return this;
        }

        public JadPlacementParams build() {
            return new JadPlacementParams(this);
        }
    }
}
