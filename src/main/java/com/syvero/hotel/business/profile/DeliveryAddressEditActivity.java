/*
 * Lets the user edit or delete one delivery address passed in through the intent extra
 * "extra_delivery_address", and returns the outcome to the caller through the activity result.
 * onCreate builds the form and the region picker popup first, then fills them from the passed
 * address. The picker's province, city and area ids are snapshotted in pickedRegion whenever a
 * region is accepted, and the popup's dismiss listener rolls the picker back to that snapshot.
 * Saving and deleting call the server only when the user is logged in; otherwise the edited or
 * original address is handed straight back. Deletion returns result code 2 and saving returns
 * result code 3.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util.KeyboardUtils;
import com.syvero.project.utils.PhoneUtils;
import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.response.NoDataResponse;
import com.syvero.hotel.common.net.SearchRequestManager;
import com.syvero.hotel.common.net.request.DeleteCustomerInvoicesParams;
import com.syvero.hotel.common.view.LocationView;
import com.syvero.hotel.common.widget.InputMethodResponseScrollView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.tav.R;

/**
 * 编辑收货地址
 */
public class DeliveryAddressEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * When this is non-null, every method that checks it forwards its call and arguments to its
     * _access$dispatch and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5670669694281492125L;

    private InputMethodResponseScrollView scrollView;
    private EditText recipientName;
    private EditText recipientPhone;
    private TextView recipientLocation;
    private View recipientLocationPanel;
    private EditText recipientDetailAddress;
    private EditText postCode;
    private View confirmBtn;

    /**
     * Always this activity; passed as the context for request headers and the delete request.
     */
    private Context mContext;
    // 原收货地址
    private DeliveryAddress originalAddress;

    /**
     * The picker inside the popup, and the single source of the region ids and names that submit
     * sends.
     */
    private LocationView locationView;
    /**
     * Created once in initLocationView and reused for every show and hide.
     */
    private PopupWindow locationWindow;
    // 最近一次确认的地区
    private DeliveryAddress pickedRegion;

    /**
     * init must run before getIntentData, because getIntentData writes into the views and the
     * locationView that init creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_delivery_address_edit);
        init();
        getIntentData();
    }

    /**
     * Looks up the header, form fields and buttons and routes their clicks to this activity's
     * onClick, then builds the region popup.
     */
    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        TJCommonHeader headerBar = (TJCommonHeader) findViewById(R.id.headerBar);
        headerBar.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5192713756605984842L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, 0, null, getString(R.string.delivery_address));

        // The header's right-hand title acts as the delete button, and its click reaches onClick
        // with id head_right_title.
        TextView titleRight = (TextView) headerBar.findViewById(R.id.head_right_title);
        titleRight.setTextAppearance(this, R.style.txt_orange_14);
        titleRight.setText(R.string.remove);
        titleRight.setOnClickListener(this);

        scrollView = (InputMethodResponseScrollView) findViewById(R.id.scrollView);

        recipientName = (EditText) findViewById(R.id.recipient_name);
        recipientPhone = (EditText) findViewById(R.id.recipient_phone);
        recipientLocation = (TextView) findViewById(R.id.recipient_location);
        recipientLocationPanel = findViewById(R.id.recipient_location_panel);
        recipientLocationPanel.setOnClickListener(this);
        recipientDetailAddress = (EditText) findViewById(R.id.recipient_detail_address);
        postCode = (EditText) findViewById(R.id.post_code);
        confirmBtn = findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);

        initLocationView();

        // Registers pairs with the scroll view: phone is paired with the detail address, and both
        // detail address and post code are paired with the confirm button.
        scrollView.mapNextView(recipientPhone, recipientDetailAddress);
        scrollView.mapNextView(recipientDetailAddress, confirmBtn);
        scrollView.mapNextView(postCode, confirmBtn);
    }

    /**
     * Fills the form from the passed address; if the intent or the extra is missing, every field
     * is left empty and pickedRegion stays null.
     */
    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            originalAddress = (DeliveryAddress) intent.getParcelableExtra("extra_delivery_address");
        }
        // Clearing first makes the append calls below produce exactly the stored value rather than
        // adding to any text already in the fields.
        recipientName.setText(null);
        recipientPhone.setText(null);
        recipientLocation.setText(null);
        recipientDetailAddress.setText(null);
        postCode.setText(null);
        if (originalAddress != null) {
            if (StringUtils2.isNotEmpty(originalAddress.receiver)) {
                recipientName.append(originalAddress.receiver);
            }
            if (StringUtils2.isNotEmpty(originalAddress.mobile)) {
                recipientPhone.append(originalAddress.mobile);
            }
            if (StringUtils2.isNotEmpty(originalAddress.address)) {
                recipientDetailAddress.append(originalAddress.address);
            }
            if (StringUtils2.isNotEmpty(originalAddress.postCode)) {
                postCode.append(originalAddress.postCode);
            }
            // Moves the picker to the stored region ids first, so the label shows the picker's
            // text for them and the snapshot records them as the confirmed region.
            locationView.setLocation(originalAddress.provinceID, originalAddress.cityID, originalAddress.areaID);
            recipientLocation.append(locationView.getLocation());
            rememberPickedRegion();
        }
    }

    /**
     * Copies only the three ids, not the names; the dismiss listener needs nothing more to restore
     * the picker.
     */
    private void rememberPickedRegion() {
        pickedRegion = new DeliveryAddress();
        pickedRegion.provinceID = locationView.getProvinceId();
        pickedRegion.cityID = locationView.getCityId();
        pickedRegion.areaID = locationView.getAreaId();
    }

    /**
     * Every click first goes through TASMDispatcher with this and the view, then is routed by view
     * id; an id that matches none of the branches does nothing more.
     */
    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        int vid = v.getId();
        if (vid == R.id.head_right_title) {
            deleteDeliveryAddress();
            return;
        } else if (vid == R.id.recipient_location_panel) {
            // Hides the keyboard from each of the four text fields before opening the picker, so
            // the bottom popup is not covered.
            KeyboardUtils.hideKeyboard(this, recipientName);
            KeyboardUtils.hideKeyboard(this, recipientPhone);
            KeyboardUtils.hideKeyboard(this, recipientDetailAddress);
            KeyboardUtils.hideKeyboard(this, postCode);
            showLocationView();
        } else if (vid == R.id.left_back || vid == R.id.local_cancel) {
            hideLocationView();
        } else if (vid == R.id.local_confirm) {
            // A confirm tap while the picker is still scrolling is ignored and the popup stays
            // open. Once it has stopped, the label and snapshot are updated before hiding, so the
            // dismiss listener restores the region just chosen rather than the previous one.
            if (locationView.isScrollStop()) {
                recipientLocation.setText(locationView.getLocation());
                rememberPickedRegion();
                hideLocationView();
            }
        } else if (vid == R.id.confirmBtn) {
            submit();
        }
    }

    /**
     * Asks for confirmation in a two-button dialog; only the confirm button carries a listener,
     * and nothing is shown while the activity is finishing.
     */
    private void deleteDeliveryAddress() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("deleteDeliveryAddress.()V", this);
            return;
        }
        if (!isFinishing()) {
            DialogUtils.showTwoButtonDialog(DeliveryAddressEditActivity.this, "确定删除这个地址吗？", "取消", null, "确定", new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6804027877828796487L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // When logged out, no request is made and the original address is returned
                    // directly, as if the deletion had succeeded.
                    if (SyveRoApplication.getInstance().isLogin()) {
                        DeleteCustomerInvoicesParams params = new DeleteCustomerInvoicesParams();
                        // The request takes an array of ids; here it always holds the single id of
                        // the address being edited.
                        params.parameter.ids = new int[] { originalAddress.id };
                        // The response is parsed as NoDataResponse and its content is not read;
                        // only success or failure matters.
                        new NetAgentBuilder().setFullApi(ApiHelper.getFunctionUrl(params.getEnumType())).setHeaders(RequestHeaderBuilder.build(mContext)).setParams(params).setResponseType(new TypeToken<NoDataResponse>() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -6202306921243226818L;
                        }.getType()).setTag(params).setContext(mContext).setCallBack(new NetCallback() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -8847192109832997137L;

                            @Override
                            public void onNetSuccess(Object tag, Object content) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
                                            this, tag, content);
                                    return;
                                }
                                // Returns the original address with result code 2 so the caller
                                // can tell a deletion from a save (code 3).
                                bringResultBack(originalAddress, 2);
                            }

                            @Override
                            public void onNetError(TJError error, Object tag) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                                            this, error, tag);
                                    return;
                                }
                                // On failure the activity stays open, and a toast appears only if
                                // the error carries a non-empty message.
                                if (unnamed.StringUtils.isNotEmpty(error.errorMessage)) {
                                    showToast(error.errorMessage);
                                }
                            }
                        }).send();
                    } else {
                        bringResultBack(originalAddress, 2);
                    }
                }
            });
        }
    }

    /**
     * Builds a new address from the trimmed fields and the picker, validates it, then either
     * closes, saves or returns it.
     */
    private void submit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("submit.()V", this);
            return;
        }
        // The id is copied so a server save updates the existing address rather than creating
        // another one.
        DeliveryAddress editingAddress = new DeliveryAddress();
        editingAddress.id = originalAddress.id;
        editingAddress.receiver = recipientName.getText().toString().trim();
        editingAddress.mobile = recipientPhone.getText().toString().trim();
        editingAddress.provinceID = locationView.getProvinceId();
        editingAddress.provinceName = locationView.getProvinceName();
        editingAddress.cityID = locationView.getCityId();
        editingAddress.cityName = locationView.getCityName();
        editingAddress.areaID = locationView.getAreaId();
        editingAddress.areaName = locationView.getAreaName();
        editingAddress.address = recipientDetailAddress.getText().toString().trim();
        editingAddress.postCode = postCode.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure with a toast: name, phone
        // present, phone format, region label, detail address, post code.
        if (StringUtils2.isEmpty(editingAddress.receiver)) {
            showToast("收件人姓名不能为空");
            return;
        }
        if (StringUtils2.isEmpty(editingAddress.mobile)) {
            showToast("收件人电话号码不能为空");
            return;
        }
        if (!PhoneUtils.isValidMobile(editingAddress.mobile)) {
            showToast("手机号格式有误");
            return;
        }
        // The region check reads the visible label, while the ids and names sent come from the
        // picker, which is reset to the last confirmed region whenever the popup closes.
        if (StringUtils2.isEmpty(recipientLocation.getText().toString())) {
            showToast("收件人所在地区不能为空");
            return;
        }
        if (StringUtils2.isEmpty(editingAddress.address)) {
            showToast("收件人详细地址不能为空");
            return;
        }
        // The post code is optional: empty passes, otherwise it must be exactly six digits, so
        // 100080 passes while 1000 or 10008a fails.
        if (StringUtils2.isNotEmpty(editingAddress.postCode) && !editingAddress.postCode.matches("\\d{6}")) {
            showToast("邮政编码有误");
            return;
        }
        // When the edited address equals the original, the activity closes without calling
        // setResult and without any request.
        if (editingAddress.equals(originalAddress))
            finish();
        else {
            // Logged-in users save through the server; logged-out users get the edited address
            // back straight away with code 3.
            if (SyveRoApplication.getInstance().isLogin()) {
                SearchRequestManager.saveAddress(this, editingAddress, new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 4202373515002798727L;

                    @Override
                    public void onNetSuccess(Object tag, Object content) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, tag, content);
                            return;
                        }
                        // The returned address is taken from the callback's tag, not from the
                        // response content.
                        DeliveryAddress responseObject = (DeliveryAddress) tag;
                        bringResultBack(responseObject, 3);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                            return;
                        }
                        if (unnamed.StringUtils.isNotEmpty(error.errorMessage)) {
                            showToast(error.errorMessage);
                        }
                    }
                });
            } else {
                bringResultBack(editingAddress, 3);
            }
        }
    }

    /**
     * Inflates the popup content, wires its cancel and confirm buttons and the content view itself
     * to onClick, and keeps a reference to the picker it contains.
     */
    private void initLocationView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initLocationView.()V", this);
            return;
        }
        View contentView = View.inflate(this, R.layout.layout_popup_area, null);
        contentView.setOnClickListener(this);
        contentView.findViewById(R.id.local_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.local_confirm).setOnClickListener(this);
        locationView = (LocationView) contentView.findViewById(R.id.location_view);
        // Full-screen and focusable, so while it is open the form behind it does not receive
        // input.
        locationWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        locationWindow.setBackgroundDrawable(new BitmapDrawable());
        locationWindow.setAnimationStyle(R.style.popwin_anim_style);
        // Runs on every close, whether from cancel, confirm or any other dismissal, and discards
        // any scrolling the user did not confirm. It does nothing while pickedRegion is null, i.e.
        // before any region was loaded or confirmed.
        locationWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (pickedRegion != null) {
                    locationView.setLocation(pickedRegion.provinceID, pickedRegion.cityID, pickedRegion.areaID);
                }
            }
        });
    }

    /**
     * Shows the popup over the whole window, aligned to the bottom with no offset.
     */
    private void showLocationView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLocationView.()V", this);
            return;
        }
        locationWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Dismissing also fires the dismiss listener, which resets the picker to pickedRegion.
     */
    private void hideLocationView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("hideLocationView.()V", this);
            return;
        }
        if (locationWindow != null)
            locationWindow.dismiss();
    }

    /**
     * Packs the address under the same extra key the activity was started with, sets the given
     * result code and closes.
     */
    private void bringResultBack(DeliveryAddress deliveryAddress, int resultCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "bringResultBack.(Lcom/syvero/hotel/business/profile/model/DeliveryAddress;I)V",
                    this, deliveryAddress, new Integer(resultCode));
            return;
        }
        // With a null address nothing happens and the activity stays open.
        if (deliveryAddress != null) {
            Intent intent = new Intent();
            intent.putExtra("extra_delivery_address", (android.os.Parcelable) deliveryAddress);
            setResult(resultCode, intent);
            finish();
        }
    }

    /**
     * Calls BaseActivity.onCreate directly, skipping the setup in this class's own onCreate.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
