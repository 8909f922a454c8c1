/*
 * Runs the invoice request screen: the user enters an amount, an invoice title and recipient
 * details, and can pull earlier invoice data from UsedInvoiceInfoActivity or pick a region in a
 * bottom popup. onCreate builds every view and listener in init before setup fills the recipient
 * name, because the shared TextWatcher reads amount and submitBtn on each edit. Each edit
 * recomputes the displayed total and enables the submit button only when all six fields hold text.
 * submit then checks the amount and the title length. Every method first forwards to $flashChange
 * when it is set, and the lifecycle overrides wrap their super calls with NBS tracing calls.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.model.InvoiceInfo;
import com.syvero.hotel.common.view.LocationView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tutui.R;

import unnamed.KeyboardUtils;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.StringUtil;

/**
 * 开发票页面
 */

@NBSInstrumented
public class InvoiceActivity extends BaseLoginRequiredActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6244548324049325178L;

    /**
     * Matched in onActivityResult to route the reply from UsedInvoiceInfoActivity.
     */
    private static final int REQUEST_CODE_USED_INVOICE_INFO = 100;

    /**
     * The entry last returned by UsedInvoiceInfoActivity; it is sent back to that screen on the
     * next visit and stays null until a RESULT_OK reply carries one.
     */
    private InvoiceInfo selectedInvoiceInfo;

    //header
    private TextView availableAmount;

    //invoice info
    private View selectedUsedInvoiceInfo;

    private TextView invoiceInputAmount;
    private TextView invoiceTitle;

    private TextView recipientName;
    private TextView recipientPhone;
    private TextView recipientLocation;
    private TextView recipientDetailAddress;
    private CheckBox saveInvoiceInfo;

    //发票说明
    private TextView invoiceExtInfo;


    //amount
    private TextView amount;

    //submit
    private View submitBtn;

    //location view
    private PopupWindow locationWindow;
    private LocationView locationView;


    /**
     * init must run before setup: setup's setText fires the watcher, which needs amount and
     * submitBtn already assigned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);

            return;
        }

        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_invoice);

        init();
        // The recipient name comes from the stored user info, so it is only filled for a logged-in
        // user; otherwise RefreshForLogin fills it later.
        if (SyveRoApplication.getInstance().isLoggedIn())
            setup();

        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Fills the recipient name after a login, since onCreate skipped setup when no user was logged
     * in.
     */
    @Override
    public void RefreshForLogin() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("RefreshForLogin.()V", this);

            return;
        }

        setup();
    }

    private void setup() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setup.()V", this);

            return;
        }
        // This setText also runs the watcher, so the submit button state is refreshed right away.
        recipientName.setText(FavoriteConfig.getUserInfo().getRealName());
    }


    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);

            return;
        }

        TJCommonHeader commonHeader = (TJCommonHeader) findViewById(R.id.reservation_title);
        // The back button only closes this screen; no entered data is kept.
        commonHeader.setButtons(R.drawable.nav_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5019146818603573476L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);

                    return;
                }

                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                finish();

                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, "开发票");
        TextView txt = (TextView) commonHeader.findViewById(R.id.head_right_title);
        // The right-hand header text is restyled and relabelled here and opens the invoice history
        // list.
        txt.setTextAppearance(this, R.style.txt_orange_14);
        txt.setText("开票历史");
        txt.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -9219441369448892360L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);

                    return;
                }

                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                toInvoiceHistoryActivity();

                NBSActionInstrumentation.onClickEventExit();
            }
        });


        //header
        availableAmount = (TextView) findViewById(R.id.available_amount);

        //invoice info
        selectedUsedInvoiceInfo = findViewById(R.id.selected_used_invoice_info);
        // Clicks on these views, the submit button and the popup buttons all go to this activity's
        // onClick, which switches on the view id.
        selectedUsedInvoiceInfo.setOnClickListener(this);

        invoiceInputAmount = (TextView) findViewById(R.id.invoice_input_amount);
        // One shared watcher is attached to each of the six inputs that take part in the submit
        // check, so an edit in any of them re-evaluates the button.
        invoiceInputAmount.addTextChangedListener(watcher);
        invoiceTitle = (TextView) findViewById(R.id.invoice_title);
        invoiceTitle.addTextChangedListener(watcher);

        recipientName = (TextView) findViewById(R.id.recipient_name);
        recipientName.addTextChangedListener(watcher);
        recipientPhone = (TextView) findViewById(R.id.recipient_phone);
        recipientPhone.addTextChangedListener(watcher);
        // The hint row, not the location text view, opens the popup; the location text is then
        // written only by the popup's OK button.
        findViewById(R.id.recipient_location_hint).setOnClickListener(this);
        recipientLocation = (TextView) findViewById(R.id.recipient_location);
        recipientLocation.addTextChangedListener(watcher);
        recipientDetailAddress = (TextView) findViewById(R.id.recipient_detail_address);
        recipientDetailAddress.addTextChangedListener(watcher);

        saveInvoiceInfo = (CheckBox) findViewById(R.id.save_invoice_info);

        invoiceExtInfo = (TextView) findViewById(R.id.invoice_ext_info);
        SpannableString sb = new SpannableString(getString(R.string.invoice_ext_info_content));
        // Colours characters 7 to 9 of the explanation text orange; the string resource must be at
        // least 10 characters long, or setSpan throws IndexOutOfBoundsException.
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        invoiceExtInfo.setText(sb);

        //amount
        amount = (TextView) findViewById(R.id.amount);


        //submit
        submitBtn = findViewById(R.id.submit);
        submitBtn.setOnClickListener(this);


        // Built once here so that showLocationView and hideLocationView can reuse the same popup
        // and the region chosen in it.
        initLocationView();
    }


    private void initLocationView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initLocationView.()V", this);

            return;
        }

        View root = View.inflate(this, R.layout.activity_invoice_location, null);
        // The popup's root view and its cancel and ok buttons all report to this activity's
        // onClick.
        root.setOnClickListener(this);
        root.findViewById(R.id.cancel).setOnClickListener(this);
        root.findViewById(R.id.ok).setOnClickListener(this);
        locationView = (LocationView) root.findViewById(R.id.location_view);
        // The popup fills the whole window and is focusable, so it takes key and touch input while
        // shown.
        locationWindow = new PopupWindow(root, LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, true);
        // Giving the PopupWindow a non-null background lets it handle back-key and outside-touch
        // dismissal.
        locationWindow.setBackgroundDrawable(new BitmapDrawable());
        locationWindow.setAnimationStyle(R.style.popwin_anim_style);

    }


    /**
     * A field initializer, so the watcher exists before onCreate and init can attach it to the
     * inputs.
     */
    private TextWatcher watcher = new TextWatcher() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1050520351786162875L;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this,
                        s, new Integer(start), new Integer(count), new Integer(after));

                return;
            }


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this,
                        s, new Integer(start), new Integer(before), new Integer(count));

                return;
            }


        }

        @Override
        public void afterTextChanged(Editable s) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);

                return;
            }

            // An empty amount field shows the currency prefix followed by 0; otherwise the raw
            // text is shown unparsed, so typing 120 shows the prefix followed by 120.
            String amountStr = invoiceInputAmount.getText().toString();
            if (StringUtil.isEmpty((CharSequence) amountStr))
                amount.setText(getString(R.string.rmb) + "0");
            else
                amount.setText(getString(R.string.rmb) + amountStr);

            String invoiceTitleStr = invoiceTitle.getText().toString();

            String recipientNameStr = recipientName.getText().toString();
            String recipientPhoneStr = recipientPhone.getText().toString();
            String recipientLocationStr = recipientLocation.getText().toString();
            String recipientDetailAddressStr = recipientDetailAddress.getText().toString();

            // Only checks that each field has text; numeric range and title length are checked
            // later in submit.
            boolean enable = StringUtil.isNotEmpty((CharSequence) amountStr) && StringUtil.isNotEmpty((CharSequence) invoiceTitleStr)
                    && StringUtil.isNotEmpty((CharSequence) recipientNameStr) && StringUtil.isNotEmpty((CharSequence) recipientPhoneStr)
                    && StringUtil.isNotEmpty((CharSequence) recipientLocationStr) && StringUtil.isNotEmpty((CharSequence) recipientDetailAddressStr);
            submitBtn.setEnabled(enable);
        }
    };

    private void toInvoiceHistoryActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toInvoiceHistoryActivity.()V", this);

            return;
        }

        Intent intent = new Intent(this, InvoiceHistoryActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);

            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        // Each branch is chosen by view id; ids not listed here fall to the default branch and do
        // nothing.
        switch (v.getId()) {
            case R.id.selected_used_invoice_info:
                toUsedInvoiceInfoActivity();
                break;
            case R.id.recipient_location_hint:
                showLocationView();
                break;
            case R.id.cancel:
            // A click on a view with id location_window also closes the popup.
            case R.id.location_window:
                hideLocationView();
                break;
            case R.id.ok:
                // OK only closes the popup after a region has been picked, so pressing it early
                // leaves the popup open and the location field unchanged.
                if (locationView.isLocationSelected()) {
                    // Filling the location field fires the watcher, which can enable submit.
                    recipientLocation.setText(locationView.getLocation());
                    hideLocationView();
                }
                break;

            case R.id.submit:
                submit();
                break;
            default:
                break;
        }

        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Reads the six fields again, since the button can only be enabled, not kept in sync with a
     * confirmed state.
     */
    private void submit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("submit.()V", this);

            return;
        }

        String amountStr = invoiceInputAmount.getText().toString();
        String invoiceTitleStr = invoiceTitle.getText().toString();
        String recipientNameStr = recipientName.getText().toString();
        String recipientPhoneStr = recipientPhone.getText().toString();
        String recipientLocationStr = recipientLocation.getText().toString();
        String recipientDetailAddressStr = recipientDetailAddress.getText().toString();


        try {
            // Float.parseFloat throws on an empty or non-numeric amount, which the catch reports
            // as a format error; "49.5" parses but is below 50 and is rejected, while "50" passes.
            if (Float.parseFloat(amountStr) < 50) {
                showToast("金额不能低于50");
                invoiceInputAmount.requestFocus();
                return;
            }
        } catch (Exception e) {
            showToast("金额输入格式有误");
            invoiceInputAmount.requestFocus();
            return;
        }
        // Titles longer than 50 characters are rejected with the focus moved back to the title
        // field.
        if(invoiceTitleStr.length()>50){
            showToast("很抱歉，您输入的发票抬头名称过长");
            invoiceTitle.requestFocus();
            return;
        }
        showToast("还没接口");
    }


    private void toUsedInvoiceInfoActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toUsedInvoiceInfoActivity.()V", this);

            return;
        }

        Intent intent = new Intent(this, UsedInvoiceInfoActivity.class);
        // The current choice is passed along so that the picker can show it; it is null on the
        // first visit.
        intent.putExtra("extra_invoice_info", selectedInvoiceInfo);
        startActivityForResult(intent, REQUEST_CODE_USED_INVOICE_INFO);
    }

    private void showLocationView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLocationView.()V", this);

            return;
        }

        // The keyboard is hidden first so it does not cover the bottom-anchored popup.
        KeyboardUtils.hideKeyboard(this);
        // The popup is anchored to the bottom of the decor view, with a zero offset on both axes.
        locationWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void hideLocationView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("hideLocationView.()V", this);

            return;
        }

        // The null check only matters if this runs before initLocationView; after init the window
        // always exists.
        if (locationWindow != null) locationWindow.dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this,
                    new Integer(requestCode), new Integer(resultCode), data);

            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        // Only REQUEST_CODE_USED_INVOICE_INFO is handled; other request codes are ignored here
        // after the base class has seen them.
        switch (requestCode) {
            case REQUEST_CODE_USED_INVOICE_INFO:
                onSelectUsedInvoiceInfoBack(resultCode, data);
                break;

            default:
                break;
        }
    }


    private void onSelectUsedInvoiceInfoBack(int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSelectUsedInvoiceInfoBack.(ILandroid/content/Intent;)V", this,
                    new Integer(resultCode), data);

            return;
        }


        // Cancelled replies keep both the earlier selection and the current field contents; a
        // RESULT_OK reply is expected to carry an Intent.
        if (resultCode == RESULT_OK) {
            selectedInvoiceInfo = (InvoiceInfo) data.getSerializableExtra("extra_invoice_info");
            // The title, receiver and mobile values are copied into their fields, each setText
            // running the watcher; the address fields are not touched.
            if (selectedInvoiceInfo != null) {
                invoiceTitle.setText(selectedInvoiceInfo.invoiceTitle);
                recipientName.setText(selectedInvoiceInfo.receiver);
                recipientPhone.setText(selectedInvoiceInfo.mobile);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this,
                    new Integer(keyCode), event);

        }

        // The key press is reported to NBS before the normal key handling, whose result is
        // returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);

            return;
        }

        // The begin and end NBS calls bracket super.onRestart so that the time spent in it is
        // measured.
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

        // The NBS state monitor is told about the start before super.onStart, and the end call
        // follows it.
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

        // Only the NBS stop notice is sent; no end call follows super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }

    /**
     * Each super$ method calls the superclass version directly and bypasses this class's override,
     * along with its NBS calls and its $flashChange check.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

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
