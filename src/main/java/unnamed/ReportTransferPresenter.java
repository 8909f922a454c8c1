package unnamed;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.merchantcenter.report.m.engine.ReportService;
import com.syvero.merchantcenter.report.m.model.ReportDateModel;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;

import net.prirarel.ViewBoundCallback;

/** Loads a house's conversion figures through ReportService. */
public class ReportTransferPresenter extends ViewBoundCallback<TransferContract.View> implements TransferContract.Presenter {

    private final ReportService service;

    public ReportTransferPresenter(TransferContract.View view, ReportService service) {
        super(view);
        this.service = service;
    }

    @Override
    public void loadTransferData(ReportHouseModel houseModel, ReportDateModel dateModel) {
        if (houseModel == null) {
            view.setPageStatus(NetEnumPageStatus.error);
            return;
        }
        view.setPageStatus(NetEnumPageStatus.loading);
        service.loadHouseConoversData(houseModel.getHouseId(), dateModel.getStartDate(), dateModel.getEndDate(),
                new TypeToken<TJResponse<ReportTransferItem>>() {
                }, new ReportPageCallback<ReportTransferItem>(this));
    }
}
