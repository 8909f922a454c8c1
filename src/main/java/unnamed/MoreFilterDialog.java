package unnamed;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.search_b.searchResult.view.MoreFilterView;

import app.search.filter.FilterDismissListener;

/**
 * The "more" filters of the current search, shown as a dialog around the search screen's more-filter panel. It
 * closes when the panel is confirmed or dismissed; a confirmation is told to the listener.
 */
public class MoreFilterDialog extends Dialog implements FilterDismissListener {

    /** Told when the filters were confirmed (not when the dialog was only closed). */
    public interface Listener {
        void onFilterConfirmed();
    }

    private final MoreFilterView filterView;
    private Listener listener;

    /**
     * @param theme    the dialog theme; 0 for the default one
     * @param showSort whether the panel belongs to a list that can be sorted
     */
    public MoreFilterDialog(BaseActivity activity, int theme, boolean showSort) {
        super(activity, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        filterView = new MoreFilterView(activity, showSort);
        filterView.setContainerListener(this);
        setContentView(filterView.getRootView());
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismissFilterContainer() {
        dismiss();
        if (filterView.isConfirmed() && listener != null) {
            listener.onFilterConfirmed();
        }
    }
}
