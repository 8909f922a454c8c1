/*
 * Shows the user's favourite specials as a paged list with pull-to-refresh and an empty/error
 * status view. Loading takes two requests. initData fetches the whole favourite id list,
 * onNetSuccess stores it in mSpecialIds and resets pageIndex, and loadData then requests details
 * for one page of those ids cut out by getSpecialIds. Further pages come from the adapter's load
 * listener, and both replies return to onNetSuccess, which tells them apart by their runtime type.
 * initData reruns when the view is created, when the fragment is shown again, on pull-to-refresh,
 * on retry and on events 1 and 2 from EventDispatcher, to which the fragment stays registered from
 * onCreateView to onDestroyView.
 */
package com.syvero.hotel.business.profile.collect;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.syvero.hotel.business.profile.model.FavoriteSpecialListVo;
import com.syvero.hotel.business.profile.model.response.CollectFavoriteResponse;
import com.syvero.hotel.business.profile.model.response.FavoriteSpecialData;
import com.syvero.hotel.common.net.response.SimpleResponse;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.v.activity.FindSpecialArticleDetailActivity;
import com.syvero.project.network.NetAgentBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AdapterCallbacks;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.CityPickerLauncher;
import unnamed.CustomToast;
import unnamed.EmptyViewConfig;
import unnamed.EventDispatcher;
import unnamed.ItemViewHolder;
import unnamed.RefreshHandler;
import unnamed.SpecialListAdapter;
import unnamed.StatusView;
import unnamed.StringUtils3;
import unnamed.ViewState;

@NBSInstrumented
public class CollectThemeFragment extends BaseFragment implements NetCallback {
    /**
     * When non-null, every method below except the super$ ones first hands its call and arguments
     * to _access$dispatch and returns that result, skipping its own body. Each anonymous class
     * keeps its own field of the same name and does the same.
     */
    public static transient volatile FlashChange $flashChange;
    public NBSTraceUnit _nbs_trace;

    public static final long serialVersionUID = -7554973134268435817L;

    /**
     * Read from the "is_activity" argument and passed, negated, into the empty-view config.
     */
    private boolean isInActivity;

    /**
     * Kept across view recreation, so a later onCreateView reuses the inflated tree and initView
     * runs only once per fragment instance.
     */
    private View mRootLayout;
    private RecyclerView mRecyclerView;
    private SpecialListAdapter mAdapter;

    private TjPullToRefreshLayout mPullToRefreshView;
    private StatusView mEmptyView;

    /**
     * Zero-based page number into mSpecialIds; reset to 0 whenever a new id list arrives and
     * raised by one for each load-more.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Full id list from the favourites request; pages are sliced from it on the client, pageSize
     * ids at a time, rather than paged by the server.
     */
    private List<Long> mSpecialIds = new ArrayList<>();

    public static CollectThemeFragment newInstance(Bundle args) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CollectThemeFragment) change._access$dispatch(
                    "newInstance.(Landroid/os/Bundle;)Lcom/syvero/hotel/business/profile/collect/CollectThemeFragment;",
                    args);
        }
        CollectThemeFragment instance = new CollectThemeFragment();
        // The arguments are read in onCreateView, where only the "is_activity" flag is used.
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change
                    ._access$dispatch(
                            "onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                            this, inflater, container, savedInstanceState);
        }
        // The NBSFragmentSession begin and end calls bracket the body, and the end call comes just
        // before the return.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectThemeFragment", container);

        if (getArguments() != null) {
            isInActivity = getArguments().getBoolean("is_activity");
        }
        // Unregistering first keeps the fragment from being registered twice when the view is
        // created again before onDestroyView has run.
        EventDispatcher.unregister(this);
        EventDispatcher.register(this);
        if (mRootLayout == null) {
            mRootLayout = inflater.inflate(R.layout.profile_fragment_collect_theme, container, false);
            initView();
        }

        // Runs on every view creation, even when the cached root layout is reused, so the list is
        // always refetched from the id list onward.
        initData();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectThemeFragment");
        return mRootLayout;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onHiddenChanged.(Z)V", this, hidden);
            return;
        }
        super.onHiddenChanged(hidden);
        // Only the change to visible triggers a reload; hiding the fragment does nothing beyond
        // the superclass call.
        if (!isHidden()) {
            initData();
        }
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        mPullToRefreshView = mRootLayout.findViewById(R.id.layout_pull_refresh);
        // Pull-to-refresh restarts from the id list through initData, not from the current page.
        mPullToRefreshView.setHandler(pullToRefreshListener);

        mRecyclerView = mRootLayout.findViewById(R.id.recycler_theme_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; content arrives through setData or addData in
        // onNetSuccess.
        mAdapter = new SpecialListAdapter(getContext(), null, true);
        mAdapter.setLoadListener(new AdapterCallbacks.LoadListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4387779003093300100L;

            @Override
            public void onLoad(boolean refresh) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Z)V", this, refresh);
                    return;
                }
                mEmptyView.showLoading();
                loadData(refresh);
            }
        });
        mAdapter.setItemClickListener(new AdapterCallbacks.ItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8896552645533327799L;

            @Override
            public void onItemClick(ItemViewHolder holder, Object item, int position) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onItemClick.(Lccf;Ljava/lang/Object;I)V", this, holder, item, position);
                    return;
                }
                handleItemClick(holder, (FavoriteSpecialListVo) item, position);
            }

            // Opens the detail screen for the clicked item's specialId and logs the position as a
            // one-based number, so the first row is logged as 1.
            public void handleItemClick(ItemViewHolder holder, FavoriteSpecialListVo item, int position) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch(
                            "a.(Lccf;Lcom/syvero/hotel/business/profile/model/FavoriteSpecialListVo;I)V",
                            this, holder, item, position);
                    return;
                }
                FindSpecialArticleDetailActivity.startMe(mContext, item.specialId);
                CityPickerLauncher.logClick(CollectThemeFragment.this, position + 1);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        View emptyLayout = mRootLayout.findViewById(R.id.empty_view);
        mEmptyView = new StatusView(emptyLayout);

        // The status view switches between its own states and the pull-to-refresh layout, which
        // holds the list.
        mEmptyView.getViewState().setTargetView(mPullToRefreshView);

        EmptyViewConfig config = new EmptyViewConfig(mContext, "内容", !isInActivity);
        mEmptyView.getViewState().setConfig(ViewState.Empty, config);

        mEmptyView.setOnRetryListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -528008708572029912L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                initData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mEmptyView.setOnEmptyActionListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8992789966604505938L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                CityPickerLauncher.openPicker(CollectThemeFragment.this, 4);

                EventDispatcher.post(39);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The first state shown is loading; it holds until the first reply reaches onNetSuccess or
        // onNetError.
        mEmptyView.showLoading();
    }

    public void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        // The id-list request sends no parameters.
        HashMap params = new HashMap();
        Type type = new TypeToken<CollectFavoriteResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1754558495893600150L;
        }.getType();
        // The tag is this fragment's hash code and the callback is the fragment itself, so the
        // reply comes back through onNetSuccess or onNetError.
        NetAgentBuilder.init().setParams(params)
                .setFullApi(EnumRequestType.getfavorite.getUrl()).setResponseType(type)
                .setContext(mContext)
                .setTag(hashCode())
                .setCallBack(this)
                .sendW();
    }

    /**
     * Kept in a field and passed to the pull-to-refresh layout in initView; a pull always
     * refetches the id list.
     */
    private RefreshHandler pullToRefreshListener = new RefreshHandler() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -216332920075409540L;

        @Override
        public void onRefresh(PullToRefreshFrameLayout frame) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/TjPullToRefresh/PullToRefreshFrameLayout;)V", this, frame);
                return;
            }
            initData();
        }
    };

    private void loadData(boolean refresh) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadData.(Z)V", this, refresh);
            return;
        }
        // Only load-more moves to the next page; a refresh request reloads the page pageIndex
        // already points to.
        if (!refresh) {
            pageIndex++;
        }
        loadData();
    }

    private void loadData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadData.()V", this);
            return;
        }
        HashMap params = new HashMap();
        // Picks the current page's slice of mSpecialIds; with 25 ids and pageIndex 1 this is ids
        // 10 to 19.
        List ids = getSpecialIds(pageIndex, pageSize, mSpecialIds);
        // Only the ids of one page go to the detail endpoint, and the reply's list is appended or
        // set in onNetSuccess.
        params.put("specialIds", ids);

        Type type = new TypeToken<SimpleResponse<FavoriteSpecialData>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2007211850388294198L;
        }.getType();
        NetAgentBuilder.init().setParams(params)
                .setFullApi(EnumRequestType.getfavoritespecialdata.getUrl())
                .setTag(hashCode()).setResponseType(type).setCallBack(this)
                .setContext(getContext()).sendW();
    }

    @Override
    public void onNetSuccess(Object responseData, Object ext) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, responseData, ext);
            return;
        }
        // Runs for every successful reply, whichever of the two requests it answers.
        mPullToRefreshView.refreshComplete();
        if (responseData instanceof FavoriteSpecialData) {
            List<FavoriteSpecialListVo> listVos = ((FavoriteSpecialData) responseData).favoriteSpecialListVos;
            // Page 0 replaces the adapter contents and later pages append. Because a new id list
            // resets pageIndex to 0, a refresh always replaces the old list.
            if (pageIndex == 0) {
                mAdapter.setData(listVos);
            } else {
                mAdapter.addData(listVos);
            }
            // The empty state is chosen by the adapter's total count after the merge, not by the
            // size of this page.
            if (mAdapter.getDataCount() > 0) {
                mPullToRefreshView.setVisibility(View.VISIBLE);
                mEmptyView.showContent();
            } else {
                mPullToRefreshView.setVisibility(View.GONE);
                mEmptyView.showEmpty();
            }
            // Once every id has been loaded the adapter is told to stop asking for more. With 25
            // ids this happens after pages of 10, 10 and 5, when the count reaches 25.
            if (mAdapter.getDataCount() == mSpecialIds.size()) {
                mAdapter.notifyLoadComplete();
            }
        } else if (responseData instanceof CollectFavoriteResponse.CollectFavoriteContent) {
            // Reset before loadData so the first detail request covers ids 0 to 9 and its reply
            // replaces the adapter contents.
            pageIndex = 0;
            CollectFavoriteResponse.CollectFavoriteContent content = (CollectFavoriteResponse.CollectFavoriteContent) responseData;
            mSpecialIds = content.getSpecialIdList();
            // The same id list is also handed to FavoriteConfig, so the fetched favourites are kept
            // outside this fragment as well.
            FavoriteConfig.saveSpecialIds(content.getSpecialIdList(), true);
            // With no favourites no detail request is sent, and the empty state is shown right
            // away.
            if (mSpecialIds.size() > 0) {
                loadData();
            } else {
                mPullToRefreshView.setVisibility(View.GONE);
                mEmptyView.showEmpty();
            }
        }
    }

    @Override
    public void onNetError(TJError tjError, Object ext) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, ext);
            return;
        }
        // The same handling runs whichever request failed: the refresh ends, the error state
        // shows, and a toast carries the error's message or, if it has none, a fixed timeout
        // message.
        mPullToRefreshView.refreshComplete();
        mEmptyView.showError();
        if (StringUtils3.isNotEmpty(tjError.getMessage())) {
            CustomToast.makeText((Context) mContext, (CharSequence) tjError.getMessage(), 0).show();
        } else {
            CustomToast.makeText((Context) mContext, (CharSequence) "请求超时，请稍后重试", 0).show();
        }
    }

    // Returns the ids of the requested page, or an empty list when the page starts past the end.
    private List<Long> getSpecialIds(int pageIndex, int pageSize, List<Long> cacheList) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List<Long>) change._access$dispatch(
                    "getSpecialIds.(IILjava/util/List;)Ljava/util/List;", this, pageIndex, pageSize, cacheList);
        }
        // With pageIndex 2, pageSize 10 and 25 ids, startIndex is 20 and endIndex 30, which is
        // clipped to 25, so ids 20 to 24 are returned. The result of subList is a view backed by
        // mSpecialIds, not a copy.
        int startIndex = pageIndex * pageSize;
        int endIndex = startIndex + pageSize;
        // When the size equals startIndex, subList(startIndex, startIndex) still yields an empty
        // list, so no page past the end is ever fetched with ids.
        if (cacheList == null || cacheList.size() < startIndex) {
            return new ArrayList<Long>();
        } else {
            int totalCount = cacheList.size();
            return cacheList.subList(startIndex, endIndex > totalCount ? totalCount : endIndex);
        }
    }


    public void onEvent(EventDispatcher.Event event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lbuw$a;)V", this, event);
            return;
        }
        // Event types 1 and 2 both lead to initData, which refetches the id list; every other type
        // is ignored.
        switch (event.getType()) {
            case 1:
                initData();
            case 2:
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroyView.()V", this);
            return;
        }
        // Pairs with the register call in onCreateView, so events stop arriving while no view
        // exists.
        EventDispatcher.unregister(this);
        super.onDestroyView();
    }


    /**
     * onCreate, onPause, onResume and onStart each wrap the superclass call in NBSTraceEngine or
     * NBSFragmentSession hooks; onPause also passes whether the fragment is visible.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }

        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectThemeFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectThemeFragment");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectThemeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectThemeFragment");
    }

    /**
     * These six methods call only the superclass implementation, bypassing both the $flashChange
     * check and the hooks in the overrides above.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void super$onPause() {
        super.onPause();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }
}
