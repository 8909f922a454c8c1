/*
 * Shows the vouchers carried by an order's virtual-pay response, lets the user pick one or none,
 * and returns the response to the caller as the activity result. onCreate reads the response from
 * the intent and sorts its sub-items into enabled and invalid groups. It then builds the list with
 * a header row and handles taps: the toggle row shows or hides the invalid group, an enabled
 * voucher is marked selected and returned, and the not-use button clears every selection and
 * returns. list is the adapter's backing data and is changed in place, so each change is followed
 * by notifyDataSetChanged.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.response.OrderVirtualPayResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.tutui.R;

import java.util.ArrayList;

import unnamed.VoucherListAdapter;
import unnamed.CollectionUtils2;
import analytics.UserActionTracker;
import com.syvero.project.router.UrlRouter;
import unnamed.AppLogger2;

@NBSInstrumented
public class LandlordRedPacketActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * When this is non-null, every method except the super$ ones passes its call to
     * _access$dispatch with a signature string and skips its own body. Non-void methods such as
     * onKeyDown cast and return the dispatched result.
     */
    public static transient volatile FlashChange $flashChange;
    public NBSTraceUnit _nbs_trace;

    public static final long serialVersionUID = -2800795410426732442L;

    /**
     * The same key is used to read the incoming response and to put it back into the result intent
     * in confirm.
     */
    public static final String VIRTUAL_PAY = "virtual_pay";
    public static final int REQUEST_BIND_RED_PACKETS = 0x01;

    /**
     * The adapter holds this same list. After processList it holds the enabled items plus a toggle
     * row, or else only one group, and the toggle row later appends or removes the invalid items.
     */
    private ArrayList<OrderVirtualPayResponse> list = new ArrayList<OrderVirtualPayResponse>();
    /**
     * Invalid items are kept here apart from list so the toggle row can add them to list and
     * remove them again.
     */
    private ArrayList<OrderVirtualPayResponse> listInvalid = new ArrayList<OrderVirtualPayResponse>();

    private OrderVirtualPayResponse virtualPay;
    private VoucherListAdapter adapter;
    private ListView listView;
    private View btnBar;

    /**
     * True while the invalid items are appended to list; each tap on the toggle row flips it.
     */
    private boolean isShowInvalidItem = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The order matters: getIntentData fills list before init builds the adapter and sets the
        // button bar's visibility, and init finds listView before addHeader adds a header to it.
        setContentView(2131493011);
        getIntentData();
        init();
        addHeader();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            virtualPay = (OrderVirtualPayResponse) intent.getSerializableExtra(VIRTUAL_PAY);

            // With no sub-items, list stays empty and init hides the button bar.
            if (CollectionUtils2.isNotEmpty(virtualPay.getSubItems())) {
                list.addAll(virtualPay.getSubItems());

                processList();
            }
        }
    }

    // Item types: 0 = row toggling the invalid vouchers, 1 = enabled voucher, 2 = invalid voucher
    private void processList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("processList.()V", this);
            return;
        }
        // Each item is tagged by isEnabled, and list is then rebuilt from the two groups.
        ArrayList<OrderVirtualPayResponse> listEnable = new ArrayList<OrderVirtualPayResponse>();
        OrderVirtualPayResponse response;
        for (int i = 0; i < list.size(); i++) {
            response = list.get(i);
            if (response.isEnabled()) {
                listEnable.add(response);
                response.setItemType(1);
            } else {
                listInvalid.add(response);
                response.setItemType(2);
            }
        }

        // With both groups, list becomes the enabled items followed by one toggle row. For
        // example, 3 enabled and 2 invalid give 4 rows, and tapping the toggle row adds the 2
        // invalid ones for 6.
        if (listInvalid.size() > 0 && listEnable.size() > 0) {
            response = new OrderVirtualPayResponse();
            response.setItemType(0);
            listEnable.add(response);
            // The invalid group starts hidden behind the toggle row.
            isShowInvalidItem = false;

            list.clear();
            list.addAll(listEnable);

        } else if (listInvalid.size() > 0) {
            list.clear();
            list.addAll(listInvalid);

        } else if (listEnable.size() > 0) {
            list.clear();
            list.addAll(listEnable);
        }
    }

    private void addHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addHeader.()V", this);
            return;
        }
        // Either branch adds exactly one header view, which is why onItemClick subtracts one from
        // the position. Only the introduction header is registered with onClick.
        if (virtualPay.getSubTopIntroduction() != null) {
            View headerView = LayoutInflater.from(this).inflate(2131494395, null);
            final TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
            final TextView tvText = (TextView) headerView.findViewById(R.id.tv_text);

            if (!TextUtils.isEmpty(virtualPay.getSubTopIntroduction().title)) {
                tvTitle.setText(virtualPay.getSubTopIntroduction().title);
            }
            if (!TextUtils.isEmpty(virtualPay.getSubTopIntroduction().text)) {
                // The introduction text is rendered as HTML with an underlined, orange-coloured
                // suffix appended.
                tvText.setText(Html.fromHtml(virtualPay.getSubTopIntroduction().text + "<u><font color='#ff9645'> 详情</font></u>"));
            }

            headerView.setOnClickListener(this);

            listView.addHeaderView(headerView);
        } else {
            View headerView = LayoutInflater.from(this).inflate(2131494303, null);
            listView.addHeaderView(headerView);
        }
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
        // The back button logs position "1" and finishes without setting a result.
        header.setButtons(2131230844, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5773395908590390744L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                TLog("返回", "1");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, "优惠使用");

        listView = (ListView) findViewById(R.id.listView);
        adapter = new VoucherListAdapter(this, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        btnBar = findViewById(R.id.btn_bar);
        // The button bar, which holds the not-use button, is shown only if processList left any
        // rows in list.
        if (list.size() > 0) {
            btnBar.setVisibility(View.VISIBLE);
        } else {
            btnBar.setVisibility(View.GONE);
        }

        findViewById(R.id.btn_not_use).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        switch (view.getId()) {
            case R.id.btn_not_use:
                // Every row in list is deselected, including invalid rows if they are currently
                // shown, before the response is returned.
                for (int i = 0; i < list.size(); i++) {
                    OrderVirtualPayResponse item = list.get(i);
                    item.setSelect(false);
                }
                adapter.notifyDataSetChanged();
                TLog("不使用优惠券", "6");
                confirm();
                break;

            case R.id.layout_red_packet_header:
                // The rule link opens only when navigateUrl is non-empty, but the tap is logged
                // either way.
                if (!TextUtils.isEmpty(virtualPay.getSubTopIntroduction().navigateUrl)) {
                    UrlRouter.from(this).setType(2).setFlag(true).open(virtualPay.getSubTopIntroduction().navigateUrl);
                }
                TLog("优惠规则详情", "3");
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void confirm() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("confirm.()V", this);
            return;
        }
        // The response goes back under VIRTUAL_PAY with RESULT_OK and the screen closes.
        Intent data = new Intent();
        data.putExtra(LandlordRedPacketActivity.VIRTUAL_PAY, virtualPay);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, new Integer(position), new Long(id));
            return;
        }
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // Position 0 is the list header
        if (position == 0) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        // The header takes position 0, so row positions map to list indexes shifted by one. For
        // example, position 3 reads list index 2.
        OrderVirtualPayResponse itemClick = list.get(position - 1);
        // Adding and removing listInvalid works because the toggle row sits at the end of the
        // enabled items, so the invalid ones always go after it.
        if (itemClick.getItemType() == 0) {
            if (isShowInvalidItem) {
                list.removeAll(listInvalid);
            } else {
                list.addAll(listInvalid);
            }
            isShowInvalidItem = !isShowInvalidItem;

            TLog("查看不可用优惠券", "4");
            adapter.notifyDataSetChanged();
        } else if (itemClick.getItemType() == 1) {
            for (int i = 0; i < list.size(); i++) {
                OrderVirtualPayResponse item = list.get(i);
                if (position - 1 == i) {
                    item.setSelect(true);
                    // The logged position keeps the header offset, so the first voucher logs
                    // "5_1".
                    TLog("优惠券点击", "5_" + (position));
                } else {
                    item.setSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
            confirm();
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    public static final String ACT_PAGE = "vouchers_list";

    /**
     * Builds one user-action record for this page with the given item text and position, writes it
     * to the app log, then sends it to the tracker. This screen uses positions "1" back, "3" rule
     * details, "4" invalid toggle, "5_n" voucher and "6" not use.
     */
    public void TLog(String actItemText, String actPos) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("TLog.(Ljava/lang/String;Ljava/lang/String;)V", this, actItemText, actPos);
            return;
        }
        UserActionModel model = new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(this)
                .buildActPage(ACT_PAGE)
                .buildActItemText(actItemText)
                .buildActPos(actPos)
                .build();

        AppLogger2.log("jdoe", model.toString());
        UserActionTracker.track(model);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event)).booleanValue();
        }
        // The key event is recorded for tracing, then default handling decides the return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides below place the superclass call between tracing calls that mark the
     * start and end of each step.
     */
    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    // Direct calls to the superclass implementations
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }

}
