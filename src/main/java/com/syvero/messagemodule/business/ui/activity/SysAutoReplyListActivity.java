/*
 * Shows a host's system auto-reply templates for one house, as a pull-to-refresh list under a
 * header card with the house picture, name and description. Each load goes through loadData, which
 * posts houseId and pageIndex and returns to this activity through onNetSuccess or onNetError.
 * onRefresh and onLoadMore only set pageIndex before calling loadData, so pageIndex, houseId and
 * houseUnitId are the state shared by the callbacks. The server's current house can replace
 * houseId on any success. Picking another house in the unit picker resets to the first page.
 */
package com.syvero.messagemodule.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.messagemodule.business.ui.dialog.IMUnitPickerDialog;
import com.syvero.messagemodule.business.ui.model.IMUnitDetail;
import com.syvero.messagemodule.business.ui.model.SystemAutoReplyDetail;
import com.syvero.messagemodule.business.ui.model.SystemAutoReplyResponse;
import com.syvero.messagemodule.business.ui.net.EnumIMRequestType;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.widget.PullableListView.XListView;

import java.lang.reflect.Type;
import java.util.HashMap;

import com.syvero.base.widget.ToastMaker;
import unnamed.ImageLoader;
import com.syvero.messagemodule.R;
import unnamed.ClickTracker;
import com.syvero.messagemodule.business.ui.adapter.SysAutoReplyAdapter;
import unnamed.StringUtils2;
import unnamed.LoadState;
import unnamed.ListStateView;

/**
 * 房东的系统自动回复列表界面
 */
@NBSInstrumented
public class SysAutoReplyListActivity extends BaseActivity implements View.OnClickListener, NetCallback, XListView.PullListener {

    /**
     * 上下文
     */
    private Context activityContext;

    /**
     * 切换房屋按钮
     */
    private View switchUnitButton;
    /**
     * 房屋图片
     */
    private ImageView unitImage;
    /**
     * 房屋名称
     */
    private TextView unitNameView;
    /**
     * 房屋描述
     */
    private TextView unitDesView;
    /**
     * 列表视图
     */
    private XListView replyListView;
    /**
     * 加载控件
     */
    private ListStateView stateView;

    /**
     * 适配器
     */
    private SysAutoReplyAdapter adapter;
    /**
     * 页码
     */
    private int pageIndex = 0;
    /**
     * 房屋ID
     */
    private String houseId = "0";

    /**
     * unitId
     */
    private String houseUnitId = "0";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts activity tracing before any setup; the matching end call is the last step of
        // onCreate.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.im_activity_system_auto_reply_list);
        initHeader();
        // Views must exist before bindListeners attaches to them, and the adapter must be set
        // before onRefresh fills it.
        initViews();
        bindListeners();
        // The first request still carries houseId "0", and the response's current house supplies
        // the real ids.
        onRefresh();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * 设置header
     */
    private void initHeader() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        // Only the left back button and a title are set; the two null arguments leave the right
        // side without a click action.
        header.setButtonsWithRightTitle(R.drawable.im_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is tracked after finish(), which only schedules closing the activity.
                finish();
                ClickTracker.trackClick(view);
            }
        }, null, null, "系统自动回复");

    }

    /**
     * 初始化布局内容
     */
    private void initViews() {
        unitImage = (ImageView) findViewById(R.id.img_unit_image);
        unitNameView = (TextView) findViewById(R.id.tv_unit_name);
        unitDesView = (TextView) findViewById(R.id.tv_unit_des);
        switchUnitButton = findViewById(R.id.btn_switch_unit);

        //初始化listView
        replyListView = (XListView) findViewById(R.id.xlist_sys_reply);
        // Load more stays off until a response returns a full page of 10 items.
        replyListView.setPullLoadEnable(false);

        //提示信息
        stateView = new ListStateView(replyListView);
        stateView.setState(LoadState.Empty);
        // Retry reloads from the first page, not the page that failed.
        stateView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        //设置适配器
        adapter = new SysAutoReplyAdapter(activityContext);
        replyListView.setAdapter(adapter);
    }

    /**
     * 绑定各种回调
     */
    private void bindListeners() {
        //切换房屋
        switchUnitButton.setOnClickListener(this);
        //监听列表刷新和加载更多
        replyListView.setXListViewListener(this);
        //列表点击
        replyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有头部，位置需减一
                Object item = adapter.getItem(position - 1);
                if (item instanceof SystemAutoReplyDetail) {
                    // The current houseUnitId is passed on, so the detail screen works on the
                    // house shown in the header.
                    SysAutoReplyViewActivity.start(activityContext, (SystemAutoReplyDetail) item, houseUnitId);
                    ClickTracker.trackItemClick(activityContext, position - 1);
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        stateView.setState(LoadState.Loading);
        // Page size 10 here must match the threshold in onNetSuccess that decides whether more
        // pages may exist.
        HashMap<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 10);
        // A TypeToken subclass keeps the generic SimpleResponse<SystemAutoReplyResponse> type at
        // runtime, so the network layer can parse the wrapped body.
        Type resType = new TypeToken<SimpleResponse<SystemAutoReplyResponse>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(params)
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumIMRequestType.getsystemautoresponses)
                .setResponseType(resType)
                .setCallBack(this)
                .setContext(this)
                .sendW();
    }

    /**
     * Opens the list with no extras; the house comes from the first response.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SysAutoReplyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        // Both pull indicators are stopped, because the same callback serves refresh and load
        // more.
        replyListView.stopRefresh();
        replyListView.stopLoadMore();
        stateView.setState(LoadState.Empty);
        if (result instanceof SystemAutoReplyResponse) {
            SystemAutoReplyResponse response = (SystemAutoReplyResponse) result;
            // When the server names a current house, its ids replace the local ones, so later
            // pages and item clicks use that house.
            if (null != response.currentHouse) {
                ImageLoader.load(response.currentHouse.pic).placeholder(R.drawable.default_unit_small).into(unitImage);
                unitNameView.setText(response.currentHouse.houseName);
                unitDesView.setText(response.currentHouse.houseDesc);
                houseId = response.currentHouse.houseId;
                houseUnitId = response.currentHouse.houseUnitId;
            }

            // Page 0 replaces the list; any later page is appended. For example, refresh then one
            // load more shows up to 20 items.
            if(pageIndex == 0){
                adapter.clear();
            }
            adapter.addItems(response.responses);
            // 10 items turn load more on; 7 items mean the last page was reached and turn it off.
            replyListView.setPullLoadEnable(response.responses.size() >= 10);
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // The list keeps whatever items it already had; only the state view and indicators change.
        stateView.setState(LoadState.Error);
        replyListView.stopRefresh();
        replyListView.stopLoadMore();
        // A page that did not load is asked for again on the next load more.
        if (pageIndex > 0) {
            pageIndex--;
        }
        // The message is shown only when the error carries non-empty text; otherwise the failure
        // is silent apart from the state view.
        if (StringUtils2.isNotEmpty(error.errorMessage)) {
            ToastMaker.makeText(activityContext, error.errorMessage, 0).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the switch-house button is handled here; list and header clicks have their own
        // listeners.
        if (v.equals(switchUnitButton)) {
            IMUnitPickerDialog.newUnitPicker(new IMUnitPickerDialog.UnitSelectListener() {
                @Override
                public void onUnitSelect(IMUnitDetail unit) {
                    // The header is updated from the picked unit at once, before the new list
                    // arrives.
                    houseId = unit.houseId;
                    houseUnitId = unit.houseUnitId;
                    ImageLoader.load(unit.pic).placeholder(R.drawable.default_unit_small).into(unitImage);
                    unitNameView.setText(unit.houseName);
                    unitDesView.setText(unit.houseDesc);
                    // Refreshing resets pageIndex to 0, so the old house's items are cleared when
                    // the new first page loads.
                    onRefresh();
                }
            }).show(getSupportFragmentManager());
            ClickTracker.trackClick(v);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes onNetSuccess clear the adapter instead of appending.
        pageIndex = 0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The index is raised before the request, and onNetError lowers it again if that page
        // fails.
        pageIndex++;
        loadData();
    }
}
