/*
 * Pairs a view for selecting house orders, typed on its page content, with a presenter action that
 * loads orders by account and search type.
 */
package app.find.callback;

import app.presenter.PageContract;
import app.presenter.PresenterContract;
import com.syvero.hotel.find.m.content.FindHouseOrderSelectContent;

public interface HouseOrderSelectCallback extends PageContract {
    interface HouseOrderSelectLoadCallback extends PageContract.PageView<FindHouseOrderSelectContent> {
        void onLoadMoreError(int loadState);

    }

    interface HouseOrderSelectActions extends PresenterContract.PresenterListener {
        void loadHouseOrders(String account, int searchType, int refreshType);
    }
}
