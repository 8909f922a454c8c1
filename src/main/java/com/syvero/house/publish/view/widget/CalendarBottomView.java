/*
 * Runs a bottom panel for editing one or more calendar days of a listing: whether the days are
 * open or closed, the nightly price and, in multi mode, the sellable stock. Callers set activity
 * and fragment manager through initLoadingView, then load days with resetSingleData,
 * resetMutilData or the read-only setFullState; these fill shared state (inventoryList,
 * selectedDateStrings, houseId, houseGuid) and the views, and fetch price-breakdown text from the
 * server. The price is checked as it is typed against a min/max range and a ratio limit. Saving
 * runs a chain of an optional suggestion check, a holiday popup request and the save request, with
 * requestingHoliday blocking overlapping saves and the cancel/save listener told the outcome.
 */
package com.syvero.house.publish.view.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.base.util.DateUtils;
import com.syvero.base.util.ScreenUtils;
import unnamed.ToastUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.house.publish.post.m.content.OrderDataItem;
import com.syvero.house.publish.post.m.content.OrderListResponse;
import com.syvero.house.publish.post.m.model.OrderListRequest;
import com.syvero.house.publish.post.view.fragment.OrderBottomSheet;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.JsonUtils2;
import com.syvero.project.utils.ListUtils;
import unnamed.StringUtils2;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.request.CalendarUserPriceRequestParams;
import com.syvero.publishhouse.model.request.HouseHolidayPopupParams;
import com.syvero.publishhouse.model.request.SaveCalendarParams;
import com.syvero.publishhouse.model.request.SuggestPopCalendarParams;
import com.syvero.publishhouse.model.response.CalendarHolidayPopVo;
import com.syvero.publishhouse.model.response.CalendarResponse;
import com.syvero.publishhouse.model.response.CalendarSuggestPricePopVo;
import com.syvero.publishhouse.model.response.CalendarUserPriceContent;
import com.syvero.publishhouse.model.response.EditTipLimit;
import com.syvero.publishhouse.model.response.HousePriceChangePopInfo;
import com.syvero.publishhouse.model.response.HousePriceChangeTipsPopInfo;
import com.syvero.publishhouse.view.HousePriceChangeTipsDialog;
import com.syvero.publishhouse.view.HouseStateCloseDialog;
import com.syvero.publishhouse.view.HouseStateCloseReasonsDialog;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.OneWheelDialog;
import com.syvero.widget.dialog.LoadingDialog;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CalendarBottomView extends FrameLayout implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 380dp converted to pixels once, when the class loads. It is both the starting panel height
     * and the cap that calculateViewHeight clamps the root layout to.
     */
    private static final int DEFAULT_HEIGHT = ScreenUtils.dp2px(380F);
    /**
     * Static, so one value is shared by every instance of the panel. calculateViewHeight only ever
     * writes DEFAULT_HEIGHT into it, and the reset and full-state methods place maxY at the
     * parent's height minus this value.
     */
    private static int viewHeight = DEFAULT_HEIGHT;
    private RelativeLayout bottomAllSaleBottomLayout;
    private FrameLayout fullParentLayout;
    private TextView bottomSaleCountView;
    private TextView houseCountView;
    private EditText priceEdit;
    private TextView priceTipsView;
    private RadioGroup calendarTabGroup;
    private RadioButton closeTab;
    private RadioButton openTab;
    private RadioButton closeTabPlaceholder;
    private RelativeLayout allSaleTopLayout;
    private FrameLayout saleTopLayout;
    private FrameLayout saleBottomLayout;
    private TextView saleCountTopView;
    private TextView bottomTipView;
    private View dividerView;
    private TextView saveView;
    private TextView dateTitleView;
    private TextView cancelView;

    /**
     * Overwritten in the constructor from the isSingle styleable attribute, which defaults to
     * false there. True hides the stock and order rows in applyLayoutMode and leaves stock out of
     * the save parameters.
     */
    private boolean isSingle = true;
    private boolean isSingleTab = true;
    /**
     * Refilled and sorted ascending by isContinuousDates; the income click handler reads its first
     * and last entries.
     */
    private ArrayList<Date> selectedDates = new ArrayList<>();
    private Activity activity;

    /**
     * With minForSale below, the smallest and largest forSaleNum over the selected days, found in
     * setCheckBoxOrPrice and shown as one number or a range by updateHouseCount.
     */
    private int maxForSale;
    private int minForSale;
    private RelativeLayout houseStateLayout;
    private View houseParentView;
    private LinearLayout hotTitleLayout;
    private LinearLayout rootLayout;
    private ScrollView scrollView;

    private Context context;
    private long houseId;
    private String houseGuid;
    private OnCancelOrSaveClickListener cancelOrSaveListener;
    private FragmentManager fragmentManager;
    private boolean fullState;
    /**
     * The days being edited. The reset methods keep the caller's list object itself, setFullState
     * builds a one-entry list, and clearSelectArr empties whichever list is held, in place.
     */
    private List<CalendarResponse.CalendarInventoryVo> inventoryList;
    private OnMoveListener moveListener;
    private boolean saleStoreEdited;
    /**
     * Wheel entries for sellable stock, rebuilt from availableStock in multi mode. Null or empty
     * makes showSaleStoreWheelDialog return without showing anything.
     */
    private List<String> saleStoreOptions;
    private boolean priceEdited;
    /**
     * Rooms still free on the tightest selected day: the minimum over the selection of roomCount
     * minus soldNum. It sets the largest stock option the wheel offers.
     */
    private int availableStock = 0;
    private RelativeLayout salePriceContainer;
    private TextView salePriceTitleView;
    private ImageView salePriceIcon;
    private ImageView payPriceIcon;

    private LinearLayout salePriceEnterContainer;
    private TextView salePriceValueView;
    private TextView payActivePriceView;

    private TextView currencySymbolView;
    private RelativeLayout activityCalculateContainer;
    private TextView priceSuggestView;

    private LoadingDialog loadingDialog;
    /**
     * Last response of getHolidayPopup, or null when the response was empty. After a successful
     * save, submitHouseStateRequest reads its investigationExtVo to choose between a toast and the
     * reasons dialog.
     */
    private CalendarHolidayPopVo holidayPopVo;
    /**
     * True while a save chain is in flight, so a second tap on save returns early from
     * getHolidayPopup. It is cleared on network errors, by the holiday dialog's right button and
     * in both callbacks of the save request.
     */
    public boolean requestingHoliday = false;

    /**
     * Y position captured at the end of each reset method.
     */
    private float originalY;
    /**
     * Resting top of the panel inside its parent: parent height minus viewHeight, recomputed by
     * reStart, both reset methods and setFullState.
     */
    private float maxY;

    /**
     * Range text built as minPrice-maxPrice, for example 30-99999. It feeds the hint, the range
     * error message and the validation statistics, and is rebuilt whenever either bound changes.
     */
    private String priceRangeText;
    private String priceLimitDesc;
    private String suggestDesc;

    /**
     * Inclusive price bounds read by checkPriceRangeRight. initMerchantOversea and setPriceLimit
     * replace both.
     */
    private long minPrice = 30;
    private long maxPrice = 99999;
    private String currencySymbol = "元";
    /**
     * Digit cap applied to the price box only in initMerchantOversea, where 7 digits matches the
     * 7-digit maximum 1999999, as 5 digits matches 99999.
     */
    private int maxPriceLength = 5;

    private boolean hasHotEvent = false;

    /**
     * Tag of the pending user-price request, or empty when none is pending. requestUserPrice
     * cancels the tagged request before sending a new one, so a late answer for an older selection
     * cannot overwrite the current one.
     */
    private String requestTag = "";

    /**
     * Dates sent with the user-price request and logged by the statistics events; filled by
     * updateSelectedDate.
     */
    private List<String> selectedDateStrings = new ArrayList<>();

    private boolean keyboardShown;
    private TextView basicWarningView;
    private TextView payWarningView;
    private OnCalendarClickListener calendarClickListener;
    private TextView activityCalculateTitleView;
    private String activityPriceText;

    private float translationLimit;
    private boolean openPriceCalculation;
    /**
     * Decides whether the save tap runs the price checks. setCheckBoxOrPrice sets it from whether
     * all selected days share one price, and each save tap can only widen it to true.
     */
    private boolean priceValid;
    private EditTipLimit suggestLimit;

    private String activityJumpUrl;
    private String activityPriceJumpUrl;

    private OnSalePriceEnterClickListener salePriceEnterListener;

    private String activityDefaultText;
    private String sourceCode = null;
    private float animatedOffset;
    private boolean isActive;

    /**
     * Must run before saving or cancelling: hideKeyboard reads activity, and the loading, holiday,
     * suggestion and price dialogs are all shown through fragmentManager.
     */
    public void initLoadingView(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    private TextView basicActiveTitleView;
    private TextView payActiveTitleView;
    private TextView incomeTitleView;

    private CalendarUserPriceContent userPriceContent;

    private boolean priceTipShown = false;

    private RoundLinearLayout calculateLayout;
    private Round2RelativeLayout suggestLayout;
    /**
     * With priceChangeLimit, drives the ratio check in getPriceErrorMessage, and both are logged
     * with validation failures.
     */
    private long priceRatio;
    private int priceChangeLimit;
    private int roomCount;

    public void setCancelOrSaveClickListener(OnCancelOrSaveClickListener cancelOrSaveListener) {
        this.cancelOrSaveListener = cancelOrSaveListener;
    }

    /**
     * Measured height less a 15dp margin, the same margin that translationLimit and the animator's
     * end position subtract.
     */
    public float getCurrentHeight() {
        return getMeasuredHeight() - ScreenUtils.dp2px(15);
    }

    /**
     * Shows the stock row again, hides the sold header and recomputes maxY; the cast requires the
     * parent to be a RelativeLayout.
     */
    public void reStart() {
        houseParentView.setVisibility(View.VISIBLE);
        allSaleTopLayout.setVisibility(View.GONE);
        maxY = ((RelativeLayout) this.getParent()).getHeight() - viewHeight;
    }


    /**
     * Steps run in a fixed order: the layout is inflated before findViews looks views up,
     * setUserPriceDefault and initMerchantOversea need the found views, and isSingle is read from
     * the attributes before applyLayoutMode uses it.
     */
    public CalendarBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_bottom_calendar_setting_new, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.calendar_bottom_view);
        priceRangeText = String.format("%s-%s", minPrice, maxPrice);
        findViews();
        setUserPriceDefault();
        isSingle = typedArray.getBoolean(R.styleable.calendar_bottom_view_isSingle, false);
        // Recycled right after the one attribute is read; the typed array must not be used past
        // this point.
        typedArray.recycle();
        applyLayoutMode();
        bindListeners();

        // Runs after findViews because it changes the hint, filters and visibility of views
        // already found.
        initMerchantOversea();

        calculateViewHeight();
    }

    public CalendarBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing unless the app instance reports an overseas merchant. Then the bounds become
     * 600-1999999, the sale-price row is hidden, the hint reads "please enter" plus the range, and
     * a length filter caps input at 7 characters.
     */
    public void initMerchantOversea() {
        if (!AppInsntance.getInstance().isMerchantOverSea()) {
            return;
        }

        minPrice = 600;
        maxPrice = 1999999;
        priceRangeText = String.format("%s-%s", minPrice, maxPrice);
        salePriceContainer.setVisibility(GONE);
        priceEdit.setHint("请输入" + priceRangeText);
        maxPriceLength = 7;
        InputFilter[] filters = {new InputFilter.LengthFilter(maxPriceLength)};
        priceEdit.setFilters(filters);
    }

    private void bindListeners() {
        dateTitleView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        allSaleTopLayout.setOnClickListener(this);
        bottomAllSaleBottomLayout.setOnClickListener(this);
        calendarTabGroup.setOnCheckedChangeListener(this);
        // Focusing the box wipes any existing price so a fresh one is typed. The clear is posted
        // so it runs after focus handling ends; the text watcher then sees an empty string, for
        // which getPriceErrorMessage returns no message, so the tip is hidden.
        priceEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && StringUtils2.isNotEmpty(priceEdit.getText())) {
                    priceEdit.post(new Runnable() {
                        @Override
                        public void run() {
                            priceEdit.setText("");
                        }
                    });
                }
            }
        });
        houseParentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaleStoreWheelDialog();
            }
        });
        // Acts only when a click listener is set and at least one selected day carries a non-empty
        // date; it logs a click carrying the date title text and hands those dates to
        // onClickHotEventListener.
        hotTitleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendarClickListener != null && inventoryList != null && inventoryList.size() > 0) {
                    List<String> dateList = new ArrayList<>();
                    for (CalendarResponse.CalendarInventoryVo inventory : inventoryList) {
                        if (inventory != null && inventory.calendarShowVo != null && !TextUtils.isEmpty(inventory.calendarShowVo.date)) {
                            dateList.add(inventory.calendarShowVo.date);
                        }
                    }
                    if (dateList.size() > 0) {
                        //埋点
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("key", "c_bb_calendar_app");
                            obj.put("module_name", "日历弹窗");
                            obj.put("event_name", "所选日期热点列表");
                            obj.put("hot_event_date", dateTitleView.getText().toString());
                            TAVOpenApi.manualStatistics(hotTitleLayout, "click", obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        calendarClickListener.onClickHotEventListener(dateList);
                    }
                }
            }
        });
    }

    /**
     * Returns an empty string for null, blank or acceptable input. Out-of-range input gives "price
     * must be between" plus priceRangeText and currencySymbol, or the server's priceLimitDesc if
     * set. An in-range price can still fail the ratio check: with priceRatio 3 and
     * priceChangeLimit 300, an input of 90 gives 270 < 300 and a message that the change may not
     * exceed 3 times.
     */
    private String getPriceErrorMessage(String inputPrice) {
        String message = "";
        if (inputPrice == null || StringUtils2.isEmpty(inputPrice.trim())) {
            return message;
        }
        int inputPriceInt = StringUtils2.toInt(inputPrice.trim());
        if (!checkPriceRangeRight(inputPriceInt)) {
            message = "价格需介于" + priceRangeText + currencySymbol;
            if (!TextUtils.isEmpty(priceLimitDesc)) {
                message = priceLimitDesc;
            }
        } else if (inputPriceInt * priceRatio < priceChangeLimit) {
            message = "价格调整幅度不能超过" + priceRatio + "倍，请修改";
        }
        return message;
    }

    /**
     * Both bounds are inclusive: with the default 30-99999, 30 and 99999 pass while 29 and 100000
     * fail.
     */
    public boolean checkPriceRangeRight(int inputPriceInt) {
        if (inputPriceInt < minPrice || inputPriceInt > maxPrice) {
            return false;
        }
        return true;
    }

    /**
     * Uses the bounds stored by setSuggestLimit; until that runs both are 0, so only 0 passes.
     */
    public boolean checkSuggestRangeRight(int inputPriceInt) {
        if (inputPriceInt < suggestMin || inputPriceInt > suggestMax) {
            return false;
        }
        return true;
    }

    /**
     * Each lookup is cast to its field's type, so every id in view_bottom_calendar_setting_new
     * must name a view of that type; later methods dereference these fields without null checks.
     */
    private void findViews() {
        bottomAllSaleBottomLayout = findViewById(R.id.rl_bottom_all_sale_bottom);
        fullParentLayout = findViewById(R.id.ll_full_parent);
        bottomSaleCountView = findViewById(R.id.tv_bottom_sale_count_bottom);
        houseParentView = findViewById(R.id.rl_house_parent);
        houseStateLayout = findViewById(R.id.rl_house_sate);
        rootLayout = findViewById(R.id.ll_bottom_view_root);
        suggestLayout = findViewById(R.id.rl_calendar_bottom_suggest);
        calculateLayout = findViewById(R.id.ll_calendar_bottom_calculate);
        houseCountView = findViewById(R.id.tv_bottom_house_count);
        priceTipsView = findViewById(R.id.tv_price_tips);
        priceEdit = findViewById(R.id.edit_price);
        scrollView = findViewById(R.id.view_bottom_scroll);
        calendarTabGroup = findViewById(R.id.radio_calendar_tab);
        closeTab = findViewById(R.id.radio_calendar_close_tab);
        openTab = findViewById(R.id.radio_calendar_open_tab);
        closeTabPlaceholder = findViewById(R.id.radio_calendar_close_tab_zhanwei);
        allSaleTopLayout = findViewById(R.id.rl_bottom_all_sale_top);
        saleTopLayout = findViewById(R.id.fl_sale_top);
        saleBottomLayout = findViewById(R.id.fl_sale_bottom);
        saleCountTopView = findViewById(R.id.tv_bottom_sale_count_top);
        bottomTipView = findViewById(R.id.tv_bottom_tip);
        dividerView = findViewById(R.id.view_bottom_devider_tip);
        saveView = findViewById(R.id.tv_bottom_save);
        dateTitleView = findViewById(R.id.tv_bottom_date_title);
        cancelView = findViewById(R.id.tv_bottom_cancel);
        salePriceContainer = findViewById(R.id.view_bottom_calendar_setting_rl_sale_price_root_container);
        salePriceTitleView = findViewById(R.id.view_bottom_calendar_setting_tv_sale_price_title);
        salePriceIcon = findViewById(R.id.view_bottom_calendar_setting_iv_sale_price_icon);
        payPriceIcon = findViewById(R.id.view_bottom_calendar_setting_iv_pay_price_icon);
        salePriceEnterContainer =
                findViewById(R.id.view_bottom_calendar_setting_ll_sale_price_enter_container);
        salePriceValueView = findViewById(R.id.view_bottom_calendar_setting_tv_sale_price_value);
        payActivePriceView = findViewById(R.id.tv_calendar_bottom_calculate_price_pay_active);
        currencySymbolView = findViewById(R.id.view_bottom_calendar_setting_rl_sale_price_symbol);
        priceSuggestView = findViewById(R.id.tv_price_tips_suggest);
        activityCalculateContainer =
                findViewById(R.id.view_bottom_calendar_setting_ll_activity_calculate_enter_container);
        hotTitleLayout = findViewById(R.id.ll_bottom_hot_title);
        basicWarningView = findViewById(R.id.tv_calendar_bottom_calculate_price_basic_warning);
        payWarningView = findViewById(R.id.tv_calendar_bottom_calculate_price_pay_warning);
        activityCalculateTitleView =
                findViewById(R.id.view_bottom_calendar_setting_tv_activity_calculate_title);
        basicActiveTitleView = findViewById(R.id.tv_calendar_bottom_calculate_price_basic_active_title);
        payActiveTitleView = findViewById(R.id.tv_calendar_bottom_calculate_price_pay_active_title);
        incomeTitleView = findViewById(R.id.tv_calendar_bottom_calculate_price_income_title);
    }

    public void calculateViewHeight() {
        // Waits for the next layout pass, when the root's real height is known, then clamps it.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int compareValue = DEFAULT_HEIGHT;
                if (rootLayout.getHeight() > compareValue) {
                    // The cast requires rootLayout to sit inside a LinearLayout. Heights at or
                    // below DEFAULT_HEIGHT are left as they are.
                    LinearLayout.LayoutParams layoutParams =
                            (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
                    layoutParams.height = compareValue;
                    rootLayout.setLayoutParams(layoutParams);
                    viewHeight = layoutParams.height;
                }
                // Removed on its first call, so each call to calculateViewHeight clamps exactly
                // once; the reset methods add a fresh listener for each new selection.
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Loads a multi-day selection. Apart from the room count it performs the same steps as
     * resetSingleData and leaves the stock row visible, so the wheel can be used.
     */
    public void resetMutilData(List<CalendarResponse.CalendarInventoryVo> inventoryList, long houseId, String houseGuid
            , int roomCount, boolean isActive, int priceChangeLimit, int priceRatio) {
        this.priceChangeLimit = priceChangeLimit;
        this.priceRatio = priceRatio;

        this.isActive = isActive;
        this.roomCount = roomCount;

        // Undoes any earlier read-only full state before the new days are shown.
        clearFullState();
        priceEdited = false;
        priceTipsView.setVisibility(GONE);
        houseStateLayout.setVisibility(VISIBLE);
        // inventoryList and roomCount must be set before updateSelectedDate and setCheckBoxOrPrice
        // read them, and updateSelectedDate must run before requestUserPrice, which sends
        // selectedDateStrings.
        this.inventoryList = inventoryList;
        updateSelectedDate(true);
        saleStoreEdited = false;
        priceEdit.setEnabled(true);
        this.houseId = houseId;
        this.houseGuid = houseGuid;
        setCheckBoxOrPrice(inventoryList);
        updateHotEvent(inventoryList);
        calculateViewHeight();
        requestUserPrice();
        sourceCode = null;
        // The cast requires a RelativeLayout parent; it is kept as parentLayout for the animator
        // listener.
        final RelativeLayout relativeLayout = (RelativeLayout) getParent();
        parentLayout = relativeLayout;
        // With a parent of 1500px and viewHeight 1140px, maxY is 360px. translationLimit then
        // reduces to viewHeight minus 15dp: 1140 - 45 = 1095px at density 3.
        maxY = parentLayout.getHeight() - viewHeight;
        translationLimit = parentLayout.getHeight() - maxY - ScreenUtils.dp2px(15F);
        // Read half a second later, after layout has settled, so the animator sees the real
        // height. Until then animatedOffset keeps its previous value, 0 on first use, and the
        // animator listener returns early.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animatedOffset = relativeLayout.getHeight() - getHeight();
            }
        }, 500);
        originalY = getY();
    }

    /**
     * Loads a selection in single mode and hides the stock row. roomCount is not taken here, so
     * availableStock uses the value last set by resetMutilData, or 0 on an instance where that
     * never ran.
     */
    public void resetSingleData(List<CalendarResponse.CalendarInventoryVo> inventoryList, long houseId, String houseGuid
            , boolean isActive, int priceChangeLimit, int priceRatio) {
        this.priceChangeLimit = priceChangeLimit;
        this.priceRatio = priceRatio;
        this.isActive = isActive;

        clearFullState();
        this.houseId = houseId;
        this.houseGuid = houseGuid;
        this.inventoryList = inventoryList;
        updateSelectedDate(true);
        saleStoreEdited = false;
        priceEdited = false;
        priceTipsView.setVisibility(GONE);
        houseStateLayout.setVisibility(VISIBLE);
        houseParentView.setVisibility(View.GONE);
        setCheckBoxOrPrice(inventoryList);
        updateHotEvent(inventoryList);
        calculateViewHeight();
        requestUserPrice();
        sourceCode = null;
        final RelativeLayout relativeLayout = (RelativeLayout) getParent();
        parentLayout = relativeLayout;
        maxY = parentLayout.getHeight() - viewHeight;
        translationLimit = parentLayout.getHeight() - maxY - ScreenUtils.dp2px(15F);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animatedOffset = relativeLayout.getHeight() - getHeight();
            }
        }, 500);

        originalY = getY();
    }

    /**
     * Leaves the read-only full state that setFullState sets up: price editable again, the sold
     * header hidden, the foreground tint cleared and both tabs enabled.
     */
    private void clearFullState() {
        fullState = false;
        priceEdit.setFocusableInTouchMode(true);
        priceEdit.setFocusable(true);
        allSaleTopLayout.setVisibility(GONE);
        fullParentLayout.setForeground(
                new ColorDrawable(Color.parseColor("#00FFFFFF")));
        openTab.setEnabled(true);
        closeTab.setEnabled(true);
    }

    // true: all selected dates; false: only the first date as MM.dd
    public void updateSelectedDate(boolean paitian) {
        // In the true branch dates are copied in list order. In the false branch characters 5 to 9
        // of a yyyy-MM-dd string are the MM-dd part, rewritten with a dot; an empty list leaves
        // the result empty.
        selectedDateStrings.clear();
        if (paitian) {
            for (CalendarResponse.CalendarInventoryVo inventory : inventoryList) {
                if (inventory != null && inventory.calendarShowVo != null) {
                    selectedDateStrings.add(inventory.calendarShowVo.date);
                }
            }
        } else {
            if (inventoryList.size() > 0) {
                selectedDateStrings.add(inventoryList.get(0).calendarShowVo.date
                        .substring(5, 10).replace("-", "."));
            }
        }
    }

    public void updateHotEvent(List<CalendarResponse.CalendarInventoryVo> inventoryList) {
        // Reset first so a selection without hot days hides the row. The loop stops at the first
        // day flagged hotSpot, and an exposure event is logged each time the row is shown.
        hasHotEvent = false;
        for (CalendarResponse.CalendarInventoryVo inventory : inventoryList) {
            if (inventory != null && inventory.calendarShowVo != null
                    && inventory.calendarShowVo.hotSpot) {
                hasHotEvent = true;
                break;
            }
        }

        hotTitleLayout.setVisibility(hasHotEvent ? View.VISIBLE : View.GONE);
        if (hasHotEvent) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("key", "o_bb_calendar_app");
                obj.put("module_name", "日历弹窗");
                obj.put("event_name", "所选日期热点列表");
                TAVOpenApi.manualStatistics(hotTitleLayout, "exposure", obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the date title, open/closed tabs, price box, stock range and order count from the
     * selected days, and derives availableStock. An empty or null list leaves every view as it
     * was.
     */
    private void setCheckBoxOrPrice(List<CalendarResponse.CalendarInventoryVo> inventoryList) {
        if (ListUtils.isNotEmpty(inventoryList)) {

            CalendarResponse.CalendarInventoryVo firstInventory = inventoryList.get(0);


            // Seeded from the first day; the loop below lowers it to the tightest day.
            availableStock = roomCount - firstInventory.calendarShowVo.soldNum;

            String dateTitle = "";
            //单选
            if (inventoryList.size() == 1) {
                // A single day is titled MM.dd, taken from characters 5 to 9 of its yyyy-MM-dd
                // date.
                dateTitle = firstInventory.calendarShowVo.date
                        .substring(5, 10).replace("-", ".");
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String startDateString = firstInventory.calendarShowVo.date;
                String endDateString =
                        inventoryList.get(inventoryList.size() - 1).calendarShowVo.date;
                try {
                    Date startDate = simpleDateFormat.parse(startDateString);
                    Date endDate = simpleDateFormat.parse(endDateString);
                    long start = startDate.getTime();
                    long end = endDate.getTime();
                    // Whole days between the first and last entries. For three entries whose first
                    // and last dates are two days apart, 2 + 1 equals 3, so the title is the range
                    // from the first to the last date.
                    int result = (int) ((end - start) / 1000 / 60 / 60 / 24);
                    if (result + 1 == inventoryList.size()) {
                        dateTitle = startDateString
                                .substring(5, 10).replace("-", ".") + "-" + endDateString
                                .substring(5, 10).replace("-", ".");
                    } else {
                        // Reads "N days in total", used when the entries do not fill the span from
                        // first to last.
                        dateTitle = "共" + inventoryList.size() + "天";
                    }
                } catch (Exception e) {
                    // A parse failure leaves dateTitle empty, so the title view is cleared.
                    e.printStackTrace();
                }
            }
            dateTitleView.setText(dateTitle);

            minForSale = firstInventory.calendarShowVo.forSaleNum;
            maxForSale = firstInventory.calendarShowVo.forSaleNum;
            ArrayList<CalendarResponse.OrderForCalendar> orderArrayList = new ArrayList<>();
            boolean roomSaleStateSame = true;
            boolean samePrice = true;
            for (int i = 0; i < inventoryList.size(); i++) {
                // Free rooms for day i. With roomCount 5 and soldNum 1 then 3, availableStock
                // starts at 4 and drops to 2.
                int continueDate = roomCount - inventoryList.get(i).calendarShowVo.soldNum;
                if (continueDate < availableStock) {
                    availableStock = continueDate;
                }
                CalendarResponse.CalendarInventoryVo calendarInventoryVo = inventoryList.get(i);
                if (ListUtils.isNotEmpty(calendarInventoryVo.orderList)) {
                    for (int j = 0; j < calendarInventoryVo.orderList.size(); j++) {
                        // An order is added only when its id, as text, is not found in the JSON of
                        // the orders collected so far, so an order spanning several days is
                        // counted once.
                        if (!new Gson().toJson(orderArrayList).contains(
                                calendarInventoryVo.orderList.get(j).orderId + "")) {
                            orderArrayList.add(calendarInventoryVo.orderList.get(j));
                        }
                    }
                }

                // roomStatus true means closed: it checks the close tab here and makes
                // updateHouseCount show "not for sale".
                if (firstInventory.calendarShowVo.roomStatus != calendarInventoryVo.calendarShowVo.roomStatus) {
                    roomSaleStateSame = false;
                }

                if (firstInventory.calendarShowVo.priceNum != calendarInventoryVo.calendarShowVo.priceNum) {
                    samePrice = false;
                }

                if (calendarInventoryVo.calendarShowVo.forSaleNum < minForSale) {
                    minForSale = calendarInventoryVo.calendarShowVo.forSaleNum;
                }

                if (calendarInventoryVo.calendarShowVo.forSaleNum > maxForSale) {
                    maxForSale = calendarInventoryVo.calendarShowVo.forSaleNum;
                }

            }
            // Setting a tab fires onCheckedChanged, so the listener hears open or closed for every
            // load with a uniform state.
            if (roomSaleStateSame) {
                closeTab.setChecked(firstInventory.calendarShowVo.roomStatus);
                openTab.setChecked(!firstInventory.calendarShowVo.roomStatus);
            } else {
                closeTab.setChecked(false);
                openTab.setChecked(false);
                // With mixed states the hidden placeholder button is checked, which unchecks both
                // visible tabs through the radio group; prepareSave then sends no houseState.
                closeTabPlaceholder.setChecked(true);
            }

            // The watcher is detached while the price is set in code, so loading does not validate
            // or log a statistics event, and is attached again afterwards.
            priceEdit.removeTextChangedListener(textWatcher);
            if (samePrice) {
                priceEdit.setText("" + firstInventory.calendarShowVo.priceNum);
                // A mixed-price selection starts out invalid. On save the range check is then
                // skipped unless the suggestion line is showing or a price has been entered.
                priceValid = true;
            } else {
                priceEdit.setText("");
                priceValid = false;
            }
            priceEdit.addTextChangedListener(textWatcher);

            // Multi mode only: the stock range, order count and wheel options are updated.
            if (!isSingle) {
                updateHouseCount(minForSale, maxForSale, firstInventory.calendarShowVo.roomStatus);
                //multi
                if (orderArrayList.size() > 0) {
                    bottomAllSaleBottomLayout.setVisibility(VISIBLE);
                    // Shown as "N orders"; tapping the row opens the order list.
                    bottomSaleCountView.setText(orderArrayList.size() + "个订单");
                    bottomAllSaleBottomLayout.setEnabled(true);
                    saleBottomLayout
                            .setForeground(new ColorDrawable(Color.parseColor("#00FFFFFF")));
                } else {
                    bottomAllSaleBottomLayout.setVisibility(GONE);
                    bottomSaleCountView.setText(0 + "个订单");
                    bottomAllSaleBottomLayout.setEnabled(false);
                    // With no orders the row is hidden, disabled and covered by a mostly opaque
                    // white foreground.
                    saleBottomLayout
                            .setForeground(new ColorDrawable(Color.parseColor("#CCFFFFFF")));
                }
                buildSaleStoreOptions();
            }

        }
    }

    /**
     * Fetches the base, paying and income price breakdown for houseId, houseGuid and the selected
     * dates. Views are reset to placeholders first, so the old selection's figures are not shown
     * while the request runs.
     */
    private void requestUserPrice() {
        setUserPriceDefault();
        CalendarUserPriceRequestParams obj = new CalendarUserPriceRequestParams();
        obj.parameter.houseId = "" + houseId;
        obj.parameter.houseGuid = "" + houseGuid;
        obj.parameter.startDate = selectedDateStrings;
        ParamRequest paramRequest = RequestParams.getRequestParams(obj.parameter);
        Type type = new TypeToken<SimpleResponse<CalendarUserPriceContent>>() {
        }.getType();
        // Cancels the request started for the previous selection, if it has not answered yet.
        if (!TextUtils.isEmpty(requestTag)) {
            RequestConfig.cancelAll(requestTag);
        }
        // A fresh tag per call, built from the current time, so cancelling by tag hits only this
        // request.
        requestTag = "getcalendarUserPrice_" + System.currentTimeMillis();
        RequestConfig.Builder<CalendarUserPriceContent> builder = new RequestConfig.Builder();
        builder.setParams(paramRequest);
        builder.setResponseType(type);
        //for canceling if not finished
        builder.setTag(requestTag);
        builder.setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/calendar/getcalendarUserPrice/v2");
        builder.create(getContext(), new NetCallback() {
            @Override
            public void onNetSuccess(@Nullable Object data, @Nullable Object extraData) {
                //clearing the tag after a success
                requestTag = "";
                CalendarUserPriceContent content = null;
                // Data of any other type is ignored and the placeholders stay.
                if (data instanceof CalendarUserPriceContent) {
                    content = (CalendarUserPriceContent) data;
                }
                if (content == null) {
                    return;
                }
                updateUserPrice(content);
            }

            @Override
            public void onNetError(TJError error, @Nullable Object extraData) {
                //clearing the tag after a failure
                requestTag = "";
                // On failure the placeholders are restored and the server message, if any, is
                // shown as a toast.
                setUserPriceDefault();
                if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                    ToastUtils.show(getContext(), error.errorMessage);
                }
            }
        });
    }

    /**
     * Shows "--" in every figure, hides the warnings and help icons, and leaves the income link
     * grey and not clickable.
     */
    public void setUserPriceDefault() {
        //基础价格
        salePriceValueView.setText("--");
        basicWarningView.setVisibility(View.GONE);
        salePriceIcon.setVisibility(GONE);
        //实际售卖
        payActivePriceView.setText("--");
        payWarningView.setVisibility(View.GONE);
        payPriceIcon.setVisibility(GONE);
        //收益
        activityCalculateTitleView.setVisibility(View.VISIBLE);
        activityCalculateTitleView.setText("--");
        activityCalculateTitleView.setTextColor(Color.parseColor("#FF999999"));
        activityCalculateTitleView.setClickable(false);
    }

    /**
     * Stores the response for saveClickStats, then fills each of the three sections. A null
     * section leaves its views as setUserPriceDefault left them; a section's title is replaced
     * only when the response gives one.
     */
    public void updateUserPrice(final CalendarUserPriceContent content) {
        userPriceContent = content;

        if (content.commonPrice != null) {
            //基础价格
            if (!TextUtils.isEmpty(content.commonPrice.title)) {
                basicActiveTitleView.setText(content.commonPrice.title);
            }
            salePriceValueView.setText(!TextUtils.isEmpty(content.commonPrice.priceRange) ?
                    content.commonPrice.priceRange : "--");
            if (!TextUtils.isEmpty(content.commonPrice.checkResult)) {
                basicWarningView.setVisibility(View.VISIBLE);
                basicWarningView.setText(content.commonPrice.checkResult);
            } else {
                basicWarningView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(content.commonPrice.helpStr)) {
                salePriceIcon.setVisibility(View.VISIBLE);
                // A configured activityPriceJumpUrl takes priority and opens in the browser;
                // otherwise the help text appears in a popup by the icon.
                salePriceIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(activityPriceJumpUrl)) {
                            BrowserOpener.from(context).open(activityPriceJumpUrl);
                        } else {
                            showPricePopup(salePriceIcon, content.commonPrice.helpStr);
                        }

                    }
                });
            } else {
                salePriceIcon.setVisibility(GONE);
            }
        }
        if (content.enjoyPrice != null) {
            if (!TextUtils.isEmpty(content.enjoyPrice.title)) {
                payActiveTitleView.setText(content.enjoyPrice.title);
            }
            //实际售卖
            payActivePriceView.setText(!TextUtils.isEmpty(content.enjoyPrice.priceRange) ?
                    content.enjoyPrice.priceRange : "--");
            if (!TextUtils.isEmpty(content.enjoyPrice.checkResult)) {
                payWarningView.setVisibility(View.VISIBLE);
                payWarningView.setText(content.enjoyPrice.checkResult);
            } else {
                payWarningView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(content.enjoyPrice.helpStr)) {
                payPriceIcon.setVisibility(View.VISIBLE);
                payPriceIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(activityPriceJumpUrl)) {
                            BrowserOpener.from(context).open(activityPriceJumpUrl);
                        } else {
                            showPricePopup(payPriceIcon, content.enjoyPrice.helpStr);
                        }
                    }
                });
            } else {
                payPriceIcon.setVisibility(GONE);
            }
        }
        if (content.incomePrice != null) {
            //点击去查看
            if (!TextUtils.isEmpty(content.incomePrice.title)) {
                incomeTitleView.setText(content.incomePrice.title);
            }
            // A jump URL turns the income field into an orange, clickable "go check" link. Without
            // one the field only stays visible and keeps its earlier text.
            if (!TextUtils.isEmpty(content.incomePrice.jumpUrl)) {
                activityCalculateTitleView.setVisibility(View.VISIBLE);
                activityCalculateTitleView.setText("去查看");
                activityCalculateTitleView.setClickable(true);
                activityCalculateTitleView.setTextColor(Color.parseColor("#FFFF7632"));
                activityCalculateTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (calendarClickListener != null) {
                            if (inventoryList != null && inventoryList.size() > 0) {
                                String startDate;
                                String endDate;
                                if (inventoryList.size() == 1) {
                                    startDate = inventoryList.get(0).calendarShowVo.date;
                                    endDate = inventoryList.get(0).calendarShowVo.date;
                                } else {
                                    // Called for its side effect of refilling selectedDates in
                                    // ascending order; the first and last entries give the start
                                    // and end dates.
                                    isContinuousDates();
                                    Date startDateInvoice = selectedDates.get(0);
                                    Date endDateInvoice = selectedDates.get(selectedDates.size() - 1);
                                    startDate = AppInsntance.getInstance().getDateForat().format(startDateInvoice);
                                    endDate = AppInsntance.getInstance().getDateForat().format(endDateInvoice);
                                }
                            }
                            // The click is logged before the listener receives the income jump
                            // URL.
                            calculateClickStats(activityCalculateTitleView);
                            calendarClickListener.onClickActivityCalculate(content.incomePrice.jumpUrl);
                        }
                    }
                });
            } else {
                activityCalculateTitleView.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Entry 0 is "not for sale", followed by 1 through availableStock. With availableStock 3 the
     * list is "not for sale", 1, 2, 3; zero or negative stock leaves only "not for sale".
     */
    private void buildSaleStoreOptions() {
        saleStoreOptions = new ArrayList<>();
        for (int i = 0; i < availableStock; i++) {
            saleStoreOptions.add(i + 1 + "");
        }
        saleStoreOptions.add(0, "不可售");
    }

    /**
     * A closed state shows "not for sale". Otherwise a minimum of 2 and maximum of 4 shows "2-4",
     * and equal values show one number.
     */
    private void updateHouseCount(int minForSale, int maxForSale, boolean roomStatus) {
        if (roomStatus) {
            houseCountView.setText("不可售");
        } else {
            String text = minForSale + "";
            if (minForSale != maxForSale) {
                text = minForSale + "-" + maxForSale;
            }
            houseCountView.setText(text);
        }

    }

    /**
     * Rounds the suggestion and calculation boxes to 6dp, then shows the stock row only in multi
     * mode and the state row only in single mode.
     */
    private void applyLayoutMode() {
        suggestLayout.setRectAdius(ScreenUtils.dp2px(6));
        calculateLayout.setRectAdius(ScreenUtils.dp2px(6));
        if (isSingle) {
            houseParentView.setVisibility(GONE);
            allSaleTopLayout.setVisibility(GONE);
            bottomTipView.setVisibility(GONE);
            bottomAllSaleBottomLayout.setVisibility(GONE);
            priceTipsView.setVisibility(GONE);
            houseStateLayout.setVisibility(VISIBLE);
        } else {
            houseParentView.setVisibility(View.VISIBLE);
            priceTipsView.setVisibility(View.GONE);
            houseStateLayout.setVisibility(GONE);
        }
    }

    private ViewGroup parentLayout;
    /**
     * Validates the price after every edit, showing or hiding the error line and logging each
     * failure with the house, price, limits and reason.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String message =
                    getPriceErrorMessage(priceEdit.getText().toString());
            priceTipsView.setText(message);
            priceTipsView
                    .setVisibility(StringUtils2.isNotEmpty(message) ? View.VISIBLE : View.GONE);

            // The desc sent with the event is "price not between" plus the range, or for the ratio
            // message "price below one N-th of the last six months", where N is priceRatio.
            if (StringUtils2.isNotEmpty(message) && !message.contains("价格不能为空")) {
                String desc = "价格不介于" + priceRangeText + "之间";
                if (message.contains("价格调整幅度不能超过")) {
                    desc = "价格低于近六个月以来的" + priceRatio + "分之一";
                }

                try {
                    JSONObject obj = new JSONObject();
                    obj.put("house_guid", houseGuid);
                    obj.put("unitId", houseId);
                    obj.put("isActive", isActive);
                    obj.put("salePrice", priceEdit.getText().toString());
                    obj.put("maxPrice", priceChangeLimit);
                    obj.put("desc", desc);

                    obj.put("eventName", "B_CALENDAR_PRICE_VALIDATE");
                    TAVOpenApi.manualStatistics(saveView, "click", obj);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

        }
    };

    /**
     * Logs an exposure, then logs each button click with its text. The right button opens its URL
     * through the router if one is given; neither button continues the save.
     */
    private void showPriceChangeDialog(final HousePriceChangePopInfo popInfo) {
        trackPriceDialogEvent(CalendarBottomView.this,
                "o_bb_calendar_app", "弹窗曝光", "", false);
        final HousePriceChangeTipsDialog dialog = new HousePriceChangeTipsDialog();
        dialog.setData(popInfo, new HousePriceChangeTipsDialog.HousePriceChangeTipsListener() {
            @Override
            public void onLeft(String url) {
                trackPriceDialogEvent(CalendarBottomView.this,
                        "c_bb_calendar_app", "弹窗点击", popInfo.cancelButton.text, true);
            }

            @Override
            public void onRight(String url) {
                trackPriceDialogEvent(CalendarBottomView.this,
                        "c_bb_calendar_app", "弹窗点击", popInfo.okButton.text, true);
                if (!TextUtils.isEmpty(url)) {
                    UrlRouter.openUrl(getContext(), url);
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.show(fragmentManager);
    }

    /**
     * The click flag picks between a "click" and an "exposure" event; JSON or logging failures are
     * printed and otherwise ignored.
     */
    private void trackPriceDialogEvent(View masterView, String key, String eventName, String text, boolean click) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("key", key);
            obj.put("module_name", "改价无风险认证弹窗");
            obj.put("event_name", eventName);
            obj.put("house_guid", houseGuid);
            obj.put("isActive", isActive);
            obj.put("button_text", text);
            TAVOpenApi.manualStatistics(masterView, click ? "click" : "exposure", obj);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Builds the save parameters from the selected days, in list order, and passes them to
     * getHolidayPopup. An empty selection sends nothing.
     */
    private void prepareSave() {
        if (ListUtils.isNotEmpty(inventoryList)) {
            ArrayList<String> startDate = new ArrayList<>();

            for (int i = 0; i < inventoryList.size(); i++) {
                startDate.add(inventoryList.get(i).calendarShowVo.date);
            }
            SaveCalendarParams params = new SaveCalendarParams();
            params.parameter.houseId = houseId;
            params.parameter.houseGuid = houseGuid;
            params.parameter.startDate = startDate;
            // The price is included only when the box is not blank.
            if (StringUtils2.isNotEmpty(priceEdit.getText().toString().trim())) {
                params.parameter.price = StringUtils2
                        .toInt(priceEdit.getText().toString().trim());
            }
            // 1 is open, 2 is closed; with the placeholder checked neither is set.
            if (openTab.isChecked()) {
                params.parameter.houseState = 1;
            }
            if (closeTab.isChecked()) {
                params.parameter.houseState = 2;
            }

            // In multi mode the stock comes from the house-count text that the wheel sets.
            if (!isSingle) {
                try {
                    params.parameter.stock = StringUtils2
                            .toInt(houseCountView.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Opening rooms with a stock of 0 is refused with a "please choose sellable stock"
            // toast, and nothing is sent.
            if (!isSingle && openTab.isChecked() && params.parameter.stock == 0) {
                ToastMaker.makeText(context, "请选择可售库存数", Toast.LENGTH_SHORT).show();
                return;
            }
            getHolidayPopup(params);
        }
    }

    /**
     * One loading dialog is created on first use and reused for every later request.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(fragmentManager);
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // 请求关房弹窗
    public void getHolidayPopup(final SaveCalendarParams saveParams) {
        //如果在申请中的时候
        if (requestingHoliday) {
            return;
        }
        // Set before the request so a second tap on save cannot start a parallel chain.
        requestingHoliday = true;
        showLoading();
        HouseHolidayPopupParams params = new HouseHolidayPopupParams();
        params.parameter.houseId = new ArrayList<>();
        params.parameter.houseId.add(saveParams.parameter.houseId);
        params.parameter.startDate = saveParams.parameter.startDate;
        params.parameter.houseState = saveParams.parameter.houseState;
        ParamRequest paramRequest = RequestParams.getRequestParams(params.parameter);
        Type type = new TypeToken<SimpleResponse<CalendarHolidayPopVo>>() {
        }.getType();
        // The keyboard is closed before any dialog or save follows.
        hideKeyboard();
        RequestConfig.Builder<CalendarHolidayPopVo> builder = new RequestConfig.Builder();
        builder.setParams(paramRequest);
        builder.setResponseType(type);
        builder.setTag(this);
        builder.setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/calendar/getHolidayPopup");
        builder.create(getContext(), new NetCallback() {
            @Override
            public void onNetSuccess(@Nullable Object result, @Nullable Object extraData) {
                // A null result or one without holidayVo saves at once; otherwise the close dialog
                // decides. The response is kept in holidayPopVo for the save callback.
                if (result != null) {
                    holidayPopVo = (CalendarHolidayPopVo) result;
                    if (holidayPopVo == null || holidayPopVo.holidayVo == null) {
                        //发起保存请求
                        submitHouseStateRequest(saveParams);
                    } else {
                        //弹出关房弹窗
                        hideLoading();
                        // The left button saves anyway; the right one ends the chain and clears
                        // the flag without saving.
                        HouseStateCloseDialog houseCloseDialog = new HouseStateCloseDialog();
                        houseCloseDialog.setData(holidayPopVo.holidayVo, new HouseStateCloseDialog.CloseListener() {
                            @Override
                            public void onLeftClick() {
                                submitHouseStateRequest(saveParams);
                            }

                            @Override
                            public void onRightClick() {
                                requestingHoliday = false;
                            }
                        });
                        if (!houseCloseDialog.isAdded()) {
                            houseCloseDialog.show(fragmentManager, "houseclosedialog");
                        }
                    }
                } else {
                    holidayPopVo = null;
                    submitHouseStateRequest(saveParams);

                }
            }

            @Override
            public void onNetError(TJError error, @Nullable Object extraData) {
                // Hides loading, shows the server message or a generic "network error" text, and
                // clears the flag so save can be tapped again.
                hideLoading();
                if (StringUtils2.isEmpty(error.errorMessage)) {
                    error.errorMessage = "网络错误，请稍后重试";
                }
                ToastMaker.makeText(getContext(), error.errorMessage, Toast.LENGTH_SHORT).show();
                requestingHoliday = false;
            }
        });

    }

    /**
     * Sends the save and reports the outcome to cancelOrSaveListener, which must be set because
     * both callbacks call it without a null check.
     */
    public void submitHouseStateRequest(final SaveCalendarParams params) {
        ParamRequest paramRequest = RequestParams.getRequestParams(params.parameter);
        Type type = new TypeToken<SimpleResponse<HousePriceChangeTipsPopInfo>>() {
        }.getType();
        showLoading();
        hideKeyboard();
        // The panel is made invisible while the save request runs.
        setVisibility(View.INVISIBLE);
        RequestConfig.Builder<HousePriceChangeTipsPopInfo> builder =
                new RequestConfig.Builder<HousePriceChangeTipsPopInfo>();
        builder.setParams(paramRequest);
        builder.setResponseType(type);
        builder.setTag(this);
        builder.setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/calendar/saveinventoryprice");
        builder.create(getContext(), new NetCallback() {
            @Override
            public void onNetSuccess(@Nullable Object data, @Nullable Object extraData) {
                hideLoading();
                requestingHoliday = false;
                // The listener hears of the save before the toast or follow-up dialogs appear.
                cancelOrSaveListener.onSave();
                // A holiday response that carried investigationExtVo shows the close-reasons
                // dialog instead of the "saved" toast.
                if (holidayPopVo == null || holidayPopVo.investigationExtVo == null) {
                    ToastMaker.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    HouseStateCloseReasonsDialog dialog =
                            new HouseStateCloseReasonsDialog(holidayPopVo.investigationExtVo, null);
                    if (!dialog.isAdded()) {
                        dialog.show(fragmentManager, "housequestiondialog");
                    }
                }

                //改价无风险弹窗。
                if (data instanceof HousePriceChangeTipsPopInfo) {
                    final HousePriceChangePopInfo popInfo =
                            ((HousePriceChangeTipsPopInfo) data).popInfo;
                    // Shown only when the server marks the price-change popup; either button opens
                    // its URL in the browser if one is given.
                    if (popInfo != null && popInfo.popup) {
                        HousePriceChangeTipsDialog dialog = new HousePriceChangeTipsDialog();
                        dialog.setData(popInfo, new HousePriceChangeTipsDialog.HousePriceChangeTipsListener() {
                            @Override
                            public void onLeft(String url) {
                                if (StringUtils2.isNotEmpty(url)) {
                                    BrowserOpener.from(context).open(url);
                                }
                            }

                            @Override
                            public void onRight(String url) {
                                if (StringUtils2.isNotEmpty(url)) {
                                    BrowserOpener.from(context).open(url);
                                }
                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
                        if (!dialog.isAdded()) {
                            dialog.show(fragmentManager, "HousePriceChangePopInfo");
                        }

                    }
                }
            }

            @Override
            public void onNetError(TJError error, @Nullable Object extraData) {
                if (StringUtils2.isEmpty(error.errorMessage)) {
                    error.errorMessage = "网络错误，请稍后重试";
                }
                hideLoading();
                ToastMaker.makeText(getContext(), error.errorMessage, Toast.LENGTH_SHORT).show();
                // A failed save shows the error and closes the panel through onCancel.
                cancelOrSaveListener.onCancel();
                requestingHoliday = false;
            }
        });

    }

    public void setKeyboard(boolean opened) {
        keyboardShown = opened;
    }

    public boolean isFullState() {
        return fullState;
    }

    /**
     * Shows one day read-only: both tabs disabled and unchecked, the price box unfocusable, a
     * mostly opaque white foreground over the content and the order count in the top row.
     * clearFullState, run by the reset methods, undoes this.
     */
    public void setFullState(final CalendarResponse.CalendarInventoryVo inventory, long houseId, String houseGuid, int roomCount, String currencySymbol) {
        this.houseId = houseId;
        this.houseGuid = houseGuid;
        this.inventoryList = new ArrayList<>();
        this.inventoryList.add(inventory);
        fullState = true;
        saleStoreEdited = false;
        priceEdited = false;
        allSaleTopLayout.setVisibility(View.VISIBLE);
        bottomAllSaleBottomLayout.setVisibility(GONE);
        houseParentView.setVisibility(View.VISIBLE);
        priceTipsView.setVisibility(View.GONE);
        houseStateLayout.setVisibility(View.GONE);
        // Checking the placeholder unchecks both visible tabs through the radio group.
        closeTabPlaceholder.setChecked(true);
        dateTitleView
                .setText(inventory.calendarShowVo.date.substring(5, 10)
                        .replace("-", "."));

        if (ListUtils.isNotEmpty(inventory.orderList)) {
            saleCountTopView.setText(inventory.orderList.size() + "个订单");
            saleCountTopView.setEnabled(true);
        } else {
            saleCountTopView.setText(0 + "个订单");
            saleCountTopView.setEnabled(false);
            // With no orders the count reads "0 orders", is disabled and is covered by the white
            // foreground.
            saleTopLayout.setForeground(new ColorDrawable(Color.parseColor("#CCFFFFFF")));
        }

        // Detached around the programmatic setText so loading neither validates nor logs.
        priceEdit.removeTextChangedListener(textWatcher);
        priceEdit.setText(inventory.calendarShowVo.priceNum + "");
        priceEdit.addTextChangedListener(textWatcher);
        houseCountView.setText("不可售");
        fullParentLayout.setForeground(
                new ColorDrawable(Color.parseColor("#CCFFFFFF")));
        closeTab.setChecked(false);
        openTab.setChecked(false);
        openTab.setEnabled(false);
        closeTab.setEnabled(false);
        priceEdit.setFocusableInTouchMode(false);
        priceEdit.setFocusable(false);

        final RelativeLayout relativeLayout = (RelativeLayout) getParent();
        maxY = relativeLayout.getHeight() - viewHeight;
        // The currency symbol is replaced only for overseas merchants and only when a non-empty
        // one is passed.
        if (AppInsntance.getInstance().isMerchantOverSea() && StringUtils2.isNotEmpty(currencySymbol)) {
            this.currencySymbol = currencySymbol;
            currencySymbolView.setText(currencySymbol);
            priceEdit.setTextSize(AppEnvUtils.sp2px(context, 9f));
        }
        setUserPriceDefault();
        calculateViewHeight();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animatedOffset = relativeLayout.getHeight() - getHeight();
            }
        }, 500);
    }

    /**
     * Same as the five-argument form with an empty currency symbol, so the symbol is left
     * unchanged.
     */
    public void setFullState(CalendarResponse.CalendarInventoryVo inventory, long houseId, String houseGuid, int roomCount) {
        setFullState(inventory, houseId, houseGuid, roomCount, "");
    }

    /**
     * Depends on activity from initLoadingView; with no focused view there is no window token to
     * use and nothing is done.
     */
    private void hideKeyboard() {
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            hideKeyboard();
            if (cancelOrSaveListener != null) {
                cancelOrSaveListener.onCancel();
            }
        } else if (v == saveView) {
            hideKeyboard();
            if (cancelOrSaveListener != null) {
                //全屏状态
                if (isFullState()) {
                    // In full state the save button closes the panel, because nothing there is
                    // editable.
                    cancelOrSaveListener.onCancel();
                } else {
                    saveClickStats(v);
                    // Checks run when prices were uniform, a suggestion line is showing, or
                    // anything was typed. Once true it stays true until the next load.
                    priceValid = priceValid || priceSuggestView.getVisibility() == View.VISIBLE
                            || !TextUtils.isEmpty(priceEdit.getText().toString().trim());
                    if (priceValid) {
                        // -1 marks an empty box and is what requestSuggestPop receives in that
                        // case.
                        int price = -1;
                        if (priceEdit.getText() != null && !TextUtils.isEmpty(priceEdit.getText().toString())) {
                            price = Integer.parseInt(priceEdit.getText().toString());
                        }
                        String message = getPriceErrorMessage(priceEdit.getText().toString());
                        priceTipsView.setText(message);
                        priceTipsView
                                .setVisibility(StringUtils2.isNotEmpty(message) ? View.VISIBLE : View.GONE);

                        // The error line was set from the message just above, so this is true
                        // exactly when the price fails validation; the "price is wrong" toast is
                        // shown and save stops.
                        if (priceTipsView.getVisibility() == VISIBLE) {
                            ToastMaker.makeText(activity, "价格有误", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (priceSuggestView.getVisibility() == VISIBLE) {
                            if (fragmentManager == null) {
                                return;
                            }
                            requestSuggestPop(price);
                            return;
                        }
                    }
                    // Reached for valid prices and for selections whose checks were skipped, such
                    // as mixed prices left blank, in which case no price is sent.
                    prepareSave();

                    // Tells the listener open or closed after prepareSave, whether or not
                    // prepareSave sent a request.
                    if (calendarClickListener != null) {
                        if (openTab.isChecked()) {
                            calendarClickListener.onClickSave("开房");
                        }

                        if (closeTab.isChecked()) {
                            calendarClickListener.onClickSave("关房");
                        }

                    }
                }
            }
        } else if (v == allSaleTopLayout || v == bottomAllSaleBottomLayout) {
            // Sends the selected days that have a date and lets requestOrderList show the orders
            // for them.
            if (ListUtils.isNotEmpty(inventoryList)) {
                String houseId = this.houseId + "";
                String houseGuid = this.houseGuid;
                List<String> dateList = new ArrayList<>();
                for (int i = 0; i < inventoryList.size(); i++) {
                    if (inventoryList.get(i).calendarShowVo != null && inventoryList.get(i).calendarShowVo.date != null) {
                        dateList.add(inventoryList.get(i).calendarShowVo.date);
                    }
                }
                requestOrderList(houseId, houseGuid, dateList);

            }

        }
    }


    /**
     * Fetches the orders on the given days and shows them in a bottom sheet anchored on the stock
     * row. Errors show the server message or a generic "failed to get orders" toast.
     */
    public void requestOrderList(String houseId, String houseGuid, List<String> dateList) {
        OrderListRequest request = new OrderListRequest();
        request.houseId = houseId;
        request.houseGuid = houseGuid;
        request.dailyList = dateList;
        Type type = new TypeToken<OrderListResponse>() {
        }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(request);
        RequestConfig.Builder<OrderListResponse.OrderListContent> builder =
                new RequestConfig.Builder<>();
        builder.setParams(paramRequest);
        builder.setResponseType(type);
        builder.setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/calendar/getDailyOrderListV2");
        builder.create(context, new NetCallback() {
            @Override
            public void onNetSuccess(@Nullable Object data, @Nullable Object extraData) {
                try {
                    OrderListResponse.OrderListContent
                            content = null;
                    // Only an OrderListContent result is used; any other data, or an empty order
                    // list, shows nothing.
                    if (data instanceof OrderListResponse.OrderListContent) {
                        content = (OrderListResponse.OrderListContent) data;
                    }

                    if (content == null) {
                        return;
                    }

                    List<OrderDataItem> orderList = content.orderList;
                    if (ListUtils.isNotEmpty(orderList)) {
                        OrderBottomSheet orderBottomSheet = new OrderBottomSheet(context, orderList);
                        orderBottomSheet.show(houseParentView);
                    }
                } catch (Exception e) {
                    // A failure while building the sheet is reported with a "error handling order
                    // data" toast.
                    e.printStackTrace();
                    ToastUtils.show(context, "处理订单数据错误，请稍后再试");
                }
            }

            @Override
            public void onNetError(TJError error, @Nullable Object extraData) {
                String message;
                if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                    message = error.errorMessage;
                } else {
                    message = "获取订单数据错误，请稍后再试";
                }
                ToastUtils.show(context, message);
            }
        });

    }

    /**
     * Asks the server about the price against the suggestion before saving. A risk popup takes
     * precedence and does not save; otherwise a confirmation popup may ask, or the save goes ahead
     * directly.
     */
    public void requestSuggestPop(int price) {
        List<String> dates = new ArrayList<>();
        for (CalendarResponse.CalendarInventoryVo inventoryVo : inventoryList) {
            if (inventoryVo != null && inventoryVo.calendarShowVo != null) {
                dates.add(inventoryVo.calendarShowVo.date);

            }
        }
        SuggestPopCalendarParams params =
                new SuggestPopCalendarParams();
        params.parameter.houseId = houseId;
        params.parameter.startDate = dates;
        params.parameter.price = price;
        params.parameter.houseGuid = houseGuid;
        ParamRequest paramRequest = RequestParams.getRequestParams(params.parameter);
        Type type = new TypeToken<SimpleResponse<CalendarSuggestPricePopVo>>() {
        }.getType();

        RequestConfig.Builder<CalendarSuggestPricePopVo> builder =
                new RequestConfig.Builder();
        builder.setParams(paramRequest);
        builder.setResponseType(type);
        builder.setTag(this);
        builder.setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/calendar/checkSuggestInventoryPrice");
        builder.create(getContext(), new NetCallback() {
            @Override
            public void onNetSuccess(@Nullable Object data, @Nullable Object extraData) {
                // Starts from an empty response object so the checks below run even when data has
                // another type.
                CalendarSuggestPricePopVo content = new CalendarSuggestPricePopVo();
                if (data instanceof
                        CalendarSuggestPricePopVo) {
                    content = (CalendarSuggestPricePopVo) data;
                }
                HousePriceChangePopInfo riskPopInfo = content.priceRiskPopInfo;
                if (riskPopInfo != null && riskPopInfo.popup) {
                    showPriceChangeDialog(riskPopInfo);
                } else {
                    HousePriceChangePopInfo goodPopInfo = content.popInfo;
                    if (goodPopInfo != null && !StringUtils2.isEmpty(goodPopInfo.text)
                            && goodPopInfo.popup) {
                        final HousePriceChangeTipsDialog dialog = new HousePriceChangeTipsDialog();
                        dialog.setData(goodPopInfo, new HousePriceChangeTipsDialog.HousePriceChangeTipsListener() {
                            @Override
                            public void onLeft(String url) {
                                // The left button confirms and runs the save; the right one only
                                // closes the dialog.
                                prepareSave();
                            }

                            @Override
                            public void onRight(String url) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
                        dialog.show(fragmentManager);
                    } else {
                        // Without a popup to show, the save goes ahead directly.
                        prepareSave();
                    }
                }
            }

            @Override
            public void onNetError(TJError error, @Nullable Object extraData) {
                ToastUtils.show(getContext(), error.errorMessage);
            }
        });

    }

    public void setActivityPriceText(String activityPriceText) {
        this.activityPriceText = activityPriceText;
    }

    /**
     * Stores the symbol for error messages and updates the label if the views exist.
     */
    public void setCurrencySymbol(String priceCurrencySymbol) {
        currencySymbol = priceCurrencySymbol;
        if (currencySymbolView != null) {
            currencySymbolView.setText(currencySymbol);
        }
    }

    public void setActivityJumpUrl(String jumpUrl) {
        this.activityJumpUrl = jumpUrl;
    }

    public void setActivityPriceJumpUrl(String jumpUrl) {
        this.activityPriceJumpUrl = jumpUrl;
    }

    public void setActivityDefaultText(String
                                               activityDefaultText) {
        this.activityDefaultText = activityDefaultText;
    }

    public void setOpenPriceCalculation(boolean openPriceCalculation) {
        this.openPriceCalculation = openPriceCalculation;
    }

    /**
     * Ignored unless both bounds are non-empty. Integer.valueOf is used on both, so each must be a
     * decimal integer; a non-empty desc then replaces the range error message.
     */
    public void setPriceLimit(EditTipLimit editTipLimit) {
        if (editTipLimit == null) {
            return;
        }

        if (StringUtils2.isEmpty(editTipLimit.maxPrice)) {
            return;
        }

        if (StringUtils2.isEmpty(editTipLimit.minPrice)) {
            return;
        }

        this.maxPrice = Integer.valueOf(editTipLimit.maxPrice);
        this.minPrice = Integer.valueOf(editTipLimit.minPrice);
        priceRangeText = String.format("%s-%s", minPrice, maxPrice);
        // The hint becomes "please enter" followed by the new range.
        priceEdit.setHint("请输入" + priceRangeText);
        priceLimitDesc = editTipLimit.desc;
    }


    private long suggestMin;
    private long suggestMax;
    private String suggestText;

    /**
     * Ignored unless both bounds are non-empty. It fills and shows the suggestion line, which from
     * then on marks the price as checked on save and sends the save through requestSuggestPop;
     * nothing in this class hides it again.
     */
    public void setSuggestLimit(EditTipLimit editTipLimit) {
        if (editTipLimit == null) {
            return;
        }

        if (StringUtils2.isEmpty(editTipLimit.maxPrice)) {
            return;
        }

        if (StringUtils2.isEmpty(editTipLimit.minPrice)) {
            return;
        }

        this.suggestLimit = editTipLimit;
        this.suggestMax = Integer.valueOf(editTipLimit.maxPrice);
        this.suggestMin = Integer.valueOf(editTipLimit.minPrice);
        // Reads "suggested range" plus min-max, unless the server's desc replaces it.
        suggestText = "建议区间价格" + String.format("%s-%s", suggestMin, suggestMax);
        if (suggestLimit != null && !TextUtils.isEmpty(suggestLimit.desc)) {
            suggestText = suggestLimit.desc;
        }
        priceSuggestView.setText(suggestText);
        priceSuggestView.setVisibility(VISIBLE);
        suggestDesc = editTipLimit.desc;

    }


    public void setCalendarSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    /**
     * Returns true for one entry without filling selectedDates. Otherwise it parses each non-empty
     * date, silently skipping ones that fail, sorts them and returns whether each follows the
     * previous by exactly one day.
     */
    private boolean isContinuousDates() {
        selectedDates.clear();
        if (inventoryList == null || inventoryList.size() == 0) {
            return false;
        }
        if (inventoryList.size() == 1) {
            return true;
        }

        for (CalendarResponse.CalendarInventoryVo inventoryVo : inventoryList) {
            String dateStr = inventoryVo.calendarShowVo.date;
            if (!TextUtils.isEmpty(dateStr)) {
                try {
                    selectedDates.add(AppInsntance.getInstance().getDateForat().parse(dateStr));
                } catch (ParseException ignored) {
                }
            }
        }

        // Sorted by time, so the check below does not depend on the order of inventoryList.
        Collections.sort(selectedDates, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compare((Date) o1, (Date) o2);
            }

            public int compare(Date o1, Date o2) {
                return Long.compare(o1.getTime(), o2.getTime());
            }
        });
        if (selectedDates == null || selectedDates.size() == 0) {
            return false;
        }

        int size = selectedDates.size();
        // Each neighbour must equal the previous date plus one day: three dates one day apart
        // pass, while a gap of two days between any pair returns false.
        for (int i = 0; i < size; i++) {
            if (i + 1 < size) {
                Date firstDate = selectedDates.get(i);
                Date secondDate = selectedDates.get(i + 1);
                Date addDate = DateUtils.addDays(firstDate, 1);

                if (secondDate.getTime() != addDate.getTime()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the lowest and highest activityPriceNum of the selection, for example [80, 120] for
     * prices 120, 80 and 100. An empty selection gives [0, 0] and one day gives its price twice.
     */
    private int[] getPriceScope() {
        int[] result = new int[2];
        if (inventoryList == null || inventoryList.size() == 0) {
            return result;
        }
        if (inventoryList.size() == 1) {
            result[0] = inventoryList.get(0).calendarShowVo.activityPriceNum;
            result[1] = inventoryList.get(0).calendarShowVo.activityPriceNum;
            return result;
        } else {
            activityPrices.clear();
            for (CalendarResponse.CalendarInventoryVo inventoryVo : inventoryList) {
                activityPrices.add(inventoryVo.calendarShowVo.activityPriceNum);
            }
            Collections.sort(activityPrices, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compare((Integer) o1, (Integer) o2);
                }

                public int compare(Integer o1, Integer o2) {
                    return o1 - o2;
                }
            });

            // The list is non-null and holds one price per day, so with two or more days this
            // always fills both ends.
            if (activityPrices != null && activityPrices.size() > 1) {
                result[0] = activityPrices.get(0);
                result[1] = activityPrices.get(activityPrices.size() - 1);
            }
        }

        return result;
    }

    private ArrayList<Integer> activityPrices = new ArrayList<>();

    /**
     * Shows the help text in a popup near the anchor icon.
     */
    private void showPricePopup(View anchor, String helpStr) {
        int xOff = ScreenUtils.dp2px(14);
        int yOff = ScreenUtils.dp2px(40);

        SalePricePopup popup = SalePricePopup.getInstance().init(context).setContent(helpStr);
        PopupWindow popupWindow = popup.getPopupWindow();
        // Measured with unspecified size specs so the content height is known before the popup is
        // shown.
        popupWindow.getContentView().measure(0, 0);
        int measuredHeight = popupWindow.getContentView().getMeasuredHeight();
        // The negative y offset of the content height plus 12dp lifts the popup above the anchor.
        popup.showAt(anchor, xOff, -measuredHeight + ScreenUtils.dp2px(12),
                measuredHeight - yOff + yOff / 2 - 7);
    }

    public void setSalePriceEnterClickListener(OnSalePriceEnterClickListener salePriceEnterListener) {
        this.salePriceEnterListener = salePriceEnterListener;
    }

    public void setTraceClickListener(OnCalendarClickListener calendarClickListener) {
        this.calendarClickListener = calendarClickListener;
    }


    /**
     * Logs a save tap with the dates, chosen tab text, stock text, price, suggestion text, any
     * shown error text and the price breakdown. Before the first breakdown arrives,
     * userPriceContent is null, Gson writes "null", the JSONObject constructor throws, and the
     * exception is printed with no event sent.
     */
    public void saveClickStats(View v) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("key", "c_bb_calendar_app");
            obj.put("module_name", "日历弹窗");
            obj.put("event_name", "保存");
            obj.put("house_guid", houseGuid);
            obj.put("date", JsonUtils2.getGson().toJson(selectedDateStrings));
            String value = "";
            if (openTab.isChecked()) {
                value = openTab.getText().toString();
            } else if (closeTab.isChecked()) {
                value = closeTab.getText().toString();
            }
            obj.put("value", value);
            obj.put("inventory", houseCountView.getText().toString());
            obj.put("basic_price", priceEdit.getText().toString().trim());
            obj.put("price_advice", priceSuggestView.getText().toString());
            obj.put("text", priceTipsView.getVisibility() == VISIBLE ?
                    priceTipsView.getText().toString() : "");
            JSONObject jsonObject = new JSONObject(JsonUtils2.getGson().toJson(userPriceContent));
            obj.put("pricesetting_json", jsonObject);
            if (sourceCode != null && !TextUtils.isEmpty(sourceCode)) {
                obj.put("sourceCode", sourceCode);
            }
            TAVOpenApi.manualStatistics(v, "click", obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a tap on the income link with the house and the selected dates.
     */
    public void calculateClickStats(View v) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("key", "c_bb_calendar_app");
            obj.put("module_name", "日历弹窗");
            obj.put("event_name", "预估收入去查看");
            obj.put("house_guid", houseGuid);
            obj.put("date", JsonUtils2.getGson().toJson(selectedDateStrings));
            TAVOpenApi.manualStatistics(v, "click", obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the end position computed by the animator update listener.
     */
    public interface OnMoveListener {
        public void onMove(float y);
    }

    /**
     * onSave follows a successful save. onCancel follows the cancel button, a save tap in full
     * state and a failed save.
     */
    public interface OnCancelOrSaveClickListener {
        public void onCancel();

        public void onSave();
    }

    public void setOnMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * Only the two visible tabs are reported, as "close" or "open"; the placeholder reports
     * nothing. Programmatic setChecked calls also arrive here.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_calendar_close_tab) {
            if (calendarClickListener != null) {
                calendarClickListener.onHouseStatusChanged("关房");
            }
        } else if (checkedId == R.id.radio_calendar_open_tab) {
            if (calendarClickListener != null) {
                calendarClickListener.onHouseStatusChanged("开房");
            }
        }
    }

    /**
     * Empties the held day list in place, so a list passed to a reset method is emptied for its
     * caller too, and drops the wheel options so the stock wheel stays closed.
     */
    public void clearSelectArr() {
        if (inventoryList != null) {
            inventoryList.clear();
        }
        if (saleStoreOptions != null) {
            saleStoreOptions = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public void startMaxYAnimator(float endY) {
    }

    /**
     * Does nothing in full state or without options.
     */
    private void showSaleStoreWheelDialog() {
        if (fullState || !ListUtils.isNotEmpty(saleStoreOptions)) {
            return;
        }

        // Preselects the option equal to the shown stock text, or entry 0 when none matches.
        int selectOption = 0;
        for (int i = 0; i < saleStoreOptions.size(); i++) {
            String option = saleStoreOptions.get(i);
            if (houseCountView.getText().toString().equals(option)) {
                selectOption = i;
                break;
            }
        }

        final OneWheelDialog oneWheelDialog = new OneWheelDialog();
        oneWheelDialog
                .init(context, "取消", "可售库存", "保存", saleStoreOptions, selectOption, true,
                        new OneWheelDialog.OnSureClickListener() {
                            @Override
                            public void onWheelSelected(int position) {
                                // A pick shows the option, and in multi mode "not for sale" checks
                                // the close tab while any number checks the open tab, which also
                                // fires onCheckedChanged.
                                priceEdited = true;
                                houseCountView.setText(saleStoreOptions.get(position));
                                if (!isSingle) {
                                    if ("不可售".equals(saleStoreOptions.get(position))) {
                                        closeTab.setChecked(true);
                                    } else {
                                        openTab.setChecked(true);
                                    }
                                }
                                if (calendarClickListener != null) {
                                    calendarClickListener
                                            .onClickSaleStore(saleStoreOptions.get(position));
                                }
                            }
                        });
        // The cast requires the view's context to be a BaseActivity.
        oneWheelDialog.show(((BaseActivity) context).getSupportFragmentManager(), this.toString());
    }

    public static interface OnSalePriceEnterClickListener {
    }

    /**
     * Callbacks for taps and changes in the panel; the tab arguments are the open and close
     * labels.
     */
    public static interface OnCalendarClickListener {
        public void onClickActivityCalculate(String jumpUrl);

        public void onClickSaleStore(String option);

        public void onClickHotEventListener(List<String> selectedDates);

        public void onHouseStatusChanged(String tab);

        public void onClickSave(String tab);
    }

    /**
     * Reports where the panel ends as an animation runs. It waits until animatedOffset has been
     * measured by a reset method or setFullState.
     */
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener =
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object animatedValue = animation.getAnimatedValue();
                    if (parentLayout == null) {
                        return;
                    }
                    if (animatedOffset <= 0) {
                        return;
                    }
                    // With a parent of 1000px, animatedOffset 620px, 15dp as 45px and no
                    // translation, end is 1000 - 620 - 45 - 0 = 335px.
                    float end =
                            parentLayout.getHeight() - animatedOffset - ScreenUtils.dp2px(15F) -
                                    getTranslationY();
                    if (moveListener != null && animatedValue instanceof Float) {
                        moveListener.onMove(end);
                    }
                }
            };

}
