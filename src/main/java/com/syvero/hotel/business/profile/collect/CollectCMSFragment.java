/*
 * Shows the user's favourited CMS entries as a vertical, pull-to-refresh list with a status view
 * for loading, empty and error states. A reload starts in initData, which resets paging and
 * requests the favourite id list. onNetSuccess stores those ids and calls loadData, which sends
 * one slice of up to ten ids per request. Each page response either requests the next page or, on
 * the last one, shows the result, so a single reload walks through every page in turn. The shared
 * state is pageIndex, needClear, mCMSIds and cmsModles, and the network callbacks are the only
 * code that moves it forward.
 */
package com.syvero.hotel.business.profile.collect;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.syvero.hotel.business.product.home.model.CMSCollectionVo;
import com.syvero.hotel.business.product.home.model.MustSleepItemVo;
import com.syvero.hotel.business.profile.model.response.CollectFavoriteResponse;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.v.activity.FindArticleDetailActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CollectCMSAdapter;
import unnamed.CityPickerLauncher;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.CollectionUtils2;
import unnamed.EmptyViewConfig;
import unnamed.EventDispatcher;
import unnamed.LoadMoreAdapter;
import unnamed.RefreshHandler;
import unnamed.StatusView;
import unnamed.ViewState;

/**
 * Registered with EventDispatcher for the time its view exists, and used as the NetCallback for
 * both of its request types. When the static $flashChange is set, every method passes its call and
 * arguments to it and skips its own body.
 */
@NBSInstrumented
public class CollectCMSFragment extends BaseFragment implements NetCallback {
    /**
     * Null during normal running. Each method here, and each anonymous listener's own copy, reads
     * it first and forwards the call when it is non-null.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Ten ids per page. loadData and onNetSuccess use the literal 10 in their slicing and
     * last-page arithmetic.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * onActivityResult compares against the same value, 2018, written inline.
     */
    private static final int REQUEST_ARTICLE_DETAIL_CODE = 2018;
    public static final long serialVersionUID = -8151843299131485360L;
    private CMSCollectionVo cmsCollectionVo;
    public NBSTraceUnit _nbs_trace;
    private boolean isInActivity;
    private CollectCMSAdapter mAdapter;
    /**
     * Ids of all favourited entries from the latest favourites response. It stays null until the
     * first response arrives, and loadData treats null like an empty list.
     */
    private List<Long> mCMSIds;
    private StatusView mEmptyView;
    private TjPullToRefreshLayout mPullToRefreshView;
    private RecyclerView mRecyclerView;
    private View mRootLayout;
    /**
     * Zero-based page of mCMSIds being requested. initData resets it to 0, and loadData(false)
     * moves it up by one.
     */
    private int pageIndex = 0;
    /**
     * The list passed to the adapter's constructor. Page responses append to it, and the first
     * page of each reload clears it.
     */
    private List<MustSleepItemVo> cmsModles = new ArrayList();
    /**
     * Tag set on both request types, taken from this fragment's identity hash.
     */
    private int mtag = hashCode();
    /**
     * Set by initData so that the first page response of a reload clears the previous items. Once
     * cleared, it goes false so that later pages append.
     */
    private boolean needClear = true;
    /**
     * A pull gesture starts a full reload from page 0. onNetSuccess and onNetError end the refresh
     * animation through refreshComplete.
     */
    private RefreshHandler pullToRefreshListener = new RefreshHandler() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4218525862429420851L;

        @Override
        public void onRefresh(PullToRefreshFrameLayout pullToRefreshFrameLayout) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/TjPullToRefresh/PullToRefreshFrameLayout;)V", this, pullToRefreshFrameLayout);
                return;
            }
            CollectCMSFragment.this.initData();
        }
    };

    /**
     * Creates a fragment with the given bundle as its arguments. A boolean "is_activity" in the
     * bundle is read later in onCreateView.
     */
    public static CollectCMSFragment getInstance(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CollectCMSFragment) change._access$dispatch("getInstance.(Landroid/os/Bundle;)Lcom/syvero/hotel/business/profile/collect/CollectCMSFragment;", bundle);
        }
        CollectCMSFragment collectCMSFragment = new CollectCMSFragment();
        collectCMSFragment.setArguments(bundle);
        return collectCMSFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, layoutInflater, viewGroup, bundle);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectCMSFragment", viewGroup);
        // Must be read before initView, because initView passes !isInActivity into the empty-state
        // config.
        if (getArguments() != null) {
            this.isInActivity = getArguments().getBoolean("is_activity");
        }
        this.mRootLayout = layoutInflater.inflate(R.layout.tj_fragment_my_collection, viewGroup, false);
        // Paired with the unregister in onDestroyView, so onEvent gets events only while the view
        // exists.
        EventDispatcher.register(this);
        initView();
        View view = this.mRootLayout;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectCMSFragment");
        return view;
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change == null) {
            this.mPullToRefreshView = (TjPullToRefreshLayout) this.mRootLayout.findViewById(R.id.fragment_my_collection_layout);
            this.mPullToRefreshView.setHandler(this.pullToRefreshListener);
            this.mRecyclerView = (RecyclerView) this.mRootLayout.findViewById(R.id.content_list);
            this.mRecyclerView.setHasFixedSize(true);
            // A single span with orientation 1, which is VERTICAL in StaggeredGridLayoutManager.
            // Gap strategy 0 is GAP_HANDLING_NONE.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, 1);
            staggeredGridLayoutManager.setAutoMeasureEnabled(true);
            staggeredGridLayoutManager.setGapStrategy(0);
            this.mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
            // The adapter gets cmsModles itself, so the fragment changes the items by changing
            // that list.
            this.mAdapter = new CollectCMSAdapter(getContext(), this.cmsModles, true);
            // A load-more callback goes to loadData(boolean). true keeps the current pageIndex,
            // and false moves to the next page.
            this.mAdapter.setLoadListener(new LoadMoreAdapter.LoadListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3751428749170870454L;

                @Override
                public void onLoadMore(boolean z) {
                    FlashChange change = $flashChange;
                    if (change == null) {
                        CollectCMSFragment.this.loadData(z);
                    } else {
                        change._access$dispatch("a.(Z)V", this, new Boolean(z));
                    }
                }
            });
            this.mRecyclerView.setAdapter(this.mAdapter);
            // The status view takes the place of the pull-to-refresh layout when it shows the
            // loading, empty or error state.
            this.mEmptyView = new StatusView(this.mRootLayout.findViewById(R.id.empty_layout));
            this.mEmptyView.getConfig().setTargetView(this.mPullToRefreshView);
            EmptyViewConfig emptyViewConfig = new EmptyViewConfig(this.mContext, "榜单", !this.isInActivity);
            this.mEmptyView.getConfig().setConfig(ViewState.Empty, emptyViewConfig);
            // Retry after an error shows the spinner again and reloads from the start.
            this.mEmptyView.setOnRetryListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7747061501653975427L;

                @Override
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change == null) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        mEmptyView.showLoading();
                        CollectCMSFragment.this.initData();
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                }
            });
            // The empty-state action opens the city picker and posts event 24. It does not reload
            // this list.
            this.mEmptyView.setOnEmptyActionListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5245623043899765511L;

                @Override
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change == null) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        CityPickerLauncher.launch(CollectCMSFragment.this, 3);
                        EventDispatcher.post(24);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                }
            });
            // The list starts in the loading state. The first response switches it to content,
            // empty or error.
            this.mEmptyView.showLoading();
            return;
        }
        change._access$dispatch("initView.()V", this);
    }

    /**
     * Turns the adapter's flag into a page step, then sends the request for whatever pageIndex now
     * holds.
     */
    private void loadData(boolean keepPage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadData.(Z)V", this, new Boolean(keepPage));
            return;
        }
        if (!keepPage) {
            this.pageIndex++;
        }
        loadData();
    }

    /**
     * Starts every full reload: pull-to-refresh, retry, onResume, becoming visible, and events 43
     * and 44. It resets paging first, so that the page responses that follow rebuild the list from
     * page 0.
     */
    public void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        this.pageIndex = 0;
        this.needClear = true;
        HashMap hashMap = new HashMap();
        // Sends no parameters. The response arrives in onNetSuccess as CollectFavoriteContent.
        NetAgentBuilder.init().setParams(hashMap).setFullApi(EnumRequestType.getfavorite.getUrl()).setResponseType(new TypeToken<CollectFavoriteResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6015707321810240328L;
        }.getType()).setContext(this.mContext).setTag(this.mtag).setCallBack(this).sendW();
    }

    /**
     * Requests the CMS details for the ids on the current page. With no ids, it shows the empty
     * state and sends nothing, so the list can end there without any page request.
     */
    private void loadData() {
        FlashChange change = $flashChange;
        if (change == null) {
            if (CollectionUtils2.isEmpty(this.mCMSIds)) {
                this.mEmptyView.showEmpty();
                return;
            }
            HashMap hashMap = new HashMap();
            // Only this page's slice of ids is sent, along with the page size and index. For
            // example, page 1 of 23 ids sends ids 10 through 19.
            hashMap.put("cmsIds", getCmsId(this.pageIndex, 10, this.mCMSIds));
            hashMap.put("pageSize", 10);
            hashMap.put("pageIndex", Integer.valueOf(this.pageIndex));
            NetAgentBuilder.init().setParams(hashMap).setFullApi(EnumRequestType.getfavoritecmslist.getUrl()).setTag(this.mtag).setResponseType(new TypeToken<SimpleResponse<CMSCollectionVo>>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 2776470129631301496L;
            }.getType()).setCallBack(this).setContext(getContext()).sendW();
            return;
        }
        change._access$dispatch("loadData.()V", this);
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectCMSFragment");
        super.onResume();
        // Reloads each time the fragment resumes, so favourites changed on other screens show up
        // here.
        initData();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectCMSFragment");
    }

    @Override
    public void onNetError(TJError tJError, Object tag) {
        FlashChange change = $flashChange;
        if (change == null) {
            this.mPullToRefreshView.refreshComplete();
            this.mAdapter.notifyLoadFailed();
            // The full-screen error appears only when the adapter holds no items. Otherwise, the
            // items already shown stay.
            if (this.mAdapter.getDataCount() == 0) {
                this.mEmptyView.showError();
                return;
            }
            return;
        }
        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tJError, tag);
    }

    /**
     * Returns the ids for one page: start = page * pageSize, and end is capped at the list size.
     * With 23 ids and a page size of 10, page 2 gives start 20 and end 30, capped to 23, which is
     * 3 ids. Page 3 gives start 30.
     */
    private List<Long> getCmsId(int page, int pageSize, List<Long> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getCmsId.(IILjava/util/List;)Ljava/util/List;", this, new Integer(page), new Integer(pageSize), list);
        }
        int start = page * pageSize;
        int end = start + pageSize;
        // A null list, or a start past the end, gives an empty new list. A start equal to the size
        // passes this check and gives an empty subList.
        if (list == null || list.size() < start) {
            return new ArrayList();
        }
        int size = list.size();
        if (end > size) {
            end = size;
        }
        // List.subList returns a view backed by mCMSIds, not a copy.
        return list.subList(start, end);
    }

    /**
     * Handles both responses: the id list from initData and the CMS page from loadData. Every
     * response, of either type, ends the pull-to-refresh animation.
     */
    @Override
    public void onNetSuccess(Object content, Object tag) {
        FlashChange change = $flashChange;
        if (change == null) {
            this.mPullToRefreshView.refreshComplete();
            boolean z = false;
            // Response for the favourites request from initData. It replaces the stored id list,
            // keeps a copy in FavoriteConfig, then requests page 0. true leaves pageIndex
            // unchanged, and initData has already reset it to 0.
            if (content instanceof CollectFavoriteResponse.CollectFavoriteContent) {
                CollectFavoriteResponse.CollectFavoriteContent collectFavoriteContent = (CollectFavoriteResponse.CollectFavoriteContent) content;
                this.mCMSIds = collectFavoriteContent.getCmsSyveroList();
                FavoriteConfig.saveCmsIds(collectFavoriteContent.getCmsSyveroList());
                loadData(true);
                return;
            }
            if (content instanceof CMSCollectionVo) {
                CMSCollectionVo cMSCollectionVo = (CMSCollectionVo) content;
                // The page is the last one once (pageIndex + 1) * 10 reaches the id count. With 23
                // ids, page 1 gives 20 < 23 and continues, and page 2 gives 30 >= 23 and stops.
                // With exactly 20 ids, page 1 is the last.
                if ((this.pageIndex + 1) * 10 >= this.mCMSIds.size()) {
                    z = true;
                }
                // Not the last page yet: keep the items and request the next page
                if (!z) {
                    if (this.needClear) {
                        this.cmsModles.clear();
                        this.mAdapter.clear();
                        this.needClear = false;
                    }
                    this.cmsModles.addAll(cMSCollectionVo.extendData);
                    loadData(false);
                    return;
                }
                // On the last page the same clear-once rule applies, so a single-page reload still
                // drops the old items before adding the new ones.
                if (this.needClear) {
                    this.cmsModles.clear();
                    this.mAdapter.clear();
                    this.needClear = false;
                }
                this.cmsModles.addAll(cMSCollectionVo.extendData);
                // Empty is shown only when both the adapter and cmsModles hold nothing after the
                // last page is added. A favourites list whose pages all came back empty gets here.
                if (this.mAdapter.getDataCount() <= 0 && this.cmsModles.size() <= 0) {
                    this.mEmptyView.showEmpty();
                } else {
                    this.mEmptyView.showContent();
                }
                // z is always true on this path, because the not-last case returned earlier, so
                // the adapter is told that no more pages follow.
                if (z) {
                    this.mAdapter.notifyLastPageLoaded();
                } else {
                    this.mAdapter.notifyPageLoaded();
                }
            }
            return;
        }
        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
    }

    @Override
    public void onHiddenChanged(boolean z) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onHiddenChanged.(Z)V", this, new Boolean(z));
            return;
        }
        super.onHiddenChanged(z);
        if (!isHidden()) {
            initData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), intent);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // The request code matches REQUEST_ARTICLE_DETAIL_CODE. The extras are read without a null
        // check on intent, and a missing or non-positive article_id or a missing status returns
        // early. Every status then falls through to return, so nothing is changed here.
        if (requestCode == 2018) {
            FindArticleDetailActivity.ArticleStatus status = (FindArticleDetailActivity.ArticleStatus) intent.getSerializableExtra("article_status");
            int intExtra = intent.getIntExtra("article_id", 0);
            if (intExtra <= 0 || status == null) {
                return;
            }
            switch (status) {
                case DELETE:
                case NONE:
                default:
                    return;
            }
        }
    }

    /**
     * Events 43 and 44 are both handled the same way: scroll to the top, then do a full reload.
     * Any other code is ignored.
     */
    public void onEvent(EventDispatcher.Event event) {
        FlashChange change = $flashChange;
        if (change == null) {
            switch (event.getCode()) {
                case 43:
                    // An exception from scrolling is swallowed, so the reload still runs.
                    try {
                        this.mRecyclerView.scrollToPosition(0);
                    } catch (Exception e) {
                    }
                    initData();
                    return;
                case 44:
                    try {
                        this.mRecyclerView.scrollToPosition(0);
                    } catch (Exception e2) {
                    }
                    initData();
                    return;
                default:
                    return;
            }
        } else {
            change._access$dispatch("onEvent.(Lbuw$a;)V", this, event);
        }
    }

    @Override
    public void onDestroyView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroyView.()V", this);
            return;
        }
        // Unregisters before the view is torn down, to match the register in onCreateView.
        EventDispatcher.unregister(this);
        super.onDestroyView();
    }

    /**
     * Tracing for the fragment starts before super.onCreate, and the create-end mark comes after
     * it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change == null) {
            NBSTraceEngine.startTracingInFragment(getClass().getName());
            super.onCreate(bundle);
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
            return;
        }
        change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
    }

    /**
     * Tells the fragment session about the pause and whether the fragment was visible, before the
     * platform pause runs.
     */
    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change == null) {
            NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
            super.onPause();
            return;
        }
        change._access$dispatch("onPause.()V", this);
    }

    /**
     * The start-begin and start-end marks surround super.onStart, so the traced time covers the
     * platform's start work.
     */
    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change == null) {
            NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectCMSFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectCMSFragment");
            return;
        }
        change._access$dispatch("onStart.()V", this);
    }
}
