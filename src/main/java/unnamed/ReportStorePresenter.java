package unnamed;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.merchantcenter.report.m.engine.ReportService;

import net.prirarel.ViewBoundCallback;

/**
 * Loads the store statistics (the business summary of the whole store, house 0) through
 * ReportService and hands the result, an empty page or an error to the view.
 */
public class ReportStorePresenter extends ViewBoundCallback<ReportContract.View> implements ReportContract.Presenter {

    private final ReportService service;

    public ReportStorePresenter(ReportContract.View view, ReportService service) {
        super(view);
        this.service = service;
    }

    @Override
    public void loadContent(final ReportParams params) {
        view.setPageStatus(NetEnumPageStatus.loading);
        service.loadReportTabList(params.getHouseId(), params.getStartDate(), params.getEndDate(), params.getCategory(),
                new TypeToken<TJResponse<ReportStoreContent>>() {
                }, new TJResponseCallback<TJResponse<ReportStoreContent>>(view) {
                    @Override
                    public void onNetSuccess(IRequest request, TJResponse<ReportStoreContent> response) {
                        super.onNetSuccess(request, response);
                        if (view == null) {
                            return;
                        }
                        ReportStoreContent content = response.getContent();
                        if (content == null || content.isListEmptyByBase()) {
                            view.setPageStatus(NetEnumPageStatus.success_empty);
                        } else {
                            view.showContent(params, content);
                        }
                    }

                    @Override
                    public void onNetError(IRequest request, IHttpResponse<TJResponse<ReportStoreContent>> response) {
                        super.onNetError(request, response);
                        if (view != null) {
                            view.setPageStatus(NetEnumPageStatus.error, response.getErrorMessage());
                        }
                    }
                });
    }
}
