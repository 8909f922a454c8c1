package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.android.volley.VolleyError;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import app.search.SearchConditionHolder;
import app.search.SearchFilterState;
import searchview.SearchContext;

/**
 * Keeps the parts of the search result screen in step (search bar, hot filters, filter bar, result list and the
 * header animation). It is the filter change listener of {@link SearchConditionHolder}: the searches' results and
 * errors and the changes of keyword and selections reach the parts through it.
 */
public class FilterChangePresenter implements SearchContext {

    /** Told when the first page of a search has been shown. */
    public interface LoadCompleteListener {
        void onLoadComplete();
    }

    private SearchContentListener hotFilterView;
    private SearchHeaderListener headerView;
    private SearchCallback listCallback;
    private SearchListViewListener listView;
    private SearchResultView resultView;
    private FilterBarCallback filterBar;
    private ListViewAnimator listViewAnimator;
    private LoadCompleteListener loadCompleteListener;
    private final SearchConditionHolder holder = SearchConditionHolder.getInstance();

    public <L extends SearchCallback & SearchListViewListener> FilterChangePresenter(SearchContentListener hotFilterView,
            SearchHeaderListener headerView, L listView, SearchResultView resultView, FilterBarCallback filterBar,
            ListViewAnimator listViewAnimator) {
        this.hotFilterView = hotFilterView;
        this.headerView = headerView;
        this.listCallback = listView;
        this.listView = listView;
        this.resultView = resultView;
        this.filterBar = filterBar;
        this.listViewAnimator = listViewAnimator;
    }

    public void setLoadCompleteListener(LoadCompleteListener listener) {
        this.loadCompleteListener = listener;
    }

    /** The keyword search screen's result goes to the search bar, which searches again. */
    public void onKeywordSearchResult(int resultCode, Intent data) {
        if (headerView != null) {
            headerView.onSearchResult(resultCode, data);
        }
    }

    /** After a login the prices and the red packet are the user's: both are asked again. */
    public void reloadAfterLogin() {
        if (listView != null) {
            listView.setupRedPacketView();
            listView.initRedPacket();
        }
        Context context = getContext();
        if (context != null) {
            holder.setPageIndex(0);
            holder.reloadSearch(context, 0, false, false);
        }
    }

    /** Asks the city's red packet again. */
    public void refresh() {
        if (listView != null) {
            listView.setupRedPacketView();
        }
    }

    /** The screen is shown again: the search bar and the filter bar show the conditions as they are now. */
    public void onResume() {
        refreshCurrentCity();
        if (headerView != null) {
            headerView.updateDateView(holder.getCheckInDate(), holder.getCheckOutDate());
        }
        refreshFilterBar();
    }

    /** Called by the list when the first page of a search is shown. */
    public void onFirstPageLoaded() {
        if (resultView != null) {
            resultView.resetListHeader(false);
        }
        if (listViewAnimator != null) {
            listViewAnimator.refresh();
        }
        refresh();
        if (loadCompleteListener != null) {
            loadCompleteListener.onLoadComplete();
        }
    }

    /** Switches the list between the large and the small pattern and shows the results again in it. */
    public void switchListPattern() {
        holder.setLargePattern(!holder.isLargePattern());
        if (filterBar != null) {
            filterBar.updateMapModeIcon();
        }
        Context context = getContext();
        if (context != null) {
            holder.setPageIndex(0);
            holder.reloadSearch(context, 0, false, false);
        }
    }

    private Context getContext() {
        if (resultView instanceof Context) {
            return (Context) resultView;
        }
        if (listView instanceof View) {
            return ((View) listView).getContext();
        }
        return null;
    }

    /** The screen goes away: its requests are cancelled and the parts let go. */
    public void destroy() {
        holder.setFilterChangeListener(null);
        holder.release();
        if (listViewAnimator != null) {
            listViewAnimator.detach();
        }
        hotFilterView = null;
        headerView = null;
        listCallback = null;
        listView = null;
        resultView = null;
        filterBar = null;
        listViewAnimator = null;
        loadCompleteListener = null;
    }

    // SearchContext: the holder's searches and changes

    @Override
    public void searchMapUnitFullContentSuccess(SearchUnitFullContent content) {
        if (listCallback != null) {
            listCallback.onSearchDataLoaded(content);
        }
        if (hotFilterView != null) {
            hotFilterView.onSearchContentLoaded(content != null ? content.hotFilters : null, content);
        }
        if (headerView != null) {
            headerView.updateKeywordView();
            headerView.updateDateView(holder.getCheckInDate(), holder.getCheckOutDate());
        }
        SearchFilterState.getInstance().updateFilterCount(holder.getSelections());
        if (filterBar != null) {
            filterBar.refreshFilters();
        }
    }

    @Override
    public void searchMapUnitFullContentFromMapSuccess(SearchUnitFullContent content) {
        searchMapUnitFullContentSuccess(content);
    }

    @Override
    public void searchUnitFullError(VolleyError error) {
        if (listCallback != null) {
            listCallback.onLoadError(error);
        }
    }

    @Override
    public boolean setShowDistanceType() {
        return SearchUnitSelection.hasSelectionByType(holder.getSelections(), EnumSearchLabelType.DISTANCE.type);
    }

    /** The list shows no unit count of its own. */
    @Override
    public void changeUnitCountTxt(int instanceTotal, int unitCount) {
    }

    @Override
    public void refreshCurrentCity() {
        if (headerView != null) {
            headerView.updateKeywordView();
        }
    }

    @Override
    public void refreshFilterBar() {
        SearchFilterState.getInstance().updateFilterCount(holder.getSelections());
        if (filterBar != null) {
            filterBar.refreshFilters();
        }
        if (hotFilterView != null) {
            hotFilterView.onSearchContentLoaded(null, holder.getFullContent());
        }
    }

    @Override
    public void showProgress(boolean hasShadow, DialogInterface.OnDismissListener dismissListener) {
        if (resultView != null) {
            resultView.showOrHideLoadingView(true);
        }
    }

    @Override
    public void dismissProgress() {
        if (resultView != null) {
            resultView.showOrHideLoadingView(false);
        }
    }
}
