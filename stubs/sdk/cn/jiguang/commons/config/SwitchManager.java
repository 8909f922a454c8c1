// Stand-in for the Jiguang core SDK's remote feature switches (see Logger). No switches come from
// the vendor's server here, so every collection feature stays off.
package cn.jiguang.commons.config;

public class SwitchManager {
    private static final SwitchManager INSTANCE = new SwitchManager();

    public static SwitchManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(int feature) {
        return false;
    }

    public boolean isCommentEnabled() {
        return false;
    }
}
