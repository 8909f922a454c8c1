package unnamed;

import com.syvero.merchantcenter.report.m.model.ReportDateModel;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;

import app.presenter.PageContract;
import app.presenter.PresenterContract;

/** Contract between a house's business report and its presenter. */
public interface HouseContract extends PageContract {

    interface View extends PageContract.PageView<ReportHouseItem> {
    }

    interface Presenter extends PresenterContract.PresenterListener {

        /** The screen's help presenter, released and shown with this one. */
        void setHousePostPresenter(IndexContract.Presenter presenter);

        /** Loads the house's summary tabs over the date range. */
        void loadHouseReport(ReportHouseModel houseModel, ReportDateModel dateModel);
    }
}
