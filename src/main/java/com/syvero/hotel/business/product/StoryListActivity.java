/*
 * Shows a paged list of story cards of one story type, loaded from the AppDiscoveryChannel
 * service. startMe puts the type and title into the intent. onCreate builds the views in initView
 * before initData reads those extras, sets the header and starts the first load. Pull-to-refresh
 * and a tap on the empty view both call refreshData, which goes back to page 0, and scrolling to
 * the footer calls onLoadMore, which asks for the next page. Every request reports back to this
 * activity's onNetSuccess or onNetError, and the shared pageIndex decides whether a result
 * replaces the list or is appended to it.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.DiscoveryCardInfo;
import com.syvero.hotel.business.product.model.DiscoveryStoryContent;
import com.syvero.hotel.business.product.model.EnumStoryType;
import com.syvero.hotel.common.net.request.StoryConfigParam;
import com.syvero.hotel.common.net.response.SimpleResponse;
import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.network.NetAgent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.tutui.R;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.DiscoveryCardAdapter;
import com.syvero.libs.base.config.HostConfig;
import unnamed.LoadingFooterHelper;
import com.syvero.hotel.common.recyclerviewadapter.SeamlessAutoLoadRecyclerViewAdapter;
import unnamed.LoadMoreListener;
import com.syvero.widget.pullToRefresh.PullToRefreshHandler;

@NBSInstrumented
public class StoryListActivity extends BaseActivity implements NetCallback {


    public static final long serialVersionUID = -5513958312737700534L;
    private TJCommonHeader merchantHeader;
    private LinearLayout progress;
    private LinearLayout noresult;
    private RecyclerView listView;

    private TjPullToRefreshLayout pulltorefreshView;
    private Context mContext;

    private DiscoveryCardAdapter mAdapter;
    /**
     * Story type code sent as storyType on every request; it is 1 when the intent has no "type"
     * extra.
     */
    private int mListType;
    private String mTitle;
    /**
     * Holds the runtime class name, so a subclass gets its own name here.
     */
    public final String Tag;

    public StoryListActivity() {
        this.Tag = this.getClass().getName();
    }

    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());

        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.discovery_activity_story_list);
        // initView has to run first: initData ends in a request, and getStory sets the footer
        // state on listView, which initView assigns.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }



    private void initData() {
        Intent intent = getIntent();
        mListType = intent.getIntExtra("type", 1);
        mTitle = intent.getStringExtra("title");

        merchantHeader = (TJCommonHeader) this.findViewById(R.id.merchantHeader);
        // Back icon on the left, no right button (0 and null), and the title from the intent,
        // which is null if the "title" extra was not supplied.
        merchantHeader.setButtons(R.drawable.common_main_icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, 0, null, mTitle);


        refreshData();
    }
    /**
     * Wraps mAdapter with the loading footer and calls the LoadMoreListener set in initView.
     */
    public SeamlessAutoLoadRecyclerViewAdapter autoLoadAdapter;

    /**
     * Sets the footer to Loading and sends one page request. setCallBack(this) sends the answer to
     * onNetSuccess or onNetError, tagged GetDiscoveryChannelStories, and the default loading
     * dialog is turned off because the progress view and footer show the state instead.
     */
    private void getStory(int pageIndex, int pageSize, int storyType) {
        LoadingFooterHelper.setFooterState(listView, RecyclerViewLoadingFooterView.FooterState.Loading);
        StoryConfigParam param = new StoryConfigParam();
        param.parameter.pageIndex = pageIndex;
        param.parameter.pageSize = pageSize;
        param.parameter.storyType = storyType;
        // The anonymous TypeToken subclass keeps the generic type
        // SimpleResponse<DiscoveryStoryContent> at runtime, so the response can be parsed into the
        // nested content type.
        Type type = new TypeToken<SimpleResponse<DiscoveryStoryContent>>() {

        }.getType();

        NetAgentBuilder.init().setContext(this).setEnableDefaultLoading(false).setParams(param).setResponseType(type).setHostName(HostConfig.getHost("APPW")).
                setControlerName("AppDiscoveryChannel")
                .setApiName(EnumRequestType.GetDiscoveryChannelStories.toString()).setCallBack(this).setTag(EnumRequestType.GetDiscoveryChannelStories)
                .send();

    }


    private void initView() {
        pulltorefreshView = (TjPullToRefreshLayout) this.findViewById(R.id.ptr_frame);
        pulltorefreshView.setHandler(new PullToRefreshHandler() {
            @Override
            public void onRefresh(PullToRefreshFrameLayout frame) {
                refreshData();
            }
        });


        progress = (LinearLayout) this.findViewById(R.id.loading);
        noresult = (LinearLayout) this.findViewById(R.id.noresult);
        // A tap on the empty view shows the progress view again and reloads from page 0.
        noresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.setVisibility(View.VISIBLE);
                noresult.setVisibility(View.GONE);
                refreshData();
            }
        });


        listView = (RecyclerView) this.findViewById(R.id.listView);
        mAdapter = new DiscoveryCardAdapter(mContext);


        // With a cache size of 0, rows that scroll off screen go straight to the recycled pool
        // instead of being kept for quick rebinding.
        listView.setItemViewCacheSize(0);


        autoLoadAdapter = new SeamlessAutoLoadRecyclerViewAdapter(mContext, listView, mAdapter, true);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(autoLoadAdapter);
        autoLoadAdapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMoreData(RecyclerView rv, RecyclerViewLoadingFooterView.FooterState state) {
                // skip while a page is already loading or the list has reached its end
                if (state == RecyclerViewLoadingFooterView.FooterState.Loading || state == RecyclerViewLoadingFooterView.FooterState.End) {
                    return;
                }

                onLoadMore();
            }
        });

    }

    /**
     * Also the end-of-list threshold: a page with fewer than 10 cards is treated as the last one.
     */
    private int pageSize = 10;
    /**
     * Zero-based; page 0 replaces the adapter data and any higher page appends to it.
     */
    private int pageIndex = 0;

    /**
     * pageIndex is raised before the request is sent and lowered again in onNetError when that
     * page fails. For example, if page 2 fails, the next scroll asks for page 2 again.
     */
    public void onLoadMore() {
        LoadingFooterHelper.setFooterState(listView, RecyclerViewLoadingFooterView.FooterState.Loading);
        pageIndex = pageIndex + 1;
        getStory(pageIndex, pageSize, mListType);
    }
    private void refreshData() {
        pageIndex = 0;
        getStory(pageIndex, pageSize, mListType);
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {

        // Runs for every response, so the first-load progress view and the pull-to-refresh
        // indicator both stop here.
        progress.setVisibility(View.GONE);
        pulltorefreshView.refreshComplete();

        if (result instanceof DiscoveryStoryContent) {
            DiscoveryStoryContent storyContent = (DiscoveryStoryContent) result;
            List<DiscoveryCardInfo> cardInfos = storyContent.cards;
            // When the response has no card list, the list is left as it was.
            if (cardInfos == null) {
                return;
            }

            if (pageIndex == 0) {

                mAdapter.setData(cardInfos);
            } else {
                mAdapter.addData(cardInfos);
            }
            // The empty view and the list swap places according to the total item count, not the
            // size of this page.
            noresult.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            pulltorefreshView.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);

            // With pageSize 10, a page of 7 cards sets End and the load-more listener then ignores
            // further scrolls. A full page of 10 sets Normal, so the next scroll asks for
            // pageIndex + 1, even if that page turns out to be empty.
            if (cardInfos.size() < pageSize) {
                LoadingFooterHelper.setFooterState(listView, RecyclerViewLoadingFooterView.FooterState.End);
            } else {
                LoadingFooterHelper.setFooterState(listView, RecyclerViewLoadingFooterView.FooterState.Normal);
            }
        }
    }

    /**
     * Puts storyType.value and storyType.name into the extras that initData reads back as type and
     * title.
     */
    public static void startMe(Context context,EnumStoryType storyType) {
        Intent intent = new Intent(context, StoryListActivity.class);
        intent.putExtra("type", storyType.value);
        intent.putExtra("title", storyType.name);
        context.startActivity(intent);
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        progress.setVisibility(View.GONE);
        pulltorefreshView.refreshComplete();
        // The empty view shows only if nothing has been loaded yet, so a failed next page keeps
        // the cards that are already shown.
        noresult.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        pulltorefreshView.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        // The load-more listener does not skip NetWorkError, so the next scroll to the footer
        // retries.
        LoadingFooterHelper.setFooterState(listView, RecyclerViewLoadingFooterView.FooterState.NetWorkError);
        // Stops pageIndex from dropping below 0 when page 0 itself fails.
        if (pageIndex > 0) {
            pageIndex = pageIndex - 1;
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters this activity from NetAgent before the base teardown.
        NetAgent.unregist(this);
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    public void onRestart() {

        // Each begin/end pair from the instrumentation library brackets the super call, so the
        // lifecycle step is timed around it.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {

        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {

        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {

        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
