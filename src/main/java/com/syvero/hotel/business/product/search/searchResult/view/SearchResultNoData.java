/*
 * Custom RelativeLayout shown when a search result list has nothing to display. After inflation it
 * sets up an IMPresenter state view over the content layout, and a ListView with a condition
 * header and a RankingListAdapter. Taps on the state view reset paging in SearchConditionHolder
 * and ask it to reload. Ranking data arrives through the NetCallback methods and replaces the list
 * adapter, while showNoData, showError and hide switch the visibility and state of the whole view.
 */
package com.syvero.hotel.business.product.search.searchResult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.RankingListModel;
import com.syvero.hotel.common.net.response.RankingListResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.IMPresenter;
import unnamed.RankingListAdapter;
import app.search.SearchConditionHolder;

/**
 * <p>
 * 无数据页面
 */
@NBSInstrumented
public class SearchResultNoData extends RelativeLayout implements View.OnClickListener, NetCallback {

    /**
     * Static FlashChange slot: each method below that checks it hands the call to _access$dispatch
     * and skips its own body when the slot is non-null.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5766976931364168628L;
    /**
     * Search condition holder, taken once at construction and used to trigger reloads.
     */
    private SearchConditionHolder configManager = SearchConditionHolder.getInstance();

    private LinearLayout contentLayout;

    private ListView listView;

    private SearchResultNoDataListviewHeader listviewHeader;

    private IMPresenter noDataView;

    private RankingListAdapter adapter;

    private Context context;

    public SearchResultNoData(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept for inflating the header and building adapters; the later casts to BaseActivity
        // require this context to be one.
        this.context = context;

    }

    @Override
    public void onFinishInflate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFinishInflate.()V", this);
            return;
        }

        // Views are looked up here rather than in the constructor, because children declared in
        // XML exist only once inflation has finished.
        super.onFinishInflate();

        initViews();

        initListeners();
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        contentLayout = (LinearLayout) findViewById(R.id.view_content);
        listView = (ListView) findViewById(R.id.listView);

        // Inflated with a null parent, so the layout attributes on the header's XML root are not
        // applied.
        listviewHeader = (SearchResultNoDataListviewHeader) LayoutInflater.from(context).inflate(R.layout.search_list_header_layout_no_data, null);
        // The header is added before setAdapter, which is the order older Android releases require
        // for ListView headers.
        listView.addHeaderView(listviewHeader);

        View nodata = findViewById(R.id.noDataView);
        noDataView = new IMPresenter(nodata);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // A tap on the state view resets paging to 0 and reloads without the first-time
                // flag.
                refreshSearch(false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        noDataView.getStateManager().attach(contentLayout);
        noDataView.show();

        // Starts with an empty list so the ListView has an adapter before any ranking data
        // arrives; showRankingList later swaps in a new one.
        adapter = new RankingListAdapter((BaseActivity) context, new ArrayList<RankingListModel>());
        listView.setAdapter(adapter);
    }

    private void initListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        // The layout registers itself as its own click listener, so taps on its blank areas reach
        // onClick below.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        NBSActionInstrumentation.onClickEventExit();
    }

    private void refreshSearch(boolean isFirstTime) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(isFirstTime));
            return;
        }

        // Resets paging to the first page and records the first-time flag before asking the holder
        // to reload; the only caller in this file passes false.
        SearchConditionHolder search = SearchConditionHolder.getInstance();
        search.setPageIndex(0);
        search.setNeedReload(isFirstTime);
        search.save();
        // Needs context to be a BaseActivity; any other Context fails the cast with
        // ClassCastException.
        configManager.reloadSearch((BaseActivity) context, 0, true, true);
    }

    @Override
    public void onNetSuccess(Object result, Object reference) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, reference);
            return;
        }

        // Only a RenkingListResponseContent result updates the list; a null result or any other
        // type is ignored.
        if (result != null) {
            if (result instanceof RankingListResponse.RenkingListResponseContent) {
                RankingListResponse.RenkingListResponseContent content = (RankingListResponse.RenkingListResponseContent) result;
                showRankingList(content.getLeaderboardByDescList());
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object reference) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, reference);
            return;
        }

    }

    private void showRankingList(List<RankingListModel> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, list);
            return;
        }

        // A new adapter replaces the old one instead of updating it. The header container is shown
        // only when CollectionUtils2 reports the list non-empty, so zero rankings hide it.
        adapter = new RankingListAdapter((BaseActivity) context, list);
        listView.setAdapter(adapter);
        listviewHeader.setContainerVisible(CollectionUtils2.isNotEmpty(list));
    }

    /** Shows the empty state: no house matches the conditions. */
    public void showNoData() {
        // The whole layout is made visible first, since hide() may have set it GONE, and then the
        // state view is put into its empty state.
        setVisibility(View.VISIBLE);
        noDataView.showEmpty();
    }

    /** Shows the error state; a tap searches again. */
    public void showError() {
        // Same order as showNoData: the layout is made visible first, then the error state is
        // shown with a null argument.
        setVisibility(View.VISIBLE);
        noDataView.showError(null);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden view takes no space in its parent layout.
        setVisibility(View.GONE);
    }

    /**
     * Runs RelativeLayout's onFinishInflate directly, without this class's view setup or the
     * FlashChange check.
     */
    public void super$onFinishInflate() {
        super.onFinishInflate();
    }
}
