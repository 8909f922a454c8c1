package unnamed;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.merchantcenter.report.m.engine.ReportService;

import java.util.ArrayList;

import app.presenter.PresenterContract;
import net.prirarel.ViewBoundCallback;

/**
 * Loads the income details page by page through ReportService. An empty first page is the empty
 * state; any other page goes to the view with its index (0 replaces the list, later ones append).
 * A failed first page is the error state; a failed later page reaches the view as no content for
 * that page, which the list shows as its retry footer.
 */
public class IncomeAdapterBinder extends ViewBoundCallback<IncomeContract.View> implements IncomeContract.Presenter {

    private final ReportService service;

    public IncomeAdapterBinder(IncomeContract.View view, ReportService service) {
        super(view);
        this.service = service;
    }

    @Override
    public void attach(IndexContract.Presenter presenter) {
        if (listeners == null) {
            listeners = new ArrayList<PresenterContract.PresenterListener>();
        }
        listeners.add(presenter);
    }

    @Override
    public void load(ReportParams header, String orderType, final int pageIndex) {
        if (pageIndex == 0) {
            view.setPageStatus(NetEnumPageStatus.loading);
        }
        service.loadAccountDetailsList(orderType, pageIndex, header.getStartDate(), header.getEndDate(),
                new TypeToken<TJResponse<IncomeModel>>() {
                }, new TJResponseCallback<TJResponse<IncomeModel>>(view) {
                    @Override
                    public void onNetSuccess(IRequest request, TJResponse<IncomeModel> response) {
                        super.onNetSuccess(request, response);
                        if (view == null) {
                            return;
                        }
                        IncomeModel content = response.getContent();
                        if (pageIndex == 0 && (content == null || content.isListEmptyByBase())) {
                            view.setPageStatus(NetEnumPageStatus.success_empty);
                        } else {
                            view.setSuccessContent(content, pageIndex);
                        }
                    }

                    @Override
                    public void onNetError(IRequest request, IHttpResponse<TJResponse<IncomeModel>> response) {
                        super.onNetError(request, response);
                        if (view == null) {
                            return;
                        }
                        if (pageIndex == 0) {
                            view.setPageStatus(NetEnumPageStatus.error, response.getErrorMessage());
                        } else {
                            view.setSuccessContent(null, pageIndex);
                        }
                    }
                });
    }
}
