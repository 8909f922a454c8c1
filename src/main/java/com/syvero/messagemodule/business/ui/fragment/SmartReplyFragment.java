/*
 * Shows and edits the auto-reply setup: a setting row whose label shows the current mode, links to
 * the system reply list and an about dialog, and a paged list of custom replies. List pages load
 * through loadAutoReplyList, and the results come back to this fragment's own onNetSuccess and
 * onNetError; pageIndex is shared by onRefresh, onLoadMore and the error path. A mode change
 * builds editingSettingDetail through a chain of dialogs and sends it with saveAutoSettingDetail.
 * That method's separate callback replaces autoSettingDetail and redraws the row label. initViews
 * must fill the view fields before bindListeners wires them, and the first load starts at the end
 * of onCreateView.
 */
package com.syvero.messagemodule.business.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.messagemodule.business.ui.activity.AutoReplyEditActivity;
import com.syvero.messagemodule.business.ui.activity.SysAutoReplyListActivity;
import com.syvero.messagemodule.business.ui.dialog.AboutAutoReplyDialog;
import com.syvero.messagemodule.business.ui.dialog.AutoReplySettingDialog;
import com.syvero.messagemodule.business.ui.dialog.CloseReasonDialog;
import com.syvero.merchantcenter.store.view.TimeRangeFullScreenDialog;
import com.syvero.messagemodule.business.ui.model.AutoReplyDetail;
import com.syvero.messagemodule.business.ui.model.AutoReplyListResponse;
import com.syvero.messagemodule.business.ui.model.CustomAutoSettingDetail;
import com.syvero.messagemodule.business.ui.model.EnumAutoSettingType;
import com.syvero.messagemodule.business.ui.model.TimeRange;
import com.syvero.messagemodule.business.ui.net.EnumIMRequestType;
import com.syvero.project.BaseFragment;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.widget.PullableListView.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.R;
import com.syvero.messagemodule.business.ui.adapter.AutoReplyAdapter;
import unnamed.ListStateView;
import unnamed.LoadState;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import unnamed.ClickTracker;

/**
 * Serves as the click listener for four views, as the network callback for list loads and as the
 * pull-to-refresh listener, so onClick, onNetSuccess, onNetError, onRefresh and onLoadMore are
 * entered from those sources as well as from calls in this class.
 */
@NBSInstrumented
public class SmartReplyFragment extends BaseFragment implements View.OnClickListener, NetCallback, XListView.XListViewListener {
    /**
     * root view
     */
    private View rootView;

    /**
     * 自动回复设置项
     */
    private View autoReplyContainer;

    /**
     * 关于自动回复设置页图标
     */
    private View aboutAutoReplyImage;

    /**
     * 自动回复设置状态文本
     */
    private TextView autoReplySettingText;

    /**
     * 系统自动回复配置
     */
    private View systemReplyContainer;

    /**
     * 自动回复消息列表
     */
    private XListView autoReplyListView;

    /**
     * 列表加载状态view
     */
    private ListStateView loadingStateView;

    /**
     * adapter
     */
    private AutoReplyAdapter adapter;

    /**
     * 添加自动回复配置
     */
    private View addAutoReplyButton;

    /**
     * 自动回复设置弹窗
     */
    private AutoReplySettingDialog settingDialog;

    /**
     * 当前自动回复配置信息
     */
    private CustomAutoSettingDetail autoSettingDetail;

    /**
     * 当前正在被编辑的自动回复配置
     */
    private CustomAutoSettingDetail editingSettingDetail;

    /**
     * 列表页码
     */
    private int pageIndex = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket the whole view setup, so any new setup
        // step belongs between them.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.messagemodule.business.ui.fragment.SmartReplyFragment", container);
        rootView = inflater.inflate(R.layout.im_fragment_smart_auto_reply, container, false);
        // initViews must run before bindListeners, because binding calls setOnClickListener on
        // fields that initViews fills; in the other order those fields would still be null.
        initViews();
        bindListeners();
        // Starts the first load from page 0, which switches the state view from Empty to Loading
        // until a callback arrives.
        onRefresh();
        View rView = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.messagemodule.business.ui.fragment.SmartReplyFragment");
        return rView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity result, including a cancelled one, reloads the list from page 0
        // without checking the request or result code.
        onRefresh();
    }

    /**
     * 初始化views
     */
    private void initViews() {
        autoReplyContainer = rootView.findViewById(R.id.lly_auto_reply_container);
        aboutAutoReplyImage = rootView.findViewById(R.id.img_about_auto_reply);
        autoReplySettingText = (TextView) rootView.findViewById(R.id.tv_auto_reply_setting);

        systemReplyContainer = rootView.findViewById(R.id.lly_system_reply_container);

        autoReplyListView = (XListView) rootView.findViewById(R.id.xlist_auto_reply);
        // Load-more stays off until a response returns a full page of 10, at which point
        // onNetSuccess turns it on.
        autoReplyListView.setPullLoadEnable(false);
        loadingStateView = new ListStateView(autoReplyListView);
        loadingStateView.setState(LoadState.Empty);
        // Retry restarts from page 0 rather than asking again for the page that failed.
        loadingStateView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onRefresh();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        adapter = new AutoReplyAdapter(mContext);
        autoReplyListView.setAdapter(adapter);

        addAutoReplyButton = rootView.findViewById(R.id.btn_add_auto_reply);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        autoReplyContainer.setOnClickListener(this);
        aboutAutoReplyImage.setOnClickListener(this);
        systemReplyContainer.setOnClickListener(this);
        autoReplyListView.setXListViewListener(this);
        autoReplyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // List positions are read one ahead of adapter indices here: a tap at position 3
                // reads adapter item 2, and that same shifted index goes to the click tracking.
                Object item = adapter.getItem(position - 1);
                // Only AutoReplyDetail items open the editor; for any other item the tap does
                // nothing beyond the instrumentation calls.
                if (item instanceof AutoReplyDetail) {
                    AutoReplyDetail detail = (AutoReplyDetail) item;
                    AutoReplyEditActivity.startForDetail(SmartReplyFragment.this, detail);
                    ClickTracker.trackItemClick(mContext, position - 1, detail.keyword);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        addAutoReplyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // View identity picks the action; a click from any other view only runs the
        // instrumentation calls.
        if (view.equals(autoReplyContainer)) {
            ClickTracker.trackClick(view);
            // The dialog gets the last autoSettingDetail from the server, which stays null until a
            // load or save fills it. The dialog is kept in settingDialog so the nested dialogs can
            // close it.
            settingDialog = AutoReplySettingDialog.newInstance(autoSettingDetail, new AutoReplySettingDialog.OnSettingSelectedListener() {
                @Override
                public void onTypeSelected(int switchType) {

                    // Each selection starts a fresh editingSettingDetail, so nothing from an
                    // earlier, abandoned selection is sent; saveAutoSettingDetail reads this field
                    // rather than a parameter.
                    editingSettingDetail = new CustomAutoSettingDetail();
                    if (switchType == EnumAutoSettingType.Close.getValue()) {
                        // The close path sets only open and closeReason; switchType keeps its
                        // default, and nothing is saved until a reason is picked.
                        editingSettingDetail.open = false;
                        //选择关闭时，显示关闭原因窗口
                        CloseReasonDialog.newInstance(new CloseReasonDialog.ReasonListener() {
                            @Override
                            public void onReasonSelected(String closeReason) {
                                editingSettingDetail.closeReason = closeReason;
                                if (settingDialog != null) {
                                    settingDialog.dismiss();
                                }
                                saveAutoSettingDetail();
                            }
                        }).show(getFragmentManager());
                    } else {

                        // switchType is set for every value other than Close, but only FullTime,
                        // CustomTime and StoreTime lead to a save; any other value leaves the
                        // setting dialog open with nothing sent.
                        editingSettingDetail.switchType = switchType;

                        //选择全时段开启，直接提交
                        if (switchType == EnumAutoSettingType.FullTime.getValue()) {
                            saveAutoSettingDetail();
                        }
                        //选择自定义时段时，先展示已有设置时段，再提交
                        else if (switchType == EnumAutoSettingType.CustomTime.getValue()) {
                            // An empty TimeRange is the fallback; the picker opens prefilled with
                            // the first saved range only when autoSettingDetail holds at least
                            // one.
                            TimeRange range = new TimeRange();
                            if (autoSettingDetail != null
                                    && autoSettingDetail.timeRanges != null
                                    && autoSettingDetail.timeRanges.size() > 0) {
                                range = autoSettingDetail.timeRanges.get(0);
                            }
                            TimeRangeFullScreenDialog.newInstance(range.startTime, range.endTime, new TimeRangeFullScreenDialog.TimeRangeCallback() {
                                @Override
                                public void onRangeSelected(String startTime, String endTime) {
                                    // The setting dialog closes as soon as any range comes back,
                                    // even one that the check below then drops.
                                    if (settingDialog != null) {
                                        settingDialog.dismiss();
                                    }
                                    if (editingSettingDetail.timeRanges == null) {
                                        editingSettingDetail.timeRanges = new ArrayList<>();
                                    }
                                    // Both times must be non-empty to save; with an empty end time
                                    // the list is created but stays empty, and no request is made.
                                    if (StringUtils.isNotEmpty(startTime) && StringUtils.isNotEmpty(endTime)) {
                                        TimeRange timeRange = new TimeRange();
                                        timeRange.startTime = startTime;
                                        timeRange.endTime = endTime;
                                        editingSettingDetail.timeRanges.add(timeRange);
                                        saveAutoSettingDetail();
                                    }
                                }
                            }).show(getFragmentManager());
                        }
                        //选择StoreTime时，直接提交
                        else if (switchType == EnumAutoSettingType.StoreTime.getValue()) {
                            saveAutoSettingDetail();
                        }
                    }
                }

                @Override
                public void onCancel() {
                    // Cancelling records the None stats value and name, in step with the tracking
                    // that saveAutoSettingDetail does for a real choice.
                    ClickTracker.trackItemClick(mContext, String.valueOf(CustomAutoSettingDetail.EnumStats.None.getVal()), CustomAutoSettingDetail.EnumStats.None.getName());
                }
            });
            settingDialog.show(getFragmentManager());
        } else if (view.equals(aboutAutoReplyImage)) {
            AboutAutoReplyDialog dialog = AboutAutoReplyDialog.newInstance();
            dialog.show(getChildFragmentManager());
        } else if (view.equals(systemReplyContainer)) {
            SysAutoReplyListActivity.start(mContext);
            ClickTracker.trackClick(view);
        } else if (view.equals(addAutoReplyButton)) {
            AutoReplyEditActivity.startForDetail(SmartReplyFragment.this, new AutoReplyDetail());
            ClickTracker.trackClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 保存自动回复设置内容
     */
    private void saveAutoSettingDetail() {
        // The response is parsed as the same wrapped AutoReplyListResponse used by the list load,
        // so the save result carries the updated setting detail.
        Type type = new TypeToken<SimpleResponse<AutoReplyListResponse>>() {
        }.getType();
        // The whole editingSettingDetail is passed as the request parameters, including the fields
        // left at their defaults by the chosen branch.
        NetAgentBuilder.init()
                .setParams(editingSettingDetail)
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumIMRequestType.changeautoresponsetimerange)
                .setResponseType(type)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object retObj, Object tag) {
                        if (retObj instanceof AutoReplyListResponse) {
                            AutoReplyListResponse response = (AutoReplyListResponse) retObj;
                            // The row label is redrawn from the setting the server returns, not
                            // from the local edit.
                            autoSettingDetail = response.customAutoSettingVo;
                            //更新设置文字
                            autoReplySettingText.setText(autoSettingDetail.getLable());
                        }
                        // The success toast shows on every successful callback, even when retObj
                        // is not an AutoReplyListResponse and the label stays unchanged.
                        ToastMaker.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        ToastMaker.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                })
                .setContext(mContext)
                .sendW();

        // Tracking runs as soon as sendW returns, without waiting for either callback, so it
        // records the choice whether or not the save succeeds.
        ClickTracker.trackItemClick(mContext, String.valueOf(editingSettingDetail.getStats().getVal()), editingSettingDetail.getStats().getName());
    }

    /**
     * 加载消息列表
     */
    private void loadAutoReplyList() {
        // Loading stays shown until onNetSuccess or onNetError replaces it.
        loadingStateView.setState(LoadState.Loading);
        HashMap<String, Object> params = new HashMap<>();
        // The config flag is sent with every page request; onNetSuccess redraws the setting label
        // whenever the response includes customAutoSettingVo.
        params.put("needCustomerAutoResponseConfig", true);
        params.put("pageIndex", pageIndex);
        // A page size of 10 has to match the >= 10 check in onNetSuccess that decides whether more
        // pages are offered.
        params.put("pageSize", 10);
        Type type = new TypeToken<SimpleResponse<AutoReplyListResponse>>() {
        }.getType();
        // Results go to this fragment's onNetSuccess and onNetError, which serve refresh and
        // load-more alike.
        NetAgentBuilder.init()
                .setParams(params)
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumIMRequestType.getcustomautoresponses)
                .setResponseType(type)
                .setCallBack(this)
                .setContext(mContext)
                .sendW();
    }

    @Override
    public void onNetSuccess(Object retObj, Object tag) {
        // Both the refresh and the load-more indicators stop on any success, because one callback
        // serves both kinds of load.
        autoReplyListView.stopRefresh();
        autoReplyListView.stopLoadMore();
        // The state view leaves Loading before the items are added.
        loadingStateView.setState(LoadState.Empty);
        if (retObj instanceof AutoReplyListResponse) {
            AutoReplyListResponse response = (AutoReplyListResponse) retObj;
            if (response.customAutoSettingVo != null) {
                autoSettingDetail = response.customAutoSettingVo;
                autoReplySettingText.setText(autoSettingDetail.getLable());
            }
            // Page 0 replaces the list and later pages append to it, so a refresh after scrolling
            // through three pages shows only the first page again.
            if (pageIndex == 0) {
                adapter.clear();
            }
            adapter.addItems(response.customeResponses);
            // A full page, such as 10 items, leaves load-more on, and a short page such as 4 turns
            // it off. If the last full page ends the data, the next load-more returns an empty
            // page and turns it off.
            autoReplyListView.setPullLoadEnable(response.customeResponses.size() >= 10);
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // The Error state brings up the retry action wired in initViews.
        loadingStateView.setState(LoadState.Error);
        autoReplyListView.stopRefresh();
        autoReplyListView.stopLoadMore();
        // A page that did not load is asked for again on the next load more.
        if (pageIndex > 0) {
            pageIndex--;
        }
        // The server message is toasted only when it is non-empty; otherwise the Error state is
        // the only sign of the failure.
        if (StringUtils.isNotEmpty(error.errorMessage)) {
            ToastMaker.makeText(mContext, error.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting before the load makes onNetSuccess clear the adapter instead of appending.
        pageIndex = 0;
        loadAutoReplyList();
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request, so after the first page, page 0,
        // loadAutoReplyList asks for page 1.
        pageIndex++;
        loadAutoReplyList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's creation work falls inside the
        // trace.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is reported before the base class pauses, along with whether the fragment is
        // visible at that moment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume here and start below are each wrapped in begin and end reports around the base
        // call.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.syvero.messagemodule.business.ui.fragment.SmartReplyFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.syvero.messagemodule.business.ui.fragment.SmartReplyFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.syvero.messagemodule.business.ui.fragment.SmartReplyFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.syvero.messagemodule.business.ui.fragment.SmartReplyFragment");
    }
}
