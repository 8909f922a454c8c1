package unnamed;

import app.presenter.PageContract;
import app.presenter.PresenterContract;

/** Contract between the business overview (store summary and house list) and its presenter. */
public interface OverviewContract extends PageContract {

    interface View extends PageContract.PageView<HouseListItem>, IndexContract.View {

        /** One page of the house list (a HouseListItem) and its page index. */
        void renderItem(Object item, int position);

        void appendItem(Object item, int pos);

        /** The store-wide summary shown above the houses. */
        void setOverview(HotelBriefSummary overview);

        /** A later page of houses failed. */
        void showEmptyState();
    }

    interface Presenter extends PresenterContract.PresenterListener {

        /** The screen's help presenter, released and shown with this one. */
        void attach(IndexContract.Presenter presenter);

        /** The summary is asked for again with the next load. */
        void reset();

        /** Loads a page of houses; with a reset (or on the first load) the summary as well. */
        void load(int pageIndex);
    }
}
