/*
 * Response for recommended villas. getContent returns the content holder unchanged, and its units
 * list carries the recommended villa models.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.villa.model.RecommendVillaModel;

import java.util.List;

public class RecommendVillaResonse extends AbsSyveRoResponse<RecommendVillaResonse.RecommendVillaContent> {

	public RecommendVillaContent content;

	@Override
	public RecommendVillaContent getContent() {
		return content;
	}

	public class RecommendVillaContent {

		public List<RecommendVillaModel> units;

	}
}
