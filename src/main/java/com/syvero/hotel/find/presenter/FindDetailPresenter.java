/*
 * Binds a find-detail load callback as its view at construction and adds no request logic; onHide
 * only defers to the base class.
 */
package com.syvero.hotel.find.presenter;

import app.find.callback.FindCommonContract;
import net.prirarel.ViewBoundCallback;

public class FindDetailPresenter extends ViewBoundCallback<FindCommonContract.FindCommonLoadCallback> implements
		FindCommonContract.FindCommonActions {

	public FindDetailPresenter(FindCommonContract.FindCommonLoadCallback view) {
		super();
		this.setView(view);
	}

	@Override
	public void onHide() {
		super.onHide();
	}
}
