package ctrip.android.map.util;

public class CTMapSlidingPanelConfig {
    private static HeightConfig mBaiduMapHeightConfig;
    private static HeightConfig mGoogleMapHeightConfig;

    /**
     * Until init runs both getters return null; callers need to handle that.
     */
    public static void init(HeightConfig baiduMapHeightConfig, HeightConfig googleMapHeightConfig) {
        mBaiduMapHeightConfig = baiduMapHeightConfig;
        mGoogleMapHeightConfig = googleMapHeightConfig;
    }

    public static HeightConfig getBaiduMapHeightConfig() {
        return mBaiduMapHeightConfig;
    }

    public static HeightConfig getGoogleMapHeightConfig() {
        return mGoogleMapHeightConfig;
    }

    public interface HeightConfig {
        /**
         * Per-provider panel heights supplied by the host app.
         */
        boolean ignoreAnchored();//whether ignore 'anchored' height

        float getAnchoredPoint();//the 'anchored' height of sliding panel

        int getExpandedHeight();//the 'expanded' height of sliding panel
    }
}
