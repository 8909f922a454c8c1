/*
 * Collects a new invoice title from the user, checks it, and hands it back to the screen that
 * started this activity. onCreate sets the layout and calls init, which makes the header button
 * close the screen and routes confirm clicks to onClick and then submit. submit trims the input
 * and rejects empty or over-length names with a toast. A logged-in user's title is saved through
 * InvoiceTitleApi and the object from the callback is returned; a guest's local object is returned
 * directly. bringResultBack delivers the title with RESULT_OK and closes. Every method except the
 * super$ ones first checks the static $flashChange field, and if it is set, hands the call to it
 * and skips its own body.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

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
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tutui.R;

import unnamed.InvoiceTitleApi;
import unnamed.StringUtils;

/**
 * 发票抬头添加
 */
@NBSInstrumented
public class InvoiceTitleAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * When non-null, each guarded method forwards its signature string and arguments to this
     * object and returns without running its own code; each anonymous listener below has its own
     * field of the same name.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5160081917383945723L;
    public NBSTraceUnit _nbs_trace;
    /**
     * Text field holding the title; it is read only in submit.
     */
    private EditText invoiceTitle;
    /**
     * Confirm button; its clicks arrive in this activity's onClick.
     */
    private View confirmBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate so the base class's setup falls inside the traced
        // span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init finds the header and fields with
        // findViewById, which would return null without it.
        setContentView(2131492959);
        init();

        //扩展NBS,在onCreate执行之后调用NBSAppInstrumentation.activityCreateEndIns()
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        // The header's left button closes the screen without calling setResult, so the caller
        // receives RESULT_CANCELED and no data.
        TJCommonHeader header = (TJCommonHeader) this.findViewById(R.id.tj_common_header);
        header.setButtons(2131230840, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2908311625805693777L;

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
                InvoiceTitleAddActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, getString(2131689662));

        invoiceTitle = (EditText) this.findViewById(R.id.invoice_title);
        confirmBtn = this.findViewById(R.id.btn_confirm);
        // The activity itself is the listener, so confirm clicks go through onClick's id check
        // below.
        confirmBtn.setOnClickListener(this);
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
        // Only the confirm button leads to submit; clicks on other views fall through, but they
        // are still bracketed by the enter and exit calls.
        if (v.getId() == R.id.btn_confirm) {
            submit();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void submit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("submit.()V", this);
            return;
        }
        InvoiceTitle invoiceTtile = new InvoiceTitle();
        // Trimming comes first, so input of only spaces counts as empty and surrounding spaces are
        // never saved.
        invoiceTtile.name = invoiceTitle.getText().toString().trim();
        // Valid names are 1 to 50 chars after trimming, counted as Java chars; for example "  Acme
        // " becomes "Acme" (4) and passes, while 51 chars shows the too-long toast and keeps the
        // screen open.
        if (invoiceTtile.name.length() == 0) {
            showToast("公司抬头不能为空");
            return;

        } else if (invoiceTtile.name.length() > 50) {
            showToast("很抱歉，您输入的发票抬头名称过长");
            return;
        }

        // The login state picks the path: a logged-in user's title is saved remotely before it is
        // returned, and a guest's title is returned without any network call.
        if (SyveRoApplication.getInstance().isLogin()) {
            InvoiceTitleApi.saveInvoiceTitle(this, invoiceTtile, new NetCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5214381107653116398L;

                @Override
                public void onNetSuccess(Object result, Object task) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, task);
                        return;
                    }
                    // The object from the callback is cast to InvoiceTitle and returned in place
                    // of the local one, so the caller gets whatever the save call produced.
                    InvoiceTitle invoiceTtile = (InvoiceTitle) result;
                    bringResultBack(invoiceTtile);
                }

                @Override
                public void onNetError(TJError error, Object task) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, task);
                        return;
                    }
                    // On failure the screen stays open with the input intact so the user can
                    // retry; a blank error message gives no feedback at all.
                    if (StringUtils.isNotEmpty(error.errorMessage)) {
                        showToast(error.errorMessage);
                    }
                }
            });
        } else {
            // A guest gets the locally built object, which carries only the trimmed name set
            // above.
            bringResultBack(invoiceTtile);
        }
    }

    private void bringResultBack(InvoiceTitle invoiceTtile) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bringResultBack.(Lcom/syvero/hotel/business/profile/model/InvoiceTitle;)V", this, invoiceTtile);
            return;
        }
        // The title travels under the key "extra_invoice_title", which the edit screen also uses
        // to read its input.
        Intent data = new Intent();
        data.putExtra("extra_invoice_title", invoiceTtile);
        // The result must be set before finish() for the caller to receive it.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // On the forwarded path the boxed Boolean from the dispatch is unboxed and returned in
            // place of the default key handling.
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event)).booleanValue();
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
