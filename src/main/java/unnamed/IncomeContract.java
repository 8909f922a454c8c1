package unnamed;

import app.presenter.PageContract;
import app.presenter.PresenterContract;

/** Contract between the income details screen and its presenter. */
public interface IncomeContract extends PageContract {

    /** The details arrive through setSuccessContent(content, pageIndex). */
    interface View extends PageContract.PageView<IncomeModel>, IndexContract.View {
    }

    interface Presenter extends PresenterContract.PresenterListener {

        /** The screen's help presenter, released and shown with this one. */
        void attach(IndexContract.Presenter presenter);

        /** Loads one page of the settled orders of the type over the header's date range. */
        void load(ReportParams header, String orderType, int pageIndex);
    }
}
