/*
 * Saves the IM panel configuration to preferences and reads it back. On save it copies two robot
 * service URLs into ShareConfig static fields. saveConfig stores any object under file
 * "im_panel_data", key "im_panel_data_infa", but copies URLs only when the object is an
 * IMPanelConfigVo. loadConfig reads that entry back as IMPanelConfigVo and does not touch
 * ShareConfig, so those URLs change only through saveConfig.
 */
package com.syvero.messagemodule.im.config;

import com.syvero.hotel.config.ShareConfig;
import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.model.IMPanelConfigVo;
import com.syvero.project.utils.PreferenceUtils;

public class PanelConfigStore {

    /**
     * flash change 必须的参数
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2646492214384266811L;

    public static void saveConfig(Object data) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/lang/Object;)V", data);
            return;
        }
        // The data is saved before the type check, so a non-IMPanelConfigVo object is still
        // stored, and loadConfig will later try to read it as IMPanelConfigVo.
        PreferenceUtils.putObject("im_panel_data", "im_panel_data_infa", data);
        if (data instanceof IMPanelConfigVo) {
            // The customer-service robot pages the H5 entry (BaseActivity.startH5Kf) opens: type 1 for a landlord,
            // type 2 for a guest.
            ShareConfig.robotUrlForCustomerType1 = ((IMPanelConfigVo) data).robotLandloadServiceUrl;
            ShareConfig.robotUrlForCustomerType2 = ((IMPanelConfigVo) data).robotCustomerServiceUrl;
        }
    }

    public static IMPanelConfigVo loadConfig() {
        if ($flashChange != null) {
            return (IMPanelConfigVo) $flashChange._access$dispatch("a.()Lcom/syvero/messagemodule/im/model/IMPanelConfigVo;");
        }
        // An anonymous TypeToken subclass supplies the target Type for deserialization under the
        // same file and key that saveConfig writes.
        return (IMPanelConfigVo) PreferenceUtils.getObject("im_panel_data", "im_panel_data_infa", new TypeToken<IMPanelConfigVo>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5953315354037090536L;

        }.getType());
    }

}
