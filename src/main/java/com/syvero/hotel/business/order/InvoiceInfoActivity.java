/*
 * Collects an invoice title and a delivery address for an order and hands them back to the calling
 * activity. onCreate builds the views in init, then getIntentData seeds the origin and selected
 * pairs from the starting intent and shows or hides the invoice form. Panel clicks start child
 * activities with request code 0 for titles and 1 for addresses, and onActivityResult routes their
 * results to the matching handler, which updates the fields and redraws the text. The confirm
 * button returns the selected pair through createInvoice, while finish returns the origin pair, or
 * an empty intent when the form is hidden.
 */
package com.syvero.hotel.business.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.DeliveryAddressActivity;
import com.syvero.hotel.business.profile.DeliveryAddressAddActivity;
import com.syvero.hotel.business.profile.DeliveryAddressEditActivity;
import com.syvero.hotel.business.profile.InvoiceTitleActivity;
import com.syvero.hotel.business.profile.InvoiceTitleAddActivity;
import com.syvero.hotel.business.profile.InvoiceTitleEditActivity;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.InvoiceTitle;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tutui.R;

@NBSInstrumented
public class InvoiceInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * When set, most methods below hand their call to _access$dispatch with a name-and-descriptor
     * string, return its result, and skip their own body.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * The launch methods pass the literals 1 and 0, which equal these two constants, and
     * onActivityResult switches on the same values.
     */
    private static final int REQUEST_CODE_DELIVERY_ADDRESS = 1;
    private static final int REQUEST_CODE_INVOICE_TITLE = 0;
    public static final long serialVersionUID = -2919560860354149030L;
    public NBSTraceUnit _nbs_trace;

    private Button confirmBtn;
    private TextView deliveryAddress;
    private View deliveryAddressPanel;
    private View invoiceForm;
    private TextView invoicePrompt;
    private TextView invoiceTitle;
    private View invoiceTitlePanel;
    /**
     * The origin fields hold the pair given by the starting intent or by a child returning -1; the
     * selected fields hold the current on-screen choice, which createInvoice returns.
     */
    private DeliveryAddress originDeliveryAddress;
    private InvoiceTitle originInvoiceTitle;
    private DeliveryAddress selectedDeliveryAddress;
    private InvoiceTitle selectedInvoiceTitle;
    private ImageView trigger;

    /**
     * Checks the title before the address, so when both are missing only the title toast appears.
     * On success it returns the selected pair with result -1, which is Activity.RESULT_OK.
     */
    private void createInvoice() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("createInvoice.()V", this);
            return;
        }
        if (this.selectedInvoiceTitle == null) {
            showToast("发票抬头没有填写");
            return;
        }
        if (this.selectedDeliveryAddress == null) {
            showToast("邮寄地址没有填写");
            return;
        }
        Intent localIntent = new Intent();
        localIntent.putExtra("extra_invoice_title", this.selectedInvoiceTitle);
        localIntent.putExtra("extra_delivery_address", (android.os.Parcelable) this.selectedDeliveryAddress);
        setResult(-1, localIntent);
        // Calls super.finish() directly because this class's finish would overwrite the result
        // with the origin pair.
        super.finish();
    }

    /**
     * Copies both extras into origin and selected, then chooses the form's starting state; the
     * views must already exist, so init has to run first.
     */
    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent localIntent = getIntent();
        if (localIntent != null) {
            this.originInvoiceTitle = ((InvoiceTitle) localIntent.getParcelableExtra("extra_invoice_title"));
            this.selectedInvoiceTitle = this.originInvoiceTitle;
            this.originDeliveryAddress = ((DeliveryAddress) localIntent.getParcelableExtra("extra_delivery_address"));
            this.selectedDeliveryAddress = this.originDeliveryAddress;
        }
        // Keeps the selection all-or-nothing: for example, a title with a null address clears
        // both, so the form starts hidden with empty text.
        if ((this.selectedInvoiceTitle == null) || (this.selectedDeliveryAddress == null)) {
            this.selectedInvoiceTitle = null;
            this.selectedDeliveryAddress = null;
        }
        // Redraws both labels before the visibility decision so a cleared pair also blanks any
        // text.
        refreshInvoiceTitle();
        refreshDeliveryAddress();
        if ((this.selectedInvoiceTitle != null) && (this.selectedDeliveryAddress != null)) {
            turnOnInvoice();
            return;
        }
        turnOffInvoice();
    }

    /**
     * Finds every view, wires this activity as the click listener for the trigger, both panels and
     * the confirm button, and highlights part of the prompt text.
     */
    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        ((TJCommonHeader) findViewById(R.id.header)).setButtons(2131230844, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6844287701133461344L;

            @Override
            public void onClick(View paramAnonymousView) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, paramAnonymousView);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(paramAnonymousView, this);
                TASMDispatcher.dispatchVirtualMethod(this, paramAnonymousView,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                InvoiceInfoActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, getString(2131690365));
        // The trigger is the only control that changes the form's visibility after start-up, and
        // that visibility decides what finish returns.
        this.trigger = ((ImageView) findViewById(R.id.trigger));
        this.trigger.setOnClickListener(this);
        this.invoiceForm = findViewById(R.id.invoice_form);
        this.invoiceTitlePanel = findViewById(R.id.invoice_title_panel);
        this.invoiceTitlePanel.setOnClickListener(this);
        this.invoiceTitle = ((TextView) findViewById(R.id.invoice_title));
        this.deliveryAddressPanel = findViewById(R.id.delivery_address_panel);
        this.deliveryAddressPanel.setOnClickListener(this);
        this.deliveryAddress = ((TextView) findViewById(R.id.delivery_address));
        this.confirmBtn = ((Button) findViewById(R.id.confirm_btn));
        this.confirmBtn.setOnClickListener(this);
        this.invoicePrompt = ((TextView) findViewById(R.id.invoice_prompt));
        String promptText = getString(2131690366);
        SpannableString localSpannableString = new SpannableString(promptText);
        ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange));
        // The phrase must occur in the prompt string; otherwise indexOf returns -1 and setSpan
        // rejects the range.
        int highlightStart = promptText.indexOf("由途家开具");
        // Colours exactly the phrase: if it starts at index 10, the span covers 10 to 15 because
        // the phrase is five characters long. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
        // inserted at either edge stays uncoloured.
        localSpannableString.setSpan(localForegroundColorSpan, highlightStart, highlightStart + "由途家开具".length(), 33);
        this.invoicePrompt.setText(localSpannableString);
    }

    /**
     * Result -1 replaces both the origin and the selected address, result 3 replaces only the
     * selected one, and result 2 clears the selection. Any other code, such as a cancel, keeps the
     * fields and only redraws.
     */
    private void onSelectDeliveryAddressBack(int paramInt, Intent paramIntent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSelectDeliveryAddressBack.(ILandroid/content/Intent;)V", this, Integer.valueOf(paramInt), paramIntent);
            return;
        }
        if (paramInt == -1) {
            // Reads the origin under the "extra_delivery_address_oringin" key, the same spelling
            // toRecipientAddressActivity uses when it sends it.
            this.originDeliveryAddress = ((DeliveryAddress) paramIntent.getParcelableExtra("extra_delivery_address_oringin"));
            this.selectedDeliveryAddress = ((DeliveryAddress) paramIntent.getParcelableExtra("extra_delivery_address"));
        } else if (paramInt == 3) {
            this.selectedDeliveryAddress = ((DeliveryAddress) paramIntent.getParcelableExtra("extra_delivery_address"));
        } else if (paramInt == 2) {
            this.selectedDeliveryAddress = null;
        }
        refreshDeliveryAddress();
    }

    /**
     * Uses the same result-code rules as the address handler: -1 sets the origin and the
     * selection, 3 sets only the selection, 2 clears it, and anything else leaves both.
     */
    private void onSelectInvoiceTitleBack(int paramInt, Intent paramIntent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSelectInvoiceTitleBack.(ILandroid/content/Intent;)V", this, Integer.valueOf(paramInt), paramIntent);
            return;
        }
        if (paramInt == -1) {
            this.originInvoiceTitle = ((InvoiceTitle) paramIntent.getParcelableExtra("extra_invoice_title_origin"));
            this.selectedInvoiceTitle = ((InvoiceTitle) paramIntent.getParcelableExtra("extra_invoice_title"));
        } else if (paramInt == 3) {
            this.selectedInvoiceTitle = ((InvoiceTitle) paramIntent.getParcelableExtra("extra_invoice_title"));
        } else if (paramInt == 2) {
            this.selectedInvoiceTitle = null;
        }
        refreshInvoiceTitle();
    }

    /**
     * A null selection clears the label instead of showing text.
     */
    private void refreshDeliveryAddress() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshDeliveryAddress.()V", this);
            return;
        }
        if (this.selectedDeliveryAddress == null) {
            this.deliveryAddress.setText(null);
            return;
        }
        // Concatenating with an empty string shows whatever DeliveryAddress.toString() returns.
        this.deliveryAddress.setText(this.selectedDeliveryAddress + "");
    }

    private void refreshInvoiceTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshInvoiceTitle.()V", this);
            return;
        }
        if (this.selectedInvoiceTitle == null) {
            this.invoiceTitle.setText(null);
            return;
        }
        // Shows only the title's name field, unlike the address label, which shows the whole
        // object's string form.
        this.invoiceTitle.setText(this.selectedInvoiceTitle.name);
    }

    private void switchInvoiceTrigger() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("switchInvoiceTrigger.()V", this);
            return;
        }
        // Visibility 0 is View.VISIBLE, so the trigger hides a shown form and shows a hidden or
        // invisible one.
        if (this.invoiceForm.getVisibility() == 0) {
            turnOffInvoice();
            return;
        }
        turnOnInvoice();
    }

    /**
     * Opens the title list in selectable mode and passes the current and origin titles so the list
     * can mark them. The result comes back under request code 0.
     */
    private void toInvoiceTitleActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toInvoiceTitleActivity.()V", this);
            return;
        }
        Intent localIntent = new Intent(this, InvoiceTitleActivity.class);
        localIntent.putExtra("extra_title", getString(2131691475));
        localIntent.putExtra("extra_invoice_title", this.selectedInvoiceTitle);
        localIntent.putExtra("extra_invoice_title_origin", this.originInvoiceTitle);
        localIntent.putExtra("extra_is_selectable", true);
        startActivityForResult(localIntent, 0);
    }

    private void toInvoiceTitleAddActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toInvoiceTitleAddActivity.()V", this);
            return;
        }
        // Sends no extras, because this path is taken only when no title is selected.
        startActivityForResult(new Intent(this, InvoiceTitleAddActivity.class), 0);
    }

    /**
     * Passes the selected title for editing; a result of 3 or 2 later replaces or clears the
     * selection.
     */
    private void toInvoiceTitleEditActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toInvoiceTitleEditActivity.()V", this);
            return;
        }
        Intent localIntent = new Intent(this, InvoiceTitleEditActivity.class);
        localIntent.putExtra("extra_invoice_title", this.selectedInvoiceTitle);
        startActivityForResult(localIntent, 0);
    }

    /**
     * Mirrors toInvoiceTitleActivity for addresses and uses request code 1, so onActivityResult
     * routes the result to onSelectDeliveryAddressBack.
     */
    private void toRecipientAddressActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toRecipientAddressActivity.()V", this);
            return;
        }
        Intent localIntent = new Intent(this, DeliveryAddressActivity.class);
        localIntent.putExtra("extra_delivery_address", (android.os.Parcelable) this.selectedDeliveryAddress);
        localIntent.putExtra("extra_delivery_address_oringin", (android.os.Parcelable) this.originDeliveryAddress);
        localIntent.putExtra("extra_is_selectable", true);
        startActivityForResult(localIntent, 1);
    }

    /**
     * Sends no extras, since it is reached only when no address is selected.
     */
    private void toRecipientAddressAddActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toRecipientAddressAddActivity.()V", this);
            return;
        }
        startActivityForResult(new Intent(this, DeliveryAddressAddActivity.class), 1);
    }

    /**
     * Passes the selected address for editing under request code 1.
     */
    private void toRecipientAddressEditActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toRecipientAddressEditActivity.()V", this);
            return;
        }
        Intent localIntent = new Intent(this, DeliveryAddressEditActivity.class);
        localIntent.putExtra("extra_delivery_address", (android.os.Parcelable) this.selectedDeliveryAddress);
        startActivityForResult(localIntent, 1);
    }

    /**
     * Swaps the trigger image to its off state; 8 is View.GONE, so the hidden form takes no layout
     * space.
     */
    private void turnOffInvoice() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("turnOffInvoice.()V", this);
            return;
        }
        this.trigger.setImageResource(2131232177);
        this.invoiceForm.setVisibility(8);
    }

    /**
     * Swaps the trigger image to its on state and makes the form View.VISIBLE.
     */
    private void turnOnInvoice() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("turnOnInvoice.()V", this);
            return;
        }
        this.trigger.setImageResource(2131232176);
        this.invoiceForm.setVisibility(0);
    }

    /**
     * Runs for the header button and for every other call to finish apart from createInvoice's.
     * With the form visible it returns the origin pair, so edits not confirmed with the button are
     * not returned.
     */
    @Override
    public void finish() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("finish.()V", this);
            return;
        }
        Intent localIntent = new Intent();
        if (this.invoiceForm.getVisibility() == 0) {
            localIntent.putExtra("extra_invoice_title", this.originInvoiceTitle);
            localIntent.putExtra("extra_delivery_address", (android.os.Parcelable) this.originDeliveryAddress);
        }
        // The result is -1 even when the intent is empty, so the caller reads missing extras as
        // the form being turned off.
        setResult(-1, localIntent);
        super.finish();
    }

    @Override
    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), paramIntent);
            return;
        }
        // Request codes other than 0 and 1 are ignored, and both handlers expect a non-null intent
        // for result codes -1 and 3.
        switch (paramInt1) {
            default:
                return;
            case 0:
                onSelectInvoiceTitleBack(paramInt2, paramIntent);
                return;
            case 1:
                onSelectDeliveryAddressBack(paramInt2, paramIntent);
                return;
        }
    }

    @Override
    public void onClick(View paramView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, paramView);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(paramView, this);
        TASMDispatcher.dispatchVirtualMethod(this, paramView,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Views without a matching id fall through to default, but the exit call after the switch
        // still runs.
        switch (paramView.getId()) {
            default:
                break;
            case R.id.trigger:
                switchInvoiceTrigger();
                break;
            case R.id.invoice_title_panel:
                // A logged-in user gets the selectable list of saved titles. Otherwise the edit
                // screen opens if a title is already selected, and the add screen opens if none
                // is.
                if (SyveRoApplication.getInstance().isLogin()) {
                    toInvoiceTitleActivity();
                } else if (this.selectedInvoiceTitle != null) {
                    toInvoiceTitleEditActivity();
                } else {
                    toInvoiceTitleAddActivity();
                }
                break;
            case R.id.delivery_address_panel:
                // Uses the same login-based choice as the title panel: the list when logged in,
                // otherwise edit or add depending on whether an address is selected.
                if (SyveRoApplication.getInstance().isLogin()) {
                    toRecipientAddressActivity();
                } else if (this.selectedDeliveryAddress != null) {
                    toRecipientAddressEditActivity();
                } else {
                    toRecipientAddressAddActivity();
                }
                break;
            case R.id.confirm_btn:
                createInvoice();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, paramBundle);
            return;
        }
        // The tracing calls wrap the creation steps, with start before super.onCreate and end
        // after the intent data is applied.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(paramBundle);
        setContentView(2131492995);
        init();
        getIntentData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatcher returns an Object, which is cast to Boolean and unboxed to give the
            // key result.
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, Integer.valueOf(paramInt), paramKeyEvent)).booleanValue();
        }
        // Records the key press and then leaves handling to the superclass, so Back reaches the
        // overridden finish through the default behaviour.
        NBSActionInstrumentation.onKeyDownAction(paramInt, getClass().getName());
        return super.onKeyDown(paramInt, paramKeyEvent);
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
        // Marks the activity as started before super.onStart, then records the end of the start
        // step.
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
        // Marks the activity as stopped before the superclass stops it; unlike the other lifecycle
        // methods, it has no end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Each super$ method calls the superclass version directly, skipping both this class's
     * override and the $flashChange check.
     */
    @Override
    public void super$finish() {
        super.finish();
    }

    @Override
    public void super$onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    public boolean super$onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        return super.onKeyDown(paramInt, paramKeyEvent);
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
