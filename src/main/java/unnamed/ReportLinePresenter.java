/*
 * Follows the same flow as the house presenter, but for a single category. It checks the house,
 * shows loading, and asks ReportService for that category's trend-type tab data. The answer is
 * parsed into ReportLineItem and ReportPageCallback delivers it to the view.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.merchantcenter.report.m.engine.ReportService;
import com.syvero.merchantcenter.report.m.model.ReportDateModel;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;

import net.prirarel.ViewBoundCallback;

/** Loads a trend page's lines (the tab data of its category) through ReportService. */
public class ReportLinePresenter extends ViewBoundCallback<LineContract.View> implements LineContract.Presenter {

    /** The tab type of the day-by-day trend of a category. */
    public static final int TAB_TYPE_TREND = 0;

    private final ReportService service;

    public ReportLinePresenter(LineContract.View view, ReportService service) {
        super(view);
        this.service = service;
    }

    @Override
    public void loadLineData(ReportDateModel dateModel, ReportHouseModel houseModel, int category) {
        if (houseModel == null) {
            // Without a house no request is sent, and the page shows the error state.
            view.setPageStatus(NetEnumPageStatus.error);
            return;
        }
        view.setPageStatus(NetEnumPageStatus.loading);
        // dateModel is read without a check, so it must be set. The TypeToken keeps the generic
        // response type so the JSON is parsed into TJResponse<ReportLineItem>.
        service.loadReportDataOfTab(houseModel.getHouseId(), dateModel.getStartDate(), dateModel.getEndDate(), category, TAB_TYPE_TREND,
                new TypeToken<TJResponse<ReportLineItem>>() {
                }, new ReportPageCallback<ReportLineItem>(this));
    }
}
