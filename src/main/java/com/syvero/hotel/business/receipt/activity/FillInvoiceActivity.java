/*
 * Drives a screen for filling in an order's invoice: the user picks paper, electronic or special
 * invoice, gives a title (with tax number) and where the invoice is sent, and saves both before
 * the screen hands them back to its caller. Input arrives through the intent extras that startMe
 * sets. If both a title and an address arrive, they are shown directly; otherwise the saved title
 * and address list are loaded from the network. The inline edit views report back through the
 * InvoiceTitleCallback methods, which update the model fields and work out again whether saving is
 * allowed, while chooser screens report back through onActivityResult. Loads and saves are each
 * tracked with boolean flags, and checkAllGetRequestBack and checkAllSaveRequestBack act only once
 * every request they wait for has returned.
 */
package com.syvero.hotel.business.receipt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.GetCustomerInvoicesContent;
import com.syvero.hotel.business.receipt.model.InvoiceCheckForBookingDataModel;
import com.syvero.hotel.business.receipt.model.InvoicePriceRuleModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleSaveBackModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleSearchResult;
import com.syvero.hotel.business.receipt.viewwidget.CustomRadioGroup;
import com.syvero.hotel.business.receipt.viewwidget.DeliveryReceiptAddressView;
import com.syvero.hotel.business.receipt.viewwidget.InvoiceTitleSuggestRecyclerView;
import com.syvero.hotel.business.receipt.viewwidget.InvoiceTitleView;
import com.syvero.hotel.business.receipt.viewwidget.LinearLayoutWithDispatchTouchListener;
import com.syvero.hotel.business.receipt.viewwidget.SpecialInvoiceView;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.widget.dialog.LoadingDialog;

import java.util.List;

import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import unnamed.DialogHelper;
import unnamed.DeliveryAddressFilter;
import unnamed.InvoiceTitleSuggestAdapter;
import unnamed.InvoiceTitleCallback;
import unnamed.InvoiceAddressRequest;
import unnamed.SuggestItemDecoration;
import login.KeyboardUtils;
import unnamed.CollectionUtils;
import unnamed.FloatArrayUtils;
import unnamed.DensityUtils;
import unnamed.ValidatorUtils;
import com.syvero.hotel.common.net.SearchRequestManager;
import unnamed.ViewUtils;
import com.syvero.project.router.UrlRouter;
import unnamed.ActivityHelper;

/**
 * description 发票填写界面
 */
@NBSInstrumented
public class FillInvoiceActivity extends InvoiceBaseActivity implements TextWatcher, View.OnClickListener, RadioGroup.OnCheckedChangeListener, InvoiceTitleCallback, NetCallback {
    /**
     * When this is non-null, every method below first passes its call, with a signature string and
     * its arguments, to this object and returns at once, so the method body is skipped.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4163503148676361488L;
    public NBSTraceUnit _nbs_trace;

    /**
     * Intent extra keys shared by startMe, which writes them, and getIntentData, which reads them;
     * INVOICE_TITLE_DATA is also the key for the title in the result intent.
     */
    public static final String INVOICE_TITLE_DATA = "invoice_title_data";  // 发票抬头
    public static final String DELIVERY_ADDRESS_DATA = "delivery_address_data";  // 发票接收地址
    public static final String OTHER_INFO_DATA = "other_info_data";  // 发票其他信息
    public static final String ORDER_MONEY = "order_money";  // 订单售卖价格
    

    /**
     * Result codes handed to the chooser screens. onActivityResult branches on the result code it
     * gets back, so these values, not the request codes below, pick the branch.
     */
    public final int INVOICE_TITLE_RESPONSE_CODE = 1;
    public final int SPECIAL_INVOICE_TITLE_RESPONSE_CODE = 2;
    public final int DELIVERYADDRESS_RESPONSE_CODE = 3;

    /**
     * Request codes passed to the chooser screens together with the matching result codes above.
     */
    public final int INVOICE_TITLE_REQUEST_CODE = 11;
    public final int SPECIAL_INVOICE_TITLE_REQUEST_CODE = 12;
    public final int DELIVERYADDRESS_REQUEST_CODE = 13;

    private TJCommonHeader mHeaderBar;
    private TextView mTvInvoiceHelpInfo;
    private TextView mTvInvoiceHelp;
    private TextView mTvInvoiceInfoAddress, mTvInvoiceInfoCompany, mTvInvoiceInfoIdentify, mTvInvoiceInfoChange;
    private TextView mTvInvoiceReceiptAddress, mTvInvoiceReceiptName, mTvInvoiceReceiptChange;
    private TextView mTvInvoiceContent, mTvInvoiceMoney, mTvInvoiceMoneyExtraInfo;// 发票提示信息
    private TextView mTvInvoiceServiceMoney;// 服务费
    private LinearLayout llyFee;
    private LinearLayout llyService;
    private FrameLayout mFlInvoiceTitle;
    private FrameLayout mFlInvoiceSpecialTitle;
    private FrameLayout mFlInvoiceReceipt;
    private RelativeLayout mRlInvoiceInfo;
    private RelativeLayout mRlInvoiceReceipt;
    private RadioButton mRadioPaper, mRadioElectron, mRadioSpecial;
    private View mInvoiceNotePanel;
    private EditText mInvoiceNote;
    private ClearEditText mLlInvoiceReceiptEmail, mLlInvoiceReceiptPhone;

    private LinearLayout mLlInvoiceEmailMoney, mLlInvoiceTotalMoney;
    private TextView mTvInvoiceEmailMoney;
    private TextView mTvInvoiceTotalMoney;

    private InvoiceTitleView mInvoiceTitleView;
    private SpecialInvoiceView mSpecialInvoiceView;
    private DeliveryReceiptAddressView mDeliveryReceiptAddressView;
    private CustomRadioGroup mRadiogroupStyle;
    /**
     * One dialog instance serves every load and save; mDialogShowing stops several overlapping
     * requests from showing it more than once.
     */
    private LoadingDialog mLoadingDialog = new LoadingDialog();
    private boolean mDialogShowing;

    private LinearLayout mLlInvoiceReceipt, mLlNoNet;//发票接收地址——网络请求失败 没有网络
    private TextView mTvNoNetRefresh;
    private Button mBtnSave;
    private LinearLayoutWithDispatchTouchListener invoiceContentPanel;

    /**
     * Current title. It can come from the intent, a chooser result, the first network search
     * result or the inline form callbacks; null means the inline title form is shown instead of
     * the summary row.
     */
    private InvoiceTitleModel mInvoiceTitleModel;
    /**
     * Current receiving address. It is also filled from the email and phone fields by
     * refreshButtonState, and its id is overwritten with the one the save response returns.
     */
    private DeliveryAddress mDeliveryAddress;
    /**
     * Raw address list from the getCustomerInvoices load; checkAllGetRequestBack picks one from it
     * for the current invoice type.
     */
    private List<DeliveryAddress> mDeliveryAddressList;
    private InvoiceCheckForBookingDataModel mInvoiceCheckForBookingDataModel;// 发票需要的其他信息
    private String mInvoiceNoteString;// 发票备注
    /**
     * Read with a default of 0, so a missing extra gives an invoice amount of 0 in
     * refreshOtherInfo.
     */
    private float mOrderMoney;// 订单金额

    //发票抬头是否填写完全
    private boolean mIsInvoiceInfoComplete;
    //接收地址是否填写完整
    private boolean mIsReceiptInfoComplete;

    //普票抬头是否填写完整
    private boolean mIsInvoiceTitleBackComplete;
    //专票抬头是否填写完整
    private boolean mIsSpecialInvoiceBackComplete;
    //发票接收地址是否填写完整
    private boolean mIsDeliveryReceiptAddressComplete;

    // 全部是GET请求的请求是否返回
    private boolean mIsAllGetRequestMustBack;
    //发票抬头请求是否返回
    private boolean mIsInvoiceBack = false;
    //邮寄地址请求是否返回
    private boolean mIsDeliveryAddressBack = false;

    // 全部是保存的请求是否返回
    private boolean mIsSaveRequestMustBack;
    //发票抬头保存请求是否返回
    private boolean mIsSaveInvoiceTitleComplete;
    //发票接收地址请求保存是否返回
    private boolean mIsSaveDeliveryReceiptAddressComplete;

    /**
     * Order matters: getIntentData must run before initView, which writes the passed note into the
     * note field, and the views must exist before refreshInfoOrRequest checks radio buttons and
     * sets visibilities.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131493352);
        getIntentData();
        initView();
        initAction();
        refreshInfoOrRequest();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**  根据已有的数据加载 ,如果没有网络请求默认显示数据 */
    private void refreshInfoOrRequest() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshInfoOrRequest.()V", this);
            return;
        }
        // Both a title and an address were passed in, so nothing is loaded; the type is derived
        // from them instead.
        if (mInvoiceTitleModel != null && mDeliveryAddress != null) {
            //按已有抬头和地址选择发票类型
            int intCleanSign = DeliveryAddressFilter.checkInvoiceType(0, mInvoiceTitleModel, mDeliveryAddress);
            // DeliveryAddressFilter.checkInvoiceType maps the pair to a type: 0 and 1 select
            // paper, 2 electronic, 3 special. Any other value leaves the radio buttons and panels
            // as inflated. For example, a result of 2 shows the email and phone panel.
            switch (intCleanSign) {
                case 0:
                case 1:
                    refreshRadioClick(mRadioPaper.getId());
                    break;
                case 2:
                    refreshRadioClick(mRadioElectron.getId());
                    break;
                case 3:
                    refreshRadioClick(mRadioSpecial.getId());
                    break;
            }
            // Runs after the type is chosen because both refresh methods read which radio button
            // is checked to decide which panels to show.
            refreshInvoiceTitle(mInvoiceTitleModel);
            refreshDeliveryAddress(mDeliveryAddress);
        } else {
            // Without both values the screen defaults to electronic and loads the title and
            // address list together.
            refreshRadioClick(mRadioElectron.getId());
            requestData();
        }
        // The price rule and help text come only from the intent; without them the amount, content
        // and fee texts keep their layout values.
        if (mInvoiceCheckForBookingDataModel != null) {
            refreshOtherInfo(mInvoiceCheckForBookingDataModel);
        }
    }

    /** 获取传过来的数据 */
    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads back as null, which sends refreshInfoOrRequest down the
            // network path.
            mInvoiceTitleModel = (InvoiceTitleModel) intent.getSerializableExtra(INVOICE_TITLE_DATA);
            mDeliveryAddress = intent.getParcelableExtra(DELIVERY_ADDRESS_DATA);
            mInvoiceCheckForBookingDataModel = (InvoiceCheckForBookingDataModel) intent.getSerializableExtra(OTHER_INFO_DATA);
            mOrderMoney = intent.getFloatExtra(ORDER_MONEY, 0);
            // The note uses the literal key "extra_note", the same key startMe writes and the
            // result intent returns.
            mInvoiceNoteString = intent.getStringExtra("extra_note");
        }
    }

    /**  初始化视图控件 */
    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        // 初始化头部
        mHeaderBar = (TJCommonHeader) findViewById(R.id.header_bar);

        //整个布局
        invoiceContentPanel = (LinearLayoutWithDispatchTouchListener) findViewById(R.id.fill_invoice_content_panel);
        // Any touch that reaches the content panel hides the title suggestion list, so tapping
        // outside the title inputs dismisses it.
        invoiceContentPanel.setDispatchTouchEventListener(new LinearLayoutWithDispatchTouchListener.TouchEventListener()  {
            public transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2942471802442794467L;

            /*
             *  (空白处)触摸事件监听
             */
            @Override
            public void onDispatch() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.()V", this);
                    return;
                }
                hideSuggestedTitle();
            }
        });

        suggestList = (InvoiceTitleSuggestRecyclerView) findViewById(R.id.fillinvoice_suggest_list);
        suggestList.setLayoutManager(new LinearLayoutManager(getContext()));
        suggestList.addItemDecoration(new SuggestItemDecoration());
        // The suggestion list is capped at 180dp, turned into pixels for the current screen
        // density.
        suggestList.setMaxHeight(DensityUtils.dp2px(getContext(), 180f));
        suggestAdapter = new InvoiceTitleSuggestAdapter(mOnSuggestItemClickListener);
        suggestList.setAdapter(suggestAdapter);
        // 初始化发票
        mTvInvoiceHelpInfo = (TextView) findViewById(R.id.fill_invoice_help_info);
        mTvInvoiceHelp = (TextView) findViewById(R.id.fill_invoice_help);
        mRadiogroupStyle = (CustomRadioGroup) findViewById(R.id.invoice_title_radiogroup);
        mRadioPaper = (RadioButton) findViewById(R.id.fill_invoice_paper);
        mRadioElectron = (RadioButton) findViewById(R.id.fill_invoice_electron);
        mRadioSpecial = (RadioButton) findViewById(R.id.fill_invoice_special);
        mTvInvoiceContent = (TextView) findViewById(R.id.fill_invoice_content);
        mTvInvoiceMoney = (TextView) findViewById(R.id.fill_invoice_money);
        mTvInvoiceMoneyExtraInfo = (TextView) findViewById(R.id.fill_invoice_money_extra_info);
        // Starts hidden; nothing in this class shows it again.
        mTvInvoiceMoneyExtraInfo.setVisibility(View.GONE);
        mInvoiceNotePanel = findViewById(R.id.ll_invoice_note_panel);
        mInvoiceNote = (EditText) findViewById(R.id.fill_invoice_note);
        // Restores any note passed in through startMe; the edited text is returned under the same
        // key when saving finishes.
        mInvoiceNote.setText(mInvoiceNoteString);
        ViewUtils.setupEditText(mInvoiceNote);
        // Limits the note to 50 characters.
        mInvoiceNote.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        //发票地址
        mRlInvoiceInfo = (RelativeLayout) findViewById(R.id.fill_invoice_info);
        mTvInvoiceInfoAddress = (TextView) findViewById(R.id.fill_invoice_info_address);
        mTvInvoiceInfoCompany = (TextView) findViewById(R.id.fill_invoice_info_company);
        mTvInvoiceInfoIdentify = (TextView) findViewById(R.id.fill_invoice_info_identity);
        mTvInvoiceInfoChange = (TextView) findViewById(R.id.fill_invoice_info_change);
        //普票抬头
        mFlInvoiceTitle = (FrameLayout) findViewById(R.id.fill_invoice_title);
        mInvoiceTitleView = (InvoiceTitleView) findViewById(R.id.invoice_title_view);
        // Both title forms report key changes to the same listener, so suggestions work the same
        // for normal and special titles.
        mInvoiceTitleView.setOnSuggestKeyChangListener(mSuggestKeyChangeListener);
        //专用发票抬头
        mFlInvoiceSpecialTitle = (FrameLayout) findViewById(R.id.fill_invoice_special_title);
        mSpecialInvoiceView = (SpecialInvoiceView) findViewById(R.id.special_invoice_title_view);
        mSpecialInvoiceView.setOnSuggestKeyChangListener(mSuggestKeyChangeListener);
        //发票接收地址
        mRlInvoiceReceipt = (RelativeLayout) findViewById(R.id.fill_invoice_receipt);
        mTvInvoiceReceiptName = (TextView) findViewById(R.id.fill_receipt_name);
        mTvInvoiceReceiptAddress = (TextView) findViewById(R.id.fill_receipt_address);
        mTvInvoiceReceiptChange = (TextView) findViewById(R.id.fill_invoice_receipt_change);
        //电子发票接收地址
        mLlInvoiceReceipt = (LinearLayout) findViewById(R.id.fill_ll_invoice_receipt);
        mLlInvoiceReceiptEmail = (ClearEditText) findViewById(R.id.fill_ll_invoice_email);
        // KeyboardUtils.setupEmailInput prepares the email field for typing an address.
        KeyboardUtils.setupEmailInput(mLlInvoiceReceiptEmail);
        mLlInvoiceReceiptPhone = (ClearEditText) findViewById(R.id.fill_ll_invoice_phone);

        //纸质和专用发票接收地址
        mFlInvoiceReceipt = (FrameLayout) findViewById(R.id.fill_fl_invoice_receipt);
        mDeliveryReceiptAddressView = (DeliveryReceiptAddressView) findViewById(R.id.delivery_receipt_address_view);

        //邮寄 电子
        llyFee = (LinearLayout) findViewById(R.id.llyFee);
        llyService = (LinearLayout) findViewById(R.id.llyService);
        mTvInvoiceServiceMoney = (TextView) findViewById(R.id.fill_invoice_service_money);
        mLlInvoiceEmailMoney = (LinearLayout) findViewById(R.id.fill_ll_invoice_email_money);
        mTvInvoiceEmailMoney = (TextView) findViewById(R.id.fill_invoice_email_money);
        mLlInvoiceTotalMoney = (LinearLayout) findViewById(R.id.fill_ll_invoice_total_money);
        mTvInvoiceTotalMoney = (TextView) findViewById(R.id.fill_invoice_total_money);

        //网络请求失败页面
        mLlNoNet = (LinearLayout) findViewById(R.id.fill_invoice_no_net);
        mTvNoNetRefresh = (TextView) findViewById(R.id.fill_no_net_refresh);

        //保存按钮
        mBtnSave = (Button) findViewById(R.id.fill_invoice_save);

        // 隐藏服务费栏
        llyService.setVisibility(View.GONE);

        // The header is set up last, after every field above has been assigned.
        initTitle();
    }

    /**
     * @description 初始化头部
     */
    private void initTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initTitle.()V", this);
            return;
        }
        // The header's button calls onBackPressed, so leaving this way returns no result to the
        // caller.
        mHeaderBar.setButtons(2131230844, new View.OnClickListener() {
            public transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6799254053358986088L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Every click is also passed to TASMDispatcher before it is handled.
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, getString(2131690377));
    }

    /**
     * @description 初始化事件
     */
    private void initAction() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initAction.()V", this);
            return;
        }
        // 帮助点击
        mTvInvoiceHelp.setOnClickListener(this);
        //发票类型选择监听
        mRadiogroupStyle.setOnCheckedChangeListener(this);
        //普票监听
        mInvoiceTitleView.setListener(this);
        //专票监听
        mSpecialInvoiceView.setListener(this);
        //纸质电子 修改监听
        mRlInvoiceInfo.setOnClickListener(this);
        //邮寄地址修改监听
        mRlInvoiceReceipt.setOnClickListener(this);
        //电子发票的Email或者电话号码监听 ，副页面包含输入框的 输入监听
        mLlInvoiceReceiptEmail.addTextChangedListener(this);
        // The phone field shares the activity as its watcher with the email field, so any edit in
        // either one re-evaluates the save button through afterTextChanged.
        mLlInvoiceReceiptPhone.addTextChangedListener(this);
        //邮寄地址页面包含输入框的 输入监听
        mDeliveryReceiptAddressView.setListener(this);

        // 保存按钮监听
        mBtnSave.setOnClickListener(this);
        //失败刷新按钮
        mTvNoNetRefresh.setOnClickListener(this);
        // Both the refresh text and the whole no-network panel are routed to onClick.
        mLlNoNet.setOnClickListener(this);
    }

    /** 点击事件监听 */
    @Override
    public void onClick(View v) {
        // Dispatches by comparing the clicked view with each field; clicks are wrapped in enter
        // and exit tracing calls.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The help link opens only when price data was passed in, since the URL comes from that
        // model.
        if (v == mTvInvoiceHelp) {
            if (mInvoiceCheckForBookingDataModel != null)
                UrlRouter.with(this).open(mInvoiceCheckForBookingDataModel.getInvoiceHelpUrl());
        } else if (v == mRlInvoiceInfo) {//纸质电子 修改监听
            // Paper and electronic invoices share one title chooser; special invoices use a
            // separate one with its own request and result codes.
            if (mRadioPaper.isChecked() || mRadioElectron.isChecked()) {
                InvoiceTitleActivity.startMe(FillInvoiceActivity.this, INVOICE_TITLE_REQUEST_CODE, INVOICE_TITLE_RESPONSE_CODE, true);
            } else if (mRadioSpecial.isChecked()) {
                SpecialInvoiceAddressActivity.startMe(FillInvoiceActivity.this, SPECIAL_INVOICE_TITLE_REQUEST_CODE, SPECIAL_INVOICE_TITLE_RESPONSE_CODE, true);
            }
            //邮寄地址修改监听
        } else if (v == mRlInvoiceReceipt) {
            // The address chooser gets mode 1 for paper and special invoices, which need a postal
            // address, and mode 2 for electronic ones.
            if (mRadioPaper.isChecked() || mRadioSpecial.isChecked()) {
                DeliveryReceiptAddressActivity.startMe(this, 1, DELIVERYADDRESS_REQUEST_CODE, DELIVERYADDRESS_RESPONSE_CODE, true);
            } else if (mRadioElectron.isChecked()) {
                DeliveryReceiptAddressActivity.startMe(this, 2, DELIVERYADDRESS_REQUEST_CODE, DELIVERYADDRESS_RESPONSE_CODE, true);
            }
        } else if (v == mBtnSave) {
            scheduleSaveData();
        } else if (v == mTvNoNetRefresh) {
            requestData();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    //调用保存的时候先对邮箱和地址进行校验
    private void scheduleSaveData() {
        // Validates the inputs in a fixed order and stops at the first failure with an alert, so
        // the user sees one message at a time; only input that passes every check reaches
        // saveData.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("scheduleSaveData.()V", this);
            return;
        }
        // Any title that is not for a person must have a tax number of at least 15 characters; for
        // example a 12-character number stops the save here.
        if (mInvoiceTitleModel != null && mInvoiceTitleModel.getEntityType() != InvoiceTitleListModel.ENTITY_TYPE_PERSON) {
            if (mInvoiceTitleModel.getTaxNo().length() < 15) {
                DialogHelper.showAlert(this, getString(2131691636), 17, getString(2131690084), null);
                return;
            }
        }
        // All three checks run up front, even for hidden panels, but each result is used only when
        // its panel is visible.
        boolean invalidEmail = !ValidatorUtils.isEmail(mLlInvoiceReceiptEmail.getText().toString().trim());
        boolean invalidMobilePhone = !ValidatorUtils.isMobile(mLlInvoiceReceiptPhone.getText().toString().trim());
        boolean invalidMobilePhone2 = !ValidatorUtils.isMobile(mDeliveryReceiptAddressView.getReceiptPhone().getText().toString().trim());
        // The postal address form is visible for paper and special invoices, and its phone must be
        // a valid mobile number.
        if (mFlInvoiceReceipt.getVisibility() == View.VISIBLE && invalidMobilePhone2) {
            DialogHelper.showAlert(this, getString(2131690779), 17, getString(2131690084), null);
            return;
        }
        // For electronic invoices the phone is checked before the email, so when both are invalid
        // only the phone alert appears.
        if (mLlInvoiceReceipt.getVisibility() == View.VISIBLE) {
            if (invalidEmail || invalidMobilePhone) {
                if (invalidMobilePhone) {
                    DialogHelper.showAlert(this, getString(2131690779), 17, getString(2131690084), null);
                } else if (invalidEmail) {
                    DialogHelper.showAlert(this, getString(2131689971), 17, getString(2131690084), null);
                }
                return;
            }
        }
        // Paper and special invoices need a postal address text of at least 3 characters.
        if (mRadioPaper.isChecked() || mRadioSpecial.isChecked()) {
            if (StringUtils.isEmpty(mDeliveryAddress.address) || mDeliveryAddress.address.length() < 3) {
                DialogHelper.showAlert(this, getString(2131689672), 17, getString(2131690084), null);
                return;
            }
        }
        saveData();
    }

    /**  保存数据 */
    private void saveData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveData.()V", this);
            return;
        }
        // Saves only while the save button is enabled, the state that refreshButtonState keeps in
        // step with the inputs.
        if (mBtnSave.isEnabled()) {
            uploadData();
        }
    }

    /**
     * Sends one save request for the title and one for the address, each only when its edit form
     * is visible. A flag set to false marks a request that is still in flight; onNetSuccess sets
     * it back to true and calls checkAllSaveRequestBack.
     */
    private void uploadData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("uploadData.()V", this);
            return;
        }
        showOrHideLoading(true);
        // Set before any request is sent, so that a reply arriving later is matched against this
        // save round.
        mIsSaveRequestMustBack = true;
        mIsSaveDeliveryReceiptAddressComplete = true;
        mIsSaveInvoiceTitleComplete = true;

        // Only the inline title forms make a title save; a title picked from a chooser and shown
        // as a summary row is not sent again.
        if (mInvoiceTitleView.getVisibility() == View.VISIBLE) {
            mIsSaveInvoiceTitleComplete = false;
        } else if (mSpecialInvoiceView.getVisibility() == View.VISIBLE) {
            mIsSaveInvoiceTitleComplete = false;
        }

        // An address form or the email and phone panel means there is address data to save.
        if (mDeliveryReceiptAddressView.getVisibility() == View.VISIBLE) {
            mIsSaveDeliveryReceiptAddressComplete = false;
        } else if (mLlInvoiceReceipt.getVisibility() == View.VISIBLE) {
            mIsSaveDeliveryReceiptAddressComplete = false;
        }

        //发票抬头不是全部完整
        if (!mIsSaveInvoiceTitleComplete) {
            // Both saves pass this activity as the callback, so their replies arrive in
            // onNetSuccess or onNetError.
            InvoiceAddressRequest.saveInvoiceTitle(FillInvoiceActivity.this, mInvoiceTitleModel, FillInvoiceActivity.this);
        }
        //发票接收地址
        if (!mIsSaveDeliveryReceiptAddressComplete) {
            SearchRequestManager.saveDeliveryAddress(FillInvoiceActivity.this, mDeliveryAddress, FillInvoiceActivity.this);
        }
    }


    /** 接受其他页面的返回值 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        // Branches on resultCode, which carries one of the response codes this screen gave the
        // chooser it opened.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == DELIVERYADDRESS_RESPONSE_CODE) {
            if (data == null) {
                requestInvoiceTitle(false);
                return;
            }
            // The chooser returns its pick under "should_select_item_back". When there is no pick,
            // the code falls back to loading the title instead of changing the address.
            mDeliveryAddress = data.getParcelableExtra("should_select_item_back");
            if (mDeliveryAddress == null) {
                requestInvoiceTitle(false);
                return;
            }
            refreshDeliveryAddress(mDeliveryAddress);
        } else if (resultCode == INVOICE_TITLE_RESPONSE_CODE) {
            // When the title chooser returns no pick, the address is loaded again as a single
            // (non-main) request.
            if (data == null) {
                requestDeliveryAddress(false);
                return;
            }
            mInvoiceTitleModel = (InvoiceTitleModel) data.getSerializableExtra("should_select_item_back");
            if (mInvoiceTitleModel == null) {
                requestDeliveryAddress(false);
                return;
            }
            refreshInvoiceTitle(mInvoiceTitleModel);
        } else if (resultCode == SPECIAL_INVOICE_TITLE_RESPONSE_CODE) {
            // Same handling as the normal title branch; the special title chooser returns its pick
            // under the same key.
            if (data == null) {
                requestDeliveryAddress(false);
                return;
            }
            mInvoiceTitleModel = (InvoiceTitleModel) data.getSerializableExtra("should_select_item_back");
            if (mInvoiceTitleModel == null) {
                requestDeliveryAddress(false);
                return;
            }
            refreshInvoiceTitle(mInvoiceTitleModel);
        }
    }

    /**
     * @description 请求数据，发票抬头和邮寄地址都请求
     */
    private void requestData() {
        // Full load: both requests are sent and the must-back flag stays set until both reply, so
        // checkAllGetRequestBack waits for the second one.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestData.()V", this);
            return;
        }
        showOrHideLoading(true);
        // Both back flags are reset because a load that ran earlier may have left them true.
        mIsAllGetRequestMustBack = true;
        mIsInvoiceBack = false;
        mIsDeliveryAddressBack = false;
        requestInvoiceTitle(true);
        requestDeliveryAddress(true);
    }

    /**  请求发票抬头，只请求当前选中的类型 */
    private void requestInvoiceTitle(boolean isMainRequest) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestInvoiceTitle.(Z)V", this, new Boolean(isMainRequest));
            return;
        }
        // A single request clears the must-back flag, so its reply only hides the loading dialog
        // and never runs the address selection in checkAllGetRequestBack.
        if (!isMainRequest) {
            mIsAllGetRequestMustBack = false;
        }
        showOrHideLoading(true);
        // Only the title kind of the checked type is searched, with the arguments 0 and 1; the
        // first result is used in onNetSuccess.
        if (mRadioPaper.isChecked() || mRadioElectron.isChecked()) {
            InvoiceAddressRequest.request(FillInvoiceActivity.this, 0, 1, this);
        } else if (mRadioSpecial.isChecked()) {
            InvoiceAddressRequest.searchSpecialInvoiceTitle(FillInvoiceActivity.this, 0, 1, this);
        }
    }

    /**  请求邮寄地址信息 */
    private void requestDeliveryAddress(boolean isMainRequest) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestDeliveryAddress.(Z)V", this, new Boolean(isMainRequest));
            return;
        }
        if (!isMainRequest) {
            mIsAllGetRequestMustBack = false;
        }
        showOrHideLoading(true);
        // Loads the user's saved addresses; the reply is stored whole and an address is picked
        // later.
        InvoiceAddressRequest.requestCustomerInvoices(FillInvoiceActivity.this, this);
    }

    /*
     *  输入监听
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(count), new Integer(after));
            return;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(before), new Integer(count));
            return;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
            return;
        }
        // Any change in the email or phone field re-evaluates whether saving is allowed.
        refreshButtonState();
    }

    /*
     * 发票类型点击监听
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCheckedChanged.(Landroid/widget/RadioGroup;I)V", this, group, new Integer(checkedId));
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, group, Integer.valueOf(checkedId), "android.widget.RadioGroup$OnCheckedChangeListener|onCheckedChanged|[android.widget.RadioGroup, int]|void|1");
        // A type change first updates the layout and then reloads both the title and the address
        // list, because the saved values can differ by type.
        refreshRadioClick(checkedId);
        requestData();
    }

    /** 单选框点击后的刷新 发票类型 抬头情况 邮寄地址情况 */
    private void refreshRadioClick(int checkId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshRadioClick.(I)V", this, new Integer(checkId));
            return;
        }
        // The checked-mark icon is moved first, then the keyboard is hidden because the set of
        // visible inputs is about to change.
        refreshInvoiceStyle(checkId);
        ActivityHelper.hideSoftKeyboard(this);
        switch (checkId) {
            // Paper: shows the title area and the postal receipt area, plus the fee rows for the
            // shipping cost.
            case R.id.fill_invoice_paper:
                mRadioPaper.setChecked(true);
                mRlInvoiceInfo.setVisibility(View.VISIBLE);
                mFlInvoiceTitle.setVisibility(View.VISIBLE);
                mFlInvoiceSpecialTitle.setVisibility(View.GONE);

                mRlInvoiceReceipt.setVisibility(View.VISIBLE);
                mLlInvoiceReceipt.setVisibility(View.GONE);
                mFlInvoiceReceipt.setVisibility(View.VISIBLE);

                llyFee.setVisibility(View.VISIBLE);
                mLlInvoiceEmailMoney.setVisibility(View.VISIBLE);
                mLlInvoiceTotalMoney.setVisibility(View.VISIBLE);
                break;
            // Electronic: shows the email and phone panel instead of the postal areas and hides
            // all fee rows, since nothing is mailed.
            case R.id.fill_invoice_electron:
                mRadioElectron.setChecked(true);
                mRlInvoiceInfo.setVisibility(View.VISIBLE);
                mFlInvoiceTitle.setVisibility(View.VISIBLE);
                mFlInvoiceSpecialTitle.setVisibility(View.GONE);
                mRlInvoiceReceipt.setVisibility(View.GONE);
                mLlInvoiceReceipt.setVisibility(View.VISIBLE);
                mFlInvoiceReceipt.setVisibility(View.GONE);
                llyFee.setVisibility(View.GONE);
                mLlInvoiceEmailMoney.setVisibility(View.GONE);
                mLlInvoiceTotalMoney.setVisibility(View.GONE);
                break;
            // Special: like paper, but the special title form takes the place of the normal title
            // form.
            case R.id.fill_invoice_special:
                mRadioSpecial.setChecked(true);
                mRlInvoiceInfo.setVisibility(View.VISIBLE);
                mFlInvoiceTitle.setVisibility(View.GONE);
                mFlInvoiceSpecialTitle.setVisibility(View.VISIBLE);
                mRlInvoiceReceipt.setVisibility(View.VISIBLE);
                mLlInvoiceReceipt.setVisibility(View.GONE);
                mFlInvoiceReceipt.setVisibility(View.VISIBLE);
                llyFee.setVisibility(View.VISIBLE);
                mLlInvoiceEmailMoney.setVisibility(View.VISIBLE);
                mLlInvoiceTotalMoney.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 普通抬头返回提示
     */
    @Override
    public void onInvoiceTitleBack(InvoiceTitleModel model, boolean isInvoiceTitleComplete) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onInvoiceTitleBack.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;Z)V", this, model, new Boolean(isInvoiceTitleComplete));
            return;
        }
        // The inline form passes its current model and whether it is complete; the flag matters
        // only while the normal title form is visible.
        mInvoiceTitleModel = model;
        mIsInvoiceTitleBackComplete = isInvoiceTitleComplete;
        refreshButtonState();
    }

    /**
     * 专票抬头条件提示返回
     */
    @Override
    public void onSpecialInvoiceTitleBack(InvoiceTitleModel model, boolean isSpecialCompete) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSpecialInvoiceTitleBack.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;Z)V", this, model, new Boolean(isSpecialCompete));
            return;
        }
        // Shares mInvoiceTitleModel with the normal title form; the special form's own flag counts
        // only while that form is visible.
        mInvoiceTitleModel = model;
        mIsSpecialInvoiceBackComplete = isSpecialCompete;
        refreshButtonState();
    }

    @Override
    public void onDeliveryReceiptAddressBack(DeliveryAddress mDeliveryAddress, boolean isDeliveryReceiptAddressComplete) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDeliveryReceiptAddressBack.(Lcom/syvero/hotel/business/profile/model/DeliveryAddress;Z)V", this, mDeliveryAddress, new Boolean(isDeliveryReceiptAddressComplete));
            return;
        }
        // The parameter shadows the field, so this is needed to store it.
        this.mDeliveryAddress = mDeliveryAddress;
        mIsDeliveryReceiptAddressComplete = isDeliveryReceiptAddressComplete;
        refreshButtonState();
    }

    @Override
    public void onNetSuccess(Object data, Object requestType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, requestType);
            return;
        }
        // Request types are matched with equals on the object passed back by the network layer.
        if (requestType.equals(EnumRequestType.searchinvoicetitle)) {
            InvoiceTitleListModel listData = (InvoiceTitleListModel) data;
            List<InvoiceTitleModel> list = listData.getInvoiceTitles();
            // Uses the first title found; an empty list clears the title so the inline form
            // appears.
            if (CollectionUtils.isNotEmpty(list)) {
                mInvoiceTitleModel = list.get(0);
                refreshInvoiceTitle(mInvoiceTitleModel);
            } else {
                mInvoiceTitleModel = null;
                refreshInvoiceTitle(mInvoiceTitleModel);
            }
            // Marks this half of a full load as done; the address selection waits for the other
            // half.
            mIsInvoiceBack = true;
            checkAllGetRequestBack();
            refreshButtonState();
        } else if (requestType.equals(EnumRequestType.getCustomerInvoices)) {
            GetCustomerInvoicesContent mGetCustomerInvoicesContent = (GetCustomerInvoicesContent) data;
            // Only stores the list; choosing an address for the current type happens in
            // checkAllGetRequestBack.
            mDeliveryAddressList = mGetCustomerInvoicesContent.list;
            mIsDeliveryAddressBack = true;
            checkAllGetRequestBack();
            refreshButtonState();
        } else if (requestType.equals(EnumRequestType.saveinvoicetitle)) {
            // A successful reply marks the title save done even when the body is empty.
            mIsSaveInvoiceTitleComplete = true;
            if (mInvoiceTitleModel != null && data != null) {
                InvoiceTitleSaveBackModel mInvoiceTitleSaveBackModel = (InvoiceTitleSaveBackModel) data;
                // Copies the id the server assigned back onto the model, so the caller receives a
                // title that has an id.
                mInvoiceTitleModel.setTitleId(mInvoiceTitleSaveBackModel.getData());
            }
            checkAllSaveRequestBack();
        } else if (requestType.equals(EnumRequestType.saveCustomerInvoices)) {
            mIsSaveDeliveryReceiptAddressComplete = true;
            if (mDeliveryAddress != null && data != null) {
                // A local with the same name as the field holds the reply; only its id is copied
                // onto the field.
                DeliveryAddress mDeliveryAddress = (DeliveryAddress) data;
                this.mDeliveryAddress.id = mDeliveryAddress.id;
            }
            checkAllSaveRequestBack();
        }
    }

    @Override
    public void onNetError(TJError error, Object requestType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestType);
            return;
        }
        // A failed load hides the matching summary row, shows the no-network panel and clears the
        // must-back flag so no selection runs later.
        if (requestType.equals(EnumRequestType.searchinvoicetitle)) {
            mRlInvoiceInfo.setVisibility(View.GONE);
            mLlNoNet.setVisibility(View.VISIBLE);
            showOrHideLoading(false);
            mIsAllGetRequestMustBack = false;
        } else if (requestType.equals(EnumRequestType.getCustomerInvoices)) {
            mRlInvoiceReceipt.setVisibility(View.GONE);
            mLlNoNet.setVisibility(View.VISIBLE);
            showOrHideLoading(false);
            mIsAllGetRequestMustBack = false;
        } else if (requestType.equals(EnumRequestType.saveinvoicetitle)) {
            // A failed save only hides the loading dialog. Its flag stays false, so
            // checkAllSaveRequestBack will not finish the screen for this round.
            showOrHideLoading(false);
        } else if (requestType.equals(EnumRequestType.saveCustomerInvoices)) {
            showOrHideLoading(false);
        }
        // Shows the server's message as a toast when there is one, for every request type.
        if (ValidatorUtils.isNotEmpty((CharSequence) error.errorMessage)) {
            ToastMaker.makeText(this, error.errorMessage, 0).show();
        }
    }

    /** 检查
     * 保存的所有请求都成功 返回
     */
    private void checkAllSaveRequestBack() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkAllSaveRequestBack.()V", this);
            return;
        }
        // Finishes only when this round is still active and both parts have been saved or did not
        // need saving.
        if (mIsSaveRequestMustBack && mIsSaveInvoiceTitleComplete && mIsSaveDeliveryReceiptAddressComplete) {
            // Cleared first so that a reply arriving late does not finish the screen twice.
            mIsSaveRequestMustBack = false;
            showOrHideLoading(false);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(INVOICE_TITLE_DATA, mInvoiceTitleModel);
            // The address is returned under the literal key "delviery_address_data", not
            // DELIVERY_ADDRESS_DATA, so the caller must read that exact string.
            bundle.putParcelable("delviery_address_data", mDeliveryAddress);
            intent.putExtras(bundle);
            // Also returns the checked type as 1, 2 or 3 from getAccurateInvoiceType, and the
            // current note text.
            intent.putExtra("accurate_invoice_title", getAccurateInvoiceType());
            intent.putExtra("extra_note", mInvoiceNote.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        } else if (!mIsSaveRequestMustBack) {
            showOrHideLoading(false);
        }
    }

    /** 检查
     * 请求抬头和邮寄地址的所有请求都返回成功
     */
    private void checkAllGetRequestBack() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkAllGetRequestBack.()V", this);
            return;
        }
        // A full load completes only when both the title and the address list have replied; until
        // then the dialog stays up.
        if (mIsAllGetRequestMustBack && mIsInvoiceBack && mIsDeliveryAddressBack) {
            showOrHideLoading(false);
            mIsAllGetRequestMustBack = false;
            mLlNoNet.setVisibility(View.GONE);
            //挑选
            if (CollectionUtils.isNotEmpty(mDeliveryAddressList)) {
                // Picks an address suited to the checked type from the list. An empty list keeps
                // the address the screen already had.
                mDeliveryAddress = DeliveryAddressFilter.selectAddress(getAccurateInvoiceType(), mDeliveryAddressList);
            }
            // Runs even when no address was picked, so a null address shows the matching empty
            // form.
            refreshDeliveryAddress(mDeliveryAddress);
        } else if (!mIsAllGetRequestMustBack) {
            // A single request has replied: drop the dialog and the no-network panel without
            // picking an address.
            showOrHideLoading(false);
            mLlNoNet.setVisibility(View.GONE);
        }
    }

    /**  获取当前选中的发票类型：1纸质 2电子 3专票 */
    private int getAccurateInvoiceType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getAccurateInvoiceType.()I", this)).intValue();
        }
        // Starts at 1, so if no button is checked the type counts as paper.
        int intType = 1;
        if (mRadioPaper.isChecked()) {
            intType = 1;
        } else if (mRadioElectron.isChecked()) {
            intType = 2;
        } else if (mRadioSpecial.isChecked()) {
            intType = 3;
        }
        return intType;
    }

    /**
     * description 改变普通单选按钮的图片
     */
    private void refreshInvoiceStyle(int checkId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshInvoiceStyle.(I)V", this, new Integer(checkId));
            return;
        }
        // One drawable marks the checked type; its bounds are set by hand because
        // setCompoundDrawables, unlike the intrinsic-bounds variant, uses the bounds as given.
        Drawable drawableChecked = getResources().getDrawable(2131232310);
        drawableChecked.setBounds(0, 0, drawableChecked.getIntrinsicWidth(), drawableChecked.getIntrinsicHeight());
        // Puts the drawable on the right of the chosen button and clears it from the other two.
        switch (checkId) {
            case R.id.fill_invoice_paper:
                mRadioPaper.setCompoundDrawables(null, null, drawableChecked, null);
                mRadioElectron.setCompoundDrawables(null, null, null, null);
                mRadioSpecial.setCompoundDrawables(null, null, null, null);
                break;
            case R.id.fill_invoice_electron:
                mRadioPaper.setCompoundDrawables(null, null, null, null);
                mRadioElectron.setCompoundDrawables(null, null, drawableChecked, null);
                mRadioSpecial.setCompoundDrawables(null, null, null, null);
                break;
            case R.id.fill_invoice_special:
                mRadioPaper.setCompoundDrawables(null, null, null, null);
                mRadioElectron.setCompoundDrawables(null, null, null, null);
                mRadioSpecial.setCompoundDrawables(null, null, drawableChecked, null);
                break;
        }
    }

    /**
     * @description 刷新帮助信息等其他信息
     */
    private void refreshOtherInfo(InvoiceCheckForBookingDataModel checkForBookingDataModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshOtherInfo.(Lcom/syvero/hotel/business/receipt/model/InvoiceCheckForBookingDataModel;)V", this, checkForBookingDataModel);
            return;
        }
        // Without a price rule nothing is updated and the layout texts stay as they are.
        if (checkForBookingDataModel == null || checkForBookingDataModel.getInvoicePriceRule() == null) {
            return;
        }
        InvoicePriceRuleModel model = checkForBookingDataModel.getInvoicePriceRule();
        // Worked example: an order of 200 with a fee rate of 0.06 gives 200 × 1.06 = 212, shown as
        // ¥ followed by the amount rounded to two places.
        float exchangeRate = model.getFeeRate();
        float emailMoney = FloatArrayUtils.round(model.getShippingFee(), 2);
        String.valueOf(exchangeRate * 100);
        // 发票金额 = 订单金额 * (1 + 费率)
        float invoiceMoney = FloatArrayUtils.multiply(mOrderMoney, exchangeRate + 1);

        // The invoice content text comes straight from the price rule's project field.
        mTvInvoiceContent.setText(model.getProject());
        mTvInvoiceMoney.setText("¥" + FloatArrayUtils.round(invoiceMoney, 2));
        // 刷新普票其他信息
        mTvInvoiceHelpInfo.setText(getString(2131690379));
        //刷新电子发票 邮寄费
        mTvInvoiceEmailMoney.setText(String.format(getString(2131690385), emailMoney + ""));
        // The total row shows the same rounded shipping fee as the shipping row; the invoice
        // amount is not added.
        mTvInvoiceTotalMoney.setText(String.format(getString(2131690385), emailMoney + ""));
    }

    /**
     * description 刷新发票抬头
     */
    private void refreshInvoiceTitle(InvoiceTitleModel mInvoiceTitleModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshInvoiceTitle.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;)V", this, mInvoiceTitleModel);
            return;
        }
        // A title exists: show its summary row and hide both inline forms. The company line is
        // hidden when its text is empty.
        if (mInvoiceTitleModel != null) {
            mRlInvoiceInfo.setVisibility(View.VISIBLE);
            mFlInvoiceTitle.setVisibility(View.GONE);
            mFlInvoiceSpecialTitle.setVisibility(View.GONE);
            mTvInvoiceInfoAddress.setText(mInvoiceTitleModel.getTitle());
            String companyStr = mInvoiceTitleModel.getInvoiceTitleStyleStr();
            mTvInvoiceInfoCompany.setText(companyStr);
            mTvInvoiceInfoCompany.setVisibility(ValidatorUtils.isNotEmpty(companyStr) ? View.VISIBLE : View.GONE);
            mTvInvoiceInfoIdentify.setText(mInvoiceTitleModel.getTaxNo());
        } else {
            // No title: show the inline form for the checked type and clear both forms, so old
            // input does not linger after a type switch.
            if (mRadioPaper.isChecked() || mRadioElectron.isChecked()) {
                mRlInvoiceInfo.setVisibility(View.GONE);
                mFlInvoiceTitle.setVisibility(View.VISIBLE);
                mFlInvoiceSpecialTitle.setVisibility(View.GONE);
            } else if (mRadioSpecial.isChecked()) {
                mRlInvoiceInfo.setVisibility(View.GONE);
                mFlInvoiceTitle.setVisibility(View.GONE);
                mFlInvoiceSpecialTitle.setVisibility(View.VISIBLE);
            }
            mInvoiceTitleView.setData(null);
            mSpecialInvoiceView.setData(null);
        }
    }

    /**
     * @description 刷新邮寄地址
     */
    private void refreshDeliveryAddress(DeliveryAddress mDeliveryAddress) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshDeliveryAddress.(Lcom/syvero/hotel/business/profile/model/DeliveryAddress;)V", this, mDeliveryAddress);
            return;
        }
        // An address exists: the postal form is hidden either way; electronic invoices fill the
        // email and phone fields, others show the receiver and full address in the summary row.
        if (mDeliveryAddress != null) {
            mFlInvoiceReceipt.setVisibility(View.GONE);
            if (mRadioElectron.isChecked()) {
                mRlInvoiceReceipt.setVisibility(View.GONE);
                mLlInvoiceReceipt.setVisibility(View.VISIBLE);
                mLlInvoiceReceiptEmail.setText(mDeliveryAddress.email);
                mLlInvoiceReceiptPhone.setText(mDeliveryAddress.mobile);
            } else {
                mRlInvoiceReceipt.setVisibility(View.VISIBLE);
                mLlInvoiceReceipt.setVisibility(View.GONE);
                mTvInvoiceReceiptName.setText(mDeliveryAddress.receiver);
                mTvInvoiceReceiptAddress.setText(mDeliveryAddress.getDetailAddress());
            }
        } else {
            // No address: electronic shows the email and phone fields as they are; paper and
            // special show the empty postal form.
            if (mRadioElectron.isChecked()) {
                mRlInvoiceReceipt.setVisibility(View.GONE);
                mLlInvoiceReceipt.setVisibility(View.VISIBLE);
                mFlInvoiceReceipt.setVisibility(View.GONE);
            } else if (mRadioSpecial.isChecked() || mRadioPaper.isChecked()) {
                mRlInvoiceReceipt.setVisibility(View.GONE);
                mLlInvoiceReceipt.setVisibility(View.GONE);
                mFlInvoiceReceipt.setVisibility(View.VISIBLE);
            }
        }
    }


    /*
     *  刷新按钮状态
     */
    private void refreshButtonState() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshButtonState.()V", this);
            return;
        }
        // Both flags are worked out from scratch on every call, from which panels are visible and
        // what the inline forms last reported.
        mIsInvoiceInfoComplete = false;
        mIsReceiptInfoComplete = false;
        // A visible title summary row means a title has already been picked, which counts as
        // complete.
        if (mRlInvoiceInfo.getVisibility() == View.VISIBLE) {
            mIsInvoiceInfoComplete = true;
        }
        // Inline forms count only once their callback has reported them complete.
        if (mFlInvoiceTitle.getVisibility() == View.VISIBLE && mIsInvoiceTitleBackComplete) {
            mIsInvoiceInfoComplete = true;
        }
        if (mFlInvoiceSpecialTitle.getVisibility() == View.VISIBLE && mIsSpecialInvoiceBackComplete) {
            mIsInvoiceInfoComplete = true;
        }
        // A visible address summary row counts as complete, and so does the postal form once it
        // reports complete.
        if (mRlInvoiceReceipt.getVisibility() == View.VISIBLE) {
            mIsReceiptInfoComplete = true;
        }
        if (mFlInvoiceReceipt.getVisibility() == View.VISIBLE && mIsDeliveryReceiptAddressComplete) {
            mIsReceiptInfoComplete = true;
        }
        String email = mLlInvoiceReceiptEmail.getText().toString().trim();
        String mobile = mLlInvoiceReceiptPhone.getText().toString().trim();
        // For electronic invoices, any non-empty email and phone count as complete; they are
        // written into mDeliveryAddress, which is created if null, so the save request carries
        // them. Format checks come later in scheduleSaveData.
        if (mLlInvoiceReceipt.getVisibility() == View.VISIBLE) {
            if (ValidatorUtils.isNotEmpty(email) && ValidatorUtils.isNotEmpty(mobile)) {
                if (mDeliveryAddress == null) {
                    mDeliveryAddress = new DeliveryAddress();
                }
                mDeliveryAddress.email = email;
                mDeliveryAddress.mobile = mobile;
                mIsReceiptInfoComplete = true;
            }
        }
        // Saving needs both a complete title part and a complete receipt part.
        if (mIsInvoiceInfoComplete && mIsReceiptInfoComplete) {
            mBtnSave.setEnabled(true);
        } else {
            mBtnSave.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Cancels every request type this screen sends, so no reply reaches this activity after it
        // is destroyed.
        TJNetworkManager.getInstence().cancelAll(EnumRequestType.searchinvoicetitle);
        TJNetworkManager.getInstence().cancelAll(EnumRequestType.getCustomerInvoices);
        TJNetworkManager.getInstence().cancelAll(EnumRequestType.saveinvoicetitle);
        TJNetworkManager.getInstence().cancelAll(EnumRequestType.saveCustomerInvoices);
    }

    private void showOrHideLoading(boolean isShow) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showOrHideLoading.(Z)V", this, new Boolean(isShow));
            return;
        }
        // Showing is skipped while the flag says the dialog is up; hiding is tied to whether the
        // dialog fragment is attached.
        if (isShow && !mDialogShowing) {
            mDialogShowing = true;
            mLoadingDialog.show(getSupportFragmentManager());
        } else if (!isShow && mLoadingDialog.isAdded()) {
            // Resetting the flag lets the next request show the dialog again.
            mDialogShowing = false;
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Convenience form that passes a null note.
     */
    public static void startMe(Activity context, InvoiceTitleModel invoiceTitleModel, DeliveryAddress deliveryAddress, float orderMoney, InvoiceCheckForBookingDataModel otherInfoModel, int requestCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/app/Activity;Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;Lcom/syvero/hotel/business/profile/model/DeliveryAddress;FLcom/syvero/hotel/business/receipt/model/InvoiceCheckForBookingDataModel;I)V", context, invoiceTitleModel, deliveryAddress, new Float(orderMoney),
                    otherInfoModel, new Integer(requestCode));
            return;
        }
        startMe(context, invoiceTitleModel, (String) null, deliveryAddress, orderMoney, otherInfoModel, requestCode);
    }

    public static void startMe(Activity context, InvoiceTitleModel invoiceTitleModel, String note, DeliveryAddress deliveryAddress, float orderMoney, InvoiceCheckForBookingDataModel otherInfoModel, int requestCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/app/Activity;Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;Ljava/lang/String;Lcom/syvero/hotel/business/profile/model/DeliveryAddress;FLcom/syvero/hotel/business/receipt/model/InvoiceCheckForBookingDataModel;I)V", context, invoiceTitleModel, note, deliveryAddress, new Float(orderMoney), otherInfoModel, new Integer(requestCode));
            return;
        }
        // Packs every argument under the keys getIntentData reads and starts the screen for a
        // result with the caller's request code.
        Intent intent = new Intent(context, FillInvoiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putFloat(ORDER_MONEY, orderMoney);
        bundle.putString("extra_note", note);
        bundle.putSerializable(INVOICE_TITLE_DATA, invoiceTitleModel);
        bundle.putParcelable(DELIVERY_ADDRESS_DATA, deliveryAddress);
        bundle.putSerializable(OTHER_INFO_DATA, otherInfoModel);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    /*
     *  检索联想
     */
    @Override
    public void fillSuggest(InvoiceTitleSearchResult titles) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("fillSuggest.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleSearchResult;)V", this, titles);
            return;
        }
        // Search results go to whichever title form is visible; refreshRadioClick never shows both
        // at once.
        if (ViewUtils.isVisible(mFlInvoiceTitle)) {
            mInvoiceTitleView.applySearchResult(titles);
        }
        if (ViewUtils.isVisible(mFlInvoiceSpecialTitle)) {
            mSpecialInvoiceView.applySearchResult(titles);
        }
    }

    @Override
    public View findSuggestAnchor() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("findSuggestAnchor.()Landroid/view/View;", this);
        }
        // The suggestion list is anchored to the title input of the visible form; with neither
        // form visible there is no anchor and null is returned.
        if (ViewUtils.isVisible(mFlInvoiceTitle)) {
            return mInvoiceTitleView.getTitleInput();
        } else if (ViewUtils.isVisible(mFlInvoiceSpecialTitle)) {
            return mSpecialInvoiceView.getTitleInput();
        }
        return null;
    }

    @Override
    public ViewGroup getContentView() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ViewGroup) change._access$dispatch("getContentView.()Landroid/view/ViewGroup;", this);
        }
        // The panel whose touch listener hides the suggestions.
        return invoiceContentPanel;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        }
        // Key presses are recorded by the tracing hook before the normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // Lifecycle calls are wrapped in begin and end tracing hooks around the superclass call.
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
        // Start and stop are reported to NBSApplicationStateMonitor by class name.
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * These super$ methods give outside code a direct path to the superclass version, skipping
     * this class's override and its forwarding check.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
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
