/*
 * Runs the booking form for one unit. It reads the unit, dates, product and guest details from the
 * launching intent, fills the form (pre-filling contact fields for a logged-in user), and fetches
 * a price quote once at creation, only when both dates are known. Submitting validates the contact
 * fields, posts the order and, on a positive order ID, opens the success screen and closes this
 * one. A contact-picker result can fill the name and mobile fields, with a chooser dialog when the
 * contact has several numbers. The mSubmitIsRunning flag is shared by the next button, both
 * request callbacks and the cancel hook, so only one order request runs at a time.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.request.CreateOrderWWParams;
import com.syvero.hotel.common.net.request.GetUnitPriceWWParams;
import com.syvero.hotel.common.net.response.CreateOrderWWResponse;
import com.syvero.hotel.common.net.response.GetUnitPriceWWResponse;
import com.syvero.hotel.common.widget.ScrollViewWithImageHeader;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CreateOrderContentWW;
import com.syvero.hotel.model.CreateOrderFormWW;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.GetUnitPriceWWContent;
import com.syvero.hotel.model.OverseasCheckInPeopleInfo;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.unitDetailWW;
import com.syvero.project.network.NetAgentBuilder;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import unnamed.ImageLoader;
import unnamed.StringUtils2;
import unnamed.DialogHelper;
import unnamed.DateUtil;
import unnamed.ListUtils;
import app.util.RequestHeaderBuilder;
import unnamed.CacheUtil;
import unnamed.StringHelper;
import unnamed.ValidatorUtils;
import unnamed.AppLocalStore;

/**
 * Acts as the click listener for the six guest stepper buttons registered in initCustomerCount;
 * onClick dispatches on the view ID.
 */
public class CreateOrderWW extends BaseActivity implements View.OnClickListener {
    /**
     * Unit ID read from the "unitid" extra, defaulting to 0; it is sent with both the price
     * request and the order.
     */
    private long uid;
    private Button mBtnNext;
    private View mFooterPanel;
    private View mAmountInfoPanel;
    private EditText mInputName;
    private EditText mInputMobile;
    private EditText mInputMail;
    private TextView mErrorInfo;
    private TextView mTotalAmount;
    private TextView mCancelRules;

    private ScrollViewWithImageHeader sv;

    private Context mContext;

    private ImageButton alert_btn_close;
    private TextView nightNumberTextView;
    private TextView createOrderWW_adult;
    private TextView createOrderWW_child;
    private TextView createOrderWW_baby;

    private ImageView minusBtnAdultWW;
    private ImageView minusBtnChildWW;
    private ImageView minusBtnBabyWW;
    private ImageView addBtnAdultWW;
    private ImageView addBtnChildWW;
    private ImageView addBtnBabyWW;

    private TextView checkInDateTextView;
    private TextView checkOutDateTextView;
    private TextView customerCount;
    private Date checkInDate;
    private Date checkOutDate;

    private unitDetailWW mUnit;
    private String unitname;
    /**
     * Set from the unit's sleeps value; each stepper's add button is enabled only while its own
     * count is below this bound.
     */
    public int maxCustomerCount;
    private String picUrl;

    /**
     * The adult count starts at the unit's recommended guest count, while the child and baby
     * counts start at Java's default of 0.
     */
    private int mAdultCount;
    private int mChildCount;
    private int mBabyCount;
    /**
     * Order source label sent with the order; getIntentData replaces an empty value with a default
     * label.
     */
    private String from;
    private TextView adultCountTextView;
    private TextView childCountTextView;
    private View checkInfoRow;
    private TextView noCheckInfoDate;
    private OverseasCheckInPeopleInfo checkInPeopleInfo;
    private String productId;
    private String productName;
    /**
     * True only when both dates were present and parsed; it decides whether the date row or the
     * "no date chosen" text is shown.
     */
    private boolean hasChooseDate;
    Dialog dlg;
    /**
     * Request code that onActivityResult matches to handle a contact-picker result.
     */
    final int PICK_CONTACT = 2;
    /**
     * Managed dialog ID passed to showDialog and handled in onCreateDialog for the phone-number
     * chooser.
     */
    static final int DIALOG_PHONE = 6;
    /**
     * Holds the last price response so it outlives the callback.
     */
    private GetUnitPriceWWContent content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: init reads the fields set by getIntentData, and refreshPrice uses
        // views that init looks up, so swapping the calls would hit null fields or views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_booking_form_ww);


        mContext = this;
        getIntentData();
        init();
        refreshPrice();
    }

    /**
     * Set just before the order request and cleared in both callbacks and in onCancelFromThread;
     * while it is true, the next button only shows a toast.
     */
    private boolean mSubmitIsRunning = false;

    /**
     * 接收上个页面传过来的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = getIntent().getExtras();
            // The extras must carry a unitDetailWW, because its recommendedGuests and sleeps are
            // read right away and a missing unit would throw here.
            mUnit = (unitDetailWW) bundle.getSerializable("unitDetailWW");
            uid = bundle.getLong("unitid", 0);
            unitname = bundle.getString("unitname");
            picUrl = bundle.getString("pic");
            productName = intent.getStringExtra("extra_product_name");

            mAdultCount = mUnit.recommendedGuests;
            maxCustomerCount = mUnit.sleeps;

            from = bundle.getString("from");
            if (StringHelper.isEmpty(from)) {
                from = "默认";
            }

            // A parse failure clears both dates, even if one of them parsed, so the screen treats
            // the stay as having no dates.
            try {
                if (StringHelper.isNotEmpty(bundle.getString("checkInDate"))) {
                    checkInDate = SyveRoApplication.dateFormat.parse(bundle.getString("checkInDate"));
                }
                if (StringHelper.isNotEmpty(bundle.getString("checkOutDate"))) {
                    checkOutDate = SyveRoApplication.dateFormat.parse(bundle.getString("checkOutDate"));
                }
            } catch (ParseException e) {
                checkInDate = null;
                checkOutDate = null;
            }
            // Both dates are required; with only one, hasChooseDate stays false and refreshPrice
            // returns without a request.
            if (checkInDate != null && checkOutDate != null) {
                hasChooseDate = true;
            }

            productId = intent.getStringExtra("extra_product_id");

            checkInPeopleInfo = (OverseasCheckInPeopleInfo) intent.getSerializableExtra("extra_check_in_people_count_info");
            // Falls back to a default guest info object, so later reads of its counts and child
            // ages never see null.
            if (checkInPeopleInfo == null) {
                checkInPeopleInfo = OverseasCheckInPeopleInfo.defaultOverseasCheckInPeopleInfo();
            }
        }
    }

    private void init() {
        //head标题
        TJCommonHeader mHeader = (TJCommonHeader) findViewById(R.id.top_header);
        // The header back arrow goes through onBackPressed, so it also asks for confirmation
        // before leaving.
        mHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ((Activity) mContext).onBackPressed();
            }

        }, 0, null, getString(R.string.createOrderTitle));

        TextView unitNameTextView = (TextView) findViewById(R.id.unit_name);
        //公寓名称
        unitNameTextView.setText(unitname);
        //产品名称
        TextView productNameView = (TextView) findViewById(R.id.productName);
        // The product name row is hidden when the extra is empty.
        if (StringHelper.isEmpty(productName)) {
            productNameView.setVisibility(View.GONE);
        } else {
            productNameView.setVisibility(View.VISIBLE);
            productNameView.setText(productName);
        }

        //选中的日期
        checkInfoRow = findViewById(R.id.checkInfoRow);
        noCheckInfoDate = (TextView) findViewById(R.id.noCheckInfoDate);
        checkInDateTextView = (TextView) findViewById(R.id.checkInDate);
        checkOutDateTextView = (TextView) findViewById(R.id.checkOutDate);
        nightNumberTextView = (TextView) findViewById(R.id.nightNumber);

        adultCountTextView = (TextView) findViewById(R.id.adultCount);
        childCountTextView = (TextView) findViewById(R.id.childCount);
        // These labels show the counts from checkInPeopleInfo, not the stepper fields.
        adultCountTextView.setText(checkInPeopleInfo.adultCount + "人");
        childCountTextView.setText(checkInPeopleInfo.childCount + "人");
        // The date row and the "no date chosen" text are mutually exclusive: one is shown and the
        // other is gone.
        if (hasChooseDate) {
            noCheckInfoDate.setVisibility(View.GONE);
            checkInfoRow.setVisibility(View.VISIBLE);
            checkInDateTextView.setText(DateUtil.format(checkInDate, "MM月dd日"));
            checkOutDateTextView.setText(DateUtil.format(checkOutDate, "MM月dd日"));
            nightNumberTextView.setText(DateUtil.daysBetween(checkInDate, checkOutDate) + "晚");
        } else {
            noCheckInfoDate.setVisibility(View.VISIBLE);
            checkInfoRow.setVisibility(View.GONE);
            noCheckInfoDate.setText(getString(R.string.notChooseBookingDate_new));
        }

        // 用户信息
        mInputName = (EditText) findViewById(R.id.edit_name);
        mInputMobile = (EditText) findViewById(R.id.edit_mobile);
        mInputMail = (EditText) findViewById(R.id.edit_email);
        mInputMail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Runs after all three inputs are found, since it writes into each of them.
        autoInputUserInfo();

        // initCustomerCount must run before the refresh calls, because they enable buttons and set
        // labels that it looks up.
        initCustomerCount();
        refreshAdultCount();
        refreshChildCount();
        refreshBabyCount();

        mAmountInfoPanel = findViewById(R.id.amountInfoPanel);
        // The amount panel, error text, cancel rules and footer all start hidden; only a price
        // success shows the footer and amount panel, so without dates they stay hidden.
        mAmountInfoPanel.setVisibility(View.GONE);
        mErrorInfo = (TextView) findViewById(R.id.errorInfo);
        mErrorInfo.setText(null);
        mErrorInfo.setVisibility(View.GONE);

        mTotalAmount = (TextView) findViewById(R.id.totalAmount);
        mTotalAmount.setText(null);

        mCancelRules = (TextView) findViewById(R.id.cancelRules);
        mCancelRules.setVisibility(View.GONE);

        mFooterPanel = findViewById(R.id.unit_footer);
        mFooterPanel.setVisibility(View.GONE);
        mBtnNext = (Button) findViewById(R.id.order_btn_next);
        mBtnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rejects a second tap while an order request is still running.
                if (mSubmitIsRunning) {
                    Toast.makeText(mContext, "处理中，请勿重复操作", Toast.LENGTH_SHORT).show();
                } else {
                    submit();
                }

            }
        });

        sv = (ScrollViewWithImageHeader) findViewById(R.id.scrollView1);
        // Loads the unit picture into the scroll view's header background.
        ImageLoader.load(picUrl, sv.getHeaderBackgroundView(), 0);
    }

    private void initCustomerCount() {

        customerCount = (TextView) findViewById(R.id.customerCount);
        // Formats the resource pattern with the unit's recommended guest count.
        customerCount.setText(MessageFormat.format(getResources().getString(R.string.customerCountWWDes), mUnit.recommendedGuests));
        minusBtnAdultWW = (ImageView) findViewById(R.id.minusBtnAdultWW);
        minusBtnAdultWW.setOnClickListener(this);
        addBtnAdultWW = (ImageView) findViewById(R.id.addBtnAdultWW);
        addBtnAdultWW.setOnClickListener(this);
        createOrderWW_adult = (TextView) findViewById(R.id.createOrderWW_adult);

        minusBtnChildWW = (ImageView) findViewById(R.id.minusBtnChildWW);
        minusBtnChildWW.setOnClickListener(this);
        addBtnChildWW = (ImageView) findViewById(R.id.addBtnChildWW);
        addBtnChildWW.setOnClickListener(this);
        createOrderWW_child = (TextView) findViewById(R.id.createOrderWW_child);

        minusBtnBabyWW = (ImageView) findViewById(R.id.minusBtnBabyWW);
        minusBtnBabyWW.setOnClickListener(this);
        addBtnBabyWW = (ImageView) findViewById(R.id.addBtnBabyWW);
        addBtnBabyWW.setOnClickListener(this);
        createOrderWW_baby = (TextView) findViewById(R.id.createOrderWW_baby);

    }

    /**
     * Fills the contact fields only when the user is logged in and a cached UserInfo exists;
     * otherwise the fields stay as laid out.
     */
    private void autoInputUserInfo() {
        if (SyveRoApplication.getInstance().isLogin()) {
            UserInfo user = (UserInfo) AppLocalStore.get(EnumConfigType.UserInfoCache);
            if (user != null) {
                mInputName.setText(user.getRealName());
                mInputMobile.setText(user.getMobile());
                mInputMail.setText(user.getEmail());
                // A non-empty email saved by an earlier submit overrides the profile email.
                if (!TextUtils.isEmpty(CacheUtil.getString("sp_type_ww", "sp_order_email_ww", ""))) {
                    mInputMail.setText(CacheUtil.getString("sp_type_ww", "sp_order_email_ww", ""));
                }
            }
        }
    }

    @Override
    public void onCancelFromThread(String tag, int code) {
        super.onCancelFromThread(tag, code);
        mSubmitIsRunning = false;
    }

    /**
     * Validates mobile, then name, then email, stopping at the first failure with a toast and
     * focus on that field, and then posts the order.
     */
    protected void submit() {
        String mobile = mInputMobile.getText().toString().trim();
        if (StringHelper.isEmpty(mobile.trim())) {
            Toast.makeText(mContext, "请填写手机号", Toast.LENGTH_LONG).show();
            mInputMobile.requestFocus();
            return;
        }
        // Accepts only six or more digits. For example, "123456" passes, while "12345" or a number
        // with "+" or spaces fails.
        if (!mobile.matches("\\d{6,}")) {
            Toast.makeText(mContext, "手机号格式有误", Toast.LENGTH_LONG).show();
            mInputMobile.requestFocus();
            return;
        }
        String name = mInputName.getText().toString().trim();
        if (StringHelper.isEmpty(name.trim())) {
            Toast.makeText(mContext, "请填写姓名", Toast.LENGTH_LONG).show();
            mInputName.requestFocus();
            return;
        }

        String email = mInputMail.getText().toString().trim();
        if (StringHelper.isEmpty(email.trim())) {
            Toast.makeText(mContext, "请填写联系邮箱", Toast.LENGTH_LONG).show();
            mInputMail.requestFocus();
            return;
        }
        if (!ValidatorUtils.isEmail(email.trim())) {
            Toast.makeText(mContext, "邮箱格式有误", Toast.LENGTH_LONG).show();
            mInputMail.requestFocus();
            return;
        }

        // The email is cached before the request is sent, so it is pre-filled next time even if
        // the order fails.
        CacheUtil.putString("sp_type_ww", "sp_order_email_ww", email.trim());


        // Set only after validation passes, so a failed check never leaves the button locked.
        mSubmitIsRunning = true;
        CreateOrderWWParams order = new CreateOrderWWParams();
        CreateOrderFormWW form = new CreateOrderFormWW();
        // Dates are added only when both exist; otherwise the form goes out without them.
        if (checkInDate != null && checkOutDate != null) {
            form.checkInDate = SyveRoApplication.dateFormat.format(checkInDate);
            form.checkOutDate = SyveRoApplication.dateFormat.format(checkOutDate);
        }
        form.unitID = uid;
        form.unitProductID = productId;
        form.guestName = name;
        form.guestMobile = mobile;
        form.guestEmail = email;
        // Guest counts and child ages come from checkInPeopleInfo, and the baby count is always
        // sent as 0.
        form.adultCount = checkInPeopleInfo.adultCount;
        form.childrenCount = checkInPeopleInfo.childCount;
        form.babyCount = 0;
        form.childAges = checkInPeopleInfo.childAges();
        form.orderSource = from;

        order.parameter = form;

        NetAgentBuilder builder = new NetAgentBuilder();
        builder.setFullApi(ApiHelper.getFunctionUrl(EnumRequestType.CreateOrderWW))
                .setHeaders(RequestHeaderBuilder.build(mContext))
                .setParams(order)
                .setResponseType(new TypeToken<CreateOrderWWResponse>() {
                }.getType())
                .setTag(order)
                .setContext(mContext)
                .setCallBack(new NetCallback() {

                    @Override
                    public void onNetSuccess(Object bean, Object tag) {
                        // Cleared first, so the button is usable again whatever the response
                        // holds.
                        mSubmitIsRunning = false;
                        CreateOrderContentWW result = (CreateOrderContentWW) bean;
                        // An order counts as created only when the result is non-null and its
                        // order ID is positive; anything else shows a generic error toast.
                        if (result != null && result.orderID > 0) {
                            //保存用户信息
                            refreshUserInfo();

                            Finish(result);
                        } else {
                            showToast("未知错误");
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object bean) {
                        mSubmitIsRunning = false;
                        // An empty error message shows nothing, and the user stays on the form.
                        String msg = error.errorMessage;
                        if (StringUtils2.isNotEmpty(msg)) {
                            showToast(msg);
                        }
                    }

                }).send();
    }

    /**
     * Returns false at the first failing field after a toast and focus. The trimmed name must be 1
     * to 20 characters, the mobile must pass ValidatorUtils.isMobile, and the email must be
     * present and valid.
     */
    protected boolean preCheck() {
        if (StringHelper.isEmpty(mInputName.getText().toString().trim())) {
            Toast.makeText(mContext, "请填写客人姓名", Toast.LENGTH_LONG).show();
            mInputName.requestFocus();
            return false;
        }
        if (mInputName.getText().toString().trim().length() > 20) {
            Toast.makeText(mContext, "姓名超出长度限制", Toast.LENGTH_LONG).show();
            mInputName.requestFocus();
            return false;
        }
        if (StringHelper.isEmpty(mInputMobile.getText().toString().trim())) {
            Toast.makeText(mContext, "请填写手机号", Toast.LENGTH_LONG).show();
            mInputMobile.requestFocus();
            return false;
        }
        if (!ValidatorUtils.isMobile(mInputMobile.getText().toString().trim())) {
            Toast.makeText(mContext, "手机号格式有误", Toast.LENGTH_LONG).show();
            mInputMobile.requestFocus();
            return false;
        }
        if (StringHelper.isEmpty(mInputMail.getText().toString().trim())) {
            Toast.makeText(mContext, "请填写联系邮箱", Toast.LENGTH_LONG).show();
            mInputMail.requestFocus();
            return false;
        }
        if (StringHelper.isNotEmpty(mInputMail.getText().toString().trim())) {
            if (!ValidatorUtils.isEmail(mInputMail.getText().toString().trim())) {
                Toast.makeText(mContext, "邮箱格式有误", Toast.LENGTH_LONG).show();
                mInputMail.requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * Passes only the order number to the success screen.
     */
    private void Finish(CreateOrderContentWW result) {
        Intent intentList = new Intent(this, OrderSuccessWW.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNumber", result.orderNumber);
        intentList.putExtras(bundle);
        // Single-top reuses an OrderSuccessWW already at the top of the task instead of stacking a
        // new one.
        intentList.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intentList);
        // Closing this form means back from the success screen does not return to a submitted
        // order.
        finish();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    ContentResolver cr = getContentResolver();
                    Uri contactData = data.getData();
                    Cursor c = cr.query(contactData, null, null, null, null);
                    // Reads the display name, the has-phone flag and the contact ID from the first
                    // row, then collects that contact's numbers into a fresh list.
                    if (c.moveToFirst()) {
                        userName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                        userPhoneList = new ArrayList<String>();
                        // The phone table is queried only when the has-phone column is "1", so a
                        // contact without numbers ends with an empty list.
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                            while (phones.moveToNext()) {
                                String phoneNumber = phones.getString(phones
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ", "");
                                // Removes spaces and any "+86" text. For example, "+86 138 1234
                                // 5678" becomes "13812345678".
                                phoneNumber = phoneNumber.replace("+86", "");
                                userPhoneList.add(phoneNumber);
                            }
                            phones.close();
                        }
                        // Several numbers open the chooser dialog, exactly one fills the name and
                        // mobile directly, and none shows a toast.
                        if (userPhoneList.size() > 1) {
                            showDialog(DIALOG_PHONE);
                        } else if (userPhoneList.size() == 1) {
                            mInputName.setText(userName);
                            mInputMobile.setText(userPhoneList.get(0));
                        } else {
                            Toast.makeText(this, "请选择有电话的联系人", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

        }
    }

    /**
     * Filled by the contact-picker result and read by the chooser dialog and its item click
     * handler.
     */
    private String userName;
    private ArrayList<String> userPhoneList;

    @Override
    protected Dialog onCreateDialog(int id) {
        // A tapped row fills the name and the number at that position, then dismisses the managed
        // dialog.
        AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                mInputName.setText(userName);
                mInputMobile.setText(userPhoneList.get(position));
                dismissDialog(DIALOG_PHONE);
            }
        };
        // Only DIALOG_PHONE builds a dialog here; any other ID returns whatever dlg already holds.
        switch (id) {
            case DIALOG_PHONE:
                AlertDialog alertDialog = null;
                LayoutInflater inflater = null;
                inflater = LayoutInflater.from(mContext);
                View layout = inflater.inflate(R.layout.model_popup_dlg_phone, null);

                alertDialog = new AlertDialog.Builder(mContext).create();
                dlg = alertDialog;
                alertDialog.setCancelable(true);
                alertDialog.setCanceledOnTouchOutside(true);
                // The dialog is shown before setContentView, because an AlertDialog installs its
                // own content when first shown, and the custom layout has to replace it
                // afterwards.
                alertDialog.show();
                TextView title = (TextView) layout.findViewById(R.id.alert_title);
                title.setText(userName);
                layout.findViewById(R.id.alert_btn_close).setVisibility(View.INVISIBLE);
                ListView list = (ListView) layout.findViewById(R.id.list);
                list.setAdapter(new ArrayAdapter<String>(mContext, R.layout.model_popup_dlg_phone_item, R.id.txt,
                        userPhoneList));
                list.setOnItemClickListener(clickListener);


                // The custom layout supplies the title, list and hidden close button.
                alertDialog.setContentView(layout);
                return dlg;
        }
        return dlg;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Each case changes one count and refreshes that row only; no price request follows.
        switch (view.getId()) {
            case R.id.minusBtnAdultWW:
                minusAdultCount();
                break;
            case R.id.addBtnAdultWW:
                addAdultCount();
                break;

            case R.id.minusBtnChildWW:
                minusChildCount();
                break;
            case R.id.addBtnChildWW:
                addChildCount();
                break;

            case R.id.minusBtnBabyWW:
                minusBabyCount();
                break;
            case R.id.addBtnBabyWW:
                addBabyCount();
                break;
        }
    }

    /**
     * The add and minus methods change a count with no bounds check of their own; the limits come
     * from the refresh methods disabling the buttons at 0 and at maxCustomerCount.
     */
    private void addAdultCount() {
        mAdultCount++;
        refreshAdultCount();
    }

    private void minusAdultCount() {
        mAdultCount--;
        refreshAdultCount();
    }

    private void addChildCount() {
        mChildCount++;
        refreshChildCount();
    }

    private void minusChildCount() {
        mChildCount--;
        refreshChildCount();
    }

    private void addBabyCount() {
        mBabyCount++;
        refreshBabyCount();
    }

    private void minusBabyCount() {
        mBabyCount--;
        refreshBabyCount();
    }

    /**
     * Minus is enabled above 0 and add below maxCustomerCount. For example, with sleeps of 4 and 4
     * adults, add is disabled and minus stays enabled.
     */
    private void refreshAdultCount() {
        minusBtnAdultWW.setEnabled(mAdultCount > 0);
        addBtnAdultWW.setEnabled(mAdultCount < maxCustomerCount);
        createOrderWW_adult.setText(mAdultCount + "人");
    }

    private void refreshChildCount() {
        minusBtnChildWW.setEnabled(mChildCount > 0);
        addBtnChildWW.setEnabled(mChildCount < maxCustomerCount);
        createOrderWW_child.setText(mChildCount + "人");
    }

    private void refreshBabyCount() {
        minusBtnBabyWW.setEnabled(mBabyCount > 0);
        addBtnBabyWW.setEnabled(mBabyCount < maxCustomerCount);
        createOrderWW_baby.setText(mBabyCount + "人");
    }

    /**
     * Requests a quote for the current dates and guests and fills the amount and rules panels from
     * the reply.
     */
    private void refreshPrice() {

        // Without both dates no request is made, and the amount panel and footer stay hidden.
        if (checkInDate == null || checkOutDate == null) {

            return;
        }

        // Hides earlier results so a failed request leaves no stale amount on screen.
        mAmountInfoPanel.setVisibility(View.GONE);
        mErrorInfo.setVisibility(View.GONE);

        GetUnitPriceWWParams params = new GetUnitPriceWWParams();
        params.parameter.unitID = uid;
        params.parameter.adultCount = mAdultCount;
        // Baby and booking counts are sent as 0, adult and child counts come from the stepper
        // fields, and child ages come from checkInPeopleInfo.
        params.parameter.babyCount = 0;
        params.parameter.bookingCount = 0;
        params.parameter.childCount = mChildCount;
        params.parameter.checkInDate = SyveRoApplication.dateFormat.format(checkInDate);
        params.parameter.checkOutDate = SyveRoApplication.dateFormat.format(checkOutDate);
        params.parameter.childAges = checkInPeopleInfo.childAges();

        NetAgentBuilder builder = new NetAgentBuilder();
        builder.setFullApi(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setHeaders(RequestHeaderBuilder.build(mContext))
                .setParams(params)
                .setResponseType(new TypeToken<GetUnitPriceWWResponse>() {
                }.getType())
                .setTag(params)
                .setContext(mContext)
                .setCallBack(new NetCallback() {

                    @Override
                    public void onNetSuccess(Object bean, Object tag) {
                        // A null body leaves every panel as it was, so the footer stays hidden.
                        content = (GetUnitPriceWWContent) bean;
                        if (content != null) {
                            mFooterPanel.setVisibility(View.VISIBLE);
                            mAmountInfoPanel.setVisibility(View.VISIBLE);
                            // A total of zero or less shows a "to be confirmed" label instead of a
                            // price.
                            if (content.totalAmount > 0) {
                                mTotalAmount.setText(getString(R.string.RMBSymbol) + StringHelper.formatPrice(content.totalAmount));
                            } else {
                                mTotalAmount.setText("待确认");
                            }

                            // Builds the tips text as the cancel rule, then a newline, then the
                            // other rules joined with no separator. For example, rule "A" with
                            // others ["B","C"] gives "A\nBC" before the heading is added.
                            StringBuilder buffer = new StringBuilder();
                            if (content.cancelRule != null) {
                                buffer.append(content.cancelRule);
                            }
                            // Other rules count only when the response flags them for display and
                            // the list has entries.
                            if (content.isShowOtherRule && ListUtils.isNotEmpty(content.otherRule)) {
                                if (buffer.length() != 0) {
                                    buffer.append("\n");
                                }
                                for (int i = 0; i < content.otherRule.size(); i++) {
                                    buffer.append(content.otherRule.get(i));
                                }
                            }
                            // The tips heading is added only when some rule text exists; otherwise
                            // the rules view is hidden.
                            if (buffer.length() > 0) {
                                buffer.insert(0, "温馨提示：\n");
                                mCancelRules.setText(buffer.toString());
                                mCancelRules.setVisibility(View.VISIBLE);
                            } else {
                                mCancelRules.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object bean) {
                        // An empty error message leaves the error view hidden and shows no toast.
                        String msg = error.errorMessage;
                        if (StringUtils2.isNotEmpty(msg)) {
                            showToast(msg);
                            mErrorInfo.setText(msg);
                            mErrorInfo.setVisibility(View.VISIBLE);
                        }
                    }

                }).send();
    }

    //返回键点击事件
    @Override
    public void onBackPressed() {
        // Only the leave button finishes the activity; the cancel button has no listener, so the
        // form stays open.
        DialogHelper.showConfirmDialog(mContext, "当前订单还没有完成，确定离开吗？", "离开", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        }, "取消", null);
    }

}
