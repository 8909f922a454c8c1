/*
 * Page host built as a presenter listener group, bound to its host holder through setView at
 * construction; onHide defers to the group.
 */
package app.page.impl;

import app.page.contract.PageContract;
import app.presenter.PresenterListenerGroup;

public class PageHostImpl extends PresenterListenerGroup<PageContract.PageHostHolder> implements PageContract.PageHost {
	public static final long serialVersionUID = -136460015881893707L;

	public PageHostImpl(PageContract.PageHostHolder hostHolder) {
		setView(hostHolder);
	}

	@Override
	public void onHide() {
		super.onHide();
	}
}
