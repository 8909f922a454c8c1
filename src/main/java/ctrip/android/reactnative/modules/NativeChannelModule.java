package ctrip.android.reactnative.modules;

/**
 * Channel (marketing source) data for CRN pages. The app supplies it through
 * CRNConfig.CRNContextConfig.getChannelInfo; NativeApplicationModule passes it to scripts.
 */
public class NativeChannelModule {

    public static class ChannelInfo {
        public String sourceId = "";
        public String alianceId = "";
        public String sId = "";
    }
}
