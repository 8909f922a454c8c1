/*
 * Shows a user's article drafts in a pull-to-refresh list with load-more paging, replacing or
 * extending one draft list from each response page. onInit builds the layout, the list view and an
 * adapter over that draft list; onCreate then attaches click, load-more and refresh listeners that
 * forward to the fragment, so onInit has to run first. bindData merges the bound response into the
 * list, sets the adapter's load-more state and ends the refresh animation. removeItem and
 * updateContent edit the same list in place and notify the adapter by position.
 */
package com.syvero.hotel.find.view.holder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.base.util.CollectionUtils;
import com.syvero.hotel.R;
import com.syvero.hotel.common.view.PullToRefreshView;
import com.syvero.hotel.find.m.content.FindPublishContent;
import com.syvero.hotel.find.m.model.ArticleDraft;
import com.syvero.hotel.find.m.model.FindMyArticleListResponse;
import com.syvero.hotel.find.v.FindLinearLayoutManager;
import com.syvero.hotel.find.v.fragment.FindDraftFragment;
import com.syvero.libs.view.recycler.BaseRecyclerAdapter;
import com.syvero.libs.view.recycler.LoadMoreAdapter;
import com.syvero.libs.view.recycler.LoadMoreDecorAdapter;
import com.syvero.libs.view.recycler.holder.HolderRecycler;

import app.find.holder.DraftHolder;
import app.ui.header.BaseViewHolder2;

import java.util.ArrayList;
import java.util.List;

public class FindDraftHolder extends BaseViewHolder2<FindDraftFragment, FindMyArticleListResponse.ArticleListData> {

    /**
     * The same list object is given to the adapter; the methods below change it and then notify
     * the adapter.
     */
    private List<ArticleDraft> drafts;

    private PullToRefreshView refreshView;

    private LoadMoreAdapter<FindDraftFragment, ArticleDraft> draftAdapter;


    public FindDraftHolder(FindDraftFragment fragment) {
        super(fragment);
    }

    @Override
    public void onInit() {
        setLayout(R.layout.page_find_draft_list);
        refreshView = (PullToRefreshView) findView(R.id.refresh_view);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new FindLinearLayoutManager(context.getActivity()));
        drafts = new ArrayList<>();
        draftAdapter = new LoadMoreDecorAdapter<FindDraftFragment, ArticleDraft>(context, drafts) {
            @Override
            public BaseViewHolder2<FindDraftFragment, ArticleDraft> createHolderView(ViewGroup parent, int viewType) {
                return new DraftHolder(context);
            }

            @Override
            public void bindCommonView(HolderRecycler<FindDraftFragment, ArticleDraft> holder, int position) {
                super.bindCommonView(holder, position);
                DraftHolder draftHolder = (DraftHolder) holder.getViewHolder();
                // Hides the separator only on the row whose position equals getItemCount() - 1,
                // e.g. position 4 when the count is 5.
                draftHolder.setLineHidden(position == getItemCount() - 1);
            }
        };
        recyclerView.setAdapter(draftAdapter);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        draftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(HolderRecycler holder, int position) {
                // Hands the clicked draft and its adapter position to the fragment.
                context.onSelectHouseItem(draftAdapter.getItem(position), position);
            }
        });
        draftAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {

            @Override
            public void onLoadMore(int currentPage) {
                context.loadMore(currentPage);
            }
        });
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                context.onRefresh();
            }
        });
    }

    @Override
    public void bindData() {
        List<ArticleDraft> dataList = data.getArticles();
        // A page number of 0 replaces the list; any other value appends the new page after the
        // drafts already shown.
        if (dataExtra == 0) { //分页号
            drafts.clear();
        }
        if (CollectionUtils.isNotEmpty(dataList)) {
            drafts.addAll(dataList);
        }
        // An empty or null page, or one with fewer than ten drafts, sets state 0; ten or more sets
        // state 1. For example, 7 drafts give 0 and 10 give 1.
        draftAdapter.setState(CollectionUtils.isEmpty(dataList) || dataList.size() < 10 ? 0 : 1);
        // The pull-to-refresh header is closed only after the data is in place.
        completeRefresh();
    }

    public void showLoadError() {
        // Puts the adapter into state 3 after a page fails to load.
        draftAdapter.setState(3);
    }

    public void removeItem(int pos) {
        // pos must be a valid index into drafts; the list shrinks before the adapter is told about
        // the removal.
        drafts.remove(pos);
        draftAdapter.notifyMyItemRemoved(pos);
    }

    public boolean checkContextDestroyed() {
        // Returns true when no drafts are held, including after every item has been removed.
        return CollectionUtils.isEmpty(drafts);
    }

    /**
     * 局部更新数据
     */
    public void updateContent(FindPublishContent content, int atPos) {
        // Only the content text of the draft at atPos is replaced, and only that row is redrawn.
        drafts.get(atPos).content = content.getContent();
        draftAdapter.notifyItemChanged(atPos);
    }

    public void completeRefresh() {
        // Posting to the root view ends the refresh on a later pass of the UI thread's queue, not
        // inside the current bind.
        getRootView().post(new Runnable() {
            @Override
            public void run() {
                refreshView.onHeaderRefreshComplete();
            }
        });
    }
}
