/*
 * Lets a signed-in user fill in an invoice title and a recipient's name, phone, region and
 * detailed address, either from scratch or starting from an InvoiceInfo passed in the launching
 * intent. onCreate reads the intent, binds the views and the region popup, then pre-fills the form
 * when an existing record came in. The header's right-hand text acts as the save button and runs
 * field checks that stop at the first problem. Clicks on the location row and on the popup's
 * buttons all go through one onClick dispatcher, and every lifecycle hook is wrapped with the NBS
 * monitoring calls.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.model.InvoiceInfo;
import com.syvero.hotel.common.view.LocationView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tutui.R;

import unnamed.KeyboardUtils;
import unnamed.StringUtils2;

@NBSInstrumented
public class InvoiceAddOrEditActivity extends BaseLoginRequiredActivity implements View.OnClickListener {


    /**
     * Null means add mode and non-null means edit mode; both the header title and whether setup
     * pre-fills the form depend on it.
     */
    private InvoiceInfo editingInvoiceInfo;

    private TextView recipientName;
    private TextView recipientPhone;
    private TextView recipientLocation;
    private TextView recipientDetailAddress;
    private TextView invoiceTitle;
    /**
     * Built once in initLocationView and reused each time the location row is tapped, so showing
     * it never re-inflates the layout.
     */
    private PopupWindow locationWindow;
    private LocationView locationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_address);
        // Order matters: the intent must be read before init picks the header title, and init must
        // find the views before setup writes into them.
        getIntentData();
        init();
        setup();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent this leaves the field null, so the screen opens in add mode.
            editingInvoiceInfo = (InvoiceInfo) intent.getSerializableExtra("extra_invoice_info");
        }
    }

    private void init() {
        final TJCommonHeader tjCommonHeader = (TJCommonHeader) findViewById(R.id.common_header);
        tjCommonHeader.setButtons(R.drawable.back_btn_arrow_bg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, editingInvoiceInfo == null ? "添加发票信息" : "编辑发票信息");
        // The header's right-hand title view is taken over as the save button, styled orange and
        // labelled here rather than through setButtons.
        TextView rightBtn = (TextView) tjCommonHeader.findViewById(R.id.head_right_title);
        rightBtn.setTextAppearance(this, R.style.txt_orange_14);
        rightBtn.setText("保存");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                saveInvoiceInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        invoiceTitle = (TextView) findViewById(R.id.receiverName);
        recipientName = (TextView) findViewById(R.id.recipientNameTV);
        recipientPhone = (TextView) findViewById(R.id.phoneTV);
        // The region is never typed; tapping this row opens the popup through onClick.
        findViewById(R.id.locationLayout).setOnClickListener(this);
        recipientLocation = (TextView) findViewById(R.id.locationTV);
        recipientDetailAddress = (TextView) findViewById(R.id.detailLocationTV);
        initLocationView();
    }

    private void setup() {
        // Only four fields are pre-filled; the location text keeps whatever the layout gives it
        // until a region is picked in the popup.
        if (editingInvoiceInfo != null){
            invoiceTitle.setText(editingInvoiceInfo.invoiceTitle);
            recipientName.setText(editingInvoiceInfo.receiver);
            recipientPhone.setText(editingInvoiceInfo.mobile);
            recipientDetailAddress.setText(editingInvoiceInfo.address);
        }
    }

    private void initLocationView() {
        View locationWindowRoot = View.inflate(this, R.layout.layout_location_window, null);
        locationWindowRoot.setOnClickListener(this);
        locationWindowRoot.findViewById(R.id.closeLeftBtn).setOnClickListener(this);
        locationWindowRoot.findViewById(R.id.finishBtn).setOnClickListener(this);
        locationView = (LocationView) locationWindowRoot.findViewById(R.id.address_selector);
        // Full-screen in both directions, and the true argument makes the popup focusable so it
        // takes input while shown.
        locationWindow = new PopupWindow(locationWindowRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT, true);
        // An empty background drawable is set so the popup can be dismissed by touches outside its
        // content or by the back key.
        locationWindow.setBackgroundDrawable(new BitmapDrawable());
        locationWindow.setAnimationStyle(R.style.popwin_anim_style);
    }

    private void saveInvoiceInfo(){
        // Each value is trimmed, so a field holding only spaces fails the emptiness checks below.
        String strInvoiceTitle = invoiceTitle.getText().toString().trim();
        String strRecipientName = recipientName.getText().toString().trim();
        String strRecipientPhone = recipientPhone.getText().toString().trim();
        String strRecipientLocation = recipientLocation.getText().toString().trim();
        String strRecipientDetailAddress = recipientDetailAddress.getText().toString().trim();

        // Checks run in screen order and the first failure shows one toast and returns; for
        // example a blank title and a blank phone yield only the title message.
        if (StringUtils2.isEmpty(strInvoiceTitle)){
            showToast("发票抬头不能为空");
            invoiceTitle.requestFocus();
            return;
        }
        if (StringUtils2.isEmpty(strRecipientName)){
            recipientName.requestFocus();
            showToast("收件人姓名不能为空");
            return;
        }
        if (StringUtils2.isEmpty(strRecipientPhone)){
            recipientPhone.requestFocus();
            showToast("联系电话不能为空");
            return;
        }
        // The format check runs only after the emptiness check, so an empty phone always gets the
        // empty-field message rather than the format one.
        if (!StringUtils2.isPhoneNumber(strRecipientPhone)){
            recipientPhone.requestFocus();
            showToast("请填写正确的手机号码");
            return;
        }
        // No requestFocus here because the region is filled only from the popup, not by typing.
        if (StringUtils2.isEmpty(strRecipientLocation)){
            showToast("地区不能为空");
            return;
        }
        if (StringUtils2.isEmpty(strRecipientDetailAddress)){
            recipientDetailAddress.requestFocus();
            showToast("详细地址不能为空");
            return;
        }
        // Saving is not wired up yet; only a debug toast is shown
        if (editingInvoiceInfo == null) {
            showToast("添加debug");
        }else {
            showToast("编辑debug");
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // One dispatcher serves the location row and the popup's buttons, keyed by view id.
        switch (v.getId()) {
            case R.id.locationLayout:
                showLocationView();
                break;
            case R.id.closeLeftBtn:
            case R.id.closeBtn:
                hideLocationView();
                break;
            case R.id.finishBtn:
                // Finishing closes the popup only when the selector reports a complete selection;
                // otherwise it stays open with no message.
                if (locationView.isLocationSelected()) {
                    recipientLocation.setText(locationView.getLocation());
                    hideLocationView();
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showLocationView() {
        // The soft keyboard is hidden first, then the popup is anchored to the window's decor view
        // with bottom gravity and no offset.
        KeyboardUtils.hideKeyboard(this);
        locationWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void hideLocationView(){
        // Guards against a call before initLocationView has created the window.
        if (locationWindow != null){
            locationWindow.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is passed to the monitoring library and then handled by the superclass as
        // usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onRestart() {
        // The super call sits between the begin and end instrumentation calls so the monitor can
        // time it.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    public void onStart() {
        // The monitor is told the activity started before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    public void onStop() {
        // The monitor is told the activity stopped before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
