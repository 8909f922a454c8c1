package ctrip.android.network;

import ctrip.android.http.HttpConfig;
import ctrip.business.comm.CommConfig;

/**
 * Sets up the app's two network channels at start: SOTP (client id provider, switches) into
 * CommConfig and HTTP options into HttpConfig. Also answers whether the network is overseas,
 * which map code uses to pick a map.
 */
public class NetworkConfigManager {

    private static final NetworkConfigManager INSTANCE = new NetworkConfigManager();

    private boolean networkOversea = false;

    public static NetworkConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(SOTPConfigOption sotpConfigOption, HttpConfig.HttpConfigOptions httpConfigOptions) {
        if (sotpConfigOption != null) {
            CommConfig.getInstance().setSOTPClientIDProvider(sotpConfigOption.getClientIDProvider());
            CommConfig.getInstance().setSOTPSwitchProvider(sotpConfigOption.getSwitchProvider());
        }
        HttpConfig.init(httpConfigOptions);
    }

    public boolean isNetworkOversea() {
        return networkOversea;
    }

    public void setNetworkOversea(boolean networkOversea) {
        this.networkOversea = networkOversea;
    }

    public static class SOTPConfigOption {
        private CommConfig.SOTPClientIDProvider clientIDProvider;
        private CommConfig.SOTPSwitchProvider switchProvider;

        public CommConfig.SOTPClientIDProvider getClientIDProvider() {
            return clientIDProvider;
        }

        public SOTPConfigOption setClientIDProvider(CommConfig.SOTPClientIDProvider clientIDProvider) {
            this.clientIDProvider = clientIDProvider;
            return this;
        }

        public CommConfig.SOTPSwitchProvider getSwitchProvider() {
            return switchProvider;
        }

        public SOTPConfigOption setSwitchProvider(CommConfig.SOTPSwitchProvider switchProvider) {
            this.switchProvider = switchProvider;
            return this;
        }
    }
}
