package unnamed;

import android.view.View;

import com.syvero.hotel.business.worldwide.LandmarkSelectWWActivity;
import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.FilterAreaModel;

import java.util.List;

/**
 * The places found for the text typed in the landmark picker. Only the answer to the latest request counts:
 * the request sequence of the picker when this callback was made must still be the current one. The found places
 * replace the shown results; none shows the no-result view.
 */
public class SearchResultCallback extends ResponseListener<ItemListContent<FilterAreaModel>> {
    private final LandmarkSelectWWActivity activity;
    private final int requestSeq;

    public SearchResultCallback(LandmarkSelectWWActivity activity, boolean showLoading) {
        super(showLoading);
        this.activity = activity;
        this.requestSeq = LandmarkSelectWWActivity.getRequestSeq(activity);
    }

    @Override
    protected void onSuccess(ItemListContent<FilterAreaModel> data) {
        if (activity.isFinishing() || requestSeq != LandmarkSelectWWActivity.getRequestSeq(activity)) {
            return;
        }
        LandmarkSelectWWActivity.getLoadingBar(activity).setVisibility(View.GONE);
        List<FilterAreaModel> results = LandmarkSelectWWActivity.getSearchResultList(activity);
        results.clear();
        if (data != null && ListUtils.isNotEmpty(data.itemList)) {
            results.addAll(data.itemList);
            LandmarkSelectWWActivity.showSearchResults(activity);
        } else {
            LandmarkSelectWWActivity.showNoResults(activity);
        }
        LandmarkSelectWWActivity.getSearchResultAdapter(activity).notifyDataSetChanged();
    }
}
