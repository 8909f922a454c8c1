/*
 * Upgrade info response. getContent returns the holder object, and callers read the upgradeInfo
 * field from it.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.UpgradeInfo;

public class UpgradeInfoResponse extends AbsSyveRoResponse<UpgradeInfoResponse.UpgradeInfoContent> {

	UpgradeInfoContent content;

	@Override
	public UpgradeInfoContent getContent() {
		return content;
	}

	public class UpgradeInfoContent {
		public UpgradeInfo upgradeInfo;
	}
}
