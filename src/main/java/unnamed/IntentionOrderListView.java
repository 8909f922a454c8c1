package unnamed;

import com.syvero.hotel.business.intention.model.IntentionOrder;

import java.util.List;

/** The stay-demand list screen as its {@link IntentionOrderListController} reports to it. */
public interface IntentionOrderListView {

    void onError(BaseController.IntentionErrorType errorType);

    void onOrderListBack(List<IntentionOrder> orders);
}
