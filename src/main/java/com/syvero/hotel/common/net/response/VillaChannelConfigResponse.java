/*
 * Configuration response for the villa channel page. getContent returns the holder typed as
 * Object, so callers cast it to VillaChannelConfigContent before reading its sections.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.villa.model.VillaChannelArticleItem;
import com.syvero.hotel.business.villa.model.VillaChannelMultiUnitContent;
import com.syvero.hotel.business.villa.model.VillaChannelSingleUnitDetail;
import com.syvero.hotel.business.villa.model.VillaChannelTheme;
import com.syvero.hotel.model.MobileNavigationModuleModel;

import java.util.List;

public class VillaChannelConfigResponse extends AbsSyveRoResponse<VillaChannelConfigResponse.VillaChannelConfigContent> {

	public VillaChannelConfigContent content;

	@Override
	public Object getContent() {
		return content;
	}
	
	/**
	 * Each section field is read on its own. The party theme is a single theme, while holiday
	 * themes, single-unit items, multi-unit items and articles come as lists.
	 */
	public class VillaChannelConfigContent {
		
		public String version;
		public MobileNavigationModuleModel banner;
		public List<VillaChannelSingleUnitDetail> singleUnitItems;
		public List<VillaChannelMultiUnitContent> severalUnitItems;
		public VillaChannelTheme partyTheme;
		public List<VillaChannelTheme> holidayThemes;
		public List<VillaChannelArticleItem> articleItems;
	}

}
