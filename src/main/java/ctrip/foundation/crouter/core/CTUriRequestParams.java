package ctrip.foundation.crouter.core;

/** Extra settings of one router request (the CRN instance to open the page in). */
public class CTUriRequestParams {

    private String instanceKey;

    public String getInstanceKey() {
        return instanceKey;
    }

    public void setInstanceKey(String instanceKey) {
        this.instanceKey = instanceKey;
    }
}
