package unnamed;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.search_b.searchResult.view.SearchResultFilterView;

import app.search.filter.FilterDismissListener;

/**
 * The location filter (area, metro, landmarks, distance) of the current search, shown as a dialog: the panel is
 * the search screen's location filter view, and the dialog closes when the panel is confirmed or dismissed.
 */
public class GeoFilterDialog extends Dialog implements FilterDismissListener {

    /** @param theme the dialog theme; 0 for the default one */
    public GeoFilterDialog(BaseActivity activity, int theme) {
        super(activity, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SearchResultFilterView filterView = new SearchResultFilterView(activity);
        filterView.setContainerListener(this);
        setContentView(filterView.getRootView());
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismissFilterContainer() {
        dismiss();
    }
}
