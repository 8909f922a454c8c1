/*
 * Checks the house, switches the view to loading and asks ReportService for the summary's tabs for
 * that house and date range. ReportPageCallback hands the answer to the bound view as content, the
 * empty page or the error page. Presenters added through setHousePostPresenter go into the
 * inherited listener list, which is created on first use.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.merchantcenter.report.m.engine.ReportService;
import com.syvero.merchantcenter.report.m.model.ReportDateModel;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;

import java.util.ArrayList;

import app.presenter.PresenterContract;
import net.prirarel.ViewBoundCallback;

/** Loads a house's business summary (all categories) for the date range through ReportService. */
public class ReportHousePresenter extends ViewBoundCallback<HouseContract.View> implements HouseContract.Presenter {

    private final ReportService service;

    public ReportHousePresenter(HouseContract.View view, ReportService service) {
        super(view);
        this.service = service;
    }

    @Override
    public void setHousePostPresenter(IndexContract.Presenter presenter) {
        // The inherited list is created here if it is still null.
        if (listeners == null) {
            listeners = new ArrayList<PresenterContract.PresenterListener>();
        }
        listeners.add(presenter);
    }

    @Override
    public void loadHouseReport(ReportHouseModel houseModel, ReportDateModel dateModel) {
        if (houseModel == null) {
            // Without a house no request is sent, and the error page shows with no message.
            view.setPageStatus(NetEnumPageStatus.error);
            return;
        }
        view.setPageStatus(NetEnumPageStatus.loading);
        // dateModel is read without a null check, so it must be set. The anonymous TypeToken
        // subclass keeps the generic type, so the JSON is parsed into TJResponse<ReportHouseItem>.
        service.loadReportTabList(houseModel.getHouseId(), dateModel.getStartDate(), dateModel.getEndDate(), 0,
                new TypeToken<TJResponse<ReportHouseItem>>() {
                }, new ReportPageCallback<ReportHouseItem>(this));
    }
}
