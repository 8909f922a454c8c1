/*
 * Shows a store's settings screen, loads the store's details from the PMS host each time the
 * screen resumes, and saves each change the user makes back to that host. The shared model is
 * mStoreInfo. setData replaces it and redraws every bound view from it. Switch and dialog
 * callbacks compare against it to decide whether a save is needed. A successful save copies the
 * sent keys back into it by reflection and then redraws. Most edit entries need the model to be
 * loaded, and they issue a fresh detail request instead while it is still null. Editors such as
 * StoreEditorActivity and StoreTextEditFragment hand changes back through onActivityResult and
 * setModelAndRefreshView.
 */
package com.syvero.merchantcenter.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import unnamed.StringUtils2;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.dlgfragment.AdvertScreenDlgFragment;
import com.syvero.merchantcenter.main.dlgfragment.AgreementScreenDlgFragment;
import com.syvero.merchantcenter.main.dlgfragment.NoticeScreenDlgFragment;
import com.syvero.merchantcenter.payment.activity.ReceiveReceiptWelcomeActivity;
import com.syvero.merchantcenter.payment.activity.WalletReceiptActivity;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.merchantcenter.store.model.response.ScreenPopUpResponse;
import com.syvero.merchantcenter.store.model.response.StoreDetailInfo;
import com.syvero.merchantcenter.store.view.TimeRangeFullScreenDialog;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.PreferenceUtils;
import ctrip.foundation.util.StringUtil;
import com.syvero.publishhouse.activity.QualificationActivity;
import com.syvero.publishhouse.fragment.HouseDescDialog;

import app.cache2.ConfigCache;
import com.syvero.project.modle.config.StoreHomeInfo;
import ui.util.ReflectionUtils;
import tracking.TrackingUtils;
import feature.FeatureSwitch;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own OnClickListener for the row entries, as the NetCallback for detail requests, and
 * as the TextEditCallback that StoreTextEditFragment reports edited text to.
 */
public class StoreInfoActivity extends BaseActivity implements View.OnClickListener, NetCallback, StoreTextEditFragment.TextEditCallback {

    /**
     * When this is non-null, every method of this class forwards its call and arguments to it and
     * returns without running its own body. Each anonymous listener below holds its own field of
     * the same kind.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 360091442547600023L;
    private View auditHintContainer;
    private ImageView back;
    private RelativeLayout collectionWayContainer;
    private View collectionWayDivider;
    /**
     * Stays -1 until setData copies the server value. onClick opens QualificationActivity only for
     * 2 or 5, so -1 and every other value lead to IDAuthenticResultActivity.
     */
    private int certificateStatus = -1;
    private RelativeLayout  contactNumberContainer;
    private RelativeLayout idAuthenticationContainer;
    private View image_help_bill;
    private View image_help_credit_deposit;
    private View image_help_serve_credit_customer;
    private RelativeLayout linearFrontServiceView;
    private CheckBox switchFrontService;// 是否有前台接待功能
    /**
     * Null until the first detail response, an editor result or setModelAndRefreshView supplies
     * it. Entries that need it re-request the details while it is null.
     */
    private StoreDetailInfo mStoreInfo;
    /**
     * Copied from the model in setData. A value of 0 routes the collection-way entry to
     * ReceiveReceiptWelcomeActivity, and any other value routes it to WalletReceiptActivity.
     */
    private int paymentMethod = 0;     //当前用户收款方式
    private TextView pms_center_contact_hint_2;
    private View pms_center_store_editor;
    /**
     * Static, so it is shared by all instances. init replaces it with a new empty list each time
     * an instance is set up.
     */
    public static List<StoreHomeInfo.StoreListItem> storesList;     //门店信息列表
    private CheckBox switch_bill;
    private CheckBox switch_credit_deposit;
    private CheckBox switch_serve_credit_customer;
    private CheckBox switch_serve_foreigner;
    private View text_credit_prompt;
    private TextView text_welcome;
    private View tvAuditState;
    private TextView tvCollectionWay;
    private TextView tvContactNumber;
    private TextView tvServeTime;

    private TextView tvIdAuthentication;
    private TextView tvStoreName;
    private ImageView userIcon;
    private TextView tvZhimaCredit;
    private RelativeLayout zhimaCreditContainer;
    private View linear_reception_view;

    /**
     * Launches the screen with a bare intent that carries no extras. All state comes from the
     * requests made in onResume.
     */
    public static void startMe(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;)V", context);
            return;
        }
        context.startActivity(new Intent(context, StoreInfoActivity.class));
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initialize.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // The layout must be set before findView can resolve ids, and findView must finish before
        // init, because init attaches listeners to the fields it fills. Data is not loaded here
        // but in onResume.
        setContentView(R.layout.pms_center_activity_store_setting);
        findView();
        init();
    }

    /**
     * Each id must exist in pms_center_activity_store_setting. init and setData dereference these
     * fields without null checks.
     */
    private void findView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("findView.()V", this);
            return;
        }
        tvStoreName = (TextView) findViewById(R.id.pms_center_store_name);
        text_welcome = (TextView) findViewById(R.id.text_welcome);
        image_help_credit_deposit = findViewById(R.id.image_help_credit_deposit);
        text_credit_prompt = findViewById(R.id.text_credit_prompt);
        switch_credit_deposit = (CheckBox) findViewById(R.id.switch_credit_deposit);
        image_help_bill = findViewById(R.id.image_help_bill);
        switch_bill = (CheckBox) findViewById(R.id.switch_bill);
        image_help_serve_credit_customer = findViewById(R.id.image_help_serve_credit_customer);
        switch_serve_credit_customer = (CheckBox) findViewById(R.id.switch_serve_credit_customer);
        switch_serve_foreigner = (CheckBox) findViewById(R.id.switch_serve_foreigner);
        switchFrontService = (CheckBox) findViewById(R.id.switch_front_service);
        back = (ImageView) findViewById(R.id.pms_center_header_left_close);
        userIcon = (ImageView) findViewById(R.id.pms_center_imgAvatar);
        tvAuditState = findViewById(R.id.pms_center_audit_state);
        pms_center_contact_hint_2 = (TextView) findViewById(R.id.pms_center_contact_hint_2);
        pms_center_store_editor = findViewById(R.id.pms_center_store_editor);
        auditHintContainer = findViewById(R.id.pms_center_audit_hint_container);
        collectionWayContainer = (RelativeLayout) findViewById(R.id.pms_center_fiv_collection_way);
        collectionWayDivider = findViewById(R.id.pms_center_fiv_collection_way_divider);
        contactNumberContainer = (RelativeLayout) findViewById(R.id.pms_center_fiv_contact_number);
        idAuthenticationContainer = (RelativeLayout) findViewById(R.id.pms_center_rly_identity_authentication);
        zhimaCreditContainer = (RelativeLayout) findViewById(R.id.pms_center_rly_zhima_credit);

        tvCollectionWay = (TextView) findViewById(R.id.pms_center_collection_hint);
        tvContactNumber = (TextView) findViewById(R.id.pms_center_contact_hint);
        tvServeTime = (TextView) findViewById(R.id.pms_center_serve_time_text);
        tvIdAuthentication = (TextView) findViewById(R.id.pms_center_identity_hint);
        tvZhimaCredit = (TextView) findViewById(R.id.pms_center_zhima_hint);
        linear_reception_view = findViewById(R.id.linear_reception_view);
        linearFrontServiceView = (RelativeLayout) findViewById(R.id.linear_front_service_view);
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        // Reloading on every resume means changes made in screens opened from here are shown when
        // the user returns.
        super.onResume();
        loadData();
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        pms_center_contact_hint_2.setOnClickListener(this);
        findViewById(R.id.pms_center_hint_close).setOnClickListener(this);
        back.setOnClickListener(this);
        pms_center_store_editor.setOnClickListener(this);
        collectionWayContainer.setOnClickListener(this);
        contactNumberContainer.setOnClickListener(this);
        idAuthenticationContainer.setOnClickListener(this);
        zhimaCreditContainer.setOnClickListener(this);
        // Hidden here, and setData never changes its visibility, so the credit row stays out of
        // view.
        zhimaCreditContainer.setVisibility(View.GONE);
        storesList = new ArrayList<>();
        try {
            // Any exception in this config chain is caught and printed. The reception view then
            // keeps the visibility the layout gives it.
            if (ConfigCache.getConfigContent().getCustomConfigs().isEnableUnBeliever()) {
                linear_reception_view.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvServeTime.setOnClickListener(new View.OnClickListener() {

            public transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4748343576102816914L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // With no model loaded, the tap does nothing; unlike the other entries, it does
                // not re-request the details.
                if (mStoreInfo != null) {

                    // The dialog opens on the model's current start and end times, and it reports
                    // the chosen pair through onRangeSelected.
                    TimeRangeFullScreenDialog.newInstance(mStoreInfo.contactStartTime, mStoreInfo.contactEndTime, new TimeRangeFullScreenDialog.TimeRangeCallback() {

                        public transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 5584873783573145333L;

                        @Override
                        public void onRangeSelected(String startTime, String endTime) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", this, startTime, endTime);
                                return;
                            }
                            // The new times go into mStoreInfo before the request is sent. Because
                            // the map form of saveValue is called directly, no unchanged-value
                            // check is made, so choosing the same range still sends a save.
                            mStoreInfo.contactStartTime = startTime;
                            mStoreInfo.contactEndTime = endTime;
                            HashMap<String, Object> hashMap1 = new HashMap<String, Object>();

                            hashMap1.put("contactStartTime", startTime);
                            hashMap1.put("contactEndTime", endTime);
                            saveValue(hashMap1);
                        }
                    }).show(getSupportFragmentManager());
                    // Records a click at index 12 only when the dialog was actually shown.
                    TrackingUtils.ActivityIndexTracking.trackActivityIndexClick(mContext, 12, "接听时间");
                }

            }
        });
        switch_bill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4599018806518559514L;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView, new Boolean(isChecked));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                // setData calls setChecked on this switch with the model's value, which fires this
                // listener. The Boolean comparison in saveValue then finds no change and sends
                // nothing, so only real user toggles reach the server.
                saveValue("freeInvoice", isChecked);
                if (isChecked) {
                    // The position codes pair up per switch: "-1" means switched on and "-2" means
                    // switched off. Here the prefix is 7, and the switches below use 8, 6 and 9.
                    TrackingUtils.ActivityIndexTracking.trackActivityPosClick(StoreInfoActivity.this, "7-1", "开启");
                } else {
                    TrackingUtils.ActivityIndexTracking.trackActivityPosClick(StoreInfoActivity.this, "7-2", "关闭");
                }
            }
        });
        switch_serve_foreigner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 904195807861737420L;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView, new Boolean(isChecked));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                // Same guard as the invoice switch: the save is skipped when receiveForeigner
                // already equals isChecked.
                saveValue("receiveForeigner", isChecked);

                if (isChecked) {
                    TrackingUtils.ActivityIndexTracking.trackActivityPosClick(StoreInfoActivity.this, "8-1", "开启");
                } else {
                    TrackingUtils.ActivityIndexTracking.trackActivityPosClick(StoreInfoActivity.this, "8-2", "关闭");
                }
            }
        });
        switch_credit_deposit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4537612860963657507L;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView, new Boolean(isChecked));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");

                // Saved under freeCredit. setData also shows text_credit_prompt only while this
                // value is false.
                saveValue("freeCredit", isChecked);

                if (isChecked) {
                    TrackingUtils.ActivityIndexTracking.trackActivityPosClick(StoreInfoActivity.this, "6-1", "开启");
                } else {
                    TrackingUtils.ActivityIndexTracking.trackActivityPosClick(StoreInfoActivity.this, "6-2", "关闭");
                }
            }
        });
        switch_serve_credit_customer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8625825382345679071L;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView, new Boolean(isChecked));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                // Saved under rejectNoCreditCustomer. This listener also fires harmlessly from
                // setData, because the values match.
                saveValue("rejectNoCreditCustomer", isChecked);
                if (isChecked) {
                    TrackingUtils.ActivityIndexTracking.trackActivityPosClick(StoreInfoActivity.this, "9-1", "开启");
                } else {
                    TrackingUtils.ActivityIndexTracking.trackActivityPosClick(StoreInfoActivity.this, "9-2", "关闭");
                }
            }
        });

        switchFrontService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2349002486547485402L;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView, new Boolean(isChecked));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                // hasFrontDesk is an int flag rather than a Boolean, so this listener does its own
                // no-change check. For example, a model value of 1 with isChecked true gives 1 ==
                // 1 and returns. A null read skips the save entirely.
                Integer hasFrontDesk = (Integer) ReflectionUtils.getField(mStoreInfo,"hasFrontDesk");
                if (hasFrontDesk == null || hasFrontDesk.intValue() == (isChecked ? 1 : 0)) {
                    return;
                }
                // The map form is used because an Integer value would pass straight through the
                // Boolean-only guard in saveValue(String, Object).
                HashMap<String,Object> map = new HashMap<>(1);
                map.put("hasFrontDesk", isChecked ? 1 : 0);
                saveValue(map);

            }
        });
        image_help_bill.setOnClickListener(new View.OnClickListener() {

            public transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2319897749867815452L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Shows fixed explanatory text about the free-invoice option in a reusable
                // HouseDescDialog; nothing is requested.
                HouseDescDialog.getInstance().setTitlte("免费提供发票").setContent("免费提供发票是指您可以为房客开具住宿类发票且不收取任何额外费用。\n若您不能提供发票，可通过协议安排转为悦宿开具发票，由此产生的成本将由房客负担。").show(getSupportFragmentManager());
            }
        });
        image_help_credit_deposit.setOnClickListener(new View.OnClickListener() {

            public transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2796942970830297457L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The help page address is built from the host configured under "M", plus a fixed
                // path and query, and it opens in the in-app browser.
                String path = HostConfig2.getHost("M") + "/pwa/app/zm_explain?isbcclient=true&navbar=0";
                BrowserOpener.createBuilder(StoreInfoActivity.this).open(path);
            }
        });
        image_help_serve_credit_customer.setOnClickListener(new View.OnClickListener() {

            public transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8484929876937906541L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Same dialog as the invoice help, with fixed text explaining the customer-credit
                // rating.
                HouseDescDialog.getInstance().setTitlte("什么是失信房客").setContent("失信房客是悦宿根据房客历史的交易数据和入住行为，选用一定的数据模型进行综合分析而得出的房客等级。").show(getSupportFragmentManager());
            }
        });
    }

    /**
     * 主页的数据修改接口，布尔值未变化或字段不可读时不保存
     *
     * @param key   名称
     * @param value 值
     */
    private void saveValue(String key, Object value) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveValue.(Ljava/lang/String;Ljava/lang/Object;)V", this, key, value);
            return;
        }
        // Only Boolean values are compared with the model. For example, with freeInvoice true in
        // the model, a redraw passing true returns here, while a user toggle passing false goes on
        // to save. A null read, such as an unknown key, also returns without saving.
        if(value instanceof Boolean){
            Boolean fieldBoolean = ReflectionUtils.getFieldBoolean(mStoreInfo, key);
            if(fieldBoolean == null || fieldBoolean.equals(value)){
                return;
            }
        }
        // A single-entry map is built so that both overloads share the one request path.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put(key, value);
        saveValue(param);
    }

    /**
     * 修改的数据同步到服务器
     */
    private void saveValue(final HashMap<String, Object> params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveValue.(Ljava/util/HashMap;)V", this, params);
            return;
        }
        // Gives the response type that RequestConfig parses the save reply into.
        final Type type5 = new TypeToken<SimpleResponse<StoreDetailInfo>>() {

            public transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5528422580131602186L;
        }.getType();
        // The loading dialog stays up for the whole request. Dismissing it cancels the request
        // through onLoadingDialogDismiss.
        showPresenterLoadingDialog(null);
        final ParamRequest params1 = RequestParams.getRequestParams(params);
        // The savestoreinfo tag is the key that onLoadingDialogDismiss cancels in-flight saves by.
        new RequestConfig.Builder<Object>().setParams(params1).setResponseType(type5).setTag(EnumStoreRequestType.savestoreinfo)
                .setUrl(HostConfig2.getHost("PMS") + "/v1/savestoreinfo").create(this, new NetCallback() {

            public transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5014093809981550665L;

            @Override
            public void onNetSuccess(Object data, Object tag) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, tag);
                    return;
                }
                // The model takes its new values from the params that were sent, not from the
                // response data. Each key must name a StoreDetailInfo field for
                // ReflectionUtils.setField to apply it.
                for (String key : params.keySet()) {
                    ReflectionUtils.setField(mStoreInfo, key, params.get(key));
                }
                setData(mStoreInfo);
                dismissPresenterLoadingDialog();
            }

            @Override
            public void onNetError(TJError e, Object tag) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, e, tag);
                    return;
                }
                // A null error falls back to the message "保存失败" (save failed). An empty message
                // shows no toast at all.
                String message = e == null ? "保存失败" : e.errorMessage;
                if (StringUtil.isNotEmpty(message)) {
                    showToast(message);
                }
                // The dialog is dismissed on both outcomes, so the user always leaves the loading
                // state.
                dismissPresenterLoadingDialog();
            }
        });

    }

    @Override
    public void onLoadingDialogDismiss() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLoadingDialogDismiss.()V", this);
            return;
        }
        // Cancelling by tag stops any unfinished save. The redraw then resets the switches to the
        // model's stored values, so a toggle whose save never finished does not stay shown as
        // changed.
        super.onLoadingDialogDismiss();
        RequestConfig.cancelAll(EnumStoreRequestType.savestoreinfo);
        setData(mStoreInfo);
    }

    /**
     * 请求数据：门店名称、头像、门店信息
     */
    private void loadData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadData.()V", this);
            return;
        }
        // 门店名称与头像
        if (!TextUtils.isEmpty(FeatureSwitch.storeName)) {
            // The store name comes from a static in FeatureSwitch rather than from the detail
            // response. An empty value keeps whatever text is already shown.
            tvStoreName.setText(FeatureSwitch.storeName);
        }

        // The avatar loads from FeatureSwitch.avatarUrl, with pms_center_avatar as the fallback
        // image.
        ImageEngine.loadInto(FeatureSwitch.avatarUrl, userIcon, R.drawable.pms_center_avatar);
        requestStoreInfo();
        // Re-hidden on every load, and setData never shows these views again.
        collectionWayContainer.setVisibility(View.GONE);//隐藏收款方式入口
        collectionWayDivider.setVisibility(View.GONE);//隐藏收款方式分割线


    }

    /**
     * 请求门店详情信息
     */
    private void requestStoreInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestStoreInfo.()V", this);
            return;
        }
        final Type type1 = new TypeToken<SimpleResponse<StoreDetailInfo>>() {

            public transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8022656765836626113L;
        }.getType();
        // The detail request carries no extra parameters. Its reply reaches this activity's
        // onNetSuccess and onNetError under the getstoredetail tag.
        final ParamRequest params2 = RequestParams.getRequestParams(null);

        new RequestConfig.Builder<Object>().setParams(params2).setResponseType(type1).setTag(EnumStoreRequestType.getstoredetail)
                .setUrl(HostConfig2.getHost("PMS") + "/v1/getstoredetail").create(this, this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 3001 is the request code that both StoreEditorActivity launches in onClick use.
        if (requestCode == 3001 && resultCode != android.app.Activity.RESULT_OK && data != null) {
            Serializable mSerializable = data.getSerializableExtra("model");
            // Only a StoreDetailInfo stored under "model" is applied; any other extra is ignored.
            if (mSerializable != null && mSerializable instanceof StoreDetailInfo) {
                setData((StoreDetailInfo) mSerializable);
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
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Tapping this view opens StoreEditorActivity with the current model for result 3001, or
        // re-requests the details when no model is loaded, and then stops any further dispatch.
        if (v.getId() == R.id.pms_center_hint_close) {// 审核不通过提示关闭
            if (mStoreInfo == null) {
                requestStoreInfo();
            } else {
                startActivityForResult(new Intent(this, StoreEditorActivity.class).putExtra("model", mStoreInfo), 3001);
            }
            return;
        }
        // The other entries are matched by view identity against the fields that findView filled.
        if (v == back) {
            TrackingUtils.ActivityIndexTracking.trackActivityIndexClick(this, 1, "返回");
            this.finish();
        } else if (v == pms_center_store_editor) {
            // 门店信息设置页面
            if (mStoreInfo != null) {
                TrackingUtils.ActivityIndexTracking.trackActivityIndexClick(this, 2, "基本信息");
                startActivityForResult(new Intent(this, StoreEditorActivity.class).putExtra("model", mStoreInfo), 3001);
            } else {
                requestStoreInfo();
            }
        } else if (v == collectionWayContainer) {
            // 收款方式编辑页面
            TrackingUtils.ActivityIndexTracking.trackActivityIndexClick(this, 3, "收款设置");

            // 0 is also the field's starting value, so before any data arrives this entry opens
            // the welcome screen.
            if (paymentMethod == 0) {
                startActivity(new Intent(this, ReceiveReceiptWelcomeActivity.class));
            } else {
                startActivity(new Intent(this, WalletReceiptActivity.class));
            }
        } else if (v == pms_center_contact_hint_2) {
            if (mStoreInfo != null) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();

                // The contact phone is passed to the editor along with the alternate phone being
                // edited. setCanEmpty(true) lets the alternate phone be cleared.
                hashMap.put("contactPhone", mStoreInfo.contactPhone);
                StoreTextEditFragment.showMobile(StoreInfoActivity.this, mStoreInfo, "alternatePhone", "备用电话", "当联系电话不可用时，客服会通过此电话联系您", hashMap)
                        .setCanEmpty(true)
                        .setOnModelVerifyListener(new StoreTextEditFragment.ModelVerifyListener() {

                            public transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 8662807640330769634L;

                            @Override
                            public String verify(String inputValue) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    return (String) change._access$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", this, inputValue);
                                }
                                // Returning a message rejects the input, and returning null
                                // accepts it. For example, with contactPhone "123", entering "123"
                                // returns "不能与联系电话相同" (must differ from the contact phone). An
                                // empty contactPhone accepts any input.
                                if (StringUtils2.isNotEmpty(mStoreInfo.contactPhone) && StringUtils2.isEqual(inputValue, mStoreInfo.contactPhone)) {
                                    return "不能与联系电话相同";
                                }
                                return null;
                            }
                        });
                TrackingUtils.ActivityIndexTracking.trackActivityIndexClick(this, 5, "备用电话");
            } else {
                requestStoreInfo();
            }
        } else if (v == contactNumberContainer) {
            if (mStoreInfo != null) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("alternatePhone", mStoreInfo.alternatePhone);
                // Opens the mobile editor for the contactPhone column. The edited value comes back
                // through setModelAndRefreshView.
                StoreTextEditFragment.showMobile(StoreInfoActivity.this, mStoreInfo, "contactPhone", "联系电话", "房客、客服会用此电话联系您");

                TrackingUtils.ActivityIndexTracking.trackActivityIndexClick(this, 4, "联系电话");

            } else {
                requestStoreInfo();
            }
        } else if (v == idAuthenticationContainer) {
            TrackingUtils.ActivityIndexTracking.trackActivityIndexClick(this, 10, "身份认证");
            // Statuses 2 and 5 open QualificationActivity with isNewData set to false, and all
            // other statuses show the authentication result screen.
            if (certificateStatus != 2 && certificateStatus != 5) {
                startActivity(new Intent(this, IDAuthenticResultActivity.class));
            } else {
                Intent qualificationIntent = new Intent(this, QualificationActivity.class);
                qualificationIntent.putExtra("isNewData", false);
                startActivity(qualificationIntent);
            }
        } else if (v == zhimaCreditContainer) {
            TrackingUtils.ActivityIndexTracking.trackActivityIndexClick(this, 11, "信用认证");
            // An empty URL makes the tap do nothing beyond tracking.
            String zmxyUrl = AppInsntance.getInstance().getZmxyUrl();
            if (!TextUtils.isEmpty(zmxyUrl)) {
                // The query suffix is joined according to where '?' falls. A URL with no '?' gets
                // "?srcUrl=…", a URL whose last character is '?' gets "srcUrl=…" appended
                // directly, and any other '?' gets "&srcUrl=…". In each case the current user's id
                // and token are added as query values.
                String urlStr = zmxyUrl.contains("?") ? (zmxyUrl.lastIndexOf("?") == zmxyUrl.length() - 1 ? (zmxyUrl + "srcUrl=TJMerchant&mref=client&tjuserid=" + AppInsntance.getInstance().getUser().userID + "&tjusertoken=" + AppInsntance.getInstance().getUser().userToken) : (zmxyUrl + "&srcUrl=TJMerchant&mref=client&tjuserid=" + AppInsntance.getInstance().getUser().userID + "&tjusertoken=" + AppInsntance.getInstance().getUser().userToken)) : (zmxyUrl + "?srcUrl=TJMerchant&mref=client&tjuserid=" + AppInsntance.getInstance().getUser().userID + "&tjusertoken=" + AppInsntance.getInstance().getUser().userToken);
                BrowserOpener.createBuilder(StoreInfoActivity.this).setTitle("芝麻信用").open(urlStr);
            }
        }
    }

    @Override
    public void onNetSuccess(Object data, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, tag);
            return;
        }
        // Replies are told apart by the tag set on each request builder.
        if (tag.equals(EnumStoreRequestType.getstoredetail)) {
            StoreDetailInfo model = (StoreDetailInfo) data;
            // A null model leaves the screen as it was.
            if (model != null) {
                setData(model);
            }
        } else if (tag.equals(EnumStoreRequestType.getappscreen)) {
            final ScreenPopUpResponse response = (ScreenPopUpResponse) data;
            if (response != null) {
                // Only one popup is shown, in this order of precedence: agreement, then notice,
                // then advert.
                if (response.agreementScreen != null) {
                    AgreementScreenDlgFragment popForceFragment = AgreementScreenDlgFragment.newInstance();
                    // Each fragment is shown first and then given its data, tagged by its class
                    // name.
                    popForceFragment.show(getSupportFragmentManager(), popForceFragment.getClass().getName());
                    popForceFragment.setData(response.agreementScreen);
                } else if (response.noticeScreen != null) {
                    NoticeScreenDlgFragment noticeScreenDialogFragment = NoticeScreenDlgFragment.newInstance();
                    noticeScreenDialogFragment.show(getSupportFragmentManager(), noticeScreenDialogFragment.getClass().getName());
                    noticeScreenDialogFragment.setData(response.noticeScreen);
                } else if (response.advertScreen != null) {
                    // The advert shows only while the "pms_center" preference for its appScreenId
                    // is false, which is also the default when the key is absent.
                    boolean b = PreferenceUtils.getPmsBoolean("pms_center", response.advertScreen.appScreenId, false);
                    if (!b) {
                        AdvertScreenDlgFragment advertScreenDialogFragment = AdvertScreenDlgFragment.newInstance();
                        advertScreenDialogFragment.show(getSupportFragmentManager(), advertScreenDialogFragment.getClass().getName());
                        advertScreenDialogFragment.setData(response.advertScreen);
                    }
                }

            }

        }
    }

    @Override
    public void setModelAndRefreshView(String mModelColumn, String showValueText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setModelAndRefreshView.(Ljava/lang/String;Ljava/lang/String;)V", this, mModelColumn, showValueText);
            return;
        }
        // The fragment names the model field and its new text. The text is stored as a String by
        // reflection, and the screen is redrawn from the updated model.
        ReflectionUtils.setField(mStoreInfo, mModelColumn, showValueText);
        setData(mStoreInfo);
    }

    @Override
    public void onNetError(TJError e, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, e, tag);
            return;
        }

        // An empty message is replaced on the error object itself with "网络出错啦" (network error)
        // before it is shown.
        if (TextUtils.isEmpty(e.errorMessage)) {
            e.errorMessage = "网络出错啦";
        }
        // The toast is built with duration argument 1 and shows whatever message the error
        // carries.
        ToastMaker.makeText((Context) this, (CharSequence) e.errorMessage, 1).show();

    }

    private void setData(StoreDetailInfo data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setData.(Lcom/syvero/merchantcenter/store/model/response/StoreDetailInfo;)V", this, data);
            return;
        }

        // Every later save, editor launch and switch guard reads this instance.
        mStoreInfo = data;
        // Publishes the settlement-cycle flag into FeatureSwitch, where it is shared beyond this
        // screen.
        FeatureSwitch.setSettlementCycle = data.isSetSettlementCycle;

        tvCollectionWay.setText(StoreDetailInfo.getPaymentMethod(data.paymentMethod));

        // An empty contact phone leaves both the label and FeatureSwitch.contactPhone at their
        // previous values.
        if (!TextUtils.isEmpty(data.contactPhone)) {
            FeatureSwitch.contactPhone = data.contactPhone;
            tvContactNumber.setText(data.contactPhone);
        }
        // Both times are needed, and they are shown joined by a dash, such as "08:00-22:00". If
        // either one is empty, the label keeps its previous text.
        if (!TextUtils.isEmpty(data.contactStartTime) && !TextUtils.isEmpty(data.contactEndTime)) {
            tvServeTime.setText(data.contactStartTime + "-" + data.contactEndTime);
        }
        certificateStatus = data.certificateStatus;
        tvIdAuthentication.setText(StoreDetailInfo.getCertificateStatus(data.certificateStatus));
        // A headImageStatus of 3 shows the audit hint container, a value of 1 shows tvAuditState,
        // and any other value hides both.
        if (data.headImageStatus == 3) {
            auditHintContainer.setVisibility(View.VISIBLE);
        } else {
            auditHintContainer.setVisibility(View.GONE);
        }
        //头像审核中提示
        if (data.headImageStatus == 1) {
            tvAuditState.setVisibility(View.VISIBLE);
        } else {
            tvAuditState.setVisibility(View.GONE);
        }
        // This label reads its status from AppInsntance rather than from the store detail.
        tvZhimaCredit.setText(StoreDetailInfo.getZMXYStatuss(AppInsntance.getInstance().getzMXYStatus()));

        // Kept in a field so that onClick can choose a payment screen without reading the model.
        paymentMethod = data.paymentMethod;
        text_welcome.setText(data.welcomeSpeech);
        // The welcome text is set even when empty, but the view is hidden in that case.
        if (StringUtils2.isEmpty(data.welcomeSpeech)) {
            text_welcome.setVisibility(View.GONE);
        } else {
            text_welcome.setVisibility(View.VISIBLE);
        }
        // The credit prompt is visible only while freeCredit is off.
        if (data.freeCredit) {
            text_credit_prompt.setVisibility(View.GONE);
            switch_credit_deposit.setChecked(true);
        } else {
            switch_credit_deposit.setChecked(false);
            text_credit_prompt.setVisibility(View.VISIBLE);
        }
        pms_center_contact_hint_2.setText(data.alternatePhone);
        // These setChecked calls fire the switch listeners. Each one returns early, because the
        // value it receives already matches the model.
        switch_serve_foreigner.setChecked(data.receiveForeigner);
        switch_bill.setChecked(data.freeInvoice);
        switch_serve_credit_customer.setChecked(data.rejectNoCreditCustomer);

        // 资质类型为3时隐藏第二个电话
        if (data.qualificationType != 3) {
            findViewById(R.id.layout_phone_2).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_phone_2).setVisibility(View.GONE);
        }

        // The front-desk row is always shown. Only a hasFrontDesk of 1 checks the switch, and any
        // other value unchecks it.
        linearFrontServiceView.setVisibility(View.VISIBLE);
        if(data.hasFrontDesk == 1){
            switchFrontService.setChecked(true);
        }else{
            switchFrontService.setChecked(false);
        }
    }


}
