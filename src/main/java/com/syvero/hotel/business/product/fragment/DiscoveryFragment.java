/*
 * Shows theme groups as one flat list of group headers and theme rows, with a tab strip that
 * follows the scroll position and jumps the list when a tab is tapped. The view is inflated once
 * and kept in mView; initThemeList reads the cached theme JSON through getCache into temp, and
 * setData then hands the groups to myHandler. The handler flattens them with
 * initMyDefinedThemeList into mDTList, tittles and tittlePosition, which setAdapter and the tab
 * callbacks share. The config listener refreshes temp from a ThemeNew item, and event-bus messages
 * refresh the header's unread badge.
 */
package com.syvero.hotel.business.product.fragment;

import com.android.volley.VolleyError;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.ThemeDetailActivity;
import com.syvero.hotel.business.profile.model.GetCustomerCardInfoMessage;
import com.syvero.hotel.business.profile.model.GetOrderSummaryInfoMessage;
import com.syvero.hotel.common.widget.SmartTabLayout.SmartTabLayout;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.hotel.dal.getConfigContent;
import com.syvero.hotel.model.MyDefinedTheme;
import com.syvero.hotel.model.ThemeGroup;
import com.syvero.hotel.model.VersionItem;
import com.syvero.hotel.model.theme;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.AnalyticsTracker;
import com.syvero.base.util.TaskExecutor;
import unnamed.CollectionUtils2;
import unnamed.DataChangeNotifier;
import unnamed.EventBusHelper;
import androidx.fragment.app.FragmentManager;
import unnamed.GsonProvider;
import unnamed.HeaderMenuClickListener;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import com.syvero.widget.pullToRefresh.PullToRefreshHandler;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.android.volley.Response;
import unnamed.ResponseListener;
import com.syvero.hotel.common.widget.SmartTabLayout.SmartTabItemClickListener;
import unnamed.DiscoveryThemeAdapter;
import unnamed.ThemeItemClickListener;

@NBSInstrumented
public class DiscoveryFragment extends BaseFragment implements HeaderMenuClickListener, SmartTabItemClickListener, ThemeItemClickListener, DataChangeNotifier.DataChangeListener{

    /**
     * Trace handle for the NBS instrumentation; the onCreate, onCreateView and session hooks below
     * report begin and end points around each lifecycle phase.
     */
    public NBSTraceUnit _nbs_trace;
    public TJCommonHeaderWithMenu mHeader;
    public View mView;
    private long exitTime=0;
    private List<MyDefinedTheme> mDTList = new ArrayList<MyDefinedTheme>();
    private ArrayList<String> tittles = new ArrayList<String>();
    private HashMap<Integer,Integer> tittlePosition=new HashMap<Integer,Integer>();
    private String tag = "DiscoveryFragment";
	private RelativeLayout noresult;
	private View progress;
    private FragmentManager mFragmentManager;
    public DiscoveryThemeAdapter themadaAdapter ;
    private ListView themeList;
    private View ListFooterView;

	private SmartTabLayout themeTabLayout;
    private TjPullToRefreshLayout themeGridview;

    /**
     * Scroll and tab sync state: the tab index last selected, whether the latest jump came from a
     * tab tap, the last first-visible row, and whether the user has scrolled yet.
     */
    private int oldTabPosition;
    private boolean isTabClicked;
    private int oldFirstVisibleItem;
    private boolean isScrollEnable;


    /**
     * Mobile_theme
     */
    private getConfigContent<ThemeGroup> temp;
    /**
     * Handler bound to the looper of the thread that builds the fragment. What 0 is the only
     * message it acts on, and it rebuilds list and tabs in one step so they never disagree.
     */
    public Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what == 0)
            {
            	// The message can arrive after the view is gone or the activity is finishing, so
            	// it is dropped in those cases.
            	if(themeList == null)
            		return;
                if (isActivityFinished()) {
                    return;
                }
                if (msg.obj != null) {
                    initMyDefinedThemeList((List<ThemeGroup>) msg.obj);
                }
            	     // Runs even when obj is null, which rebinds the adapter to whatever mDTList
            	     // holds.
            	     setAdapter();
            	}
        };
    };



    /**
     * Handles config version items: each one is saved to FavoriteConfig before it is dispatched by
     * type.
     */
    private ResponseListener<VersionItem> getConfiginfoListener = new ResponseListener<VersionItem>(true) {
        @Override
        protected void onResponse(List<VersionItem> response) {
            if (isActivityFinished()) {
                return;
            }
                if (CollectionUtils2.isNotEmpty(response)) {
                    for (VersionItem item : response) {
                        //存缓存
                        FavoriteConfig.save(item);

                        // valueOf(int) gives None for an id that is not a constant of
                        // EnumVersionType, so such items are skipped. Only ThemeNew updates the theme list.
                        switch (VersionItem.EnumVersionType.valueOf(item.id)) {
                            case ThemeNew:
                                // Replaces temp, so a later empty response or cache check falls
                                // back to this parsed content.
                                temp = (getConfigContent) GsonProvider.get().fromJson(item.con, new TypeToken<getConfigContent<ThemeGroup>>() {
                                }.getType());
                                if ((temp != null)&&(CollectionUtils2.isNotEmpty(temp.list))) {
                                    setData(temp.list);
                                    themeGridview.refreshComplete();
                                    showResult();
                                }else{
                                    // A ThemeNew item with no groups switches to the no-result
                                    // view.
                                    showNoResult();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // An empty response shows the theme data parsed earlier, if any, rather than
                    // clearing the screen.
                    if ((temp != null)&&(CollectionUtils2.isNotEmpty(temp.list))) {
                        setData(temp.list);
                        showResult();
                    }
                }


            // Ends the pull-to-refresh spinner on every path, including when no ThemeNew item was
            // present.
            themeGridview.refreshComplete();
        }
    };
    
    /**
     * On a request error the user gets a retry toast, the no-result view (tapping it retries), and
     * the refresh spinner stops.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (isActivityFinished()) {
                return;
            }
            showToast("获取数据失败，请重试");

            showNoResult();
            themeGridview.refreshComplete();
        }
    };

    public static DiscoveryFragment newInstance(Bundle args) {
        DiscoveryFragment f = new DiscoveryFragment();
        f.setArguments(args);
        return f;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate so the whole creation is measured.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
		super.onCreate(savedInstanceState);
        mFragmentManager = getChildFragmentManager();
        // Registered here and unregistered in onDestroy, so bus events reach the header while the
        // fragment exists.
        EventBusHelper.register(this);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.DiscoveryFragment", container);
		// The inflated view is reused across view recreation, so init and the cache load run only
		// the first time.
		if(mView == null){
			mView = inflater.inflate(R.layout.discovery_fragment, container, false);
			init();
			initThemeList();
		}else {
            // A view may have only one parent; detaching it from the old container avoids an
            // IllegalStateException when the new container adds it.
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }
		View rootView = mView;
		NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.DiscoveryFragment");
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Drops any pending message 0 so the handler does not rebuild the list after the fragment
        // is destroyed.
        myHandler.removeCallbacksAndMessages(null);
        isScrollEnable=false;
        EventBusHelper.unregister(this);
	}

    private void setAdapter(){
        // A new adapter is built over the shared mDTList each time, so the rows reflect the latest
        // initMyDefinedThemeList run.
        themadaAdapter = new DiscoveryThemeAdapter(mContext, mDTList,themeList,this);
        // setAdapter can run on every refresh; the count check keeps the footer from being added
        // twice, and adding it before setAdapter suits platform versions that need footers added
        // first.
        if(themeList.getFooterViewsCount()<=0)
        themeList.addFooterView(ListFooterView);
        themeList.setAdapter(themadaAdapter);
        themeTabLayout.setTabTitles(tittles);
    }
	
	private void init(){
        mView.findViewById(R.id.discovery_copy).setVisibility(View.GONE);
        mHeader = ((TJCommonHeaderWithMenu) mView.findViewById(R.id.top_header));
        // The header's single-letter methods are called with the page title string; what each does
        // is defined in TJCommonHeaderWithMenu.
        mHeader.a(0, null, getResources().getString(R.string.discoverytitle));
        mHeader.a();
        mHeader.a(true);

        // Clears any previous list binding before the views are looked up again.
        if(themeList != null)
        {
        	themeList.setAdapter(null);
        	themeList = null;
        }
        themadaAdapter = null;
        //listview footer
        initListFooter();
        
        noresult = ((RelativeLayout)mView.findViewById(R.id.nowifi_layout));
        progress = mView.findViewById(R.id.progress);
        themeGridview = (TjPullToRefreshLayout)mView.findViewById(R.id.product_type_gridview);

		themeList = (ListView)mView.findViewById(R.id.theme_listview);
		themeList.setOnScrollListener(new AbsListView.OnScrollListener() {
            MyDefinedTheme currentTheme;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Tab syncing from scroll starts only after the first real scroll-state change, so
                // onScroll calls caused by setting the adapter do not move the tabs; any new
                // gesture also ends the tab-tap mode.
                isScrollEnable=true;
				isTabClicked = false;
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(!isScrollEnable)
                    return;
				if(themadaAdapter == null || themeTabLayout == null)
					return;
                // A row yielding no theme, such as the footer position, leaves the tabs as they
                // are.
                currentTheme=themadaAdapter.getItem(firstVisibleItem);
                if(currentTheme==null)
                    return;
                int groupId=currentTheme.myDefinedThemeGroupId;
                // When the first visible row changes, the tab moves to that row's group, unless
                // the scroll came from a tab tap. Example: first row 3, which is group B's header,
                // selects tab 1.
                if(oldFirstVisibleItem!=firstVisibleItem){
                    oldFirstVisibleItem=firstVisibleItem;
                    if(!isTabClicked){
                        themeTabLayout.setTabPositionAnimated(groupId);
                        oldTabPosition=groupId;
                    }
                }else{
                    // With the first row unchanged, the tab strip is put back on oldTabPosition if
                    // it has drifted, which holds a tapped tab in place while the list settles.
                    if(themeTabLayout.getCurrentItemIndex()!=oldTabPosition){
                        themeTabLayout.setTabPositionAnimated(oldTabPosition);
                    }
                }
			}
        });
        // Pulling down to refresh goes through getData.
        themeGridview.setHandler(new PullToRefreshHandler() {

            @Override
            public void onRefresh(PullToRefreshFrameLayout frame) {
                getData();
            }
        });

        noresult.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Tapping the no-result view is a retry: the spinner is shown and data is
                // requested again.
                showProgress();
                getData();
                NBSActionInstrumentation.onClickEventExit();
            }

        });
		
		themeTabLayout = (SmartTabLayout)mView.findViewById(R.id.themeTab);
		// Tab taps come back to onSmartTabItemClick.
		themeTabLayout.setOnSmartTabItemClickListener(this);
    }

    private void initListFooter(){
        ListFooterView=LayoutInflater.from(mContext).inflate(R.layout.list_footer_item,null);
    }

    private void initThemeList(){
        // Loads the cached themes through TaskExecutor; the task shows the spinner and returns
        // whether getCache found non-empty content.
        TaskExecutor.getInstance().execute(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                showProgress();
                return getCache();
            }
        }, new TaskExecutor.TaskCallback<Boolean>(){

            @Override
            public void onTaskSuccess(Boolean result, Bundle bundle, Object tag) {
                // A true result means temp holds cached groups, so they are shown right away, and
                // getData is called as well.
                if (result) {
                    if ((temp != null)&&(CollectionUtils2.isNotEmpty(temp.list))) {
                        //loadCache success and cache exist
                        getData();
                        setData(temp.list);
                        showResult();
                    }else{
                        //loadCache success and cache not exist
                        showNoResult();
                    }
                } else {
                    //loadCache failure
                    if(!NetworkUtils.isConnected(mContext)){
                        showNoResult();
                    }else{
                        getData();
                    }
                }
            }

            @Override
            public void onTaskFailure(Throwable ex, Bundle bundle) {
                // If reading the cache throws, the fragment goes straight to getData.
                getData();
            }
        },this);
    }

    /**
     * Returns true only when the "MobileThemeFile" entry exists and parses into a non-empty group
     * list. temp is replaced only when the stored string is non-empty, so an earlier value can
     * survive a missing cache.
     */
    private boolean getCache() {
        boolean cacheExist = false;
        String themCache = FavoriteConfig.get("MobileThemeFile");
        if (!TextUtils.isEmpty(themCache)) {
            temp = (getConfigContent) GsonProvider.get().fromJson(themCache, new TypeToken<getConfigContent<ThemeGroup>>() {}.getType());
            if ((temp != null)&&(!CollectionUtils2.isEmpty(temp.list))) {
                cacheExist = true;
            }
        }
        return cacheExist;
    }

    /**
     * When there is no network, the no-result view is shown only if nothing is listed yet, and the
     * refresh spinner is always stopped so it does not hang.
     */
    private void getData(){
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            if (CollectionUtils2.isEmpty(mDTList)) {
                showNoResult();
            }
            themeGridview.refreshComplete();
            return;
        }
    }

    private void setData(final List<ThemeGroup> themes) {
        // An empty or null list sends nothing, so the current list and tabs stay as they are.
        if (CollectionUtils2.isNotEmpty(themes)) {
            // Message 0 carries the groups to myHandler, which builds the flat list and sets the
            // adapter and the tabs together on the main thread.
            myHandler.obtainMessage(0, themes).sendToTarget();
        }
    }

	/**
	 * The three show methods switch between the spinner, the no-result view and the list, leaving
	 * exactly one of them visible.
	 */
	private void showProgress() {
		progress.setVisibility(View.VISIBLE);
		noresult.setVisibility(View.GONE);
		themeGridview.setVisibility(View.GONE);
	}
	
	private void showResult() {
		progress.setVisibility(View.GONE);
		noresult.setVisibility(View.GONE);
		themeGridview.setVisibility(View.VISIBLE);
	}

	private void showNoResult() {
		progress.setVisibility(View.GONE);
		noresult.setVisibility(View.VISIBLE);
		themeGridview.setVisibility(View.GONE);
	}

    /**
     * 修改主题分组栏list
     * @param tlist ：主题分组列表
     */
    private void initMyDefinedThemeList(List<ThemeGroup> tlist) {
        // Flattens groups into header rows of type 0 followed by theme rows of type 1, each tagged
        // with its group index. Example: groups A with 2 themes, B with 0 and C with 1 give rows
        // [A, a1, a2, B, C, c1], tittles [A, B, C] and tittlePosition {0:0, 1:3, 2:4}.
        Logger2.log("syvero","initMyDefinedThemeList 开始");
        tittles.clear();
        tittlePosition.clear();
        mDTList.clear();
        // The three collections are cleared before the null check, so a null input leaves an empty
        // list and no tabs.
        if(tlist == null)
        	return;
        MyDefinedTheme tmp,child;
        int size = tlist.size();
        int tlistSize;
        for(int i=0;i<size;i++){
            tmp = new MyDefinedTheme();
            tmp.setType(0);
            tmp.setTittle(tlist.get(i).name);
            tmp.myDefinedThemeGroupId=i;
            tittles.add(tlist.get(i).name);
            mDTList.add(tmp);
            // Maps the group index to its header row, which is what tab taps scroll to.
            tittlePosition.put(i, mDTList.size()-1);
            if(tlist.get(i).list!=null && tlist.get(i).list.size()>0){
                tlistSize = tlist.get(i).list.size();
                for (int j = 0; j < tlistSize; j++) {
                    child = new MyDefinedTheme();
                    child.myDefinedThemeGroupId=i;
                    child.tittle = tlist.get(i).name;
                    child.setType(1);
                    child.addTheme(tlist.get(i).list.get(j));
                    mDTList.add(child);
                }
            }
        }
        Logger2.log("syvero","initMyDefinedThemeList 结束");
    }

    @Override
    public boolean onHeaderMenuClick() {
        // Only logs the tap for analytics; returning false leaves the default menu behaviour to
        // the caller.
        AnalyticsTracker.track(mContext, "homefindclick", "消息中心");
        return false;
    }

    private void refreshHeader() {
        if (mHeader != null) {
            // The unread-notice check drives both the header flag and the menu badge, so the two
            // always agree.
            boolean isLogined = mHeader.getMenuPop().checkUnreadNotice();
            mHeader.b(isLogined);
            mHeader.getMenuPop().setNoticeBadge(isLogined);
        }
    }

    /**
     * Customer-card and order-summary bus messages both refresh the badge on the main thread.
     */
    public void onEventMainThread(GetCustomerCardInfoMessage event) {
        refreshHeader();
    }

    public void onEventMainThread(GetOrderSummaryInfoMessage msg) {
        refreshHeader();
    }

    public void onEvent(EventBusHelper.BusEvent event) {
        // Only bus events of type 19 refresh the header; other types are ignored.
        if (event.getType() == 19) {
            refreshHeader();
        }
    }

	@Override
	public void onSmartTabItemClick(int position, View tab) {
        if(themeList != null)
        {
        	// Marks the coming scroll as tab-driven so onScroll does not move the tab back to the
        	// previous group.
        	isTabClicked = true;
			oldTabPosition=position;
			// The bounds check keeps the analytics call from reading past the titles list.
			if (CollectionUtils2.isNotEmpty(tittles) && tittles.size() > position) {
				AnalyticsTracker.track(mContext, "homefindclick", "主题-" + tittles.get(position));
			}
			// Jumps to the group's header row from tittlePosition, built in
			// initMyDefinedThemeList.
			themeList.setSelection(tittlePosition.get(position));
        }
	}

    @Override
    public void onThemeItemClick(String themeGroup, theme themes) {
        Intent intent=new Intent(mContext,ThemeDetailActivity.class);
        Bundle bundle=new Bundle();
        // The detail screen gets the theme id and a source label made of the page, group name and
        // theme name.
        bundle.putInt("id", themes.id);
        bundle.putString("from", "发现-" + themeGroup + "-" + themes.name);
        intent.putExtras(bundle);
        startActivity(intent);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false so key presses are never consumed here.
		return false;
	}

    @Override
    public void onPause() {
        // The NBS session calls wrap the super calls so pause, resume and start are timed per
        // fragment.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.DiscoveryFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.DiscoveryFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.DiscoveryFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.DiscoveryFragment");
    }
}
