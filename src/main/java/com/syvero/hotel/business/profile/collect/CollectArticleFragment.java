/*
 * Shows the user's favourite articles in a two-column staggered grid with pull-to-refresh and
 * load-more, in two phases. initData first fetches the full list of favourite article ids.
 * onNetSuccess stores that list and saves it through FavoriteConfig, then loadData requests
 * article details one slice of PAGE_SIZE ids at a time. Both responses come back to the same
 * onNetSuccess, which tells them apart by the model's type. pageIndex and needClear are state
 * shared by these paths: initData resets them, load-more advances pageIndex, a failure steps it
 * back, and the first successful page clears the adapter. A StatusView switches the screen between
 * loading, content, empty and error.
 */
package com.syvero.hotel.business.profile.collect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.profile.model.response.CollectFavoriteResponse;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.ArticleFeedVo;
import com.syvero.hotel.find.m.model.FavoriteArticleResponse;
import com.syvero.hotel.find.v.activity.FindArticleDetailActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AdapterCallbacks;
import unnamed.CityPickerLauncher;
import unnamed.CollectArticleAdapter;
import unnamed.CollectionUtils2;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.CustomToast;
import unnamed.EmptyViewConfig;
import unnamed.EventDispatcher;
import unnamed.ItemViewHolder;
import unnamed.RefreshHandler;
import unnamed.StatusView;
import unnamed.ViewState;

@NBSInstrumented
public class CollectArticleFragment extends BaseFragment implements NetCallback {
    /**
     * When this is non-null, every method in this class forwards its call and arguments to it,
     * returns its result and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6221950677473491266L;
    public NBSTraceUnit _nbs_trace;
    private View mRootLayout;
    private RecyclerView mRecyclerView;
    private CollectArticleAdapter mAdapter;
    private StatusView mEmptyView;
    /**
     * Zero-based slice number into mArticleIds; page n covers ids n*10 up to but not including
     * n*10+10.
     */
    private int pageIndex = 0;
    private static final int PAGE_SIZE = 10;
    private static final int REQUEST_ARTICLE_DETAIL_CODE = 2018;
    private List<ArticleFeedVo> mFeeds = new ArrayList<>();
    private TjPullToRefreshLayout mPullToRefreshView;
    /**
     * The same tag is set on both the id request and the article request.
     */
    private int mtag = hashCode();
    /**
     * Set by initData so that the first page arriving after a reload replaces the adapter's items
     * instead of being appended to stale ones.
     */
    private boolean needClear = true;
    /**
     * Whole favourite id list from the first request; stays null until it arrives, and loadData
     * treats null like an empty list.
     */
    private List<Long> mArticleIds;

    /**
     * Read from the arguments and passed negated into the empty-state config.
     */
    private boolean isInActivity;

    /**
     * Creates the fragment and attaches the given arguments unchanged; args may be null.
     */
    public static CollectArticleFragment getInstance(Bundle args) {

        if (null != $flashChange) {
            return (CollectArticleFragment) $flashChange._access$dispatch("getInstance.(Landroid/os/Bundle;)Lcom/syvero/hotel/business/profile/collect/CollectArticleFragment;", args);
        }

        CollectArticleFragment fragment = new CollectArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (null != $flashChange) {
            return (View) $flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }

        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectArticleFragment", container);
        // Read before initView because initView builds the empty-state config from this flag.
        if (getArguments() != null) {
            isInActivity = getArguments().getBoolean("is_activity");
        }
        mRootLayout = inflater.inflate(R.layout.my_wish_fragment, container, false);
        // Unregistering before registering keeps a recreated view from holding two registrations
        // for the same fragment.
        EventDispatcher.unregister(this);
        EventDispatcher.register(this);
        // initView has to run before initData, since the network callbacks use mPullToRefreshView,
        // mAdapter and mEmptyView.
        initView();
        initData();

        View rootView = mRootLayout;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectArticleFragment");
        return rootView;
    }

    private void initView() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("initView.()V", this);
            return;
        }

        mPullToRefreshView = (TjPullToRefreshLayout) mRootLayout.findViewById(R.id.ptrc_my_wish_list);
        mPullToRefreshView.setHandler(pullToRefreshListener);
        mRecyclerView = (RecyclerView) mRootLayout.findViewById(R.id.rv_my_collect_list);
        mRecyclerView.setHasFixedSize(true);
        // Two vertical columns; with GAP_HANDLING_NONE the layout manager does not move items to
        // fill gaps between the columns.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given mFeeds as its backing list.
        mAdapter = new CollectArticleAdapter(getContext(), mFeeds, true);
        mAdapter.setTrackPage(this, "11-2");
        mAdapter.setRefreshCallback(new AdapterCallbacks.PageCallback() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6212629746511157774L;

            @Override
            public void onPageRequest(boolean isFirstPage) {

                if (null != $flashChange) {
                    $flashChange._access$dispatch("a.(Z)V", this, isFirstPage);
                    return;
                }

                // A first-page request keeps pageIndex as it is, and any later page advances it by
                // one before the request is sent.
                loadData(isFirstPage);
            }
        });
        mAdapter.setItemClickListener(new AdapterCallbacks.ItemClickListener() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2121623368607395501L;

            @Override
            public void onItemClick(ItemViewHolder holder, Object item, int position) {

                if (null != $flashChange) {
                    $flashChange._access$dispatch("onItemClick.(Lccf;Ljava/lang/Object;I)V", this, holder, item, position);
                    return;
                }

                // Only an ArticleFeedVo with a positive articleId opens the detail screen; it is
                // started for a result so that onActivityResult can apply like changes.
                if (item != null && item instanceof ArticleFeedVo) {
                    ArticleFeedVo articleVo = (ArticleFeedVo) item;
                    if (articleVo.articleId > 0) {
                        Intent intent = new Intent(mContext, FindArticleDetailActivity.class);
                        intent.putExtra("article_id", articleVo.articleId);
                        startActivityForResult(intent, REQUEST_ARTICLE_DETAIL_CODE);
                        // The position is passed one-based, so the first grid item is tracked as
                        // 1.
                        CityPickerLauncher.trackClick(CollectArticleFragment.this, 1, position + 1, articleVo.articleId);
                        return;
                    }
                }
                // Reached for a null item, an item of another type, or an id of zero or below.
                CustomToast.makeText(mContext, "数据异常", Toast.LENGTH_SHORT).show();
            }
        });

        mAdapter.setLoadMoreEnabled(true);
        mRecyclerView.setAdapter(mAdapter);

        View emptyLayout = mRootLayout.findViewById(R.id.fl_my_wish_empty_layout);
        mEmptyView = new StatusView(emptyLayout);
        mEmptyView.getConfig().setTargetView(mPullToRefreshView);
        // The third argument is true only when the fragment was not opened with is_activity set.
        EmptyViewConfig emptyViewConfig = new EmptyViewConfig(mContext, "文章", !isInActivity);
        mEmptyView.getConfig().setConfig(ViewState.Empty, emptyViewConfig);
        mEmptyView.setOnRetryListener(new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8724976202419204743L;

            @Override
            public void onClick(View v) {

                if (null != $flashChange) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }

                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Retry restarts from the id request, not from the current page.
                mEmptyView.showLoading();
                initData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mEmptyView.setOnEmptyActionListener(new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4985465508912609477L;

            @Override
            public void onClick(View v) {

                if (null != $flashChange) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }

                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                CityPickerLauncher.trackEmptyClick(CollectArticleFragment.this, 3);
                // Only tracks the tap and posts event code 39; no reload happens here.
                EventDispatcher.post(39);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The screen stays in loading until the first response or error switches it.
        mEmptyView.showLoading();
    }

    public void initData() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("initData.()V", this);
            return;
        }

        // A reload always starts again from slice 0 and clears the old items when the first page
        // arrives.
        pageIndex = 0;
        needClear = true;

        HashMap<String, Object> params = new HashMap<>();
        // The anonymous TypeToken subclass keeps the generic response type at runtime so the
        // response can be parsed into CollectFavoriteResponse.
        Type responseType = new TypeToken<CollectFavoriteResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4145079788924589002L;
        }.getType();
        NetAgentBuilder
                .init()
                .setParams(params)
                .setFullApi(EnumRequestType.getfavorite.getUrl())
                .setResponseType(responseType)
                .setContext(mContext)
                .setTag(mtag)
                .setCallBack(this)
                .sendW();
    }

    /**
     * Entry point for the adapter's page callback and for onNetSuccess; it converts "first page or
     * next page" into a pageIndex change.
     */
    private void loadData(boolean isFirstPage) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("loadData.(Z)V", this, isFirstPage);
            return;
        }

        if (!isFirstPage) {
            pageIndex++;
        }
        loadData();
    }

    private void loadData() {

        if (null != $flashChange) {
            $flashChange._access$dispatch("loadData.()V", this);
            return;
        }

        // With no ids there is nothing to fetch, so no request is sent and the empty state is
        // shown.
        if (CollectionUtils2.isEmpty(mArticleIds)) {
            mEmptyView.showEmpty();
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // Example: with 23 ids and pageIndex 2, the offset is 20 and the request carries only the
        // last three ids, 20 to 22.
        params.put("articleIds", getArticleIds(pageIndex, PAGE_SIZE, mArticleIds));
        Type responseType = new TypeToken<SimpleResponse<FavoriteArticleResponse>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1118949610071000152L;
        }.getType();

        NetAgentBuilder
                .init()
                .setParams(params)
                .setFullApi(EnumRequestType.getfavoritearticles.getUrl())
                .setTag(mtag)
                .setResponseType(responseType)
                .setCallBack(this)
                .setContext(getContext())
                .sendW();
    }

    @Override
    public void onNetSuccess(Object model, Object agent) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, model, agent);
            return;
        }

        // Runs for every success, so the pull-to-refresh spinner stops whichever request finished.
        mPullToRefreshView.refreshComplete();
        if (model instanceof CollectFavoriteResponse.CollectFavoriteContent) {
            CollectFavoriteResponse.CollectFavoriteContent favoriteContent = (CollectFavoriteResponse.CollectFavoriteContent) model;
            mArticleIds = favoriteContent.getArticleIdList();
            // The false flag is passed to saveCollectIds along with the same list that is kept in
            // mArticleIds.
            FavoriteConfig.saveCollectIds(favoriteContent.getArticleIdList(), false);
            // loadData(true) keeps pageIndex at the 0 that initData set.
            loadData(true);
        } else if (model instanceof FavoriteArticleResponse) {
            FavoriteArticleResponse articleFeedResponse = (FavoriteArticleResponse) model;
            // Example with 23 ids: at pageIndex 1, 2*10 = 20 < 23, so more remain; at pageIndex 2,
            // 30 >= 23, so this is the last slice.
            boolean isNoMore = (pageIndex + 1) * PAGE_SIZE >= mArticleIds.size();
            // an empty page while more ids remain: skip ahead to the next page
            if ((articleFeedResponse == null || CollectionUtils2.isEmpty(articleFeedResponse.articles)) && !isNoMore) {
                loadData(false);
                return;
            }

            // Clearing is delayed until here so the old items stay visible while a reload is in
            // flight.
            if (needClear) {
                mAdapter.clear();
                needClear = false;
            }
            mAdapter.addFeeds(articleFeedResponse.articles);
            // The state is chosen from the adapter's total count, so an empty last page after
            // earlier pages still shows content.
            if (mAdapter.getItemCount() > 0) {
                mEmptyView.showContent();
            } else {
                mEmptyView.showEmpty();
            }
            // setNoMore stops further page requests, while loadMoreComplete lets the adapter ask
            // for the next page.
            if (isNoMore) {
                mAdapter.setNoMore();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object agent) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, agent);
            return;
        }

        // Runs for a failure in either phase, so the spinner always stops.
        mPullToRefreshView.refreshComplete();
        // A failed later page steps pageIndex back so that the next load-more asks for it again.
        if (pageIndex > 0) {
            pageIndex--;
        }
        // The load-more footer is marked as failed, and the error state covers the whole screen
        // only when nothing is listed yet.
        mAdapter.setLoadFailed();
        if (mAdapter.getItemCount() == 0) {
            mEmptyView.showError();
        }
    }

    /**
     * Returns the ids for one page. Example: 23 ids, page size 10, page 2 gives offset 20 and an
     * end of min(30, 23) = 23, so ids 20 to 22. An offset equal to the size gives an empty
     * sublist, and a larger offset or a null list gives a new empty list. The sublist is a view
     * over ids.
     */
    private List<Long> getArticleIds(int pageIndex, int pageSize, List<Long> ids) {

        if (null != $flashChange) {
            return (List<Long>) $flashChange._access$dispatch("getArticleIds.(IILjava/util/List;)Ljava/util/List;", this, pageIndex, pageSize, ids);
        }

        int offset = pageIndex * pageSize;
        int maxTake = offset + pageSize;
        if (ids != null && ids.size() >= offset) {
            int total = ids.size();
            return ids.subList(offset, maxTake > total ? total : maxTake);
        }
        return new ArrayList<>();
    }

    /**
     * Built as a field initializer, so it exists before initView passes it to the pull-to-refresh
     * view.
     */
    private RefreshHandler pullToRefreshListener = new RefreshHandler() {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6275953823269484678L;

        @Override
        public void onRefresh(PullToRefreshFrameLayout frame) {

            if (null != $flashChange) {
                $flashChange._access$dispatch("a.(Lcom/syvero/hotel/common/widget/TjPullToRefresh/PullToRefreshFrameLayout;)V", this, frame);
                return;
            }

            // A pull reloads from the id request, like a retry.
            initData();
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("onHiddenChanged.(Z)V", this, hidden);
            return;
        }

        super.onHiddenChanged(hidden);
        // Every time the fragment becomes visible again, the whole list is reloaded from the id
        // request.
        if (!isHidden()) {
            initData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen is acted on; other request codes and results
        // are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ARTICLE_DETAIL_CODE:
                    FindArticleDetailActivity.ArticleStatus articleStatus =
                            (FindArticleDetailActivity.ArticleStatus) data.getSerializableExtra("article_status");
                    // A missing article_id gives 0, which, like a missing status, skips the
                    // update.
                    int articleId = data.getIntExtra("article_id", 0);
                    if (articleId > 0 && articleStatus != null) {
                        // Only the NONE status updates the adapter, using the like counts before
                        // and after and whether the current user liked the article.
                        switch (articleStatus) {
                            case NONE:
                                String like_pre = data.getStringExtra("article_like_count_pre");
                                String like_aft = data.getStringExtra("article_like_count_aft");
                                boolean isLike = data.getBooleanExtra("is_current_user_liked", false);
                                mAdapter.updateLikeCount(like_pre, like_aft, isLike, articleId);
                                break;
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Event codes 1 and 2 do the same thing: scroll to the top and reload from the id request. Any
     * exception from the scroll is ignored so that the reload still runs; every other code is
     * ignored.
     */
    public void onEvent(EventDispatcher.Event event) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onEvent.(Lbuw$a;)V", this, event);
            return;
        }

        switch (event.getCode()) {
            case 1:
                try {
                    mRecyclerView.scrollToPosition(0);
                } catch (Exception e) {
                }
                initData();
                break;
            case 2:
                try {
                    mRecyclerView.scrollToPosition(0);
                } catch (Exception e) {
                }
                initData();
                break;
        }
    }

    @Override
    public void onDestroyView() {

        if (null != $flashChange) {
            $flashChange._access$dispatch("onDestroyView.()V", this);
            return;
        }

        // Matches the register call in onCreateView, so events stop reaching the fragment once its
        // view is gone.
        EventDispatcher.unregister(this);
        super.onDestroyView();
    }

    /** NBS - START */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        // Tracing starts before super.onCreate and the session end is marked after it, so the pair
        // brackets the base class's work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {

        if (null != $flashChange) {
            $flashChange._access$dispatch("onPause.()V", this);
            return;
        }

        // The pause is reported before super.onPause, together with whether the fragment is
        // currently visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {

        if (null != $flashChange) {
            $flashChange._access$dispatch("onResume.()V", this);
            return;
        }

        // The begin and end calls bracket super.onResume so the tracing session covers the resume
        // itself.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectArticleFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectArticleFragment");
    }

    @Override
    public void onStart() {

        if (null != $flashChange) {
            $flashChange._access$dispatch("onStart.()V", this);
            return;
        }

        // The start is reported first and closed after super.onStart, in the same bracketing
        // pattern as the other lifecycle methods.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.syvero.hotel.business.profile.collect.CollectArticleFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectArticleFragment");
    }
    /** NBS - END */
}
