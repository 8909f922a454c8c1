/*
 * Favorites screen for the logged-in user's saved listings. It shows them in a pull-to-refresh
 * list, or else an empty-state panel whose button either posts a bus event or opens login.
 * FavoritePresenter does the loading and answers through this class's FavoriteView callbacks.
 * Those callbacks fill the adapter and switch between the list, the empty panel and a progress
 * view. A successful delete from the adapter clears the local cache entry, posts the removed id on
 * the event bus and drops the row. Bus events, visibility changes and onResume all re-run
 * checkLogin, which picks the panel to show and may start a load.
 */
package com.syvero.hotel.business.profile.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.login.activity.LoginMobileActivity;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

import unnamed.AppLocalStore;
import unnamed.EventBusHelper;
import unnamed.ClickTracker;
import unnamed.FavoriteAdapter;
import unnamed.FavoriteDeleteHelper;
import unnamed.FavoritePresenter;
import unnamed.CenteredImageSpan;
import unnamed.ListUtils;
import unnamed.NetworkUtils;
import com.syvero.widget.pullToRefresh.PullToRefreshHandler;
import unnamed.ScreenUtil;

/**
 * 
 * 收藏页面
 * 
 */
public class FavoriteFragment extends BaseFragment 
        implements FavoriteDeleteHelper.DeleteListener ,
        FavoriteAdapter.FavoriteAdapterListener,
        FavoritePresenter.FavoriteView{

    private View mRootView;

    private ListView mListView;

    private FavoriteAdapter mAdapter;

    private View mNotResultView;

    private Button mNotResultBtn;

    private TextView mNotResultTv;

    /**
     * Set by checkLogin; decides whether the empty-state button starts browsing or opens login.
     */
    private boolean mIsLogin;

    private View mProgressView;

    /**
     * Empty-state text with an inline icon, built once on the first logged-in checkLogin and
     * reused afterwards.
     */
    private Spannable mNotStr;

    /**
     * Home-page config read in onCreate; only its favoriteLazyLoadSec is used, as the presenter's
     * lazy-load value.
     */
    private Content mContent;
    
    private FavoritePresenter mPresenter;
    
    private TjPullToRefreshLayout mRefreshView;
    
    private TJCommonHeaderWithMenu mHeader;
    
    /**
     * Request code used when the login screen is opened from the empty-state button.
     */
    public static final int REQ_CODE_FAVORITE = 10005;
    
    private String from;
    
    public static FavoriteFragment newInstance(Bundle b) {
        FavoriteFragment fragment = new FavoriteFragment();
        fragment.setArguments(b);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContent = (Content) AppLocalStore.getConfig(EnumConfigType.HomePageConfig);
        // With no stored config the presenter gets a lazy-load value of 0.
        mPresenter = new FavoritePresenter(this, (mContent != null ? mContent.favoriteLazyLoadSec : 0));
        // Presenter attachment and bus registration are undone in onDestroy.
        mPresenter.attachView(this);
        EventBusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.home_favorite_fragment, null);
        return mRootView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first: checkLogin reads mAdapter, mRefreshView and the empty-state
        // views it assigns. checkLogin(false) then starts a first, non-refresh load when logged
        // in.
        initView();
        initTopHeader();
        initListener();
        checkLogin(false);
    }
    
    private void initListener() {
        mNotResultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged in: bus event 24 is posted. Otherwise the login screen opens for a result
                // with REQ_CODE_FAVORITE.
                if(mIsLogin) {
                    ClickTracker.track(FavoriteFragment.this, "favorite_empty_browse");
                    EventBusHelper.post(24);
                } else {
                    ClickTracker.track(FavoriteFragment.this, "favorite_empty_login");
                    LoginMobileActivity.startMeFromFavorite(getActivity(), REQ_CODE_FAVORITE);
                }
            }
        });
    }
    
    /**
     * Returns the login state. When logged in, it starts a load (refresh or first load) and then
     * picks the list or the empty panel from the adapter's row count at this moment. The presenter
     * callbacks update the panels again when results arrive. When logged out, the list is hidden
     * and the panel invites login.
     */
    private boolean checkLogin(boolean isRefresh) {
        if(SyveRoApplication.getInstance().isLogin()) {
            mIsLogin = true;
            processLoading(isRefresh);
            if(mNotStr == null) {
                mNotStr = new SpannableStringBuilder(descString());
                CenteredImageSpan iconSpan = new CenteredImageSpan(getContext(), R.drawable.icon_favorite_tip, 1);
                // The icon span covers index 27, the middle of the three blanks before 形 in
                // descString(), so editing that text moves where the icon lands.
                mNotStr.setSpan(iconSpan, 27, 28, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if(mAdapter.getDataCount() <= 0) {
                mRefreshView.setVisibility(View.GONE);
                mNotResultView.setVisibility(View.VISIBLE);
                mNotResultTv.setText(mNotStr);
                mNotResultBtn.setText("随便去逛逛");
            } else {
                mRefreshView.setVisibility(View.VISIBLE);
                mNotResultView.setVisibility(View.GONE);
            }
        } else {
            mIsLogin = false;
            mRefreshView.setVisibility(View.GONE);
            mNotResultTv.setText("登录后可查看管理您收藏的精美房屋");
            mNotResultBtn.setText("登录/注册");
            mNotResultView.setVisibility(View.VISIBLE);
        }
        return mIsLogin;
    }
    
    private void initView() {
        View viewStub = mRootView.findViewById(R.id.viewStub);
        // From KitKat on, the spacer view is resized to the status bar height; on older versions
        // it is hidden.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewStub.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)viewStub.getLayoutParams();
            layoutParams.height = ScreenUtil.getStatusBarHeight((Context) mContext);
            viewStub.setLayoutParams(layoutParams);
        } else {
            viewStub.setVisibility(View.GONE);
        }
        mRefreshView = (TjPullToRefreshLayout) mRootView.findViewById(R.id.pullToRefresh);
        mListView = (ListView) mRootView.findViewById(R.id.favorite_list);
        mHeader = (TJCommonHeaderWithMenu) mRootView.findViewById(R.id.header);
        mNotResultView = mRootView.findViewById(R.id.favorite_not_result_layout);
        mNotResultBtn = (Button) mRootView.findViewById(R.id.toLookHouseBtn);
        mNotResultTv = (TextView) mRootView.findViewById(R.id.favorite_not_text);
        mProgressView = mRootView.findViewById(R.id.progressBarLayout);
        mRefreshView.setRefreshEnabled(true);
        // The adapter starts with hasMore false and sends its list, load-more and delete callbacks
        // back to this fragment.
        mAdapter = new FavoriteAdapter(this, "收藏");
        mAdapter.setListener(this);
        mAdapter.setDeleteListener(this);
        mAdapter.setHasMore(false);
        mListView.setAdapter(mAdapter);

        mRefreshView.setHandler(new PullToRefreshHandler() {
            @Override
            public void onRefresh( PullToRefreshFrameLayout parent )
            {
                // Offline, the pull ends at once with a toast so the refresh spinner does not stay
                // up.
                if (!NetworkUtils.isAvailable(mContext))
                {
                    showToast("网络错误, 请稍后再试!");
                    mRefreshView.refreshComplete();
                }
                else
                {
                    mPresenter.refreshData();
                }
            }
        });
    }
    
    private void processLoading(boolean isRefresh) {
        // Offline, nothing happens: no progress view and no request. Otherwise isRefresh picks
        // refreshData over loadData.
        if(NetworkUtils.isConnected(mContext)) {
            mProgressView.setVisibility(View.VISIBLE);
            if(isRefresh) {
                mPresenter.refreshData();
            } else {
                mPresenter.loadData();
            }
        }
    }

    private void initTopHeader() {
        mHeader.setHeader(0, null, "收藏");
        mHeader.refreshLayout();
    }

    @Override
    public void onLoadMore( int pageSize ) {
        mPresenter.loadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        EventBusHelper.unregister(this);
    }
    
    /**
     * Bus types 3 and 34 clear the rows, make the presenter reload and recheck the login state;
     * other types are ignored.
     */
    public void onEvent( EventBusHelper.BusEvent busEvent) {
        switch (busEvent.getType()) {
            case 3:
            case 34:
                mAdapter.clear();
                mPresenter.reloadData();
                mAdapter.notifyDataSetChanged();
                checkLogin(false);
                break;
            default:
                break;
        }
    }
    
    /**
     * Finds the first row whose unitID matches, asks the presenter to delete it and removes it
     * from the list returned by getData(). The loop stops right after the removal, so shifted
     * indices are never read. An unknown id removes nothing but still updates the panels.
     */
    public void removeFavorite(long unitId) {
        List<unitBrief> datas = mAdapter.getData();
        for(int i = 0; i < datas.size(); i++) {
            unitBrief u = datas.get(i);
            if(u.unitID == unitId) {
                mPresenter.deleteFavorite(u.unitID);
                datas.remove(u);
                break;
            }
        }
        if(ListUtils.isNotEmpty(datas)) {
            mAdapter.notifyDataSetChanged();
            // hasMore becomes true when fewer than 10 rows remain: 9 rows gives true, 10 gives
            // false.
            mAdapter.setHasMore(datas.size() < 10);
            mRefreshView.setVisibility(View.VISIBLE);
            mNotResultView.setVisibility(View.GONE);
        } else {
            mNotResultView.setVisibility(View.VISIBLE);
            mRefreshView.setVisibility(View.GONE);
        }
    }

    public void onEvent( EventBusHelper.AccountChangeEvent busEvent) {
        switch (busEvent.getType()) {
            // Account event 11 rechecks the login state without refreshing; other types are
            // ignored.
            case 11:
                checkLogin(false);
                break;
            default:
                break;
        }
    }

    private void handleDeleteFavoriteCallback() {
        // The adapter's current unit id marks the row being deleted. An id of 0 or below skips the
        // cache, bus and removal steps, but the selection is still reset. The bus event 2 carries
        // the id under the key unitid.
        if(mAdapter.getCurrentUnitId() > 0) {
            AppLocalStore.deleteFavoriteCache(mAdapter.getCurrentUnitId());
            Bundle data = new Bundle();
            data.putLong("unitid", mAdapter.getCurrentUnitId());
            EventBusHelper.post(2, data);
            removeFavorite(mAdapter.getCurrentUnitId());
        }
        
        mAdapter.resetSelection();
        List<unitBrief> datas = mAdapter.getData();
        if(ListUtils.isEmpty(datas)) {
            mNotResultView.setVisibility(View.VISIBLE);
            mRefreshView.setVisibility(View.GONE);
        } else {
            // With fewer than 10 rows left, another page is requested to top the list up.
            if (datas.size() < 10) {
                mPresenter.loadMore();
            }
            mNotResultView.setVisibility(View.GONE);
            mRefreshView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshMoreData(List<unitBrief> list) {
        // The final setHasMore call below decides the flag from the page size, e.g. a page of 4
        // gives true, a page of 10 gives false.
        if(ListUtils.isEmpty(list)) {
            mAdapter.setHasMore(true);
        }
        mProgressView.setVisibility(View.GONE);
        mNotResultView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.VISIBLE);
        // New rows are appended after the existing ones.
        mAdapter.addData(list);
        mAdapter.notifyDataSetChanged();
        mAdapter.setHasMore(list.size() < 10);
    }

    @Override
    public void onRefreshAllData(List<unitBrief> list) {
        // Ends the pull spinner in every case.
        mRefreshView.refreshComplete();
        mProgressView.setVisibility(View.GONE);
        // A non-empty result replaces all rows and sets the adapter on the list again. An empty
        // result keeps any existing rows and shows the empty panel only when the adapter has none.
        if (ListUtils.isNotEmpty(list)) {
            mAdapter.clear();
            mNotResultView.setVisibility(View.GONE);
            mRefreshView.setVisibility(View.VISIBLE);
            mAdapter.addData(list);
            mListView.setAdapter(mAdapter);
            mAdapter.setHasMore(list.size() < 10);
        } else if(ListUtils.isEmpty(mAdapter.getData())){
            mNotResultView.setVisibility(View.VISIBLE);
            mRefreshView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshNoDataUI() {
        // Ends the spinner and progress view, shows the empty panel and drops all rows.
        mRefreshView.refreshComplete();
        mProgressView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
        mNotResultView.setVisibility(View.VISIBLE);
        mAdapter.clear();
    }

    @Override
    public void onCancelLoading() {
        mRefreshView.refreshComplete();
        mProgressView.setVisibility(View.GONE);
        // Same panel rule as checkLogin: no rows means the empty panel.
        if(mAdapter.getDataCount() <= 0) {
            mRefreshView.setVisibility(View.GONE);
            mNotResultView.setVisibility(View.VISIBLE);
        } else {
            mRefreshView.setVisibility(View.VISIBLE);
            mNotResultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancelRefresh() {
        // Guarded because mRefreshView is only assigned in initView.
        if(mRefreshView != null) {
            mRefreshView.refreshComplete();
        }
    }
    
    @Override
    public void onCancelLoadMore() {
        // Recomputes hasMore only when rows exist, using the same under-10 rule.
        if(mAdapter != null && ListUtils.isNotEmpty(mAdapter.getData())) {
            mAdapter.setHasMore(mAdapter.getData().size() < 10);
        }
    }
    
    @Override
    public void onHiddenChanged( boolean hidden )
    {
        // Showing the fragment rechecks login with a refresh; hiding it pauses loading. A null
        // adapter means the view is not built yet, so both branches are skipped.
        if(!hidden && mAdapter != null) {
            checkLogin(true);
        } else if (hidden && mAdapter != null && mPresenter != null) {
            mPresenter.pauseLoad();
        }
        super.onHiddenChanged(hidden);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if(mAdapter != null) {
            // Pending loading is paused before checkLogin(true) starts a fresh refresh.
            mPresenter.pauseLoad();
            checkLogin(true);
        }
    }
    
    @Override
    public void doOnArgumentsChanged(Bundle args) {
        super.doOnArgumentsChanged(args);
    }
    
    /**
     * 空数据文案
     */
    private String descString() {
        // The blanks before 形 hold the icon span set in checkLogin.
        return "您暂时还没有收藏任何房屋：浏览过程中点击房屋右上角的   形收藏按钮即可将喜欢的房屋收藏";
    }
    
    @Override
    public void onDeleteSuccess()
    {
        handleDeleteFavoriteCallback();
    }
    
    @Override
    public void onDeleteStart()
    {
        // Loading is paused while the delete runs.
        mPresenter.pauseLoad();
    }
    
    @Override
    public void onDeleteError(int code, Object data)
    {
        // Only a toast is shown; the row and the selection stay as they were.
        Toast.makeText(getContext(), "取消收藏失败", Toast.LENGTH_SHORT).show();
    }
}
