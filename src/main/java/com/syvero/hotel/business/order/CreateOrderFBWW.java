/*
 * Booking form for one rental unit: it reads the unit, stay dates, guest counts and product from
 * the launching intent, asks the server for a price quote, and fills in the amounts, rules and
 * guest-name rows from that quote. Changing the room-count picker adds or removes one name row and
 * requests a quote for the new row count. Quotes are cached per count in priceCache, and the cache
 * is cleared when the dates change. Tapping next runs validateForm and then submit; doSubmit's
 * reply opens a payment or success screen, or shows a dialog for a changed price or a 55017 code.
 * A separate chain, checkBlackListOnline to checkBlackListOffline to the gray-list voice-code
 * dialog to checkVoiceCode to submit, shares blackListCache keyed by the mobile from
 * getMobileForCheckBlackList.
 */
package com.syvero.hotel.business.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.CheckBlackListResponseContent;
import com.syvero.hotel.business.order.model.CheckVoiceCodeResponseContent;
import com.syvero.hotel.business.order.model.SendVoiceCodeResponseContent;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.CheckBlackListRequestParams;
import com.syvero.hotel.common.net.request.CheckVoiceCodeRequestParams;
import com.syvero.hotel.common.net.request.CreateOrderFBWWParams;
import com.syvero.hotel.common.net.request.GetUnitPriceWWParams;
import com.syvero.hotel.common.net.request.SendVoiceCodeRequestParams;
import com.syvero.hotel.common.net.response.CheckBlackListResponse;
import com.syvero.hotel.common.net.response.CheckVoiceCodeResponse;
import com.syvero.hotel.common.net.response.CreateOrderFBWWResponse;
import com.syvero.hotel.common.net.response.GetUnitPriceWWResponse;
import com.syvero.hotel.common.net.response.SendVoiceCodeResponse;
import com.syvero.hotel.common.view.DayPickerView;
import com.syvero.hotel.common.widget.ScrollViewWithImageHeader;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.common.widget.TJNumberPicker;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CreateOrderFBFormWW;
import com.syvero.hotel.model.EnumAccountValidationFlag;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumCurrencyUnit;
import com.syvero.hotel.model.GetUnitPriceWWContent;
import com.syvero.hotel.model.OverseasCheckInPeopleInfo;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.orderInfoWW;
import com.syvero.hotel.model.unitDetailWW;
import com.syvero.project.network.NetAgentBuilder;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLocalStore;
import unnamed.CacheUtil;
import com.syvero.hotel.common.view.adapter.SimpleMonthAdapter;
import unnamed.DayPickerController;
import com.android.volley.toolbox.HttpHeaderParser;
import unnamed.DateUtil;
import unnamed.DialogHelper;
import unnamed.AlertDialogs;
import com.android.volley.Response;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.NetworkUtils;
import unnamed.PopupHelper;
import app.util.RequestHeaderBuilder;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.android.volley.VolleyError;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.ValidatorUtils;

public class CreateOrderFBWW extends BaseActivity implements View.OnClickListener, DayPickerController {

    /**
     * Dialog ids handled by onPrepareDialog and onCreateDialog. Only DIALOG_PHONE builds a dialog
     * in onCreateDialog.
     */
    static final int DIALOG_CALENDAR = 0;
    static final int DIALOG_VERIFICATION = 5;
    static final int DIALOG_PHONE = 6;
    static final int PICK_CONTACT = 2;
    /**
     * Request code matched in onActivityResult to take new stay dates from the calendar screen.
     */
    static final int CALENDAR_CODE = 101;

    private Context mContext;
    private Date checkInDate, checkOutDate;
    private String productId; // 产品ID
    private String productName;
    /**
     * getIntentData first sets this from the unit's recommended guests, then overwrites it with
     * the intent extra, which defaults to 1. Price requests and the order form read
     * checkInPeopleInfo instead.
     */
    private int mAdultCount;
    private int mChildCount;
    private int mBabyCount;
    /**
     * Starts as the unit's sleeps value, and each loaded quote replaces it. submit formats it into
     * the pre-order notice.
     */
    private int maxPeopleCount;
    /**
     * Falls back to "默认" when the extra is missing or empty, and is sent as the order's
     * orderSource.
     */
    private String from;// 用于标记跳转本页面的入口页
    private ScrollViewWithImageHeader sv;
    private TextView mUnitName;
    private unitDetailWW mUnit;

    private EditText mPhone;
    private EditText mName;
    private EditText mMail;

    private TextView mErrorInfo;
    private View mAmountInfoPanel;
    private TextView mTotalAmount;
    private TextView mRentAmount;
    private TextView extraBedFee;
    private View extraBedFeeRow;
    private TextView mServiceAmount;
    private TextView mTasteAmount;
    private TextView mNeedPayAmount;
    private TextView mCancelRules;
    private View mMainView;

    private Button mBtnNext;
    /**
     * Blocks a second tap on next while an order request is in flight. It is set before doSubmit
     * and cleared on success, on error, on cancel from the base class, and when the notice dialog
     * is declined.
     */
    private boolean mSubmitIsRunning = false;

    private ArrayList<String> userPhoneList;
    private CreateOrderFBFormWW mCreateOrderFBFormWW;

    private View mFooterPanel;

    /**
     * The quote currently on screen. It stays null until the first quote arrives, and validateForm
     * and submit stop with a toast while it is null. Multi-room requests copy its board, room-type
     * and characteristic codes.
     */
    private GetUnitPriceWWContent unitPriceWW;

    private String userName;
    /**
     * Holds the profile mobile only when the account's mobile-validated flag bit is set; otherwise
     * it stays the empty string.
     */
    private String localMobile = "";

    private TextView productNameTextView;
    private TextView checkInDateTextView, checkOutDateTextView, nightNumberTextView;
    private TextView adultCountTextView, childCountTextView;
    private View discountAmountInfoRow;

    private View peopleNumberEditPanel;

    private ViewGroup namePanel;

    private TJNumberPicker bookingCountPicker;

    /**
     * Quotes keyed by room count, for example key 2 holds the two-room quote. A cache hit in
     * getPriceWW refreshes the screen without a request. onActivityResult clears it because the
     * quotes depend on the dates.
     */
    private Map<Integer, GetUnitPriceWWContent> priceCache = new HashMap<Integer, GetUnitPriceWWContent>();

    /**
     * Blacklist check results keyed by the mobile string. checkVoiceCodeSuccessCallback clears the
     * flags of an entry in place after a successful voice-code check.
     */
    private Map<String, CheckBlackListResponseContent> blackListCache = new HashMap<String, CheckBlackListResponseContent>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_booking_form_fastbook_ww);
        mContext = this;
        // Must run before init, because init reads mUnit, the dates and checkInPeopleInfo to fill
        // the header views.
        getIntentData();

        init();

        // Runs after init because getPriceWW hides panels and reads the picker and namePanel,
        // which init assigns. The first quote is always for one room.
        getPriceWW(1);
    }

    /**
     * Hides the amount, error, footer and rule views until refreshPriceWW or the error callback
     * shows them again. The quote comes from priceCache when possible; otherwise it is fetched,
     * and the reply is applied only if it still matches the current row count.
     */
    private void getPriceWW(int bookingCount) {

        mAmountInfoPanel.setVisibility(View.GONE);
        mErrorInfo.setVisibility(View.GONE);
        mFooterPanel.setVisibility(View.GONE);
        mCancelRules.setVisibility(View.GONE);

        GetUnitPriceWWContent result = priceCache.get(bookingCount);

        // A cache hit applies the stored quote at once: it resets the picker range and people
        // limit exactly as a network reply would, then redraws.
        if (result != null) {
            unitPriceWW = result;
            bookingCountPicker.setRange(1, unitPriceWW.maxBookingCount);
            maxPeopleCount = unitPriceWW.maxPeopleCount;
            refreshPriceWW();
        } else {
            GetUnitPriceWWParams params = new GetUnitPriceWWParams();
            // One room is priced from the unit, dates, guests and product alone. Larger counts
            // also send the rate codes of the current quote plus bookingCount, so this branch
            // reads unitPriceWW. The picker that leads here is only shown after a quote with
            // maxBookingCount above 1 has been loaded.
            if (bookingCount <= 1) {
                params.parameter.unitID = mUnit.unitID;
                params.parameter.checkInDate = SyveRoApplication.dateFormat.format(checkInDate);
                params.parameter.checkOutDate = SyveRoApplication.dateFormat.format(checkOutDate);
                params.parameter.adultCount = checkInPeopleInfo.adultCount;
                params.parameter.childCount = checkInPeopleInfo.childCount;
                params.parameter.unitProductID = productId;
                params.parameter.childAges = checkInPeopleInfo.childAges();
            } else {
                params.parameter.unitID = mUnit.unitID;
                params.parameter.checkInDate = SyveRoApplication.dateFormat.format(checkInDate);
                params.parameter.checkOutDate = SyveRoApplication.dateFormat.format(checkOutDate);
                params.parameter.adultCount = checkInPeopleInfo.adultCount;
                params.parameter.childCount = checkInPeopleInfo.childCount;
                params.parameter.unitProductID = productId;
                params.parameter.childAges = checkInPeopleInfo.childAges();
                params.parameter.boardCode = unitPriceWW.boardCode;
                params.parameter.roomTypeCode = unitPriceWW.roomTypeCode;
                params.parameter.characteristicCode = unitPriceWW.characteristicCode;
                params.parameter.bookingCount = bookingCount;
            }

            Type type = new TypeToken<GetUnitPriceWWResponse>() {
            }.getType();
            // The tag joins the request name with the count, for example the name followed by "3"
            // for three rooms. The callback parses the count back out, because the response itself
            // carries no count.
            new NetAgentBuilder().setFullApi(ApiHelper.getFunctionUrl(EnumRequestType.GetUnitPriceWW))
                .setHeaders(RequestHeaderBuilder.build(mContext)).setParams(params).setResponseType(type)
                .setTag(EnumRequestType.GetUnitPriceWW.name() + bookingCount).setContext(mContext).setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object t, Object customTag) {
                        // Stripping the request name from the tag leaves the digits, for example
                        // "…3" becomes 3.
                        int tag = Integer.parseInt(((String) customTag).replace(EnumRequestType.GetUnitPriceWW.name(), ""));
                        // Drops replies for a count the user has already moved away from. For
                        // example, going from 2 rooms to 3 and then receiving the 2-room reply
                        // while 3 rows exist fails the check, so that reply is neither shown nor
                        // cached. With no rows yet, any reply is accepted.
                        if (namePanel.getChildCount() == 0 || tag == namePanel.getChildCount()) {
                            unitPriceWW = (GetUnitPriceWWContent) t;
                            maxPeopleCount = unitPriceWW.maxPeopleCount;
                            bookingCountPicker.setRange(1, unitPriceWW.maxBookingCount);
                            // 缓存下来
                            priceCache.put(tag, unitPriceWW);
                            refreshPriceWW();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object customTag) {
                        try {
                            // Decodes the error body with the charset from the response headers,
                            // defaulting to UTF-8. If there is no network response or the JSON
                            // cannot be parsed, the exception is only printed and the panels stay
                            // hidden.
                            String dataString = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers, "UTF-8"));
                            GetUnitPriceWWResponse response = (GetUnitPriceWWResponse) TJNetworkManager.getJsonHelper().fromJson(dataString,
                                type);
                            // For code 55017, a dialog is shown, and dismissing it returns result
                            // code 104 to the caller and closes this screen.
                            if (response.errorCode == 55017) {
                                DialogHelper.showDialog(mContext, response.errorMessage, 17,
                                    getString(R.string.confirm), null).setOnDismissListener(new DialogInterface.OnDismissListener() {

                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            setResult(104);
                                            finish();
                                        }
                                    });
                            } else if (response.errorCode != 0) {
                                mErrorInfo.setText(response.errorMessage);
                                mErrorInfo.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).send();

        }

    }

    /**
     * Reads the unit, people info, entry source, dates and product from the intent. It must run
     * before init, which dereferences mUnit and checkInPeopleInfo.
     */
    private void getIntentData() {
        Intent intent = this.getIntent();

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            mUnit = (unitDetailWW) bundle.getSerializable("unitDetailWW");
            mAdultCount = mUnit.recommendedGuests;
            maxPeopleCount = mUnit.sleeps;
            checkInPeopleInfo = (OverseasCheckInPeopleInfo) intent.getSerializableExtra("extra_check_in_people_count_info");

            // Without the extra, default people info is used, so later reads of adultCount,
            // childCount and childAges have an object to work on.
            if (checkInPeopleInfo == null) {
                checkInPeopleInfo = OverseasCheckInPeopleInfo.defaultOverseasCheckInPeopleInfo();
            }

            from = bundle.getString("from");
            if (StringUtils.isEmpty(from)) {
                from = "默认";
            }
            // A missing date string falls back to today for check-in and tomorrow for check-out,
            // which is one night. A string that cannot be parsed sets both dates to null.
            try {
                if (StringUtils.isNotEmpty(bundle.getString("checkInDate"))) {
                    checkInDate = SyveRoApplication.dateFormat.parse(bundle.getString("checkInDate"));
                } else {
                    checkInDate = DateUtil.addDays(DateUtil.now(), 0);
                }

                if (StringUtils.isNotEmpty(bundle.getString("checkOutDate"))) {
                    checkOutDate = SyveRoApplication.dateFormat.parse(bundle.getString("checkOutDate"));
                } else {
                    checkOutDate = DateUtil.addDays(DateUtil.now(), 1);
                }

            } catch (ParseException e) {
                checkInDate = null;
                checkOutDate = null;
            }

            productId = intent.getStringExtra("extra_product_id");
            productName = intent.getStringExtra("extra_product_name");
            mAdultCount = intent.getIntExtra("extra_adult_count", 1);
            mChildCount = intent.getIntExtra("extra_child_count", 0);
        }
    }

    /**
     * Binds every view, fills the stay summary from the intent data, wires the room picker, then
     * pre-fills contact fields and hooks the next button. Name rows are not created here;
     * refreshPriceWW adds them once a quote arrives.
     */
    private void init() {
        mMainView = findViewById(R.id.unit_booking_form);
        TJCommonHeader titleBar = (TJCommonHeader) findViewById(R.id.top_header);
        // The back arrow goes through onBackPressed, so it shows the same confirm-to-leave dialog
        // as the system back key.
        titleBar.setButtons(R.drawable.arrow_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, 0, null, getString(R.string.createOrderTitle));

        sv = (ScrollViewWithImageHeader) findViewById(R.id.scrollView1);
        ImageLoader.display(mUnit.defaultPictureURL, sv.getHeaderBackgroundView());

        mUnitName = (TextView) findViewById(R.id.unit_name);

        productNameTextView = (TextView) findViewById(R.id.productName);

        checkInDateTextView = (TextView) findViewById(R.id.checkInDate);
        checkOutDateTextView = (TextView) findViewById(R.id.checkOutDate);
        nightNumberTextView = (TextView) findViewById(R.id.nightNumber);
        adultCountTextView = (TextView) findViewById(R.id.adultCount);
        childCountTextView = (TextView) findViewById(R.id.childCount);

        adultCountTextView.setText(checkInPeopleInfo.adultCount + "人");
        childCountTextView.setText(checkInPeopleInfo.childCount + "人");
        checkInDateTextView.setText(DateUtil.format(checkInDate, "MM月dd日"));
        checkOutDateTextView.setText(DateUtil.format(checkOutDate, "MM月dd日"));
        // The night count comes from the two dates, for example a check-in on the 10th and
        // check-out on the 13th shows "3晚".
        int daysBetween = DateUtil.daysBetween(checkInDate, checkOutDate);
        nightNumberTextView.setText(daysBetween + "晚");

        peopleNumberEditPanel = findViewById(R.id.peopleNumberEditPanel);
        bookingCountPicker = (TJNumberPicker) findViewById(R.id.bookingCountPicker);
        bookingCountPicker.setInitNumber(1);
        bookingCountPicker.setNumberSuffix("套");
        // The listener is set before namePanel is assigned below; it only reads namePanel later,
        // when the user changes the number.
        bookingCountPicker.setOnNumberChangedListener(new TJNumberPicker.OnNumberChangedListener() {

            @Override
            public void onNumberChanged(int numberNew, boolean isAdd) {
                // An increase appends a row labelled with the next room number, for example "房间3"
                // when two rows exist. A decrease removes the last row but never the only one.
                if (isAdd) {
                    namePanel.addView(createNameInputItem("房间" + (namePanel.getChildCount() + 1)));
                } else {

                    if (namePanel.getChildCount() > 1) {
                        namePanel.removeViewAt(namePanel.getChildCount() - 1);
                    }
                }

                // The quote is requested for the number of name rows rather than numberNew, so the
                // rows, the request tag and the stale-reply check in getPriceWW all use the same
                // count.
                getPriceWW(namePanel.getChildCount());
            }
        });
        namePanel = (ViewGroup) findViewById(R.id.namePanel);

        // Both stay hidden until refreshPriceWW decides, from maxBookingCount, whether the picker
        // is needed.
        peopleNumberEditPanel.setVisibility(View.GONE);
        namePanel.setVisibility(View.GONE);

        initUserInfoInput();

        // 金额明细
        mAmountInfoPanel = findViewById(R.id.amountInfoPanel);
        mAmountInfoPanel.setVisibility(View.GONE);

        mErrorInfo = (TextView) findViewById(R.id.errorInfo);
        mErrorInfo.setText(null);
        mErrorInfo.setVisibility(View.GONE);

        mTotalAmount = (TextView) findViewById(R.id.totalAmount);
        mTotalAmount.setText(null);
        mRentAmount = (TextView) findViewById(R.id.rentAmount);
        mRentAmount.setText(null);
        extraBedFeeRow = findViewById(R.id.extraBedFeeRow);
        extraBedFee = (TextView) findViewById(R.id.extraBedFee);
        mServiceAmount = (TextView) findViewById(R.id.serviceAmount);
        mServiceAmount.setText(null);

        discountAmountInfoRow = findViewById(R.id.discountAmountInfoRow);
        mTasteAmount = (TextView) findViewById(R.id.tasteAmount);
        mTasteAmount.setText(null);
        // Tapping the reward text opens the voucher rule dialog through onClick.
        mTasteAmount.setOnClickListener(this);
        ScreenUtil.setLinkStyle(mTasteAmount);

        // 底部条
        mFooterPanel = findViewById(R.id.unit_footer);
        mFooterPanel.setVisibility(View.GONE);
        mNeedPayAmount = (TextView) findViewById(R.id.needPayAmount);
        mNeedPayAmount.setText(null);
        mTasteAmount.setText(null);

        mCancelRules = (TextView) findViewById(R.id.cancelRules);
        mCancelRules.setText(null);
        mCancelRules.setVisibility(View.GONE);

        mUnitName.setText(mUnit.unitName);

        if (StringUtils.isEmpty(productName)) {
            productNameTextView.setVisibility(View.GONE);
        } else {
            productNameTextView.setVisibility(View.VISIBLE);
            productNameTextView.setText(productName);
        }

        // Runs after initUserInfoInput, which clears the three fields; running it earlier would
        // lose the pre-filled values.
        autoInputUserInfo();

        mBtnNext = (Button) findViewById(R.id.order_btn_next);
        mBtnNext.setOnClickListener(this);

    }

    /**
     * Looks up the phone, name and email fields and empties them. autoInputUserInfo may fill them
     * afterwards.
     */
    private void initUserInfoInput() {
        mPhone = (EditText) findViewById(R.id.edit_customerPhoneWW);

        mPhone.setText(null);
        mName = (EditText) findViewById(R.id.edit_customerNameWW);
        mName.setText(null);
        mMail = (EditText) findViewById(R.id.edit_customerMailWW);
        mMail.setText(null);
    }

    /**
     * 自动填写会员信息到订单页
     */
    private void autoInputUserInfo() {
        // 是否登录 是否验证手机号 会员信息缓存
        if (SyveRoApplication.getInstance().isLogin()) {
            // Only the cached profile is read, with no network call; a logged-out user or a
            // missing cache leaves the fields empty.
            UserInfo userInfo = (UserInfo) AppLocalStore.load(EnumConfigType.UserInfoCache);
            if (userInfo != null) {
                mName.setText(userInfo.getRealName());
                mPhone.setText(userInfo.getMobile());
                // A bitwise test of the account validation flags: localMobile is kept only if the
                // bit for the Mobile flag is set.
                if ((userInfo.getEnumAccountValidationFlag() & EnumAccountValidationFlag.Mobile.GetValue()) != 0) {
                    localMobile = userInfo.getMobile();
                }
                mMail.setText(userInfo.getEmail());
                // An email saved by a previous successful validateForm takes priority over the
                // profile email.
                if (!TextUtils.isEmpty(CacheUtil.getString("sp_type_ww", "sp_order_email_ww", ""))) {
                    mMail.setText(CacheUtil.getString("sp_type_ww", "sp_order_email_ww", ""));
                }
            }
        }
    }

    // -----------Start 验证码-------
    Dialog progressDialog;
    /**
     * Does nothing without a network connection. The first call creates the dialog through
     * DialogHelper; later calls show that same instance again.
     */
    private void showProgressDialog() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            if (progressDialog == null) {
                progressDialog = DialogHelper.createProgressDialog(this, false, null);
            } else {
                progressDialog.show();
            }
        }
    }
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // 提示用户手机为异常账号
    private Dialog blackListCheckDialog;
    Dialog blackListDialog;
    Dialog grayListVerifyDialog;
    EditText voiceCodeEditText;
    Button sendVoiceCodeBtn;
    TextView alertInfo;
    View verifyBtn;

    /**
     * Builds the gray-list verification dialog on first use and reuses it afterwards.
     * setContentView is called after show, so the custom layout replaces the builder's EditText
     * view. The child views are then found in that layout and kept in fields for the click
     * handlers.
     */
    private void showGrayListCheckDialog() {
        if (grayListVerifyDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            EditText editText = new EditText(this);
            Dialog createDialog = builder.setView(editText).create();
            createDialog.show();
            createDialog.setContentView(R.layout.model_popup_dlg_gray_list_check);
            AlertDialogs.applyDialogStyle(createDialog);
            grayListVerifyDialog = createDialog;
            voiceCodeEditText = (EditText) grayListVerifyDialog.findViewById(R.id.verifyCode);
            sendVoiceCodeBtn = (Button) grayListVerifyDialog.findViewById(R.id.sendVoiceCodeBtn);
            alertInfo = (TextView) grayListVerifyDialog.findViewById(R.id.alertInfo);
            verifyBtn = grayListVerifyDialog.findViewById(R.id.verifyBtn);

            voiceCodeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps the verify button disabled whenever the code field is empty, including
                    // after the clearing below.
                    verifyBtn.setEnabled(s.length() != 0);
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Both buttons route through this activity's onClick, which dispatches on their view
            // ids.
            sendVoiceCodeBtn.setOnClickListener(this);
            verifyBtn.setOnClickListener(this);
            verifyBtn.setEnabled(false);
        } else {
            grayListVerifyDialog.show();
        }
        // Every showing clears the previous code and rebuilds the prompt. The mobile is coloured
        // orange from the end of the fixed 14-character prefix to the end of the text.
        voiceCodeEditText.setText(null);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("验证码将以语音形式发送至手机" + getMobileForCheckBlackList());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), "验证码将以语音形式发送至手机".length(),
            spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        alertInfo.setText(spannableStringBuilder);
    }

    /**
     * Returns the logged-in user's cached profile mobile when it is non-empty, otherwise the
     * trimmed phone field. The blacklist cache key, the voice-code request and the prompt all use
     * this value, so they refer to the same number.
     */
    private String getMobileForCheckBlackList() {
        String accountLogin;
        if (SyveRoApplication.getInstance().isLogin()) {
            UserInfo userInfo = (UserInfo) AppLocalStore.load(EnumConfigType.UserInfoCache);
            accountLogin = userInfo != null && StringUtils.isNotEmpty(userInfo.getMobile()) ? userInfo.getMobile() : mPhone.getText().toString().trim();
        } else {
            accountLogin = mPhone.getText().toString().trim();
        }
        return accountLogin;
    }

    /**
     * Built once with a fixed message and reused. Its button listener is empty, so tapping it does
     * nothing beyond what DialogHelper does.
     */
    private void showBlackListCheckDialog() {
        if (blackListCheckDialog == null) {
            blackListCheckDialog = DialogHelper.showDialog(this, "您的账号存在异常，请联系客服！客服电话400-000-0000", 3, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            blackListCheckDialog.show();
        }
    }

    /**
     * Created when the field is set up on the main thread, so the countdown updates the button on
     * that thread.
     */
    Handler countdownHandler = new Handler();

    /**
     * Time the last voice code was requested, in milliseconds, read by the countdown.
     */
    long startTimeForSendVoiceCode;

    /**
     * Reposts itself every 16 ms for 60 seconds after the send, keeping the button disabled and
     * showing the seconds left. For example, 12,345 ms after sending, 60 − 12 shows "48s". After
     * that it re-enables the button and restores its label.
     */
    private Runnable countdownForSendVoiceCode = new Runnable() {
        @Override
        public void run() {

            long now = System.currentTimeMillis();
            long interval = now - startTimeForSendVoiceCode;
            if (interval < 60000) {
                countdownHandler.postDelayed(countdownForSendVoiceCode, 16);
                sendVoiceCodeBtn.setEnabled(false);
                sendVoiceCodeBtn.setText((60 - interval / 1000) + "s");
            } else {
                sendVoiceCodeBtn.setEnabled(true);
                sendVoiceCodeBtn.setText(R.string.get_voice_verify_code);
            }
        }
    };

    /**
     * The send result is ignored; the countdown starts in sendVoiceCode whether or not the request
     * succeeds.
     */
    private Response.Listener<SendVoiceCodeResponseContent> sendVoiceCodeSuccessCallback = new Response.Listener<SendVoiceCodeResponseContent>() {
        @Override
        public void onResponse(SendVoiceCodeResponseContent response) {

        }
    };

    private Response.ErrorListener sendVoiceCodeErrorCallback = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    };

    /**
     * Requests a voice code for the mobile from getMobileForCheckBlackList, registers the request
     * with NetRequestCanceller with no key, and starts the 60-second countdown at once.
     */
    private void sendVoiceCode() {
        String accountLogin = getMobileForCheckBlackList();
        SendVoiceCodeRequestParams params = new SendVoiceCodeRequestParams();
        params.parameter.mobile = accountLogin;
        Type responseType2 = new TypeToken<SendVoiceCodeResponse>() {
        }.getType();
        SyveRoRequestConfig syveroRequestConfig = new SyveRoRequestConfig<>(params.getEnumType(), responseType2, sendVoiceCodeSuccessCallback,
            sendVoiceCodeErrorCallback);
        Type paramsType = new TypeToken<SendVoiceCodeRequestParams>() {
        }.getType();
        syveroRequestConfig.sendToServer(params, paramsType);
        NetRequestCanceller.addRequest(syveroRequestConfig, null);

        startTimeForSendVoiceCode = System.currentTimeMillis();
        countdownHandler.post(countdownForSendVoiceCode);
    }

    /**
     * On a successful check, the cached blacklist entry for the same mobile has its flags reset to
     * 0, so a later checkBlackListOffline goes straight to submit; submit is then called directly.
     * It relies on checkBlackListOnline having stored that entry. A reply with IsSuccess false
     * does nothing.
     */
    private Response.Listener<CheckVoiceCodeResponseContent> checkVoiceCodeSuccessCallback = new Response.Listener<CheckVoiceCodeResponseContent>() {
        @Override
        public void onResponse(CheckVoiceCodeResponseContent response) {
            if (response.IsSuccess) {
                String accountLogin = getMobileForCheckBlackList();
                CheckBlackListResponseContent checkBlackListResponseContent = blackListCache.get(accountLogin);
                checkBlackListResponseContent.enumBlackLimitFlags = 0;
                submit();
            }
        }
    };

    private Response.ErrorListener checkVoiceCodeErrorCallback = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            showToast(error.getMessage());
            dismissProgressDialog();
        }
    };

    /**
     * An empty code only shows a toast. Otherwise the progress dialog is shown and the mobile and
     * trimmed code are posted; the reply goes to the check-voice-code callbacks.
     */
    private void checkVoiceCode() {
        String trim = voiceCodeEditText.getText().toString().trim();
        if (trim.length() == 0) {
            showToast("验证码不能为空");
        } else {
            showProgressDialog();
            String mobile = getMobileForCheckBlackList();

            CheckVoiceCodeRequestParams params = new CheckVoiceCodeRequestParams();
            params.parameter.mobile = mobile;
            params.parameter.code = trim;
            Type responseType2 = new TypeToken<CheckVoiceCodeResponse>() {
            }.getType();
            SyveRoRequestConfig syveroRequestConfig = new SyveRoRequestConfig<>(params.getEnumType(), responseType2,
                checkVoiceCodeSuccessCallback, checkVoiceCodeErrorCallback);
            Type paramsType = new TypeToken<CheckVoiceCodeRequestParams>() {
            }.getType();
            syveroRequestConfig.sendToServer(params, paramsType);
            NetRequestCanceller.addRequest(syveroRequestConfig, null);
        }
    }

    private Response.ErrorListener checkBlackListErrorCallback = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            showToast(error.getMessage());
            dismissProgressDialog();
        }
    };

    /**
     * Shows progress, then asks the server about this mobile. The reply is cached under the mobile
     * and handed to checkBlackListOffline, so a repeat check for the same number can skip the
     * request. The request is registered for cancellation under the mobile.
     */
    private void checkBlackListOnline(final String mobile) {

        showProgressDialog();

        CheckBlackListRequestParams params = new CheckBlackListRequestParams();
        params.parameter.mobile = mobile;
        Type responseType2 = new TypeToken<CheckBlackListResponse>() {
        }.getType();
        SyveRoRequestConfig syveroRequestConfig = new SyveRoRequestConfig<>(params.getEnumType(), responseType2,
            new Response.Listener<CheckBlackListResponseContent>() {
                @Override
                public void onResponse(CheckBlackListResponseContent response) {
                    blackListCache.put(mobile, response);
                    checkBlackListOffline(mobile);
                }
            }, checkBlackListErrorCallback);
        Type paramsType = new TypeToken<CheckBlackListRequestParams>() {
        }.getType();
        syveroRequestConfig.sendToServer(params, paramsType);
        NetRequestCanceller.addRequest(syveroRequestConfig, mobile);
    }

    /* 离线检测黑名单 */
    private void checkBlackListOffline(String mobile) {
        // Without a cached entry for this mobile nothing happens, not even a submit.
        CheckBlackListResponseContent checkBlackListResponseContent = blackListCache.get(mobile);
        if (checkBlackListResponseContent != null) {
            // Bit value 1 is tested before bit value 32, so flags of 33 show the blacklist dialog,
            // 32 alone shows the voice-code dialog, and 0 submits.
            if ((checkBlackListResponseContent.enumBlackLimitFlags & 1) != 0) {
                dismissProgressDialog();
                showBlackListCheckDialog();
            } else if ((checkBlackListResponseContent.enumBlackLimitFlags & 32) != 0) {
                dismissProgressDialog();
                showGrayListCheckDialog();
            } else {
                submit();
            }
        }
    }

    // -----------End 验证码---------

    private boolean validateForm() {
        if (unitPriceWW == null) {
            Toast.makeText(mContext, "您所选择日期该房屋不可预订", Toast.LENGTH_LONG).show();
            return false;
        }

        // getGuestNameList shows its own toast and focus, so nothing more is shown here.
        if (ListUtils.isEmpty(getGuestNameList())) {
            return false;
        }

        String mobile = mPhone.getText().toString();
        if (StringUtils.isEmpty(mobile.trim())) {
            Toast.makeText(mContext, "请填写手机号", Toast.LENGTH_LONG).show();
            mPhone.requestFocus();
            return false;
        }
        // The regex needs the whole untrimmed text to be six or more digits, so " 123456" or
        // "12-3456" fails with the format message, while "123456" passes.
        if (!mobile.matches("\\d{6,}")) {
            Toast.makeText(mContext, "手机号格式有误", Toast.LENGTH_LONG).show();
            mPhone.requestFocus();
            return false;
        }

        String name = mName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(mContext, "请填写姓名", Toast.LENGTH_LONG).show();
            mName.requestFocus();
            return false;
        }
        if (name.length() > 50) {
            Toast.makeText(mContext, "姓名不能超出50个字", Toast.LENGTH_LONG).show();
            mName.requestFocus();
            return false;
        }

        // The email is trimmed before the length check, so surrounding spaces do not count toward
        // the 50-character limit.
        String email = "" + mMail.getText().toString().trim();
        if (StringUtils.isEmpty(email.trim())) {
            Toast.makeText(mContext, "请填写联系邮箱", Toast.LENGTH_LONG).show();
            mMail.requestFocus();
            return false;
        }

        if (!ValidatorUtils.isEmail(email.trim())) {
            Toast.makeText(mContext, "邮箱格式有误", Toast.LENGTH_LONG).show();
            mMail.requestFocus();
            return false;
        }
        if (email.length() > 50) {
            Toast.makeText(mContext, "邮箱长度不能超过50个字符", Toast.LENGTH_LONG).show();
            mMail.requestFocus();
            return false;
        } else { // 缓存下邮箱
            // This only runs after every check has passed, so an invalid email is never cached.
            CacheUtil.putString("sp_type_ww", "sp_order_email_ww", email);
        }
        return true;
    }

    /**
     * Builds the order form from the current quote, the people info and the fields, then sends it,
     * first asking for confirmation if the quote carries a pre-order notice. Guest names are read
     * and validated again here, so this path also works when it is entered from the voice-code
     * check.
     */
    protected void submit() {

        mCreateOrderFBFormWW = new CreateOrderFBFormWW();
        mCreateOrderFBFormWW.unitID = mUnit.unitID;
        if (unitPriceWW == null) {
            Toast.makeText(mContext, "您所选择日期该房屋不可预订", Toast.LENGTH_LONG).show();
            return;
        }
        mCreateOrderFBFormWW.unitProductID = unitPriceWW.unitProductID;
        mCreateOrderFBFormWW.checkInDate = SyveRoApplication.dateFormat.format(checkInDate);
        mCreateOrderFBFormWW.checkOutDate = SyveRoApplication.dateFormat.format(checkOutDate);
        mCreateOrderFBFormWW.adultCount = checkInPeopleInfo.adultCount;
        mCreateOrderFBFormWW.childrenCount = checkInPeopleInfo.childCount;
        // Babies are always sent as 0; only adults, children and child ages come from the people
        // info.
        mCreateOrderFBFormWW.babyCount = 0;
        mCreateOrderFBFormWW.childAges = checkInPeopleInfo.childAges();
        mCreateOrderFBFormWW.adjustpeoplecount = unitPriceWW.adjustCount;
        mCreateOrderFBFormWW.eachunitfee = unitPriceWW.unitFeeReal;
        mCreateOrderFBFormWW.eachextrabedfee = unitPriceWW.eachExtraBedFee;

        List<String> guestNameList = getGuestNameList();
        if (ListUtils.isEmpty(guestNameList)) {
            return;
        }

        // The number of rooms ordered equals the number of valid name rows, for example three rows
        // give bookingCount 3.
        int bookingCount = guestNameList.size();
        mCreateOrderFBFormWW.bookingCount = bookingCount;
        mCreateOrderFBFormWW.guestNameList = guestNameList;

        // The phone is sent as typed, without trimming, unlike the name and email.
        String mobile = "" + mPhone.getText();
        mCreateOrderFBFormWW.mobile = mobile;
        String name = mName.getText().toString().trim();
        mCreateOrderFBFormWW.guestName = name;

        String email = "" + mMail.getText().toString().trim();
        mCreateOrderFBFormWW.email = email;

        // The quoted total is sent as the price. doSubmit's error path replaces it with the
        // server's new price when the code is 55016.
        mCreateOrderFBFormWW.price = unitPriceWW.totalAmount;

        mCreateOrderFBFormWW.orderSource = from;

        if (unitPriceWW.isShowCreateOrderNotice) {
            // MessageFormat puts maxPeopleCount into the notice's {0} placeholder; for example a
            // notice containing "{0}" with a limit of 4 shows "4" there. Declining the notice
            // closes the screen rather than only the dialog.
            String message = MessageFormat.format(unitPriceWW.beforeCreateOrderNotice, maxPeopleCount);
            DialogHelper.showConfirmDialog(mContext, message, getString(R.string.continue_commit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSubmitIsRunning = true;
                    showProgressDialog();
                    doSubmit(mCreateOrderFBFormWW);
                }
            }, getString(R.string.cancel_book), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mSubmitIsRunning = false;
                    finish();
                }
            });
        } else {
            mSubmitIsRunning = true;
            showProgressDialog();
            doSubmit(mCreateOrderFBFormWW);
        }
    }

    /**
     * Posts the order with the params object as its tag. Both outcomes dismiss the progress dialog
     * and clear mSubmitIsRunning before anything else, so the next button works again whatever
     * happens next.
     */
    private void doSubmit(final CreateOrderFBFormWW param) {
        final CreateOrderFBWWParams params = new CreateOrderFBWWParams();
        params.parameter = param;

        Type type = new TypeToken<CreateOrderFBWWResponse>() {
        }.getType();
        new NetAgentBuilder().setFullApi(ApiHelper.getFunctionUrl(EnumRequestType.CreateOrderFBWW))
            .setHeaders(RequestHeaderBuilder.build(mContext)).setParams(params).setResponseType(type)
            .setTag(params).setContext(mContext).setCallBack(new NetCallback() {
                @Override
                public void onNetSuccess(Object t, Object customTag) {
                    dismissProgressDialog();

                    mSubmitIsRunning = false;
                    orderInfoWW orderFB = (orderInfoWW) t;
                    // An order counts as created only when a reply object exists and its orderID
                    // is positive; anything else shows a generic error toast.
                    if (orderFB != null && orderFB.orderID > 0) {
                        refreshUserInfo();
                        Finish(orderFB);
                    } else {
                        showToast("未知错误");
                    }
                }

                @Override
                public void onNetError(TJError error, Object customTag) {
                    dismissProgressDialog();

                    mSubmitIsRunning = false;

                    try {
                        String dataString = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers, "UTF-8"));
                        CreateOrderFBWWResponse response = (CreateOrderFBWWResponse) TJNetworkManager.getJsonHelper().fromJson(dataString,
                            type);

                        // Code 55016 builds a message with a highlighted price; 55017 offers to
                        // change dates; any other non-zero code becomes a toast. A body that
                        // cannot be read or parsed falls to the catch and shows the generic
                        // failure toast.
                        if (response.errorCode != 0) {
                            String priceMessage = response.errorMessage;
                            final float price = response.price;
                            if (response.errorCode == 55016) {
                                priceMessage += getString(R.string.priceChangedTo);
                                // The brace index is found before formatting, and the highlight
                                // then runs from there to the end of the formatted text. For
                                // example, if the appended resource ends in "{0}", the span covers
                                // the new price.
                                int start = priceMessage.indexOf("{");
                                priceMessage = MessageFormat.format(priceMessage, response.price);
                                int end = priceMessage.length();
                                SpannableStringBuilder highlight = StringUtils.highlight(priceMessage, new int[] { start }, new int[] { end });

                                AlertDialogs.showConfirmDialog(mContext, highlight, getString(R.string.continuePay), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Continuing resubmits the same form with the server's new
                                        // price, without showing the progress dialog again.
                                        mCreateOrderFBFormWW.price = price;
                                        mSubmitIsRunning = true;
                                        doSubmit(mCreateOrderFBFormWW);
                                    }
                                }, getString(R.string.cancel_book), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            } else if (response.errorCode == 55017) {
                                // The change-date button returns result code 104 and closes this
                                // screen; the other button only closes the dialog.
                                DialogHelper.showConfirmDialog(mContext, priceMessage, getString(R.string.changeBookingDate),
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            setResult(104);
                                            finish();
                                        }
                                    }, getString(R.string.gotThat), null);
                            } else {
                                showToast(priceMessage);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("订单提交失败，请稍后重试");
                    }
                }
            }).send();
    }

    @Override
    public void onCancelFromThread(String requestType, int hashCode) {
        super.onCancelFromThread(requestType, hashCode);
        mSubmitIsRunning = false;
    }

    /**
     * Returns one "first|last" string per name row, in row order; for example "John" and "Smith"
     * give "John|Smith". It returns null, not an empty list, when there are no rows or when any
     * field fails. The first failure shows a toast and focuses the field.
     */
    private List<String> getGuestNameList() {
        int count = namePanel.getChildCount();

        if (count == 0) {
            return null;
        }

        List<String> list = new ArrayList<String>();

        for (int i = 0; i < count; i++) {
            View childView = namePanel.getChildAt(i);
            EditText firstNameEdit = (EditText) childView.findViewById(R.id.firstName);
            EditText lastNameEdit = (EditText) childView.findViewById(R.id.lastName);

            String firstName = firstNameEdit.getText().toString().trim();
            String lastName = lastNameEdit.getText().toString().trim();

            // Each row is checked in this order: last name empty, last name over 50 characters,
            // first name empty, first name over 50, then the English-name rule for the last name
            // and then the first name.
            if (StringUtils.isEmpty(lastName)) {
                Toast.makeText(mContext, "请填写入住人姓氏", Toast.LENGTH_LONG).show();
                lastNameEdit.requestFocus();
                return null;
            }
            if (lastName.length() > 50) {
                Toast.makeText(mContext, "姓氏不能超出50个字", Toast.LENGTH_LONG).show();
                lastNameEdit.requestFocus();
                return null;
            }
            if (StringUtils.isEmpty(firstName)) {
                firstNameEdit.requestFocus();
                Toast.makeText(mContext, "请填写入住人名字", Toast.LENGTH_LONG).show();
                return null;
            }
            if (firstName.length() > 50) {
                firstNameEdit.requestFocus();
                Toast.makeText(mContext, "名字不能超出50个字", Toast.LENGTH_LONG).show();
                return null;
            }

            if (!StringUtils.isValidEnglishName(lastName)) {
                lastNameEdit.requestFocus();
                Toast.makeText(mContext, "您输入的入住人姓氏不符合规则，请在英文输入模式下输入", Toast.LENGTH_LONG).show();
                return null;
            }
            if (!StringUtils.isValidEnglishName(firstName)) {
                firstNameEdit.requestFocus();
                Toast.makeText(mContext, "您输入的入住人名字不符合规则，请在英文输入模式下输入", Toast.LENGTH_LONG).show();
                return null;
            }

            String name = firstName + "|" + lastName;
            list.add(name);
        }

        return list;
    }

    /**
     * Applies unitPriceWW to the screen and does nothing while it is null. It sets up the name
     * rows and picker, amounts, optional extra-bed and reward rows, the notes block and the prepay
     * footer.
     */
    private void refreshPriceWW() {
        if (unitPriceWW != null) {

            mErrorInfo.setText(null);
            mErrorInfo.setVisibility(View.GONE);

            // A maximum below 1 is raised to 1 on the quote object itself, so the cached quote
            // keeps the clamped value.
            if (unitPriceWW.maxBookingCount < 1) {
                unitPriceWW.maxBookingCount = 1;
            }

            // With a single-room limit, the picker is hidden and the rows are rebuilt as one row
            // labelled "房间". Any names already typed are discarded.
            if (unitPriceWW.maxBookingCount == 1) {
                peopleNumberEditPanel.setVisibility(View.GONE);
                namePanel.setVisibility(View.VISIBLE);
                namePanel.removeAllViews();
                namePanel.addView(createNameInputItem("房间"));
            } else {
                peopleNumberEditPanel.setVisibility(View.VISIBLE);
                namePanel.setVisibility(View.VISIBLE);
                // With a multi-room limit, existing rows are kept; only an empty panel gets a
                // first row labelled "房间1".
                if (namePanel.getChildCount() == 0) {
                    int count = namePanel.getChildCount();
                    namePanel.addView(createNameInputItem("房间" + (count + 1)));
                }
            }

            mAmountInfoPanel.setVisibility(View.VISIBLE);

            // Every amount on this screen uses the CNY letter as its currency prefix.
            String currencySymbol = EnumCurrencyUnit.CNY.getLetter();
            mTotalAmount.setText(currencySymbol + StringUtils.formatAmount(unitPriceWW.totalAmount));
            mRentAmount.setText(currencySymbol + StringUtils.formatAmount(unitPriceWW.rate));
            mServiceAmount.setText(currencySymbol + StringUtils.formatAmount(unitPriceWW.additionFee));

            // Extra-bed fees are shown only when adults exceed the quote's adjustCount and the fee
            // is positive. For example, 4 adults with adjustCount 3 and a fee of 200 show the row;
            // 3 adults hide it.
            if (checkInPeopleInfo.adultCount > unitPriceWW.adjustCount && unitPriceWW.extraBedFee > 0) {
                extraBedFeeRow.setVisibility(View.VISIBLE);
                extraBedFee.setText(currencySymbol + StringUtils.formatAmount(unitPriceWW.extraBedFee));
            } else {
                extraBedFeeRow.setVisibility(View.GONE);
            }

            // The reward row appears only with a positive voucher amount, formatted with 0
            // decimals, followed by the return points.
            if (unitPriceWW.tasteVoucher > 0) {
                String text = "发点评送福利: 体验券" + getString(R.string.cny)
                    + (unitPriceWW.tasteVoucher > 0 ? StringUtils.formatDecimal(unitPriceWW.tasteVoucher, 0) : "--") + " + 积分"
                    + unitPriceWW.returnIntegration;
                mTasteAmount.setText(text);
                discountAmountInfoRow.setVisibility(View.VISIBLE);
            } else {
                discountAmountInfoRow.setVisibility(View.GONE);
            }

            // The notes are the prepay note plus a newline, then the cancel rule. If other rules
            // are enabled and present, they follow a newline and are joined with no separator. A
            // non-empty result is prefixed with "温馨提示：\n"; an empty one hides the view.
            StringBuilder cancelRulesBuilder = new StringBuilder();
            if (StringUtils.isNotEmpty(unitPriceWW.prepayNote)) {
                cancelRulesBuilder.append(unitPriceWW.prepayNote).append("\n");
            }
            if (StringUtils.isNotEmpty(unitPriceWW.cancelRule)) {
                cancelRulesBuilder.append(unitPriceWW.cancelRule);
            }

            // 加入其他规则的描述
            if (unitPriceWW.isShowOtherRule && ListUtils.isNotEmpty(unitPriceWW.otherRule)) {
                if (cancelRulesBuilder.length() != 0) {
                    cancelRulesBuilder.append("\n");
                }
                for (int index = 0; index < unitPriceWW.otherRule.size(); index++) {
                    cancelRulesBuilder.append(unitPriceWW.otherRule.get(index));
                }
            }

            if (cancelRulesBuilder.length() > 0) {
                cancelRulesBuilder.insert(0, "温馨提示：\n");
                mCancelRules.setText(cancelRulesBuilder.toString());
                mCancelRules.setVisibility(View.VISIBLE);
            } else {
                mCancelRules.setVisibility(View.GONE);
            }

            String prepayAmount = currencySymbol + StringUtils.formatAmount(unitPriceWW.prepayAmount);
            mNeedPayAmount.setText(prepayAmount);

            mFooterPanel.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Opens the next screen after an order is created and closes this one. An order that still
     * needs payment goes to the redirect screen with the order as JSON and the new-order flag;
     * otherwise the success screen gets only the order number.
     */
    private void Finish(orderInfoWW orderFB) {

        Bundle bundle = new Bundle();
        Intent intent = null;
        if (orderFB.needPay) {
            intent = new Intent(this, OrderRedirectFBWW.class);
            bundle.putString("orderFBWW", StringUtils.toJson(orderFB));
            bundle.putBoolean("isNewOrder", true);
        } else {
            intent = new Intent(this, OrderSuccessWW.class);
            bundle.putString("orderNumber", orderFB.orderNumber);
        }

        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the failure screen with the message and unit id, returns result code 100 to the
     * caller, and closes this screen.
     */
    private void GotoFail(String msg) {
        Intent intent = new Intent(this, OrderFailed.class);
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putLong("unitid", mUnit.unitID);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        setResult(100);
        finish();
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case DIALOG_CALENDAR:
                break;
            case DIALOG_VERIFICATION:
                break;
            case DIALOG_PHONE:
                // Removing the phone dialog after it is prepared makes the next showDialog call
                // onCreateDialog again, so the list is rebuilt from userPhoneList each time.
                this.removeDialog(id);
                break;

            default:
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only DIALOG_PHONE builds a dialog, a single-choice list with no item preselected that
        // closes on any pick. Every other id returns null.
        AlertDialog dialog = null;
        switch (id) {
            case DIALOG_PHONE: {
                // 建立联系人数据,需要时建立
                String[] temp = userPhoneList.toArray(new String[userPhoneList.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setSingleChoiceItems(temp, -1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
                dialog = builder.create();
                break;
            }
        }

        return dialog;
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; only the confirm button in this dialog finishes
        // it, and the cancel button leaves the user on the form.
        DialogHelper.showConfirmDialog(mContext, "当前订单还没有完成，确定离开吗？", "离开", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, "取消", null);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sendVoiceCodeBtn:
                sendVoiceCode();
                break;
            case R.id.verifyBtn:
                checkVoiceCode();
                break;
            case R.id.order_btn_next:
                // While an order request is running, the tap only shows a toast, so the same form
                // cannot be sent twice.
                if (mSubmitIsRunning) {
                    Toast.makeText(mContext, "处理中，请勿重复操作", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (validateForm()) {
                    submit();
                }
                break;
            case R.id.tasteAmount:
                showExperienceTicketRule();
                break;
            default:
                break;
        }

    }

    /**
     * 创建入住人输入View
     */
    private View createNameInputItem(String defaultName) {
        // Inflated without a parent view; the caller adds it to namePanel. getGuestNameList finds
        // the firstName and lastName fields in it by id.
        View nameInputView = getLayoutInflater().inflate(R.layout.item_name_input, null);
        TextView labelTextView = (TextView) nameInputView.findViewById(R.id.label);
        labelTextView.setText(defaultName);
        EditText firstNameEdit = (EditText) nameInputView.findViewById(R.id.firstName);
        EditText lastNameEdit = (EditText) nameInputView.findViewById(R.id.lastName);
        ScreenUtil.setInputStyle(firstNameEdit);
        ScreenUtil.setInputStyle(lastNameEdit);
        return nameInputView;
    }

    public int getMaxYear() {
        return 2000;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {

    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.Range<SimpleMonthAdapter.Day> days) {

    }

    /**
     * When the calendar screen returns OK with both dates, the stay summary is updated. The quote
     * cache is cleared and a one-room quote is requested whenever the result is OK, even if either
     * date was missing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CALENDAR_CODE:
                if (resultCode == RESULT_OK) {
                    Date minDate = (Date) data.getSerializableExtra("minDate");
                    Date maxDate = (Date) data.getSerializableExtra("maxDate");
                    if (minDate != null && maxDate != null) {
                        checkInDate = minDate;
                        checkOutDate = maxDate;
                        checkInDateTextView.setText(DateUtil.format(checkInDate, "MM月dd日"));
                        checkOutDateTextView.setText(DateUtil.format(checkOutDate, "MM月dd日"));
                        int daysBetween = DateUtil.daysBetween(checkInDate, checkOutDate);
                        nightNumberTextView.setText(daysBetween + "晚");
                    }
                    priceCache.clear();
                    getPriceWW(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the calendar popup on first use, then shows it anchored at the bottom of the window
     * that holds mTasteAmount.
     */
    private void toCalendar() {
        if (calendarPop == null) {
            // 准备日期选择器
            initCalendarPop();
        }
        calendarPop.showAtLocation(mTasteAmount, Gravity.BOTTOM, 0, 0);
    }

    private PopupWindow calendarPop;
    private DayPickerView dayPickerView;

    /**
     * Inflates the calendar layout, sets up the day picker with the current dates as a non-hourly
     * stay and this activity as its controller, then shows the layout through PopupHelper.
     */
    private void initCalendarPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.calendar_activity, null);
        dayPickerView = (DayPickerView) findViewById(R.id.pickerView);
        boolean hourlyRoom = false;
        dayPickerView.setController(this, checkInDate, checkOutDate, hourlyRoom);
        PopupHelper.getInstance().show(this, contentView);
    }

    /**
     * Adult and child counts and child ages, taken from the intent or the default. They drive the
     * header text, every price request, the extra-bed check and the order form.
     */
    private OverseasCheckInPeopleInfo checkInPeopleInfo;

    private void showExperienceTicketRule() {
        DialogHelper.showTicketRuleDialog(this);
    }
}
