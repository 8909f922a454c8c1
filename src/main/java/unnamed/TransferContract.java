package unnamed;

import com.syvero.merchantcenter.report.m.model.ReportDateModel;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;

import app.presenter.PageContract;
import app.presenter.PresenterContract;

/** Contract between a house report's conversion page and its presenter. */
public interface TransferContract extends PageContract {

    interface View extends PageContract.PageView<ReportTransferItem> {

        /** Explains which orders count as checked out. */
        void showCheckoutDesc();
    }

    interface Presenter extends PresenterContract.PresenterListener {

        /** Loads the house's conversion over the date range. */
        void loadTransferData(ReportHouseModel houseModel, ReportDateModel dateModel);
    }
}
