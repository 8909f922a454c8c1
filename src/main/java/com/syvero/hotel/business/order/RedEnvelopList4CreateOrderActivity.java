/*
 * Shows the vouchers carried by an OrderVirtualPayResponse and returns that response to the caller
 * after the user picks one voucher or chooses none. onCreate sets the layout, then getIntentData
 * reads the response and reorders its sub-items through processList, and only then does init build
 * the header, adapter and button bar over the same list. Clicks change that shared list or its
 * items' select flags in place, refresh the adapter, and may end in confirm, which hands
 * virtualPay back with RESULT_OK. Every method first checks the static $flashChange and, when it
 * is set, hands its call to that object and skips its own body.
 */
package com.syvero.hotel.business.order;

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

import unnamed.ListUtils;
import unnamed.LogUtil;
import unnamed.RedEnvelopAdapter;
import com.syvero.project.router.UrlRouter;
import analytics.UserActionTracker;

@NBSInstrumented
public class RedEnvelopList4CreateOrderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * When non-null, each method forwards to _access$dispatch with its own name and signature
     * string and returns that result instead of running the code below.
     */
    public static transient volatile FlashChange $flashChange;
    public static final String ACT_PAGE = "vouchers_list";
    /**
     * The request code that onActivityResult checks before it refreshes the list.
     */
    public static final int REQUEST_BIND_RED_PACKETS = 1;
    public static final long serialVersionUID = -5882953246465189498L;
    /**
     * Intent extra key used both to read the incoming response and to return it in confirm.
     */
    public static final String VIRTUAL_PAY = "virtual_pay";
    public NBSTraceUnit _nbs_trace;
    private RedEnvelopAdapter adapter;
    private View btnBar;
    /**
     * Backing list of the adapter, which is built over this same instance, so the list is edited
     * in place and then notifyDataSetChanged is called rather than swapped.
     */
    private ArrayList<OrderVirtualPayResponse> list = new ArrayList<>();
    /**
     * Disabled vouchers; they are added to or removed from list when the type-0 toggle row is
     * clicked.
     */
    private ArrayList<OrderVirtualPayResponse> listInvalid = new ArrayList<>();
    private ListView listView;
    private OrderVirtualPayResponse virtualPay;
    /**
     * True while the disabled vouchers are appended to list; it flips on each toggle click.
     */
    private boolean isShowInvalidItem = false;

    /**
     * Adds exactly one header view in either branch, so onItemClick can always treat position 0 as
     * the header and subtract 1 from other positions.
     */
    private void addHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addHeader.()V", this);
            return;
        }
        if (this.virtualPay.getSubTopIntroduction() != null) {
            View v = LayoutInflater.from(this).inflate(2131494395, null);
            TextView title = (TextView) v.findViewById(2131301619);
            TextView text = (TextView) v.findViewById(2131301618);
            if (!TextUtils.isEmpty(this.virtualPay.getSubTopIntroduction().title)) {
                title.setText(this.virtualPay.getSubTopIntroduction().title);
            }
            if (!TextUtils.isEmpty(this.virtualPay.getSubTopIntroduction().text)) {
                // The intro text is rendered as HTML with an underlined orange " 详情" (details)
                // link appended.
                text.setText(Html.fromHtml(this.virtualPay.getSubTopIntroduction().text + "<u><font color='#ff9645'> 详情</font></u>"));
            }
            v.setOnClickListener(this);
            this.listView.addHeaderView(v);
        } else {
            // With no intro, a plain header is still added so the header offset in onItemClick
            // stays the same.
            View v2 = LayoutInflater.from(this).inflate(2131494303, null);
            this.listView.addHeaderView(v2);
        }
    }

    /**
     * RESULT_OK (-1) tells the caller to read VIRTUAL_PAY; the chosen voucher is marked only
     * through setSelect flags on the items.
     */
    private void confirm() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("confirm.()V", this);
            return;
        }
        Intent data = new Intent();
        data.putExtra(VIRTUAL_PAY, this.virtualPay);
        setResult(-1, data);
        finish();
    }

    /**
     * Expects an OrderVirtualPayResponse under VIRTUAL_PAY; virtualPay is dereferenced here and in
     * addHeader without a null check.
     */
    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent i = getIntent();
        if (i != null) {
            this.virtualPay = (OrderVirtualPayResponse) i.getSerializableExtra(VIRTUAL_PAY);
            // processList runs only when there are sub-items; with none, list stays empty and init
            // hides the button bar.
            if (ListUtils.isNotEmpty(this.virtualPay.getSubItems())) {
                this.list.addAll(this.virtualPay.getSubItems());
                processList();
            }
        }
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        ((TJCommonHeader) findViewById(2131297907)).setButtons(2131230844, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8886789341697244072L;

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
                // Back button: logs position "1" and finishes without setResult, so the caller
                // gets the default RESULT_CANCELED and no response.
                RedEnvelopList4CreateOrderActivity.this.TLog("返回", "1");
                RedEnvelopList4CreateOrderActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, "优惠使用");
        this.listView = (ListView) findViewById(R.id.listView);
        addHeader();
        // The adapter must be created after getIntentData has filled list, since it renders that
        // list.
        this.adapter = new RedEnvelopAdapter(this, this.list);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.btnBar = findViewById(2131296690);
        // VISIBLE (0) when any voucher exists, GONE (8) otherwise.
        if (this.list.size() > 0) {
            this.btnBar.setVisibility(0);
        } else {
            this.btnBar.setVisibility(8);
        }
        // This view's clicks reach the first case in onClick, which clears the selection and
        // confirms.
        findViewById(2131297063).setOnClickListener(this);
    }

    // Enabled items come first; when disabled ones exist too, a type-0 entry toggles their display.
    private void processList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("processList.()V", this);
            return;
        }
        // Example: sub-items [A enabled, B disabled, C enabled] give listValid [A, C] and
        // listInvalid [B], so list becomes [A, C, toggle] with types 1, 1, 0 and B hidden.
        // listInvalid is appended to, not cleared, so this method is only correct when called
        // once.
        ArrayList<OrderVirtualPayResponse> listValid = new ArrayList<>();
        for (int i = 0; i < this.list.size(); i++) {
            OrderVirtualPayResponse item = this.list.get(i);
            if (item.isEnabled()) {
                listValid.add(item);
                item.setItemType(1);
            } else {
                this.listInvalid.add(item);
                item.setItemType(2);
            }
        }
        // The toggle row appears only when both groups are non-empty; if all vouchers are
        // disabled, they are listed directly with no toggle, and all-enabled lists have none
        // either.
        if (this.listInvalid.size() > 0 && listValid.size() > 0) {
            OrderVirtualPayResponse item2 = new OrderVirtualPayResponse();
            item2.setItemType(0);
            listValid.add(item2);
            this.isShowInvalidItem = false;
            this.list.clear();
            this.list.addAll(listValid);
        } else if (this.listInvalid.size() > 0) {
            this.list.clear();
            this.list.addAll(this.listInvalid);
        } else if (listValid.size() > 0) {
            this.list.clear();
            this.list.addAll(listValid);
        }
    }

    /**
     * Builds a user-action record for page "vouchers_list" with the given label and position tag,
     * logs it, and sends it to the tracker.
     */
    public void TLog(String buildActItemText, String buildActPos) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("TLog.(Ljava/lang/String;Ljava/lang/String;)V", this, buildActItemText, buildActPos);
            return;
        }
        UserActionModel model = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(this).buildActPage(ACT_PAGE).buildActItemText(buildActItemText).buildActPos(buildActPos).build();
        LogUtil.log("zhangsan", model.toString());
        UserActionTracker.track(model);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        switch (v.getId()) {
            // Chooses no voucher: the enabled items are deselected before confirm, so the returned
            // response carries no selection.
            case 2131297063:
                for (int i = 0; i < this.list.size(); i++) {
                    OrderVirtualPayResponse item = this.list.get(i);
                    if (item.isEnabled()) {
                        item.setSelect(false);
                    }
                }
                this.adapter.notifyDataSetChanged();
                TLog("不使用优惠券", "6");
                confirm();
                break;
            // Opens the intro's navigateUrl when one is set; getSubTopIntroduction() is
            // dereferenced without a null check, so this case assumes an intro exists.
            case 2131299111:
                if (!TextUtils.isEmpty(this.virtualPay.getSubTopIntroduction().navigateUrl)) {
                    UrlRouter.with(this).setFlag(true).setMode(2).open(this.virtualPay.getSubTopIntroduction().navigateUrl);
                }
                TLog("优惠规则详情", "3");
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before init, whose findViewById calls look up views in it.
        setContentView(2131493051);
        getIntentData();
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, new Integer(position), new Long(id));
            return;
        }
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // Position 0 is the header from addHeader and is ignored; other positions map to list
        // index position - 1. For example, position 3 in [A, C, toggle] is index 2, the toggle.
        if (position != 0) {
            int i = position - 1;
            OrderVirtualPayResponse item = this.list.get(i);
            // Toggle row: the first click appends listInvalid after it, giving [A, C, toggle, B];
            // the next click removes them again, giving [A, C, toggle].
            if (item.getItemType() == 0) {
                if (!this.isShowInvalidItem) {
                    this.list.addAll(this.listInvalid);
                } else {
                    this.list.removeAll(this.listInvalid);
                }
                this.isShowInvalidItem = !this.isShowInvalidItem;
                TLog("查看不可用优惠券", "4");
                this.adapter.notifyDataSetChanged();
            } else if (item.getItemType() == 1) {
                for (int i2 = 0; i2 < this.list.size(); i2++) {
                    OrderVirtualPayResponse r = this.list.get(i2);
                    if (i == i2) {
                        r.setSelect(true);
                        TLog("优惠券点击", "5_" + (i + 1));
                    } else {
                        r.setSelect(false);
                    }
                }
                this.adapter.notifyDataSetChanged();
                confirm();
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the list only for RESULT_OK (-1) with REQUEST_BIND_RED_PACKETS (1); other
        // results change nothing here.
        if (resultCode == -1 && requestCode == 1) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), keyEvent)).booleanValue();
        }
        // Records the key press through the instrumentation hook, then lets the base activity
        // handle it as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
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
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * These super$ methods call the superclass version of each lifecycle method directly, without
     * the $flashChange check or instrumentation in this class's overrides.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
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
