package channel;

import unnamed.PreferenceUtil;

/** The app's distribution channel id, as sent with booking pages (cid). */
public class ChannelInfo {
    private static final ChannelInfo INSTANCE = new ChannelInfo();

    public static ChannelInfo getInstance() {
        return INSTANCE;
    }

    public String getChannelId() {
        return PreferenceUtil.getString("channel", "channel_id", "");
    }
}
