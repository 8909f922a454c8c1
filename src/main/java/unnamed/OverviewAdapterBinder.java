/*
 * Loads the business overview and reports the results to the view. load sends up to two requests
 * at once: the summary, only while summaryNeeded is set, and the house list page. Each response
 * checks that the view is still there before touching it. summaryNeeded is shared state: reset
 * sets it, and only a summary with content clears it.
 */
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
 * Loads the business overview through ReportService: the store summary (on the first load and
 * after a reset) and the house list page by page. An empty first page is the empty state, a failed
 * first page the error state (error_net when the server gave no message), a failed later page the
 * view's load-more failure.
 */
public class OverviewAdapterBinder extends ViewBoundCallback<OverviewContract.View> implements OverviewContract.Presenter {

    private final ReportService service;
    /**
     * Cleared only when a summary response carries content, so a failed or empty summary is asked
     * for again on the next load of any page.
     */
    private boolean summaryNeeded = true;

    public OverviewAdapterBinder(OverviewContract.View view, ReportService service) {
        super(view);
        this.service = service;
    }

    @Override
    public void attach(IndexContract.Presenter presenter) {
        // The inherited listener list is created on first use. Each attach adds the presenter
        // again, so attaching the same one twice puts it in the list twice.
        if (listeners == null) {
            listeners = new ArrayList<PresenterContract.PresenterListener>();
        }
        listeners.add(presenter);
    }

    @Override
    public void reset() {
        summaryNeeded = true;
    }

    @Override
    public void load(final int pageIndex) {
        if (summaryNeeded) {
            // There is no order between this request and the house list request below. Either may
            // answer first.
            service.loadReportSummary(new TypeToken<TJResponse<HotelBriefSummary>>() {
            }, new TJResponseCallback<TJResponse<HotelBriefSummary>>(view) {
                @Override
                public void onNetSuccess(IRequest request, TJResponse<HotelBriefSummary> response) {
                    super.onNetSuccess(request, response);
                    if (view != null && response.getContent() != null) {
                        summaryNeeded = false;
                        view.setOverview(response.getContent());
                    }
                }
            });
        }
        // Only the first page shows the loading status. Later pages rely on the list's load-more
        // footer.
        if (pageIndex == 0) {
            view.setPageStatus(NetEnumPageStatus.loading);
        }
        service.loadReportOfHouseList(pageIndex, new TypeToken<TJResponse<HouseListItem>>() {
        }, new TJResponseCallback<TJResponse<HouseListItem>>(view) {
            @Override
            public void onNetSuccess(IRequest request, TJResponse<HouseListItem> response) {
                super.onNetSuccess(request, response);
                if (view == null) {
                    return;
                }
                HouseListItem content = response.getContent();
                // A null or empty first page becomes the empty state. A null later page does
                // nothing. Any other page goes to renderItem with its pageIndex, so the view can
                // tell a replacement (0) from an append.
                if (pageIndex == 0 && (content == null || content.isListEmptyByBase())) {
                    view.setPageStatus(NetEnumPageStatus.success_empty);
                } else if (content != null) {
                    view.renderItem(content, pageIndex);
                }
            }

            @Override
            public void onNetError(IRequest request, IHttpResponse<TJResponse<HouseListItem>> response) {
                super.onNetError(request, response);
                if (view == null) {
                    return;
                }
                // A later page that fails goes to showEmptyState and leaves the rows already shown
                // in place. For page 0, a null or empty server message gives error_net, and any
                // other message gives error.
                if (pageIndex > 0) {
                    view.showEmptyState();
                } else {
                    String message = response.getErrorMessage();
                    view.setPageStatus(message == null || message.isEmpty() ? NetEnumPageStatus.error_net : NetEnumPageStatus.error);
                }
            }
        });
    }
}
