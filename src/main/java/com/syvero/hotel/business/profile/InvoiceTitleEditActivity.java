/*
 * Shows an existing invoice title for renaming or deleting, and returns the outcome with result
 * code 3 for a rename and 2 for a delete. onCreate sets the layout, init wires the header back
 * button, the header's right text as the delete trigger and the confirm button, then getIntentData
 * loads the passed title into the field. Confirm runs submit, which checks the name like the add
 * screen does, closes without a result when the name is unchanged, and otherwise saves. Delete
 * asks for confirmation and then sends a delete request built with NetAgentBuilder. Both the save
 * and the delete skip the network for guests. originalInvoiceTtile is shared by every step.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.InvoiceTitle;
import com.syvero.hotel.common.net.request.DeleteCustomerInvoicesHeadParams;
import com.syvero.hotel.common.net.response.DeleteCustomerInvoicesHeadResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.tutui.R;

import unnamed.DialogUtils;
import unnamed.InvoiceTitleApi;
import app.util.RequestHeaderBuilder;
import unnamed.StringUtils;

/**
 * 发票抬头编辑
 */
@NBSInstrumented
public class InvoiceTitleEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * When non-null, each guarded method forwards its call here and skips its own body; the
     * anonymous classes hold separate fields of the same name.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2589331802293119390L;
    public NBSTraceUnit _nbs_trace;

    private static final int TASK_ID_EDIT = 0;
    private static final int TASK_ID_DELETE = 1;
    private EditText invoiceTitle;
    private Button confirmBtn;
    /**
     * Title passed in by the caller. Its id goes into both the rename and the delete, and its name
     * is the baseline for the unchanged check. submit and the delete dialog read its fields
     * without a null check, so callers must pass the extra.
     */
    private InvoiceTitle originalInvoiceTtile;
    /**
     * The activity itself, kept so the anonymous listeners can pass it to RequestHeaderBuilder and
     * to the request builder.
     */
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        this.mContext = this;
        // The layout comes before init, and init comes before getIntentData, because getIntentData
        // writes into the field that init looks up.
        setContentView(2131492959);
        init();
        getIntentData();

        //扩展NBS,在onCreate执行之后调用NBSAppInstrumentation.activityCreateEndIns()
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        TJCommonHeader header = (TJCommonHeader) this.findViewById(R.id.tj_common_header);
        // Back closes the screen without setResult, so the caller sees RESULT_CANCELED.
        header.setButtons(2131230840, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5259646689305233402L;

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
                InvoiceTitleEditActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, getString(2131689941));

        // The header's right text becomes the delete trigger. It gets an orange style and uses
        // this activity as its listener, and onClick tells it apart from confirm by the
        // head_right_title id.
        TextView rightTitle = (TextView) header.findViewById(R.id.head_right_title);
        rightTitle.setTextAppearance(this, R.style.txt_orange_14);
        rightTitle.setText(2131689907);
        rightTitle.setOnClickListener(this);

        invoiceTitle = (EditText) this.findViewById(R.id.invoice_title);
        confirmBtn = (Button) this.findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(this);
    }

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent data = getIntent();
        if (data != null) {
            // This is null when the intent lacks the extra, and then the field stays as the layout
            // left it.
            originalInvoiceTtile = data.getParcelableExtra("extra_invoice_title");
            if (originalInvoiceTtile != null && originalInvoiceTtile.name != null) {
                // The name is shown only when both the object and its name are non-null, so append
                // never gets null.
                invoiceTitle.append(originalInvoiceTtile.name);
            }
        }
    }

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
        // Clicks are routed by view id: confirm leads to submit, and the header's right text leads
        // to the delete confirmation.
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            submit();
        } else if (id == R.id.head_right_title) {
            deleteInvoiceTitle();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void deleteInvoiceTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("deleteInvoiceTitle.()V", this);
            return;
        }
        // Only the positive button gets a listener here, so the delete request below runs only
        // after the user confirms in the dialog.
        DialogUtils.showConfirmDialog(this, "确定删除这个发票抬头吗？", "取消", null, "确定", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4608816443448597343L;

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
                // A logged-in user's title is deleted on the server before the result goes back; a
                // guest's result returns at once with no request.
                if (SyveRoApplication.getInstance().isLogin()) {
                    DeleteCustomerInvoicesHeadParams param = new DeleteCustomerInvoicesHeadParams();
                    // The request deletes exactly one record, the original title's id wrapped in a
                    // one-element array.
                    param.parameter.ids = new int[] {originalInvoiceTtile.id};

                    NetAgentBuilder builder = new NetAgentBuilder();
                    // The URL comes from the param's enum type through ApiHelper and the headers
                    // from RequestHeaderBuilder. The anonymous Gson TypeToken keeps the generic
                    // response type at runtime so the reply parses as
                    // DeleteCustomerInvoicesHeadResponse, and the param is also the request tag.
                    builder.setFullApi(ApiHelper.getFunctionUrl(param.getEnumType())).setHeaders(RequestHeaderBuilder.build(mContext))
                            .setParams(param)
                            .setResponseType(new TypeToken<DeleteCustomerInvoicesHeadResponse>() {
                                public static transient volatile FlashChange $flashChange;
                                public static final long serialVersionUID = 2234324716600723140L;
                            }.getType()).setTag(param).setContext(mContext).setCallBack(new NetCallback() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -2532774560771754966L;

                        @Override
                        public void onNetSuccess(Object result, Object task) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, task);
                                return;
                            }
                            // The response body is ignored; the original object goes back with
                            // code 2 so the caller knows which title was removed.
                            bringResultBack(originalInvoiceTtile, 2);
                        }

                        @Override
                        public void onNetError(TJError error, Object task) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, task);
                                return;
                            }
                            // On failure no result is set and the screen stays open; an empty
                            // error message shows nothing.
                            if (StringUtils.isNotEmpty(error.errorMessage)) {
                                showToast(error.errorMessage);
                            }
                        }
                    }).send();

                } else {
                    bringResultBack(originalInvoiceTtile, 2);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void submit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("submit.()V", this);
            return;
        }
        // A fresh object carries the original id with the edited name, so the original object
        // stays unchanged for the comparison below.
        InvoiceTitle invoiceTtile = new InvoiceTitle();
        invoiceTtile.id = originalInvoiceTtile.id;
        invoiceTtile.name = invoiceTitle.getText().toString().trim();

        // The same limits as the add screen apply: 1 to 50 chars after trimming.
        if (invoiceTtile.name.length() == 0) {
            showToast("公司抬头不能为空");
            return;

        } else if (invoiceTtile.name.length() > 50) {
            showToast("很抱歉，您输入的发票抬头名称过长");
            return;
        }

        // The check runs after trimming, so an original "Acme" and the input " Acme " count as
        // unchanged and the screen closes with no result, giving the caller RESULT_CANCELED.
        if (invoiceTtile.name.equals(originalInvoiceTtile.name)) {
            finish();
            return;
        }

        // A logged-in user's rename is saved through InvoiceTitleApi; a guest's edited object is
        // returned directly.
        if (SyveRoApplication.getInstance().isLogin()) {
            InvoiceTitleApi.saveInvoiceTitle(this, invoiceTtile, new NetCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8151871403216128920L;

                @Override
                public void onNetSuccess(Object result, Object task) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, task);
                        return;
                    }
                    InvoiceTitle invoiceTtile = (InvoiceTitle) result;
                    // Code 3 marks a rename and code 2 a delete; neither equals RESULT_OK (-1) or
                    // RESULT_CANCELED (0), so the caller must check for these exact values.
                    bringResultBack(invoiceTtile, 3);
                }

                @Override
                public void onNetError(TJError error, Object task) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, task);
                        return;
                    }
                    // The screen stays open on a failed save, so the user can retry.
                    if (StringUtils.isNotEmpty(error.errorMessage)) {
                        showToast(error.errorMessage);
                    }
                }
            });
        } else {
            bringResultBack(invoiceTtile, 3);
        }

    }

    private void bringResultBack(InvoiceTitle invoiceTtile, int resultCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bringResultBack.(Lcom/syvero/hotel/business/profile/model/InvoiceTitle;I)V", this, invoiceTtile,
                    new Integer(resultCode));
            return;
        }
        // With a null title nothing is set or finished, so a null save result leaves the user on
        // the screen.
        if (invoiceTtile == null) {
            return;
        }
        Intent data = new Intent();
        // The key matches the one getIntentData reads, so the caller can use a single key in both
        // directions.
        data.putExtra("extra_invoice_title", invoiceTtile);
        setResult(resultCode, data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event))
                    .booleanValue();
        }
        //扩展NBS,在onKeyDown执行之前调用NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName())
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // The key is recorded before the default handling, which includes back-key handling.
        return super.onKeyDown(keyCode, event);
    }

@Override
public void onRestart() {
    FlashChange change = $flashChange;
    if (change != null) {
        change._access$dispatch("onRestart.()V", this);
        return;
    }
    //扩展NBS,在Activity的onRestart方法之前添加NBSAppInstrumentation.activityRestartBeginIns(getClass().getName())
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    //扩展NBS,在Activity的onRestart方法之后添加NBSAppInstrumentation.activityRestartEndIns();
    NBSAppInstrumentation.activityRestartEndIns();
}

@Override
public void onResume() {
    FlashChange change = $flashChange;
    if (change != null) {
        change._access$dispatch("onResume.()V", this);
        return;
    }
    //扩展NBS,在Activity的onResume方法之前添加NBSAppInstrumentation.activityResumeBeginIns(getClass().getName())
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    //扩展NBS,在Activity的onResume方法之后添加NBSAppInstrumentation.activityResumeEndIns();
    NBSAppInstrumentation.activityResumeEndIns();
}

@Override
public void onStart() {
    FlashChange change = $flashChange;
    if (change != null) {
        change._access$dispatch("onStart.()V", this);
        return;
    }
    //扩展NBS,在Activity的onStart方法之前添加
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    //扩展NBS,在Activity的onStart方法之后添加NBSAppInstrumentation.activityStartEndIns();
    NBSAppInstrumentation.activityStartEndIns();
}

@Override
public void onStop() {
    FlashChange change = $flashChange;
    if (change != null) {
        change._access$dispatch("onStop.()V", this);
        return;
    }
    //扩展NBS,在Activity的onStop方法之前添加
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
}

@Override
public void super$onCreate(Bundle bundle) {
    super.onCreate(bundle);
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
}}
