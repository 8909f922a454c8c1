package unnamed;

import app.presenter.PageContract;
import app.presenter.PresenterContract;

/** Contract between the store statistics screen and its presenter. */
public interface ReportContract extends PageContract {

    interface View extends PageContract.PageView<ReportStoreContent> {

        /** The store's figures for the range and house the request asked for. */
        void showContent(ReportParams reportParams, ReportStoreContent reportStoreContent);
    }

    interface Presenter extends PresenterContract.PresenterListener {

        /** Loads the store's figures over params; the page shows loading until they come. */
        void loadContent(ReportParams params);
    }
}
