package ctrip.business;

import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;

/** Whether requests go to the overseas hosts: so for an app the host says is the overseas one. */
public class OverSeaSupportManager {

    private static final OverSeaSupportManager INSTANCE = new OverSeaSupportManager();

    public static OverSeaSupportManager getInstance() {
        return INSTANCE;
    }

    public boolean isUsingOverSeaUrl() {
        BaseInfoProvider provider = FoundationLibConfig.getBaseInfoProvider();
        return provider != null && provider.isOverSeaApp();
    }
}
