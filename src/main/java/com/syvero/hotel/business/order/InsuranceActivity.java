/*
 * Shows the details of one insurance policy passed in through the launching intent, and lets the
 * user copy the policy number, call the insurer and open a text description. onCreate reads the
 * InsuranceInfo extra. Only if it is present does it build the header and click handlers in init
 * and then fill the fields in refreshView; otherwise the activity finishes at once. Every handler
 * reads the shared mInfo, which is set before any of them can run. The lifecycle overrides wrap
 * the superclass calls in performance instrumentation, and the super$ methods reach the superclass
 * versions directly.
 */
package com.syvero.hotel.business.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.InsuranceInfo;
import com.syvero.lib.common.widget.TJCommonHeader;

import unnamed.CollectionUtils;
import unnamed.StringUtils;
import unnamed.DialogUtils;

@NBSInstrumented
public class InsuranceActivity extends BaseActivity {
    // set by the hot-fix runtime to redirect calls to a patch
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1010036190675925825L;
    public NBSTraceUnit _nbs_trace;

    /**
     * Policy data from the intent. It is non-null whenever init and refreshView run, because
     * onCreate calls them only after getIntentData returns true.
     */
    private InsuranceInfo mInfo;

    /**
     * Holds this activity; the anonymous phone listener uses it as the context for the call
     * dialog.
     */
    private Context mContext;

    /**
     * Built on the first description request and reused afterwards.
     */
    private DescriptionDialogFragment mDescriptionDialogFragment;

    private TextView mStatus;

    private TextView mInsuranceName;

    private View mInsuranceIDPanel;

    private TextView mInsuranceID;

    private TextView mInsuranceGuest;

    private TextView mInsuranceGuestID;

    private TextView mInsuranceCompany;

    private TextView mInsuranceAmount;

    private TextView mInsurancePeriod;

    private TextView mInsurancePhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing begins before super.onCreate, and activityCreateEndIns runs on both branches,
        // including the one that finishes the activity.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        // The layout must be set before init, since init looks up every view with findViewById.
        setContentView(R.layout.activity_insurance);
        mContext = this;
        if (getIntentData()) {
            init();
            refreshView();
        } else {
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Returns true only when the intent exists and carries a non-null InsuranceInfo under the key
     * "extra_insurance". On false the caller finishes without touching any view.
     */
    private boolean getIntentData() {
        FlashChange change = $flashChange;
        if (null != change) {
            return (Boolean) change._access$dispatch("getIntentData.()Z", this);
        }
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        // The cast expects an InsuranceInfo; any other Serializable stored under this key would
        // throw ClassCastException.
        mInfo = (InsuranceInfo) intent.getSerializableExtra("extra_insurance");
        if (mInfo == null) {
            return false;
        }

        return true;
    }

    private void init() {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("init.()V", this);
            return;
        }
        ((TJCommonHeader) findViewById(R.id.header)).setButtonsWithRightTitle(R.drawable.actionbar_button_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3369044861836193352L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (null != change) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "关于保险", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8649442563143221623L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (null != change) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                showInsuranceDesc();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "住宿意外险");
        mStatus = (TextView) findViewById(R.id.insurance_status);
        mInsuranceName = (TextView) findViewById(R.id.insurance_name);
        mInsuranceIDPanel = findViewById(R.id.insurance_id_panel);
        mInsuranceID = (TextView) findViewById(R.id.insurance_id);
        findViewById(R.id.insurance_copy_id).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8397988347712500928L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (null != change) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Copies the policy number as plain text with a null label; the toast appears even
                // when the clipboard service is unavailable.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText(null, mInfo.insuranceOrderNumber));
                }
                showToast("已复制");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mInsuranceGuest = (TextView) findViewById(R.id.insurance_guest);
        mInsuranceGuestID = (TextView) findViewById(R.id.insurance_guest_id);
        mInsuranceCompany = (TextView) findViewById(R.id.insurance_company);
        mInsuranceAmount = (TextView) findViewById(R.id.insurance_amount);
        mInsurancePeriod = (TextView) findViewById(R.id.insurance_period);
        mInsurancePhone = (TextView) findViewById(R.id.insurance_phone);
        findViewById(R.id.insurance_contract_phone).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6499605820468448249L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (null != change) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The call dialog opens only when a phone number exists; the same number is passed
                // as both of the first two text arguments, followed by two nulls.
                if (!TextUtils.isEmpty(mInfo.insurancePhone))
                    DialogUtils.showCallDialog(mContext, mInfo.insurancePhone, mInfo.insurancePhone, null, null);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /* 显示保险说明 */
    private void showInsuranceDesc() {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("showInsuranceDesc.()V", this);
            return;
        }
        // The dialog content is built once from mInfo; later presses reuse the same fragment and
        // text.
        if (mDescriptionDialogFragment == null) {
            StringBuilder sb = new StringBuilder();
            // Each detail line gets a newline after it, and the final newline is then dropped, so
            // detail ["A", "B"] gives "A\nB". When CollectionUtils.isNotEmpty is false, the body
            // stays an empty string.
            if (CollectionUtils.isNotEmpty(mInfo.detail)) {
                for (String line : mInfo.detail) {
                    sb.append(line).append("\n");
                }

                if (sb.length() > 0) {//删除后面的"\n"
                    sb.deleteCharAt(sb.length() - 1);
                }
            }
            mDescriptionDialogFragment = DescriptionDialogFragment.newInstance(mInfo.insuranceName, sb.toString());
        }
        // Shown under the tag "InsuranceDetail" each time the header button is pressed.
        mDescriptionDialogFragment.show(getSupportFragmentManager(), "InsuranceDetail");
    }

    private void refreshView() {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("refreshView.()V", this);
            return;
        }
        mStatus.setText(mInfo.insuranceOrderStatus);
        mInsuranceName.setText(mInfo.insuranceName);
        // The number row is hidden when the policy number is empty, and otherwise shown with the
        // number filled in.
        if (StringUtils.isEmpty(mInfo.insuranceOrderNumber))
            mInsuranceIDPanel.setVisibility(View.GONE);
        else {
            mInsuranceIDPanel.setVisibility(View.VISIBLE);
            mInsuranceID.setText(mInfo.insuranceOrderNumber);
        }


        mInsuranceGuest.setText(mInfo.policyHolderName);
        mInsuranceGuestID.setText(mInfo.policyHolderIDCardNumber);
        mInsuranceCompany.setText(mInfo.insuranceCompany);
        // The amount text is the money-unit string resource followed by StringUtils.formatNumber
        // of insuranceMoney.
        mInsuranceAmount.setText(getResources().getString(R.string.unit_money) + StringUtils.formatNumber(mInfo.insuranceMoney));
        mInsurancePeriod.setText(mInfo.insuranceValidity);
        mInsurancePhone.setText(mInfo.insurancePhone);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (null != change) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, keyCode, event);
        }
        // Reports the key to instrumentation, then leaves all handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // Each lifecycle override brackets the superclass call with begin and end instrumentation
        // hooks, so the measured span covers the superclass work.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (null != change) {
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
        if (null != change) {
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
        if (null != change) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        // The stop is recorded before super.onStop, and no end hook follows it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * The super$ methods call the superclass implementation directly, skipping both the dispatch
     * check and the instrumentation in the overrides above.
     */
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
