package unnamed;

import com.library.project.m.model.TJContent;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.TJResponse;

import app.presenter.PageContract;
import net.prirarel.ViewBoundCallback;

/**
 * The answer of a report page's request, handed to the presenter's view if it is still bound:
 * the content, or the empty page when there is none, or the error page with the server's message.
 */
public class ReportPageCallback<T extends TJContent> extends TJResponseCallback<TJResponse<T>> {

    private final ViewBoundCallback<? extends PageContract.PageView<T>> presenter;

    public ReportPageCallback(ViewBoundCallback<? extends PageContract.PageView<T>> presenter) {
        super(presenter.view);
        this.presenter = presenter;
    }

    @Override
    public void onNetSuccess(IRequest request, TJResponse<T> response) {
        super.onNetSuccess(request, response);
        PageContract.PageView<T> view = presenter.view;
        if (view == null) {
            return;
        }
        T content = response.getContent();
        if (content == null || content.isListEmptyByBase()) {
            view.setPageStatus(NetEnumPageStatus.success_empty);
        } else {
            view.setSuccessContent(content);
        }
    }

    @Override
    public void onNetError(IRequest request, IHttpResponse<TJResponse<T>> response) {
        super.onNetError(request, response);
        PageContract.PageView<T> view = presenter.view;
        if (view != null) {
            view.setPageStatus(NetEnumPageStatus.error, response.getErrorMessage());
        }
    }
}
