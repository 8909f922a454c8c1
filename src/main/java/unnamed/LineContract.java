package unnamed;

import com.syvero.merchantcenter.report.m.model.ReportDateModel;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;

import app.presenter.PageContract;
import app.presenter.PresenterContract;

/** Contract between a house report's trend page and its presenter. */
public interface LineContract extends PageContract {

    interface View extends PageContract.PageView<ReportLineItem> {
    }

    interface Presenter extends PresenterContract.PresenterListener {

        /** Loads the lines of the category for the house over the date range. */
        void loadLineData(ReportDateModel dateModel, ReportHouseModel houseModel, int category);
    }
}
