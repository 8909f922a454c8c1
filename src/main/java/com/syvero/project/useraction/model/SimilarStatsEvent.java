/*
 * Reports taps on similar-unit items as user-action events, tagging each with the page context
 * taken from the activity.
 */
package com.syvero.project.useraction.model;

import com.syvero.project.BaseActivity;

import com.syvero.base.stats.StatsReporter;

public class SimilarStatsEvent {

	public static void onSimilarFollow(BaseActivity activity, String unitName, int unitId, int pos) {
		// Position arrives zero-based; the suffix 2 marks a follow, so pos 0 is reported as 1-2.
		UserActionModel model = new UserActionModel.UserActionBuilder()
			.buildRefInfoWithBaseActivity(activity)
			.buildActItemText("收藏:" + unitName)
			.buildActItemLink(String.valueOf(unitId))
			.buildActPos((pos + 1) + "-2")
			.build();

		StatsReporter.report(model);
	}

	public static void onSimilarUnitDetail(BaseActivity activity, String unitName, int unitId, int pos) {
		// The suffix 1 marks a detail tap, so pos 3 is reported as 4-1.
		UserActionModel model = new UserActionModel.UserActionBuilder()
			.buildRefInfoWithBaseActivity(activity)
			.buildActItemText("详情:" + unitName)
			.buildActItemLink(String.valueOf(unitId))
			.buildActPos((pos + 1) + "-1")
			.build();

		StatsReporter.report(model);
	}
}
