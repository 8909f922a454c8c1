/*
 * Shows, as a paged list, the rows returned by the queryRedPacketUseLogByCustomerId request.
 * onCreate builds the header, spacers and adapter in initView, then startOldRequest posts a
 * request for page pageIndex with PAGE_SIZE rows, with this activity as the callback. When the
 * adapter asks for more, onLoadMore advances pageIndex and requests again. onNetSuccess appends
 * each page to redPacketFeedList and tells the adapter whether more pages may follow. An empty or
 * failed first request swaps the list for a placeholder view.
 */
package com.syvero.hotel.business.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.inject.InjectView;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.adapter.LoadMoreAdapter2;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.RedPacketDetailParams;
import com.syvero.hotel.business.profile.model.RedPacketDetailResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.network.NetAgent;
import com.syvero.tav.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RedPacketDetailActivity
 * Description 优惠券明细
 *
 */
public class RedPacketDetailActivity extends BaseActivity implements View.OnClickListener, NetCallback, LoadMoreAdapter2.LoadMoreListener {

    /**
     * Checked at the top of every method; when non-null, the call is forwarded to it and the
     * method's own body is skipped.
     */
    public static transient volatile FlashChange $flashChange;

    @InjectView(id = R.id.headerBar)
    public TJCommonHeader header;

    /**
     * initView uses these annotated fields without looking them up, so they must already be set by
     * the time onCreate calls it.
     */
    @InjectView(id = R.id.listView)
    private ListView listView;

    @InjectView(id = R.id.rl_default_bg)
    public LinearLayout defaultBg;

    private RedPacketDetailAdapter adapter;
    /**
     * Counts from 1: the first request asks for page 1, and each onLoadMore adds one before the
     * next request.
     */
    private int pageIndex = 1; // 当前查询的页数
    /**
     * Also the last-page threshold: a response with fewer rows than this means no further pages.
     */
    private static final int PAGE_SIZE = 10; // 每一页显示数量
    /**
     * Grows across pages and is never cleared here; while it is empty, the callbacks show the
     * placeholder rather than only marking the end of the list.
     */
    private List<RedPacketDetailResponse.RedPacketFeed> redPacketFeedList = new ArrayList<>();
    public static final long serialVersionUID = 6646305514448473628L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.redpacket_detail_activity);
        initView();
        startOldRequest();
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        header.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8863557046064498317L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                RedPacketDetailActivity.this.finish();
            }
        }, 0, null, ""
        );

        // 加入顶部头部
        View footerView = new View(this);
        // This blank full-width strip, 10dp tall, is added as the list header, and a second
        // identical strip is added as the footer, giving blank space before the first row and
        // after the last.
        footerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(this, 10.0F)
        ));
        listView.addHeaderView(footerView);
        // 加入底部尾巴
        View headerView = new View(this);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(this, 10.0F)
        ));
        listView.addFooterView(headerView);

        adapter = new RedPacketDetailAdapter(this, redPacketFeedList);
        // Registers this activity as the adapter's load-more listener, which is how onLoadMore
        // gets called.
        adapter.setLoadMoreListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * 网络请求
     */
    private void startOldRequest() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startOldRequest.()V", this);
            return;
        }
        RedPacketDetailParams param = new RedPacketDetailParams();
        param.parameter.pageIndex = pageIndex;
        param.parameter.pageSize = PAGE_SIZE;
        // The anonymous TypeToken subclass captures RedPacketDetailResponse as a Type for parsing
        // the response.
        Type GsonType = new TypeToken<RedPacketDetailResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5194503029749449101L;
        }.getType();
        // The same request type selects both the request key and, through ApiHelper, its URL;
        // results come back through onNetSuccess or onNetError on this activity.
        NetAgent.post(this, EnumRequestType.queryRedPacketUseLogByCustomerId, ApiHelper.getFunctionUrl(EnumRequestType.queryRedPacketUseLogByCustomerId), param, GsonType, this);
    }

    @Override
    public void onLoadMore() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLoadMore.()V", this);
            return;
        }
        // The page number advances before the request; for example, after page 1 has loaded, this
        // asks for page 2.
        pageIndex += 1;
        startOldRequest();
    }

    @Override
    public void onNetSuccess(Object objectData, Object o) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, objectData, o);
            return;
        }
        RedPacketDetailResponse.RedPacketDetail response = (RedPacketDetailResponse.RedPacketDetail) objectData;

        // A non-empty page reveals the list and hides the placeholder. With PAGE_SIZE 10, a page
        // of 7 rows sets noMore to true, while a full page of 10 leaves loading open.
        if (response != null && response.objectList != null && response.objectList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            defaultBg.setVisibility(View.GONE);
            redPacketFeedList.addAll(response.objectList);
            adapter.setNoMore(response.objectList.size() < PAGE_SIZE);
        } else {
            // A null or empty response shows the placeholder only if nothing has loaded yet;
            // otherwise it just marks the end of the list.
            if (redPacketFeedList.size() == 0) {
                listView.setVisibility(View.GONE);
                defaultBg.setVisibility(View.VISIBLE);
            } else {
                adapter.setNoMore(true);
            }
        }

        // Runs after every success, so the list shows appended rows and the updated noMore flag.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNetError(TJError tjError, Object o) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
            return;
        }
        // 网络请求错误只在第一次请求失败时提示页面
        if (redPacketFeedList.size() == 0) {
            listView.setVisibility(View.GONE);
            defaultBg.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
    }


    /**
     * Does nothing of its own beyond the dispatcher call.
     */
    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
    }

    /**
     * super$onCreate and super$onDestroy call BaseActivity directly, letting the hook reach the
     * superclass versions that the overrides would bypass.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

}
