/*
 * Lets a merchant request an emailed export of order and/or account details for a date range.
 * onCreate inflates the layout, wires the header, views and listeners, then sends a request for
 * the merchant's email so the email field can arrive prefilled. The two date fields open one
 * shared date-picker dialog whose listener is swapped per field, and each chosen date is written
 * as yyyy-MM-dd text that submitExport later sends. Both network requests report back to this
 * activity through onNetSuccess and onNetError, which tell them apart by the request enum and both
 * dismiss the loading dialog.
 */
package com.syvero.pms.order.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.pms.dialogfragment.DatePickerDialogFragment;
import com.syvero.pms.order.view.PMSFormEditView;
import com.syvero.pms.order.view.PMSFormTextView;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.lib.common.widget.TJCommonHeader;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

import unnamed.DateUtils;
import unnamed.CustomToast;
import com.syvero.libs.base.config.HostConfig;
import unnamed.DialogHelper;
import unnamed.R;
import unnamed.StringUtils3;
import unnamed.Tracker;
import unnamed.TrackEvent;
import unnamed.ValidatableUtils;

/**
 * Serves as its own click listener for the two date fields and the export button, and as the
 * network callback for both requests it sends.
 */
@NBSInstrumented
public class ExportDetailActivity extends BaseActivity implements View.OnClickListener, NetCallback {

    /**
     * Holds this activity, captured in onCreate, so the anonymous listeners can use it for toasts
     * and tracking.
     */
    private Context context;
    private CheckBox orderCheckBox;
    private CheckBox accountCheckBox;
    private PMSFormTextView startDateView;
    private PMSFormTextView endDateView;
    private PMSFormEditView emailView;
    private Button exportButton;

    /**
     * 日期选择fragment
     */
    private DatePickerDialogFragment datePickerFragment;

    /**
     * 加载效果对话框
     */
    private Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The tracing start here and activityCreateEndIns at the end bracket all of the creation
        // work for the instrumentation library.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.activity_export_detail);

        initHeader();

        initViews();

        // Sent during creation so the email field can be filled before the user submits; on
        // failure onNetError only shows the server message and the field stays as the user types
        // it.
        requestMerchantEmail();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initHeader() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        header.setButtons(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Tracker.track(context, TrackEvent.GoBack);
            }
        }, 0, null, "明细导出");
    }

    private void initViews() {
        orderCheckBox = (CheckBox) findViewById(R.id.pms_export_order);
        accountCheckBox = (CheckBox) findViewById(R.id.pms_export_account);
        startDateView = (PMSFormTextView) findViewById(R.id.pms_export_detail_start_date);
        endDateView = (PMSFormTextView) findViewById(R.id.pms_export_detail_end_date);
        emailView = (PMSFormEditView) findViewById(R.id.pms_export_detail_email);
        exportButton = (Button) findViewById(R.id.btn_exprot_detail);

        // These check listeners only record tracking events; the checked state itself is read
        // later by submitExport.
        accountCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tracker.track(context, TrackEvent.Account);
            }
        });

        orderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tracker.track(context, TrackEvent.Detail);
            }
        });

        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        exportButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched against the stored fields, so a click from any other view does
        // nothing.
        if (v.equals(startDateView)) {
            showStartDatePicker();
        } else if (v.equals(endDateView)) {
            showEndDatePicker();
        } else if (v.equals(exportButton)) {
            submitExport();
            // Submit is tracked even when submitExport returns early on a missing type or failed
            // validation.
            Tracker.track(context, TrackEvent.Submit);
        }
    }

    /**
     * 显示起始日期选择对话框
     */
    private void showStartDatePicker() {
        // The picker is created lazily and shared with showEndDatePicker; whichever opens first
        // creates it, and both set the same mode.
        if (datePickerFragment == null) {
            datePickerFragment = new DatePickerDialogFragment();
            datePickerFragment.setMode(1);
        }
        // Each opening resets the selection to today rather than to the date already in the field,
        // and replaces the listener so the result reaches only the start field.
        datePickerFragment.setSelectedDate(new Date());
        datePickerFragment.setListener(startDateListener);
        datePickerFragment.show(getSupportFragmentManager(), "DateSelect");
    }

    /**
     * 显示截止日期选择对话框
     */
    private void showEndDatePicker() {
        if (datePickerFragment == null) {
            datePickerFragment = new DatePickerDialogFragment();
            datePickerFragment.setMode(1);
        }
        datePickerFragment.setSelectedDate(new Date());
        // Same shared instance as the start picker; this listener swap routes the chosen date to
        // the end field.
        datePickerFragment.setListener(endDateListener);
        datePickerFragment.show(getSupportFragmentManager(), "DateSelect");
    }

    private DatePickerDialogFragment.OnDateSelectedListener startDateListener = new DatePickerDialogFragment.OnDateSelectedListener() {

        @Override
        public void onDateSelected(Date date) {
            // This text is what submitExport sends as beginDate, so its yyyy-MM-dd format is the
            // request format; the Date itself is kept separately through setValue.
            startDateView.setText(DateUtils.format(date, DateUtils.DateFormatPattern.YYYY_MM_DD));
            startDateView.setValue(date);
        }
    };

    private DatePickerDialogFragment.OnDateSelectedListener endDateListener = new DatePickerDialogFragment.OnDateSelectedListener() {

        @Override
        public void onDateSelected(Date date) {
            endDateView.setText(DateUtils.format(date, DateUtils.DateFormatPattern.YYYY_MM_DD));
            endDateView.setValue(date);
        }
    };

    /**
     * 获取商家邮箱
     */
    private void requestMerchantEmail() {
        // TypeToken keeps the generic type so the body is parsed as SimpleResponse of EmailInfo;
        // onNetSuccess then checks for an EmailInfo payload.
        Type responseType = new TypeToken<SimpleResponse<EmailInfo>>() {
        }.getType();

        NetAgentBuilder.init()
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumPMSOrderRequestType.getmerchantemail)
                .setResponseType(responseType)
                .setCallBack(this)
                .setContext(this)
                .sendW();
    }

    private void submitExport() {
        // Builds the exportType codes: order details add 1, account details add 2, in that order,
        // so both checked gives [1, 2] and only account gives [2].
        ArrayList<Integer> arrayList = new ArrayList<>();
        if (orderCheckBox.isChecked()) {
            arrayList.add(1);
        }
        if (accountCheckBox.isChecked()) {
            arrayList.add(2);
        }
        // An empty list means no type is checked, so a toast asks for one and no request is sent.
        if (arrayList.size() == 0) {
            CustomToast.makeText(context, (CharSequence) "请选择导出明细类型", Toast.LENGTH_SHORT).show();
            return;
        }

        // Validation runs only after the type check passes; if it fails, nothing is sent and no
        // loading dialog appears.
        if (!ValidatableUtils.isValid(this)) {
            return;
        }

        // Loading is shown only for the export request, not for the email lookup.
        showLoading();

        Type responseType = new TypeToken<SimpleResponse<Object>>() {
        }.getType();

        NetAgentBuilder.init()
                .addParam("exportType", arrayList)
                .addParam("beginDate", startDateView.getText())
                .addParam("endDate", endDateView.getText())
                .addParam("email", emailView.getText())
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumPMSOrderRequestType.orderpaymentexport)
                .setResponseType(responseType)
                .setCallBack(this)
                .setContext(this)
                .sendW();
    }

    @Override
    public void onNetSuccess(Object o, Object o1) {
        hideLoading();
        // The second argument identifies which request finished; a successful export shows a toast
        // and closes the screen.
        if (o1.equals(EnumPMSOrderRequestType.orderpaymentexport)) {
            CustomToast.makeText(context, (CharSequence) "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        } else if (o1.equals(EnumPMSOrderRequestType.getmerchantemail)) {
            // The field is filled only when the parsed payload is an EmailInfo; any other result
            // leaves it untouched.
            if (o instanceof EmailInfo) {
                EmailInfo emailInfo = (EmailInfo) o;
                emailView.setText(emailInfo.email);
            }
        }
    }

    @Override
    public void onNetError(TJError tjError, Object o) {
        // Runs for either request; hideLoading checks for null, so this is harmless when no dialog
        // was ever created.
        hideLoading();
        // A toast appears only when the error carries a non-blank message; otherwise the failure
        // shows nothing.
        if (StringUtils3.isNotBlank(tjError.errorMessage)) {
            CustomToast.makeText(context, (CharSequence) tjError.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示加载Loading
     */
    private void showLoading() {
        // The dialog is built once and reused for later submissions; cancelling it only dismisses
        // the dialog.
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(this, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    loadingDialog.dismiss();
                }
            });
        }

        loadingDialog.show();
    }

    /**
     * 隐藏加载Loading
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 跳转进入导出明细
     */
    public static void start(Context context) {
        // The bundle is empty, so the screen needs no extras and callers only pass a Context that
        // can start activities.
        Intent intent = new Intent(context, ExportDetailActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 商家邮箱信息
     */
    public class EmailInfo implements Serializable {
        /**
         * Filled from the merchant email response and copied into emailView by onNetSuccess.
         */
        public String email;

        private EmailInfo() {}
    }
}
