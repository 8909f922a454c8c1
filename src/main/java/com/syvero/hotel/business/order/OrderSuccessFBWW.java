/*
 * Shows the booking-success screen for an order passed in the launching intent as a JSON string.
 * onCreate parses the "orderInfoWW" extra into orderInfo, and init then binds the views and fills
 * them from that object through refreshOrderPanel. Taps go through onClick by view id. The phone
 * row opens a call dialog, the address rows fetch the unit's detail from the server and then open
 * the map screen, and the order panel opens the order detail screen. onNewIntent and
 * onActivityResult hand their data to the shared WwActionHandler instance.
 */
package com.syvero.hotel.business.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.unitdetail.UnitDetailMapActivity;
import com.syvero.hotel.business.profile.OrderDetailWWActivity;
import com.syvero.hotel.common.net.request.GetUnitDetailInfoWWRequestParams;
import com.syvero.hotel.common.net.response.GetUnitDetailInfoWWResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.orderInfoWW;
import com.syvero.hotel.model.unitDetailWW;

import java.lang.reflect.Type;
import java.text.MessageFormat;

import unnamed.ClickTracker;
import unnamed.DialogHelper;
import app.util.RequestHeaderBuilder;
import unnamed.StringUtils;
import unnamed.WwActionHandler;

/**
 * 预定成功
 */
public class OrderSuccessFBWW extends BaseActivity implements View.OnClickListener {

    private View mCompleteBtn;// 完成
    private TextView mTitle;
    private TextView mSubtitle;
    private TextView mUnitName;
    private TextView mOrderNumber;
    private View mOrderDetailPanel;
    private TextView mPhone;
    private View mPhoneItem;
    private TextView mAddress;
    private View mAddressItem;
    /**
     * Holds this activity as a Context, used when building the map intent and when logging the map
     * click.
     */
    private Context mContext;
    private View mShareItem;
    private View mShareItemPanel;
    private TextView mFrontOfficeAddress;
    private View mUnitFrontOfficeAddressPanel;
    private TextView mCancelRuleLabel;
    private View mCancelRulePanel;
    private TextView mCancelRuleContent;
    private View mFrontOfficeAddressDivider;
    private View recommendServiceLabel;
    private View carRentPanel;

    /**
     * Copied from orderInfo.unitID in onCreate, and stays 0 when the extras carry no parsable
     * order.
     */
    private long uid;
    /**
     * Read from the "isNewOrder" extra, and false when the extra is absent.
     */
    private boolean isNewOrder;
    /**
     * Null when the extra is missing or empty; refreshOrderPanel, toMap and toOrderDetailWW all
     * check for null before using it.
     */
    private orderInfoWW orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_booking_success_fastbook_ww);
        mContext = this;
        Bundle exras = getIntent().getExtras();
        isNewOrder = exras.getBoolean("isNewOrder", false);
        String orderInfoStr = exras.getString("orderInfoWW");
        // The JSON is parsed only when the string is non-empty; the anonymous TypeToken supplies
        // the target type to the parser.
        if (StringUtils.isNotEmpty(orderInfoStr)) {
            orderInfo = (orderInfoWW) StringUtils.fromJson(orderInfoStr, new TypeToken<orderInfoWW>() {
            }.getType());
        }
        if (orderInfo != null) {
            uid = orderInfo.unitID;
        }

        // Must run after orderInfo is set, because init ends with refreshOrderPanel, which reads
        // it.
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WwActionHandler.getInstance().handleNewIntent(intent);
    }


    // 初始化
    private void init() {
        mCompleteBtn = findViewById(R.id.completeBtn);
        // The complete button only closes this screen and sends no result back.
        mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSubtitle = (TextView) this.findViewById(R.id.subtitle);
        mUnitName = (TextView) this.findViewById(R.id.unitName);
        mOrderNumber = (TextView) this.findViewById(R.id.orderNumber);
        mOrderDetailPanel = findViewById(R.id.orderDetailPanel);
        // The activity is the shared listener for the clickable rows; onClick tells them apart by
        // view id.
        mOrderDetailPanel.setOnClickListener(this);

        mPhone = (TextView) this.findViewById(R.id.phone);// 电话
        mPhoneItem = this.findViewById(R.id.phoneItem);
        mPhoneItem.setOnClickListener(this);
        mAddress = (TextView) this.findViewById(R.id.address);// 地址
        mAddressItem = this.findViewById(R.id.addressItem);
        mAddressItem.setOnClickListener(this);
        mCancelRuleLabel = (TextView) this.findViewById(R.id.cancelRuleLabel);
        mCancelRulePanel = this.findViewById(R.id.cancelRulePanel);
        mCancelRuleContent = (TextView) this.findViewById(R.id.cancelRuleContent);
        mShareItem = this.findViewById(R.id.shareItem);
        mShareItem.setVisibility(View.GONE);
        mShareItemPanel = this.findViewById(R.id.shareItemPanel);// 分享
        mShareItemPanel.setVisibility(View.GONE);
        mUnitFrontOfficeAddressPanel = findViewById(R.id.unitFrontOfficeAddressPanel);
        mUnitFrontOfficeAddressPanel.setOnClickListener(this);
        mFrontOfficeAddress = (TextView) findViewById(R.id.frontOfficeAddress);
        mFrontOfficeAddressDivider = findViewById(R.id.frontOfficeAddressDivider);
        recommendServiceLabel = findViewById(R.id.recommendServiceLabel);
        carRentPanel = findViewById(R.id.carRentPanel);
        carRentPanel.setOnClickListener(this);

        // Runs once the views are bound; with a null orderInfo the layout keeps its default texts.
        refreshOrderPanel();

    }

    private void refreshOrderPanel() {
        if (orderInfo != null) {
            String msg = getString(R.string.order_success_subtitle_msg_fastbook_ww);
            int highlightStart = msg.indexOf("{");
            int highlightEnd = orderInfo.linkEmail==null? highlightStart: highlightStart + orderInfo.linkEmail.length();
            // MessageFormat replaces the template's argument placeholder with the contact email.
            msg = MessageFormat.format(msg, orderInfo.linkEmail);
            mSubtitle.setText(StringUtils.highlightRanges(msg, new int[]{highlightStart}, new int[]{highlightEnd}));
            mOrderNumber.setText("订单编号：" + orderInfo.orderNumber);
            //预订成功页面的推荐服务栏和租车入口，统一不显示。
            recommendServiceLabel.setVisibility(View.GONE);
            carRentPanel.setVisibility(View.GONE);
            mUnitName.setText(orderInfo.unitName);
            // Shows the number from the syveroHotelCallTelNoWW string resource rather than any
            // phone number from the order.
            mPhone.setText(getString(R.string.syveroHotelCallTelNoWW));
            // The front-office address panel and its divider are hidden for every order here.
            mUnitFrontOfficeAddressPanel.setVisibility(View.GONE);
            mFrontOfficeAddressDivider.setVisibility(View.GONE);
            mAddress.setText(orderInfo.unitAddress);
            // An empty cancel rule hides both the label and its panel; otherwise only the content
            // text is filled.
            if (StringUtils.isEmpty(orderInfo.cancelRule)) {
                mCancelRuleLabel.setVisibility(View.GONE);
                mCancelRulePanel.setVisibility(View.GONE);
            } else {
                mCancelRuleContent.setText(orderInfo.cancelRule);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids without a matching case do nothing.
        switch (v.getId()) {

            case R.id.phoneItem:
                // The same string resource is passed as both of the first two text arguments to
                // the call dialog.
                DialogHelper.showCallDialog(this, getString(R.string.syveroHotelCallTelNoWW), getString(R.string.syveroHotelCallTelNoWW), null, null);
                break;

            case R.id.shareItem:
                WwActionHandler.getInstance().share(this, orderInfo);
                break;

            case R.id.unitFrontOfficeAddressPanel:
            // Both address rows lead to the same map flow.
            case R.id.addressItem:
                toMap();
                break;

            case R.id.orderDetailPanel:
                toOrderDetailWW();
                break;

        }
    }

    /**
     * The map screen needs the coordinates, map URL and city name from the unit detail, so they
     * are fetched by unit ID before it opens.
     */
    private void toMap() {
        if (orderInfo == null) {
            return;
        }
        // The progress indicator is dismissed in both the success and the error callback.
        showProgress(true, null);
        GetUnitDetailInfoWWRequestParams params = new GetUnitDetailInfoWWRequestParams();
        params.parameter.unitID = orderInfo.unitID;
        Type type = new TypeToken<GetUnitDetailInfoWWResponse>() {
        }.getType();
        // Builds the request with the standard headers, the unit-ID params, the expected response
        // type and the GetUnitDetailInfoWW endpoint, then sends it with this activity as the
        // context.
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this)).setParams(params).setResponseType(type).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetUnitDetailInfoWW)).create(this, new NetCallback() {

            @Override
            public void onNetSuccess(Object resp, Object tag) {
                dismissProgress();
                GetUnitDetailInfoWWResponse.GetUnitDetailInfoWWContent response = (GetUnitDetailInfoWWResponse.GetUnitDetailInfoWWContent) resp;
                // A null response shows the same failure toast as a network error.
                if (response != null) {
                    toMap(response.unitDetail);
                }else {
                    showToast("获取房屋导航信息失败");
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                dismissProgress();
                showToast("获取房屋导航信息失败");
            }

        });
    }

    /**
     * Puts fromAbroad, url and cityName on the intent itself, and packs the unit's ID,
     * coordinates, name and address fields into a nested Bundle under "data".
     */
    private void toMap(unitDetailWW unitDetail){
        Intent intent = new Intent(mContext, UnitDetailMapActivity.class);
        intent.putExtra("fromAbroad", true);
        intent.putExtra("url", unitDetail.mapUrl);
        intent.putExtra("cityName", unitDetail.cityName);
        Bundle bundle = new Bundle();
        bundle.putLong("unitid", unitDetail.unitID);
        bundle.putDouble("longitude", unitDetail.longitude);
        bundle.putDouble("latitude", unitDetail.latitude);
        bundle.putString("unitname", unitDetail.unitName);
        bundle.putString("unitaddress", unitDetail.unitName);
        bundle.putBoolean("isActivity", true);
        intent.putExtra("data", bundle);
        startActivity(intent);
        // The click is logged under "orderdetailclick" only after the map activity has been
        // started.
        ClickTracker.trackEvent(mContext, "orderdetailclick", "位置", 1);

    }

    private void toOrderDetailWW() {
        if (orderInfo == null) {
            return;
        }
        Intent intent = new Intent(this, OrderDetailWWActivity.class);
        // The detail screen receives only the order ID, under the "orderid" key.
        intent.putExtra("orderid", orderInfo.orderID);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the shared handler after the base class has seen them.
        WwActionHandler.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

}
