/*
 * Declares a view and presenter contract pair that adds no methods to the shared presenter
 * contracts.
 */
package app.find.callback;

import app.presenter.PresenterContract;

public interface FindCommonContract extends PresenterContract {
    interface FindCommonLoadCallback extends PresenterContract.PresenterViewHost {

    }

    interface FindCommonActions extends PresenterContract.PresenterListener {
    }
}
