package ctrip.android.httpv2.badnetwork;

/** Whether a request takes part in the client's handling of a bad network. */
public class BadNetworkConfig {

    public boolean enable;

    public BadNetworkConfig(boolean enable) {
        this.enable = enable;
    }
}
