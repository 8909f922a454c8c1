/*
 * Groups the page's view-host and listener roles under the presenter contract.
 */
package app.page.contract;

import app.presenter.PresenterContract;

public interface PageContract extends PresenterContract {
	interface PageHostHolder extends PresenterViewHost {
	}

	interface PageHost extends PresenterListener {
	}

}
