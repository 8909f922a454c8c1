/*
 * Adds no members; it only places house callbacks under the presenter listener type.
 */
package house.publish.callback;

import app.presenter.PresenterContract;

public interface BaseHouseCallback extends PresenterContract.PresenterListener {

}
