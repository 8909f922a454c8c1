package ctrip.android.basebusiness;

import ctrip.android.basebusiness.permission.PermissionConfig;

/** The app's settings of the base business layer, given once at start-up. */
public class BaseBusinessConfig {
    private static final BaseBusinessConfig INSTANCE = new BaseBusinessConfig();
    private Object businessConfig;

    public static BaseBusinessConfig instance() {
        return INSTANCE;
    }

    /** businessConfig: the app's own business settings (may be null); permissionConfig: its permission dialog. */
    public void config(Object businessConfig, PermissionConfig.PermissionConfigInterface permissionConfig) {
        this.businessConfig = businessConfig;
        PermissionConfig.setPermissionConfigInterface(permissionConfig);
    }

    public Object getBusinessConfig() {
        return businessConfig;
    }
}
