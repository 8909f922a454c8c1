/*
 * Edits a delivery address for receipts and saves it through a network request. initData reads an
 * optional DeliveryAddress and a result code from the launching intent, and sets that code as the
 * activity result at once. initView passes the address to DeliveryReceiptAddressView, which
 * reports edits back through onDeliveryReceiptAddressBack with the new address and a completeness
 * flag. That flag, kept in mIsComplete, sets the style of the header's right button and decides
 * what saveInfo does; both the header buttons and the back key go through saveInfo. A save calls
 * SearchRequestManager with this activity as the NetCallback: onNetSuccess closes the screen and
 * onNetError shows a toast and keeps the form open.
 */
package com.syvero.hotel.business.receipt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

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
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.business.receipt.viewwidget.DeliveryReceiptAddressView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.widget.dialog.LoadingDialog;

import ctrip.android.devtools.R;

import unnamed.DialogHelper;
import unnamed.InvoiceAddressRequest;
import unnamed.InvoiceTitleCallback;
import unnamed.ValidatorUtils;
import com.syvero.hotel.common.net.SearchRequestManager;
import com.syvero.base.widget.ToastMaker;

@NBSInstrumented
public class DeliveryReceiptAddressAddEditActivity extends BaseActivity implements InvoiceTitleCallback, NetCallback {
    /**
     * When non-null, the methods that read this field pass their call and arguments to it and
     * return without running their own body; each anonymous listener below declares its own copy,
     * checked the same way.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Intent extra key under which the Parcelable DeliveryAddress travels; it is assigned in the
     * static block, not declared final.
     */
    public static String DATA_DELIVERY_ADDRESS;
    /**
     * Intent extra key for the int that initData sets as this activity's result code.
     */
    public static String DELIVERY_ADDRESS_RESPONSE_CODE;
    public static final long serialVersionUID = 359193083123325468L;
    public NBSTraceUnit _nbs_trace;
    private DeliveryAddress mDeliveryAddress;
    private DeliveryReceiptAddressView mDeliveryReceiptAddressView;
    private TJCommonHeader mHeaderBar;
    /**
     * Last completeness flag reported by the address view. It is false until the view first
     * reports, so until then an explicit save does nothing and leaving closes at once.
     */
    private boolean mIsComplete;
    private LoadingDialog mLoadingDialog;
    /**
     * Result code read from the intent; it is -1 when the extra is absent.
     */
    private int mResponseCode;

    static {
        DATA_DELIVERY_ADDRESS = "data_delivery_address";
        DELIVERY_ADDRESS_RESPONSE_CODE = "delivery_address_response_code";
    }

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        // Tracing starts before super.onCreate and activityCreateEndIns ends it, so the measured
        // span covers the layout and both init steps.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        // The layout must be set before initView, because its findViewById calls look up views
        // from this layout.
        setContentView(2131492938);
        // initData must run before initView, which hands mDeliveryAddress to the view; with the
        // startMe overload that takes no address, that value is null.
        initData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        Intent intent = getIntent();
        // Null when the activity was started through the startMe overload that puts no address in
        // the intent.
        this.mDeliveryAddress = (DeliveryAddress)intent.getParcelableExtra(DATA_DELIVERY_ADDRESS);
        this.mResponseCode = intent.getIntExtra(DELIVERY_ADDRESS_RESPONSE_CODE, -1);
        // Set here, before any edit, so every later finish() (back, dialog cancel or save success)
        // returns this code to the caller; no data intent is attached.
        setResult(this.mResponseCode);
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        this.mHeaderBar = (TJCommonHeader)findViewById(R.id.top_bar);
        this.mDeliveryReceiptAddressView = (DeliveryReceiptAddressView)findViewById(R.id.delivery_address_view);
        // Registers this activity as the view's callback, so onDeliveryReceiptAddressBack receives
        // each edit.
        this.mDeliveryReceiptAddressView.setListener(this);
        this.mDeliveryReceiptAddressView.setData(this.mDeliveryAddress);
        // initTitle uses mHeaderBar, so it must come after the lookup above.
        initTitle();
        // Created here so that showOrHideLoading, which uses it without a null check, works once
        // the user can save.
        this.mLoadingDialog = new LoadingDialog();
    }

    private void initTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initTitle.()V", this);
            return;
        }
        // The left button calls onBackPressed, so it acts exactly like the system back key and
        // goes through saveInfo(true); the right button calls saveInfo(false) for an explicit
        // save.
        this.mHeaderBar.setButtonsWithRightTitle(2131230844, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2137516210748492685L;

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
                DeliveryReceiptAddressAddEditActivity.this.onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, getString(2131691446), new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1772432953660636382L;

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
                DeliveryReceiptAddressAddEditActivity.this.saveInfo(false);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, getString(2131689940));
        // On first creation mIsComplete is still false, so the right button starts in the style
        // chosen for the incomplete case until the view reports a complete form.
        this.mHeaderBar.setRightTitleStyle(this.mIsComplete ? 2131755880 : 2131756046);
    }

    @Override
    public void onDeliveryReceiptAddressBack(DeliveryAddress deliveryAddress, boolean isComplete) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDeliveryReceiptAddressBack.(Lcom/syvero/hotel/business/profile/model/DeliveryAddress;Z)V",
                    this, deliveryAddress, new Boolean(isComplete));
            return;
        }
        // Keeps the view's latest copy; both save paths send this object, so what is saved is
        // whatever the view reported last.
        this.mDeliveryAddress = deliveryAddress;
        this.mIsComplete = isComplete;
        this.mHeaderBar.setRightTitleStyle(this.mIsComplete ? 2131755880 : 2131756046);
    }

    @Override
    public void onNetSuccess(Object o, Object o2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
            return;
        }
        // Hides the loading dialog before closing; the caller receives the result code set in
        // initData.
        showOrHideLoading(false);
        finish();
    }

    @Override
    public void onNetError(TJError error, Object o) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, o);
            return;
        }
        showOrHideLoading(false);
        // Shows the server's message when it has text and otherwise a generic string resource. The
        // activity stays open, so the user can correct the form and save again.
        if (ValidatorUtils.isNotEmpty((CharSequence)error.getMessage())) {
            ToastMaker.makeText((Context)this, (CharSequence)error.getMessage(), 0).show();
        } else {
            ToastMaker.makeText((Context)this, (CharSequence)getString(2131691448), 0).show();
        }
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        // Back never calls the superclass and so never closes directly; saveInfo(true) decides
        // between a confirm dialog and finish().
        saveInfo(true);
    }

    /**
     * isLeaving is true when leaving and false for an explicit save. Complete and save: validate,
     * then submit. Complete and leave: ask in a dialog. Incomplete and leave: close. Incomplete
     * and save: do nothing.
     */
    private void saveInfo(boolean isLeaving) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveInfo.(Z)V", this, new Boolean(isLeaving));
            return;
        }
        if (this.mIsComplete) {
            if (!isLeaving) {
                // On a failed check validateInput has already shown an alert, so this path just
                // returns and leaves the form open.
                if (!this.validateInput()) {
                    return;
                }
                // The loading dialog is shown before the request starts; onNetSuccess or
                // onNetError hides it again.
                this.showOrHideLoading(true);
                SearchRequestManager.saveDeliveryAddress(this, this.mDeliveryAddress, this);
            } else {
                // Leaving a complete form: ask whether to save before closing
                DialogHelper.showConfirmDialog(this, this.getString(2131690394), this.getString(2131691446), new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 2242569347504036885L;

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
                        // The confirm button repeats the explicit-save path: validate, show
                        // loading, submit. When validation fails, the alert stays up and the
                        // screen stays open.
                        if (!DeliveryReceiptAddressAddEditActivity.this.validateInput()) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        DeliveryReceiptAddressAddEditActivity.this.showOrHideLoading(true);
                        SearchRequestManager.saveDeliveryAddress(DeliveryReceiptAddressAddEditActivity.this, DeliveryReceiptAddressAddEditActivity.this.mDeliveryAddress, DeliveryReceiptAddressAddEditActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, this.getString(R.string.cancel), new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 7389465857289474505L;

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
                        // The cancel button closes without saving; the caller still gets the
                        // result code from initData.
                        DeliveryReceiptAddressAddEditActivity.this.finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        } else if (isLeaving) {
            // An incomplete form is never submitted. Leaving closes it at once, without a dialog.
            this.finish();
        }
    }

    private boolean validateInput() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("validateInput.()Z", this);
        }
        // The mobile number is checked first, so at most one alert appears per attempt and the
        // address check runs only after the mobile number passes.
        if (!ValidatorUtils.isMobile(this.mDeliveryAddress.mobile)) {
            DialogHelper.showAlertDialog(this, this.getString(2131690779), 17, this.getString(2131690084), null);
            return false;
        }
        // The address needs at least three characters: "ab" (length 2) fails, "abc" passes.
        // mDeliveryAddress and its address are expected to be non-null here.
        if (this.mDeliveryAddress.address.length() < 3) {
            DialogHelper.showAlertDialog(this, this.getString(2131689672), 17, this.getString(2131690084), null);
            return false;
        }
        return true;
    }

    private void showOrHideLoading(boolean showLoading) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showOrHideLoading.(Z)V", this, new Boolean(showLoading));
            return;
        }
        // The isAdded check skips show() while the dialog fragment is already attached, for
        // example after repeated save taps. A hide only dismisses a visible dialog, so hiding with
        // no dialog up does nothing.
        if (showLoading && !this.mLoadingDialog.isAdded()) {
            this.mLoadingDialog.show(this.getSupportFragmentManager());
        } else {
            if (!showLoading && this.mLoadingDialog.isVisible()) {
                this.mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * n is the request code passed to startActivityForResult, and n2 is the code the new activity
     * will set as its result. No address is put in the intent, so the form starts with a null
     * address.
     */
    public static void startMe(Activity activity, int n, int n2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/app/Activity;II)V", activity, new Integer(n), new Integer(n2));
            return;
        }
        Intent intent = new Intent(activity, DeliveryReceiptAddressAddEditActivity.class);
        intent.putExtra(DeliveryReceiptAddressAddEditActivity.DELIVERY_ADDRESS_RESPONSE_CODE, n2);
        activity.startActivityForResult(intent, n);
    }

    /**
     * Same as the overload above, but it also places the address in an extras bundle under
     * DATA_DELIVERY_ADDRESS, where initData reads it back.
     */
    public static void startMe(Activity activity, DeliveryAddress deliveryAddress, int n, int n2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/app/Activity;Lcom/syvero/hotel/business/profile/model/DeliveryAddress;II)V",
                    activity, deliveryAddress, new Integer(n), new Integer(n2));
            return;
        }
        Intent intent = new Intent(activity, DeliveryReceiptAddressAddEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(DeliveryReceiptAddressAddEditActivity.DATA_DELIVERY_ADDRESS, deliveryAddress);
        intent.putExtras(bundle);
        intent.putExtra(DeliveryReceiptAddressAddEditActivity.DELIVERY_ADDRESS_RESPONSE_CODE, n2);
        activity.startActivityForResult(intent, n);
    }

    /**
     * Part of InvoiceTitleCallback; this activity does nothing with an invoice title beyond the
     * dispatch check.
     */
    @Override
    public void onInvoiceTitleBack(InvoiceTitleModel invoiceTitleModel, boolean b) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onInvoiceTitleBack.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;Z)V",
                    this, invoiceTitleModel, new Boolean(b));
            return;
        }
    }

    @Override
    public boolean onKeyDown(int n, KeyEvent keyEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(n),
                    keyEvent);
        }
        // Records the key press for monitoring, then leaves key handling to the superclass
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(n, getClass().getName());
        return super.onKeyDown(n, keyEvent);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // The restart is bracketed by begin and end markers around the superclass call.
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
        // The resume is bracketed the same way as the restart.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Also part of InvoiceTitleCallback and left empty here, like onInvoiceTitleBack.
     */
    @Override
    public void onSpecialInvoiceTitleBack(InvoiceTitleModel invoiceTitleModel, boolean b) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSpecialInvoiceTitleBack.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;Z)V",
                    this, invoiceTitleModel, new Boolean(b));
            return;
        }
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The start is reported to the state monitor before the superclass runs, and an end marker
        // is set after it.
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
        // The stop is reported before the superclass call; unlike the other lifecycle methods, no
        // end marker follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * This method and the super$ methods below call the BaseActivity implementation directly,
     * without the instrumentation or the $flashChange check in this class's overrides.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean super$onKeyDown(int n, KeyEvent keyEvent) {
        return super.onKeyDown(n, keyEvent);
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
