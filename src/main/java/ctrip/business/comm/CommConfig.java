package ctrip.business.comm;

/**
 * Process-wide settings of the SOTP channel: who supplies and stores the client id, and the
 * switches the network monitors read. Filled by NetworkConfigManager.init.
 */
public class CommConfig {

    private static final CommConfig INSTANCE = new CommConfig();

    private SOTPClientIDProvider clientIDProvider;
    private SOTPSwitchProvider switchProvider;

    public static CommConfig getInstance() {
        return INSTANCE;
    }

    public SOTPClientIDProvider getSOTPClientIDProvider() {
        return clientIDProvider;
    }

    public void setSOTPClientIDProvider(SOTPClientIDProvider provider) {
        this.clientIDProvider = provider;
    }

    public SOTPSwitchProvider getSOTPSwitchProvider() {
        return switchProvider;
    }

    public void setSOTPSwitchProvider(SOTPSwitchProvider provider) {
        this.switchProvider = provider;
    }

    public interface SOTPClientIDProvider {
        void saveClientID(String clientId);

        String getClientIDCreateByClient();

        boolean isCurrentNewClientID();
    }

    public interface SOTPSwitchProvider {
        boolean isNetworkReporterOn();
    }
}
