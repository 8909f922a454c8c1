/*
 * Header placed above the ranking list of the no-data screen, showing the active search conditions
 * as removable views inside a TJSearchConditionViewGroup. A tap handled by itemClickListener
 * removes the tapped condition from SearchConditionHolder and clears the keyword when it matches.
 * It then drops the condition's view and starts a fresh search from page 0. SearchResultNoData
 * calls setContainerVisible to hide the container when no rankings are shown.
 */
package com.syvero.hotel.business.product.search.searchResult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.common.widget.TJSearchConditionViewGroup;
import com.syvero.hotel.model.CityModel;

import java.util.List;

import app.calendar.AppConfigManager;
import unnamed.ListUtils;
import app.search.SearchConditionHolder;

/**
 * <p>
 * listview 头部
 */
public class SearchResultNoDataListviewHeader extends LinearLayout {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5876141085752555916L;
    private LinearLayout container;

    private Context context;

    private TJSearchConditionViewGroup conditionGroup;

    private SearchConditionHolder configManager = SearchConditionHolder.getInstance();

    public SearchResultNoDataListviewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFinishInflate.()V", this);
            return;
        }

        super.onFinishInflate();

        initViews();
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        // Both views are resolved once here, so setContainerVisible and the click handler need
        // onFinishInflate to have run first.
        conditionGroup = (TJSearchConditionViewGroup) findViewById(R.id.search_condition_group);
        container = (LinearLayout) findViewById(R.id.container);
    }

    public void setContainerVisible(boolean visible) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(visible));
            return;
        }

        // GONE removes the container from the header's layout instead of leaving empty space.
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void refreshSearch(boolean isFirstTime) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Z)V", this, new Boolean(isFirstTime));
            return;
        }

        // Same reset-and-reload sequence as in SearchResultNoData; context must be a BaseActivity
        // for the cast.
        SearchConditionHolder search = SearchConditionHolder.getInstance();
        search.setPageIndex(0);
        search.setNeedReload(isFirstTime);
        search.save();
        configManager.reloadSearch((BaseActivity) context, 0, true, true);
    }

    /**
     * 处理事件
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override

        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

            // Expects the clicked view's tag to hold a SearchUnitSelection; a tag of another type
            // throws ClassCastException, and a missing tag ends the click early.
            final SearchUnitSelection item = (SearchUnitSelection) v.getTag();
            KeywordSearchItem keywordItem = configManager.getKeywordItem();
            if (item == null) {
                // The exit call comes before return so that every enter call is matched by an
                // exit.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            removeSelection(item);
            if (keywordItem != null) {
                // The keyword is cleared only when both value and type match, so the same text
                // under another condition type stays in place; item.value must be non-null for
                // equals.
                if (item.value.equals(keywordItem.value) && item.type == keywordItem.conditionType) {
                    // Cleared in both the search holder and AppConfigManager.
                    configManager.setKeywordItem(null);
                    AppConfigManager.getInstance().setKeywordItem(null);
                }
            }

            // Removes the parent of the tapped view, so the tapped view must sit inside a wrapper
            // that is a direct child of conditionGroup.
            conditionGroup.removeView((View) v.getParent());


            // With two conditions shown, the first tap leaves one child and the group stays
            // visible; the second tap leaves zero and hides the group.
            if (conditionGroup.getChildCount() <= 0) {
                conditionGroup.setVisibility(View.GONE);

            }
            configManager.setPageIndex(0);
            refreshSearch(false);
            // After the reload request, the holder's city is copied to AppConfigManager, and then
            // that manager is refreshed.
            CityModel city = configManager.getCity();
            AppConfigManager.getInstance().setCity(city, true);
            AppConfigManager.getInstance().refresh();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 移除过滤条件
     */
    private void removeSelection(SearchUnitSelection selection) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/search/model/SearchUnitSelection;)V", this, selection);
            return;
        }

        // Nothing happens when the holder's list is empty; matching and removal are left to
        // SearchUnitSelection.removeSelection.
        List<SearchUnitSelection> selectionList = configManager.getSelections();
        if (ListUtils.isNotEmpty(selectionList)) {
            SearchUnitSelection.removeSelection(selectionList, selection);
        }
    }

    /**
     * Runs LinearLayout's onFinishInflate directly, skipping initViews and the FlashChange check.
     */
    public void super$onFinishInflate() {
        super.onFinishInflate();
    }
}
