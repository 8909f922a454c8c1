/*
 * Collects a new delivery address: recipient name, phone, a region chosen in a popup LocationView,
 * a detail address and an optional postcode. Confirm runs submit, which builds a DeliveryAddress
 * from the fields and the picker and validates it in order, stopping with a toast at the first
 * failure. A logged-in user's address is saved through SearchRequestManager first; otherwise it is
 * returned directly. Either way the caller receives RESULT_OK with the address under
 * "extra_delivery_address". pickedRegion remembers the last confirmed region, so the popup wheel
 * rolls back to it whenever the popup closes.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util.KeyboardUtils;
import com.syvero.project.utils.PhoneUtils;
import app.util.StringUtils2;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import unnamed.StringUtils;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.common.net.SearchRequestManager;
import com.syvero.hotel.common.view.LocationView;
import com.syvero.hotel.common.widget.InputMethodResponseScrollView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tav.R;

public class DeliveryAddressAddActivity extends BaseActivity implements View.OnClickListener {

    private InputMethodResponseScrollView scrollView;
    private EditText recipientName;
    private EditText recipientPhone;
    private TextView recipientLocation;
    private View recipientLocationPanel;
    private EditText recipientDetailAddress;
    private EditText postCode;
    private View confirmBtn;

    private LocationView locationView;
    private PopupWindow locationWindow;
    // 最近一次确认的地区
    private DeliveryAddress pickedRegion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address_add);
        init();
    }

    private void init() {
        ((TJCommonHeader) findViewById(R.id.headerBar)).setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, getString(R.string.add_delivery_address));

        scrollView = (InputMethodResponseScrollView) findViewById(R.id.scrollView);
        recipientName = (EditText) findViewById(R.id.recipient_name);
        recipientPhone = (EditText) findViewById(R.id.recipient_phone);
        recipientLocation = (TextView) findViewById(R.id.recipient_location);
        recipientLocationPanel = findViewById(R.id.recipient_location_panel);
        // The activity listens to these views and to the popup's views, and onClick tells them
        // apart by id.
        recipientLocationPanel.setOnClickListener(this);
        recipientDetailAddress = (EditText) findViewById(R.id.recipient_detail_address);
        postCode = (EditText) findViewById(R.id.post_code);

        confirmBtn = findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);

        // The popup is built once, up front, so onClick, showLocationView and submit can all rely
        // on locationView being set.
        initLocationView();

        scrollView.mapNextView(recipientPhone, recipientDetailAddress);
        scrollView.mapNextView(recipientDetailAddress, confirmBtn);
        scrollView.mapNextView(postCode, confirmBtn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmBtn:
                submit();
                break;
            case R.id.recipient_location_panel:
                // Hides the keyboard for all four editable fields, because any of them may hold
                // focus when the popup opens.
                KeyboardUtils.hideSoftInput(this, recipientName);
                KeyboardUtils.hideSoftInput(this, recipientPhone);
                KeyboardUtils.hideSoftInput(this, recipientDetailAddress);
                KeyboardUtils.hideSoftInput(this, postCode);
                showLocationView();
                break;
            case R.id.location_close:
            // Tapping the popup's close button or its backdrop only dismisses it. onDismiss then
            // resets the wheel, discarding any unconfirmed scrolling.
            case R.id.location_view_panel:
                hideLocationView();
                break;
            case R.id.location_confirm_btn:
                // Confirm is ignored while the wheel is still scrolling, so the ids read below are
                // settled values; the user must tap again.
                if (locationView.isScrollStop()) {
                    recipientLocation.setText(locationView.getLocation());
                    pickedRegion = new DeliveryAddress();
                    pickedRegion.provinceID = locationView.getProvinceId();
                    pickedRegion.cityID = locationView.getCityId();
                    pickedRegion.areaID = locationView.getAreaId();
                    // Dismissed after pickedRegion is assigned, so onDismiss resets the wheel to
                    // this same selection.
                    hideLocationView();
                }
                break;
        }
    }

    private void initLocationView() {
        View view = View.inflate(this, R.layout.location_view_panel, null);
        view.setOnClickListener(this);
        view.findViewById(R.id.location_close).setOnClickListener(this);
        view.findViewById(R.id.location_confirm_btn).setOnClickListener(this);

        locationView = (LocationView) view.findViewById(R.id.locationView);
        // Full-screen and focusable, so the popup takes input while shown. The backdrop panel
        // fills the window, which makes outside taps land on location_view_panel.
        locationWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        locationWindow.setBackgroundDrawable(new BitmapDrawable());
        locationWindow.setAnimationStyle(R.style.popwin_anim_style);
        locationWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Before any confirm, the wheel is left wherever the user scrolled it.
                if (pickedRegion != null) {
                    locationView.setLocation(pickedRegion.provinceID, pickedRegion.cityID, pickedRegion.areaID);
                }
            }
        });
    }

    private void showLocationView() {
        // Anchored to the window's decor view and placed at the bottom, so it works no matter
        // which field has focus.
        locationWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void hideLocationView() {
        if (locationWindow != null) {
            locationWindow.dismiss();
        }
    }

    public void submit() {
        // Region ids and names come from the wheel's current state, not from pickedRegion. Because
        // every dismiss resets the wheel to pickedRegion, the two agree once a region has been
        // confirmed.
        DeliveryAddress deliveryAddress = new DeliveryAddress();
        deliveryAddress.receiver = recipientName.getText().toString().trim();
        deliveryAddress.mobile = recipientPhone.getText().toString().trim();
        if (locationView != null) {
            deliveryAddress.provinceID = locationView.getProvinceId();
            deliveryAddress.provinceName = locationView.getProvinceName();
            deliveryAddress.cityID = locationView.getCityId();
            deliveryAddress.cityName = locationView.getCityName();
            deliveryAddress.areaID = locationView.getAreaId();
            deliveryAddress.areaName = locationView.getAreaName();
        }
        deliveryAddress.address = recipientDetailAddress.getText().toString().trim();
        deliveryAddress.postCode = postCode.getText().toString().trim();

        // Checks run in a fixed order: name, phone present, phone format, region, address,
        // postcode. The first failure toasts and returns, and no request is sent.
        if (StringUtils2.isEmpty(deliveryAddress.receiver)) {
            showToast("收件人姓名不能为空");
            return;
        }
        if (StringUtils2.isEmpty(deliveryAddress.mobile)) {
            showToast("收件人电话号码不能为空");
            return;
        }
        if (!PhoneUtils.isValidMobile(deliveryAddress.mobile)) {
            showToast("手机号格式有误");
            return;
        }
        // The region is checked through its label, which only a confirm sets. A user who scrolled
        // the wheel but never confirmed is stopped here even though the wheel reports ids.
        if (StringUtils2.isEmpty(recipientLocation.getText().toString())) {
            showToast("收件人所在地区不能为空");
            return;
        }
        if (StringUtils2.isEmpty(deliveryAddress.address)) {
            showToast("收件人详细地址不能为空");
            return;
        }
        // The postcode is optional and is checked only when non-empty.
        if (StringUtils2.isNotEmpty(deliveryAddress.postCode)) {
            if (!deliveryAddress.postCode.matches("")) {
                showToast("邮政编码有误");
                return;
            }
        }
        // A logged-in user's address goes to the server, and the server's reply is returned.
        // Guests get the locally built object back.
        if (SyveRoApplication.getInstance().isLogin()) {
            SearchRequestManager.saveDeliveryAddress(this, deliveryAddress, new NetCallback() {
                @Override public void onNetSuccess(Object retValue, Object tag) {
                    DeliveryAddress deliveryAddress = (DeliveryAddress) retValue;
                    // The reply's names are rebuilt by moving the wheel to the returned ids and
                    // reading the names back. This also moves the on-screen wheel.
                    locationView.setLocation(deliveryAddress.provinceID, deliveryAddress.cityID, deliveryAddress.areaID);
                    deliveryAddress.provinceName = locationView.getProvinceName();
                    deliveryAddress.cityName = locationView.getCityName();
                    deliveryAddress.areaName = locationView.getAreaName();
                    bringResultBack(deliveryAddress);
                }

                @Override public void onNetError(TJError error, Object tag) {
                    // An error with an empty message is silent. The screen stays open in every
                    // error case, so the user can resubmit.
                    if (StringUtils.isNotEmpty(error.errorMessage)) {
                        showToast(error.errorMessage);
                    }
                }
            });
        } else {
            bringResultBack(deliveryAddress);
        }
    }

    private void bringResultBack(DeliveryAddress address) {
        // A null address neither sets a result nor finishes. The activity closes only through this
        // method or the back button.
        if (address != null) {
            Intent intent = new Intent();
            // The cast requires DeliveryAddress to be Parcelable, and the caller must read the
            // same key.
            intent.putExtra("extra_delivery_address", (android.os.Parcelable) address);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
