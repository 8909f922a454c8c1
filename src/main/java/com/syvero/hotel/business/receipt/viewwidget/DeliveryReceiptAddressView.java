/*
 * Edits a delivery address made of receiver, phone, region and street detail, and reports every
 * edit. After inflation it finds the fields, builds a full-screen popup around a LocationView with
 * cancel and confirm buttons, and registers itself as click and text listener. setData copies a
 * DeliveryAddress into the fields. Each text change rebuilds a DeliveryAddress from the fields and
 * the LocationView, then passes it with an is-complete flag to the InvoiceTitleCallback. The
 * region text changes only when confirm is tapped with a valid location.
 */
package com.syvero.hotel.business.receipt.viewwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.common.view.LocationView;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.hotel.common.widget.InputMethodResponseScrollView;
import com.syvero.tutui.R;

import unnamed.KeyboardUtils;
import unnamed.InvoiceTitleCallback;
import unnamed.StringUtils2;

@NBSInstrumented
public class DeliveryReceiptAddressView extends InputMethodResponseScrollView
        implements TextWatcher, View.OnClickListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4424229539935072159L;
    private ClearEditText addressDetail;
    private LinearLayout addressContainer;
    private TextView locationText;
    private ClearEditText receiverName;
    private ClearEditText receiptPhone;
    private View confirmView;
    private View cancelView;
    /**
     * showLocationPopup casts this to Activity, so the view must be created with an Activity
     * context.
     */
    private Context context;
    private PopupWindow popupWindow;
    private LocationView locationView;
    private InvoiceTitleCallback listener;
    /**
     * Last value passed to setData. It supplies the id and the initial popup region; null means no
     * existing address.
     */
    private DeliveryAddress address;

    public DeliveryReceiptAddressView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);

        // Child views are looked up later, in onFinishInflate, so setData with a non-null address
        // must wait until inflation completes or fillData hits null fields.
        this.context = paramContext;
    }

    public void setData(DeliveryAddress paramDeliveryAddress) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setData.(Lcom/syvero/hotel/business/profile/model/DeliveryAddress;)V", this, paramDeliveryAddress);
            return;
        }
        this.address = paramDeliveryAddress;
        // The text watchers are already attached, so each field that setText changes fires
        // afterTextChanged and reports to the listener.
        fillData();
    }

    @Override
    public void onFinishInflate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFinishInflate.()V", this);
            return;
        }
        super.onFinishInflate();
        // initViews must run before initListeners, which attaches listeners to the views it finds.
        initViews();
        initListeners();
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        this.receiverName = ((ClearEditText) findViewById(R.id.name));
        this.receiptPhone = ((ClearEditText) findViewById(R.id.phone_number));
        this.addressContainer = ((LinearLayout) findViewById(R.id.select_address_container));
        this.locationText = ((TextView) findViewById(R.id.location_text));
        this.addressDetail = ((ClearEditText) findViewById(R.id.location_detail_text));
        // Makes locationView non-null after inflation; the null checks in fillData and
        // afterTextChanged cover earlier calls.
        initLocationPopup();
    }

    private void fillData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        if (this.address == null) {
            return;
        }
        this.receiverName.setText(this.address.receiver);
        this.receiptPhone.setText(this.address.mobile);
        if (this.locationView != null) {
            this.locationView.setLocation(this.address.provinceID, this.address.cityID, this.address.areaID);
            // The region shown is the LocationView's formatted text for the ids, not the names
            // stored in the address.
            this.locationText.setText(this.locationView.getLocation());
        }
        this.addressDetail.setText(this.address.address);
    }

    private void initListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        this.addressContainer.setOnClickListener(this);
        // The location text is watched as well, so choosing a region alone triggers a report.
        this.locationText.addTextChangedListener(this);
        this.receiverName.addTextChangedListener(this);
        this.receiptPhone.addTextChangedListener(this);
        this.addressDetail.addTextChangedListener(this);
    }

    private void initLocationPopup() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        View localView = View.inflate(this.context, R.layout.resource_location_pop_item, null);
        // Clicks on the popup's root match no branch in onClick, so they do nothing.
        localView.setOnClickListener(this);
        this.cancelView = localView.findViewById(R.id.cancel_btn);
        this.cancelView.setOnClickListener(this);
        this.confirmView = localView.findViewById(R.id.confirm_btn);
        this.confirmView.setOnClickListener(this);
        this.locationView = ((LocationView) localView.findViewById(R.id.location_view));
        // -1 is MATCH_PARENT for both sizes, so the popup covers the window; true makes it
        // focusable.
        this.popupWindow = new PopupWindow(localView, -1, -1, true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setAnimationStyle(R.style.popwin_anim_style);
    }

    public void setListener(InvoiceTitleCallback paramInvoiceTitleCallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setListener.(Lbqf;)V", this, paramInvoiceTitleCallback);
            return;
        }
        this.listener = paramInvoiceTitleCallback;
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
        if (paramView == this.cancelView) {
            dismissLocationPopup();
        } else if (paramView == this.confirmView) {
            // An invalid selection leaves the popup open and the region text unchanged.
            if (this.locationView.isLocationValid()) {
                // This setText also fires afterTextChanged, so confirming a region sends an
                // update.
                this.locationText.setText(this.locationView.getLocation());
                dismissLocationPopup();
            }
        } else if (paramView == this.addressContainer) {
            showLocationPopup();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, paramEditable);
            return;
        }
        // A new object is built on every change, so fields not set below keep their defaults.
        DeliveryAddress result = new DeliveryAddress();
        String receiverText = this.receiverName.getText().toString();
        String phoneText = this.receiptPhone.getText().toString();
        String locationValue = this.locationText.getText().toString();
        String addressDetailText = this.addressDetail.getText().toString();
        if (this.locationView != null) {
            result.provinceID = this.locationView.getProvinceId();
            result.provinceName = this.locationView.getProvinceName();
            result.cityID = this.locationView.getCityId();
            result.cityName = this.locationView.getCityName();
            result.areaID = this.locationView.getAreaId();
            result.areaName = this.locationView.getAreaName();
        }
        result.receiver = receiverText;
        result.mobile = phoneText;
        result.address = addressDetailText;
        if (this.address != null) {
            // Carries over the id from setData so the result refers to the same address; without
            // setData the id keeps its default.
            result.id = this.address.id;
        }
        if (this.listener != null) {
            // Completeness is judged on the region's display text, not on the ids copied above.
            this.listener.onDeliveryReceiptAddressBack(result, isComplete(new String[]{receiverText, phoneText, locationValue, addressDetailText}));
        }
    }

    // True when none of the given values is empty
    private boolean isComplete(String... paramVarArgs) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("a.([Ljava/lang/String;)Z", this, paramVarArgs)).booleanValue();
        }
        // Example: ("a", "", "b", "c") returns false at index 1; an empty argument list returns
        // true.
        int i = 0;
        int j = paramVarArgs.length;
        while (i < j) {
            if (StringUtils2.isEmpty(paramVarArgs[i])) {
                return false;
            }
            i += 1;
        }
        return true;
    }

    private void showLocationPopup() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }
        // With an address, the popup reopens at that address's saved region each time, not at the
        // last confirmed choice.
        if (this.address != null) {
            this.locationView.setLocation(this.address.provinceID, this.address.cityID, this.address.areaID);
        }
        // Hides the keyboard first so it does not sit over the popup.
        KeyboardUtils.hideSoftInput((Activity) this.context);
        // Gravity 80 is BOTTOM, so the popup is anchored to the bottom of the decor view.
        this.popupWindow.showAtLocation(((Activity) this.context).getWindow().getDecorView(), 80, 0, 0);
    }

    private void dismissLocationPopup() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }
        // Guards against a call before initLocationPopup has created the popup.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    public ClearEditText getReceiptPhone() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ClearEditText) change._access$dispatch("getReceiptPhone.()Lcom/syvero/hotel/common/widget/ClearEditText;", this);
        }
        return this.receiptPhone;
    }

    /**
     * Required by TextWatcher; all handling happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, paramCharSequence, new Integer(paramInt1), new Integer(paramInt2), new Integer(paramInt3));
            return;
        }
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, paramCharSequence, new Integer(paramInt1), new Integer(paramInt2), new Integer(paramInt3));
            return;
        }
    }

    /**
     * Calls the superclass directly, skipping the overridden setup.
     */
    public void super$onFinishInflate() {
        super.onFinishInflate();
    }
}
