/*
 * Persists upgrade configuration by type. Only UpgradeInfo is stored, under the "upgrade" key of
 * "common_config" preferences; other types are ignored.
 */
package com.syvero.upgrader;

import unnamed.LogUtil2;
import com.syvero.project.utils.PreferenceUtils;

public class UpgradeConfigSaver {

	public static void saveConfig(EnumUpgradeConfigType type, Object config) {
		switch (type) {
		case UpgradeInfo:
			PreferenceUtils.putObject("common_config", "upgrade", config);
			LogUtil2.log(de.greenrobot.event.EventBus.TAG, "saveConfig------------ UpgradeInfo");
			break;

		default:
			break;
		}
	};
}
