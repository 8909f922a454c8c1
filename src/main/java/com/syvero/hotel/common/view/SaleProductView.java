/*
 * Shows the sale products of one unit (unitId) for a chosen stay and renders each product as a
 * priced row with booking, login and reminder actions. getSaleProductList sends the fetch, and
 * onCallbackFromThread handles the reply: it stores the product lists and calls initPriceView,
 * which builds one row per product through productInitView. When a second electric-charge list
 * also exists, initPriceView puts the two lists under tabs. Two bottom popups hold day pickers:
 * one changes the stay dates and reloads prices, the other shows one product's inventory and leads
 * to a booking confirmation. Login and booking screens are started for a result from the hosting
 * Activity and report back through onActivityResult, while reminder marks are kept per product in
 * ConfigCache.
 */
package com.syvero.hotel.common.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.business.order.CreateOrder;
import com.syvero.hotel.business.product.model.EnumProductFeature;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.profile.LoginRegActivity;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.AddReminderRequestParams;
import com.syvero.hotel.common.net.request.CalendarRequestParams;
import com.syvero.hotel.common.net.request.DeleteReminderRequestParams;
import com.syvero.hotel.common.net.request.HaveReminderRequestParams;
import com.syvero.hotel.common.net.response.AddOrRemoveReminderResponse;
import com.syvero.hotel.common.net.response.HaveReminderResponse;
import com.syvero.hotel.common.net.response.HaveReminderResponse.HaveReminderContent;
import com.syvero.hotel.common.widget.SmartTabLayout.SmartTabLayout;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumReturnCashSettingType;
import com.syvero.hotel.model.HyperLinkViewMode;
import com.syvero.hotel.model.ProductParamModel;
import com.syvero.hotel.model.SaleProductResponse.SaleContent;
import com.syvero.hotel.model.SaleProductResponse.SaleProductModel;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.inventoryResponse;
import com.syvero.hotel.model.unitDetail;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.MemberInfoDialog;
import unnamed.PopupWindowFactory;
import unnamed.ActionTracker;
import unnamed.CallbackTarget;
import unnamed.ResponseCallback;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.DateUtils;
import unnamed.NetworkUtils;
import unnamed.DateFormatter;
import unnamed.ListUtils;
import unnamed.AppLogger;
import unnamed.FloatArrayUtils;
import unnamed.SpecialDayUtils;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.ViewUtils;
import com.syvero.hotel.common.view.adapter.SimpleMonthAdapter;
import unnamed.DayPickerController;
import app.config.ConfigCache;
import unnamed.Router;
import com.syvero.hotel.common.widget.SmartTabLayout.SmartTabItemClickListener;

/**
 * Compound view that builds its own popups and starts screens for a result, so it must be
 * constructed with an Activity context; initCalendarPop and every login or booking path cast
 * myContext to Activity and would throw a ClassCastException otherwise.
 */
@SuppressLint({"NewApi"})
public class SaleProductView extends LinearLayout implements CallbackTarget, DayPickerController {

    // Callbacks to the host. onSaleProductsLoaded receives the raw JSON of every sale-product
    // reply, whether its error code is zero or not, except when a successful reply has no content.
    // onCheckInOutChanged fires only when a range picked in the date calendar is committed by
    // onCalendarResultBack.
    public static interface SaleProductPriceViewListener {
        public void onSaleProductsLoaded(String str);

        public void onCheckInOutChanged(Date date, Date date2);
    }

    // Request codes passed to startActivityForResult and matched again in onActivityResult. They
    // are final ints with constant initializers, which is what lets them serve as switch case
    // labels there.
    public final int REQUEST_BOOKING = 100;
    public final int REQUEST_LOGIN = 101;
    public final int REQUEST_LOGIN_FOR_MEMBERPRICE = 109;
    public final int REQUEST_LOGIN_REMINDER = 111;
    // Host context; it serves both as a Context for inflation and toasts and, through casts, as
    // the Activity that starts screens and owns the popups.
    Context myContext;
    protected Date beginDate;
    private Date checkInDate;
    private Date checkOutDate;

    // Vacancy flags and price labels shared by both day pickers; the inventory reply replaces
    // inventorList and refills inventorPriceList in place.
    private LinkedList<Integer> inventorList = new LinkedList<Integer>();
    private LinkedList<String> inventorPriceList = new LinkedList<String>();
    private ImageView saleViewClose;
    private DayPickerView dayPickerView;
    private DayPickerView inventoryDayPickerView;
    private PopupWindow calendarPop;
    private PopupWindow inventoryPop;
    private ImageView calendarClose;
    private ImageView inventoryClose;
    // Row index of the product last acted on; it indexes the list of whichever tab is showing
    // (mCurrentIndex), not always mProductList.
    private int currentPosition;
    // Pending stay dates picked in the inventory calendar; they survive a login round trip so
    // REQUEST_LOGIN can book with them, and are reset to the committed dates afterwards.
    private Date checkInDateTemp;
    private Date checkOutDateTemp;
    private ProgressBar calendarProcess;
    private ProgressBar progressBar;
    private ProgressBar underCaelendarProcess;
    private Dialog calendarDialog;
    private List<SaleProductModel> mProductList;
    private ScrollView scrollView;
    private LinearLayout scalePriceLinearLayout;
    private List<SaleProductModel> mElectricChargeProductlist;
    private TextView saleUnitTittle;
    private TextView beginDate_text;
    private TextView endDate_text;
    private TextView modifiedDate;
    private TextView memberTxt;
    private TextView promotionTxt;
    private TextView noPrice;
    private RelativeLayout dateLayout;
    private SmartTabLayout mTabIndicator;
    private HyperLinkViewMode mPromotionLink;
    private boolean mIsPromotion;
    private View mElectricChargeTipLayout;
    private TextView mElectricChargeTipTv;
    private int unitId;
    private unitDetail unit;
    private String unitName;
    private String from;
    private LinearLayout mElectricChargeLayout;

    private LinearLayout mNotElectricChargeLayout;



    private LinearLayout saleContentLayout;
    private LinearLayout saleMemberLayout;
    private String specialReturnCashRate;
    private String mElectricChargeTip;

    private View topNullView;
    private SaleProductPriceViewListener saleProductPriceViewListener;
    private boolean fromAbroad;
    // Selects which analytics label is sent on date-change, booking and availability taps; only
    // the value 1 sends an event.
    private int inMode = 1;
    private boolean mIsAcceptBookingTime;
    // Smallest positive seconds-until-booking-opens seen across built rows, or -1 when none;
    // setRefreshProductTask schedules a reload after this many seconds.
    private int mMinStartBookingTimeSpan = -1;
    // Selected price tab: 0 shows rows built from mProductList, 1 shows rows built from
    // mElectricChargeProductlist.
    private int mCurrentIndex = 0;
    private Handler mHandler = new Handler();
    private View briefIntroduction;
    // Book buttons keyed by product unique id, one map per tab; each button carries its
    // SaleProductModel as its tag so reminder replies can restyle it later.
    private HashMap<String, View> mElectricChargeProductViewList = new HashMap<String, View>();
    private HashMap<String, View> mNotElectricChargeProductViewList = new HashMap<String, View>();
    private LinearLayout unacceptBookingTimeLy;

    public SaleProductView(Context context, AttributeSet attrs, boolean fromAbroad) {
        super(context, attrs);
        init(context, fromAbroad);
    }

    public SaleProductView(Context context, AttributeSet attrs, int defStyle, boolean fromAbroad) {
        super(context, attrs, defStyle);
        init(context, fromAbroad);
    }

    public SaleProductView(Context context, boolean fromAbroad) {
        super(context);
        init(context, fromAbroad);
    }

    // Builds the view in a fixed order: inflate and attach the layout, bind child views (which
    // also sets member and promotion text), create both calendar popups, then set default stay
    // dates.
    private void init(Context _myContext, boolean _fromAbroad) {
        myContext = _myContext;
        fromAbroad = _fromAbroad;
        // Inflated without a parent, so the layout params are set explicitly to fill this view
        // before addView.
        LinearLayout view = (LinearLayout) LayoutInflater.from(myContext).inflate(
                R.layout.sale_product_view, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(view);
        findviews();
        initCalendarPop();
        initCheckInAndOutDate();
    }

    // Default stay is one night: today to tomorrow for domestic units, tomorrow to the day after
    // for abroad ones.
    private void initCheckInAndOutDate() {
        if (!fromAbroad) {
            checkInDate = DateFormatter.today();
            checkOutDate = DateFormatter.addDays(DateFormatter.today(), 1);
        } else {
            checkInDate = DateFormatter.addDays(DateFormatter.today(), 1);
            checkOutDate = DateFormatter.addDays(DateFormatter.today(), 2);
        }
    }


    // Binds child views by id. refreshMemberInfo and refreshPromotionInfo run last because they
    // depend on memberTxt, promotionTxt and saleMemberLayout being bound.
    private void findviews() {
        saleContentLayout = (LinearLayout) findViewById(R.id.sale_content_layout);
        saleMemberLayout = (LinearLayout) findViewById(R.id.sale_member_layout);
        scalePriceLinearLayout = (LinearLayout) findViewById(R.id.scale_priceLinearLayout);
        scrollView = (ScrollView) findViewById(R.id.sale_scrollview);
        mTabIndicator = (SmartTabLayout) findViewById(R.id.sale_tabs);
        mElectricChargeTipLayout = findViewById(R.id.sale_electricChargeTip_layout);
        mElectricChargeTipTv = (TextView) findViewById(R.id.sale_electricChargeTip_tv);
        dateLayout = (RelativeLayout) findViewById(R.id.date_layout);
        saleUnitTittle = (TextView) findViewById(R.id.sale_unit_tittle);
        beginDate_text = (TextView) findViewById(R.id.beginDate_text);
        endDate_text = (TextView) findViewById(R.id.endDate_text);
        modifiedDate = (TextView) findViewById(R.id.modified_date);
        memberTxt = (TextView) findViewById(R.id.member_txt);
        promotionTxt = (TextView) findViewById(R.id.promotion_txt);
        saleViewClose = (ImageView) findViewById(R.id.sale_view_close);
        noPrice = (TextView) findViewById(R.id.saleNoPrice);
        progressBar = (ProgressBar) findViewById(R.id.salePriceProgressBar);
        unacceptBookingTimeLy = (LinearLayout) findViewById(R.id.unacceptBookingTime);
        // Tapping the date line records an analytics event (when inMode is 1) and opens the date
        // calendar popup, which loads unit availability.
        modifiedDate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (inMode == 1) {
                    ActionTracker.trackEvent(myContext, "bookingpopup", "国内房屋详情-入住日期修改", 1);
                } else if (inMode == 1) {
                    ActionTracker.trackEvent(myContext, "bookingpopup", "我的收藏-入住日期修改", 1);
                }
                toCalendar();
            }
        });
        topNullView = findViewById(R.id.topNullView);

        refreshMemberInfo();
        refreshPromotionInfo();
    }

    public View getTopNullView() {
        return topNullView;
    }

    // True when both stay dates are set and a positive unit id is known; these are the same checks
    // refreshPriceList makes before fetching.
    public boolean isAvailable() {
        return checkInDate != null && checkOutDate != null && unitId > 0;
    }

    public void setUnitTittle(String value) {
        unitName = value;
        saleUnitTittle.setText(unitName);
    }

    // Changing to a different unit discards everything tied to the old one: it clears the loading
    // flag and both product lists, scrolls to the top, empties the rows and shows the empty state.
    // Setting the same id again keeps the current rows.
    public void setUnitID(int value) {
        if (unitId != value) {
            isLoadingSaleProducts = false;
            // The lists are cleared in place, so any caller still holding the list passed to
            // setSaleProductList sees it emptied too.
            if (ListUtils.isNotEmpty(mProductList))
                mProductList.clear();
            if (ListUtils.isNotEmpty(mElectricChargeProductlist)) {
                mElectricChargeProductlist.clear();
            }
            scrollView.scrollTo(0, 0);
            scalePriceLinearLayout.removeAllViews();
            showNoResult();
        }
        unitId = value;
    }

    // A non-null link turns promotion mode on and stores the link; null only turns the mode off
    // and leaves the old link stored. mIsPromotion is therefore true only while a non-null link is
    // stored, which is what lets refreshMemberInfo read mPromotionLink.text safely.
    public void setPromotionLink(HyperLinkViewMode promotionLink) {
        if (promotionLink != null) {
            mPromotionLink = promotionLink;
            mIsPromotion = true;
            refreshPromotionInfo();
        } else {
            mIsPromotion = false;
        }
    }

    // Set when a sale-product request is sent and cleared when its reply arrives or the unit
    // changes; it stops a second fetch while one is in flight.
    private boolean isLoadingSaleProducts;

    // Lets the host start a load when the view is shown: true only if no products are held and
    // none are being fetched.
    public boolean isNeedLoadSaleProductsOnShow() {
        return ListUtils.isEmpty(mProductList) && !isLoadingSaleProducts;
    }

    // Null for either date falls back to the one-night default. Otherwise, for abroad units a
    // check-in earlier than today is moved forward one day, and the check-out is moved forward one
    // day only if it would then fall before the new check-in.
    public void setDate(Date checkInDate, Date checkOutDate) {
        if (checkInDate != null && checkOutDate != null) {
            if (fromAbroad) {
                if (DateFormatter.isBefore(checkInDate, DateFormatter.today())) {
                    checkInDate = DateFormatter.addDays(checkInDate, 1);
                    if (DateFormatter.isBefore(checkOutDate, checkInDate)) {
                        checkOutDate = DateFormatter.addDays(checkOutDate, 1);
                    }
                }
            }
            this.checkInDate = checkInDate;
            this.checkOutDate = checkOutDate;
            refreshCheckInAndOutDate();
        } else {
            initCheckInAndOutDate();
            refreshCheckInAndOutDate();
        }
    }

    public void setFrom(String from){
        this.from=from;
    }

    // Stores the rate and rebuilds the rows from the lists already held, without fetching.
    public void setSpecialReturnCashRate(String value) {
        specialReturnCashRate = value;
        reInitPriceView();
    }

    // Replaces the products with a list supplied from outside and rebuilds the rows; the
    // electric-charge list is left as it was, so tabs appear only if that list is still non-empty.
    public void setSaleProductList(List<SaleProductModel> saleProductList) {
        scalePriceLinearLayout.removeAllViews();
        mProductList = saleProductList;
        initPriceView();
    }

    public void setSaleProductPriceViewListener(
            SaleProductPriceViewListener _stateListener) {
        saleProductPriceViewListener = _stateListener;
    }

    // Anchor view for both popups; when it is null the popups are anchored to this view (see
    // getPoupPrentView).
    public void setSaleProductPopPrentView(View popWindowPrentView) {
        briefIntroduction = popWindowPrentView;
    }

    public ImageView getSaleViewClose() {
        return saleViewClose;
    }


    public void setInMode(final int inMode) {
        this.inMode = inMode;
    }

    // Refreshes the two date labels only when both dates are set.
    private void refreshCheckInAndOutDate() {
        if (checkInDate != null && checkOutDate != null) {
            beginDate_text.setText(getCheckInStr(checkInDate));
            endDate_text.setText(getCheckOutStr(checkOutDate));
        }
    }

    // Builds a label such as 3月5日  (今天)  入住: month and day, then a today or tomorrow word or the
    // weekday, then the check-in suffix. A null date gives an empty string.
    private String getCheckInStr(Date beginDate) {

        StringBuilder sb = new StringBuilder();
        if (beginDate != null) {
            sb.append(DateFormatter.format(beginDate, "M月d日"));
            sb.append("  (");
            if (DateFormatter.isToday(beginDate)) {
                sb.append("今天");
            } else if (DateFormatter.isTomorrow(beginDate)) {
                sb.append("明天");
            } else {
                sb.append(DateFormatter.getWeekDay(beginDate));
            }
            sb.append(")  入住");
        }
        return sb.toString();
    }

    private String getCheckOutStr(Date endDate) {
        StringBuilder sb = new StringBuilder();
        if (endDate != null) {
            sb.append(DateFormatter.format(endDate, "M月d日"));
            sb.append("  (");
            if (DateFormatter.isToday(endDate)) {
                sb.append("今天");
            } else if (DateFormatter.isTomorrow(endDate)) {
                sb.append("明天");
            } else {
                sb.append(DateFormatter.getWeekDay(endDate));
            }
            sb.append(")  退房");
        }
        return sb.toString();
    }


    // Reload used from inside the view after dates change, a booking or login returns, or the
    // refresh task fires. It validates dates and unit, clears the current rows and list, and
    // fetches only when a network is available, toasting otherwise.
    private void refreshPriceList() {
        if (checkInDate == null || checkOutDate == null || unitId <= 0) {
            Toast.makeText(myContext, "请传入有效的入住离店日期和房屋id",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        showProgressBar();
        scalePriceLinearLayout.removeAllViews();
        scrollView.scrollTo(0, 0);
        if (ListUtils.isNotEmpty(mProductList)) {
            mProductList.clear();
        }

        // Without a network this returns after showProgressBar, so the spinner stays up and no
        // request is sent.
        if (!NetworkUtils.isNetworkAvailable(myContext)) {
            Toast.makeText(myContext, "没有可用网络", Toast.LENGTH_SHORT).show();
            return;
        } else {
            getSaleProductList(false, false);
        }
    }

    // Public reload for the host; it also hides the unaccept-booking-time banner first and shows
    // the no-network toast only when showToast is true.
    public void refreshPriceList(boolean showToast) {
        if (unacceptBookingTimeLy != null && unacceptBookingTimeLy.getVisibility() == VISIBLE) {
            unacceptBookingTimeLy.setVisibility(GONE);
        }
        if (checkInDate == null || checkOutDate == null || unitId <= 0) {
            Toast.makeText(myContext, "请传入有效的入住离店日期和房屋id",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        showProgressBar();
        scalePriceLinearLayout.removeAllViews();
        scrollView.scrollTo(0, 0);
        if (ListUtils.isNotEmpty(mProductList)) {
            mProductList.clear();
        }

        if (!NetworkUtils.isNetworkAvailable(myContext)) {
            if (showToast)
                Toast.makeText(myContext, "没有可用网络", Toast.LENGTH_SHORT).show();
            return;
        } else {
            getSaleProductList(false, false);
        }
    }

    // Single-day taps are ignored; only completed ranges are acted on, in onDateRangeSelected.
    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
    }

    // Receives a picked range from either calendar. daysBetween is negative when the user tapped
    // the later day first, so each branch swaps first and last so the earlier day is always passed
    // as check-in.
    @Override
    public void onDateRangeSelected(
            SimpleMonthAdapter.Range<SimpleMonthAdapter.Day> selectedDays) {
        int dayDiff = SpecialDayUtils.daysBetween(selectedDays.getFirst().year, selectedDays
                .getFirst().month, selectedDays.getFirst().day, selectedDays
                .getLast().year, selectedDays.getLast().month, selectedDays
                .getLast().day);
        // Only the inventory calendar is open, so the range is a booking attempt for the product
        // at currentPosition.
        if (inventoryPop != null && inventoryPop.isShowing()
                && (calendarPop == null || !calendarPop.isShowing())) {
            if (dayDiff < 0) {
                onCalendarBook(selectedDays.getLast(), selectedDays.getFirst());
            } else {
                onCalendarBook(selectedDays.getFirst(), selectedDays.getLast());
            }
        } else {
            // Otherwise the range comes from the date calendar: both popups are closed and the
            // range becomes the new stay, which reloads prices.
            if (inventoryPop != null && inventoryPop.isShowing()) {
                inventoryPop.dismiss();
            }
            if (calendarPop != null && calendarPop.isShowing()) {
                calendarPop.dismiss();
            }
            if (dayDiff < 0) {
                onCalendarResultBack(selectedDays.getLast(),
                        selectedDays.getFirst());
            } else {
                onCalendarResultBack(selectedDays.getFirst(),
                        selectedDays.getLast());
            }
        }
    }

    // Three display states for the price area: loading (spinner), result (rows), and empty
    // (no-price text); exactly one of the three views is visible after each call.
    public void showProgressBar() {
        progressBar.setVisibility(VISIBLE);
        noPrice.setVisibility(GONE);
        scalePriceLinearLayout.setVisibility(GONE);
    }

    public void showResult() {
        progressBar.setVisibility(GONE);
        noPrice.setVisibility(GONE);
        scalePriceLinearLayout.setVisibility(VISIBLE);
    }

    public void showNoResult() {
        progressBar.setVisibility(GONE);
        noPrice.setVisibility(VISIBLE);
        scalePriceLinearLayout.setVisibility(GONE);
    }

    // Rebuilds the rows from the held lists. With both lists non-empty it shows two tabs, tab 0
    // holding rows from mProductList and tab 1 holding rows from mElectricChargeProductlist; with
    // only mProductList it hides the tabs; with neither it shows the empty state. Every path ends
    // by scheduling the timed reload.
    private void initPriceView() {
        if (ListUtils.isNotEmpty(mProductList) && ListUtils.isNotEmpty(mElectricChargeProductlist)) {
            showResult();
            mTabIndicator.setVisibility(View.VISIBLE);
            mTabIndicator.clearAnimation();
            ArrayList<String> tabTitles = new ArrayList<String>();
            tabTitles.add("含电费");
            tabTitles.add("不含电费(更省钱)");
            mTabIndicator.setTabTitles(tabTitles);
            // The tip marks one keyword in braces, which is shown without the braces in orange. It
            // must contain '{' before '}', otherwise substring throws.
            if (StringUtils.isNotEmpty(mElectricChargeTip)) {
                // Worked example: for ab{cd}e, start is 2 and end is 5, the keyword is cd, the
                // text becomes abcde, and the span runs from 2 to end - 1 = 4, covering exactly cd
                // once the two braces are gone.
                int start = mElectricChargeTip.indexOf("{");
                int end = mElectricChargeTip.indexOf("}");
                String keyword = mElectricChargeTip.substring(start + 1, end);
                String noKeywordString = mElectricChargeTip.replace("{" + keyword + "}", keyword);
                SpannableString spannableString = new SpannableString(noKeywordString);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),
                        start, end - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mElectricChargeTipTv.setText(spannableString);
                mElectricChargeTipTv.setVisibility(View.VISIBLE);
            } else {
                mElectricChargeTipTv.setVisibility(View.GONE);
            }
            // Each tab gets its own vertical container, built once here, so switching tabs only
            // swaps which container sits in scalePriceLinearLayout.
            mElectricChargeLayout = createPriceLenarLayout();
            mNotElectricChargeLayout = createPriceLenarLayout();
            createPriceView(mNotElectricChargeLayout,mProductList,false);
            createPriceView(mElectricChargeLayout,mElectricChargeProductlist,true);
            // A tap swaps containers only when getCurrentItemIndex() reports the other tab, so
            // tapping the tab already showing does nothing. mCurrentIndex follows the swap and
            // decides which list booking reads from.
            mTabIndicator.setOnSmartTabItemClickListener(new SmartTabItemClickListener() {
                @Override
                public void onSmartTabItemClick(int position, View tabView) {
                    switch (position) {
                        case 0:
                            if (mTabIndicator.getCurrentItemIndex() == 1) {
                                mElectricChargeTipLayout.setVisibility(GONE);
                                scalePriceLinearLayout.removeAllViews();
                                scalePriceLinearLayout.addView(mNotElectricChargeLayout);
                                mCurrentIndex = 0;
                            }
                            break;
                        case 1:
                            if (mTabIndicator.getCurrentItemIndex() == 0) {
                                mElectricChargeTipLayout.setVisibility(View.VISIBLE);
                                scalePriceLinearLayout.removeAllViews();
                                scalePriceLinearLayout.addView(mElectricChargeLayout);
                                mCurrentIndex = 1;
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            // Restores the previously selected tab after a rebuild, so a reload does not jump back
            // to tab 0.
            scalePriceLinearLayout.removeAllViews();
            if(mCurrentIndex == 0){
                mTabIndicator.setLastPosition(0);
                scalePriceLinearLayout.addView(mNotElectricChargeLayout);
            }else {
                mTabIndicator.setLastPosition(1);
                scalePriceLinearLayout.addView(mElectricChargeLayout);
            }
        } else if(ListUtils.isNotEmpty(mProductList)){
            showResult();
            if (mTabIndicator != null) {
                mTabIndicator.setVisibility(View.GONE);
            }
            if (mElectricChargeTipTv != null) {
                mElectricChargeTipTv.setVisibility(View.GONE);
            }
            mNotElectricChargeLayout = createPriceLenarLayout();
            createPriceView(mNotElectricChargeLayout,mProductList, false);
            scalePriceLinearLayout.removeAllViews();
            scalePriceLinearLayout.addView(mNotElectricChargeLayout);
            mCurrentIndex = 0;
        }else {
            showNoResult();
        }
        // Runs on every rebuild, including the empty state, using whatever minimum the row builds
        // have left in mMinStartBookingTimeSpan.
        setRefreshProductTask();
    }

    // Fresh vertical container that fills its parent; one per tab.
    private LinearLayout createPriceLenarLayout(){
        LinearLayout linearLayout = new LinearLayout(myContext);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    // Builds one row per product into the given container and folds each product's
    // seconds-until-booking-opens into mMinStartBookingTimeSpan.
    private void createPriceView(LinearLayout linearLayout,List<SaleProductModel> productList,boolean isElectric) {
        scalePriceLinearLayout.removeAllViews();
        scrollView.scrollTo(0, 0);
        int count = productList.size();
        for (int i = 0; i < count; i++) {
            SaleProductModel p = productList.get(i);
            int startBookingTimeSpan = p.getStartBookingTimeSpan();
            // For products showing a reminder, the refresh is aimed 1800 seconds (30 minutes)
            // earlier, which is when productInitView switches the button to its starting-soon
            // state. A span of 3600 becomes 1800; spans of 1800 or less are kept.
            if (p.isBookingReminderVisible) {
                if (startBookingTimeSpan > 1800) {
                    startBookingTimeSpan = startBookingTimeSpan - 1800;//预约开始时间前30分钟显示“即将开始”
                }
            }
            // Keeps the smallest positive span: it takes the span when no minimum is set yet, or
            // when the span is positive and below the current minimum. For spans 1800, 600 and 0
            // the result is 600, while a span of 0 is never taken.
            if (mMinStartBookingTimeSpan <= 0 && startBookingTimeSpan > 0
                    || (mMinStartBookingTimeSpan > startBookingTimeSpan && startBookingTimeSpan > 0))
                mMinStartBookingTimeSpan = startBookingTimeSpan;
            // Inflated against scalePriceLinearLayout for its layout params but not attached;
            // productInitView adds it to the tab container.
            View view = LayoutInflater.from(myContext).inflate(
                    R.layout.detail_product, scalePriceLinearLayout, false);
            productInitView(linearLayout,view, p, i,isElectric);
        }
    }

    // Spans are in seconds, so a minimum of 600 posts the refresh task 600,000 ms later; nothing
    // is posted when no product has a positive span.
    private void setRefreshProductTask() {
        if (mMinStartBookingTimeSpan > 0) {
            mHandler.postDelayed(mRefreshProductTask, mMinStartBookingTimeSpan * 1000);
        }
    }

    // Clears every callback and message on mHandler, which in the shown code removes any pending
    // refresh task; the host calls it when the timed reload is no longer wanted.
    public void removeRefreshProductTask() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    // Resets the minimum before reloading so the rebuilt rows compute it afresh; the reload's
    // initPriceView then posts the next refresh if any product is still pending.
    private Runnable mRefreshProductTask = new Runnable() {

        @Override
        public void run() {
            mMinStartBookingTimeSpan = -1;
            refreshPriceList();
        }
    };

    private void reInitPriceView() {
        initPriceView();
    }

    // Member discount text is hidden when logged out or when a promotion with text is active, so
    // the promotion text takes priority over it.
    private void refreshMemberInfo() {
        checkSaleMemberLayoutVisible();
        if (!SyveRoApplication.getInstance().isLoggedIn()
                || mIsPromotion && StringUtils.isNotEmpty(mPromotionLink.text)) {
            memberTxt.setVisibility(View.GONE);
            return;
        }
        UserInfo uInfo = (UserInfo) ConfigCache.get(EnumConfigType.UserInfoCache);
        // Shows the cached user's preferential title only when a discount rate is present, and
        // hides the promotion text so just one of the two is visible.
        if (uInfo != null && StringUtils.isNotEmpty(uInfo.getCustomerDiscountRate())) {
            memberTxt.setVisibility(View.VISIBLE);
            memberTxt.setText(uInfo.getCustomerPreferentialTitle());
            promotionTxt.setVisibility(View.GONE);
        } else {
            memberTxt.setVisibility(View.GONE);
        }
    }

    // Shows the promotion text from the stored link. When the link has both text and a URL,
    // tapping opens Webpage with the URL in the url extra. With empty text, both visibility and
    // text are left as they were.
    private void refreshPromotionInfo() {
        checkSaleMemberLayoutVisible();
        if (!mIsPromotion || mPromotionLink == null) {
            promotionTxt.setVisibility(View.GONE);
            return;
        }
        String text = "";
        if (StringUtils.isNotEmpty(mPromotionLink.text)) {
            text = mPromotionLink.text;
        }
        // The text is wrapped in u tags so that Html.fromHtml renders it underlined as a link.
        if (StringUtils.isNotEmpty(mPromotionLink.navigateUrl) && StringUtils.isNotEmpty(text)) {
            promotionTxt.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(myContext,
                            Webpage.class);
                    intent.putExtra("url",
                            mPromotionLink.navigateUrl);
                    myContext.startActivity(intent);
                }
            });
            text = "<u>" + text + "<u>";
        }
        if (StringUtils.isNotEmpty(text)) {
            promotionTxt.setVisibility(View.VISIBLE);
            memberTxt.setVisibility(View.GONE);
            promotionTxt.setText(Html.fromHtml(text));
        }
    }

    // The member row is shown when a logged-in user has cached info, or whenever promotion mode is
    // on; && binds tighter than || here.
    private void checkSaleMemberLayoutVisible() {
        if (SyveRoApplication.getInstance().isLoggedIn()
                && null != ConfigCache.get(EnumConfigType.UserInfoCache)
                || mIsPromotion) {
            saleMemberLayout.setVisibility(View.VISIBLE);
        } else {
            saleMemberLayout.setVisibility(View.GONE);
        }
    }

    // Marks a fetch as in flight and sends the sale-product request with the stay dates as
    // yyyy-MM-dd. unitId goes in the position where GetProductInventory passes 43, and
    // onCallbackFromThread treats a request code equal to unitId as a sale-product reply.
    private void getSaleProductList(boolean needOseSurrenderOrderID,
                                    boolean surrenderOrderNeedReturn) {
        isLoadingSaleProducts = true;
        DALManager.GetSaleProduct(SaleProductView.this, unitId,
                String.valueOf(unitId),
                DateFormatter.format(checkInDate, "yyyy-MM-dd"),
                DateFormatter.format(checkOutDate, "yyyy-MM-dd"),
                needOseSurrenderOrderID, surrenderOrderNeedReturn);
    }

    // Reapplies the selected tab to the indicator each time the view is attached.
    @Override
    protected void onAttachedToWindow() {
        mTabIndicator.setLastPosition(mCurrentIndex);
        super.onAttachedToWindow();
    }

    // Fills one inflated row for product p at index position in its tab and adds it to that tab's
    // container. Among other things it sets the price and return text, picks the book button's
    // label and action, wires the expandable service details and dividers, and registers the
    // button for reminder updates.
    private void productInitView(final ViewGroup linearLayout ,
                                 View view, final SaleProductModel p, final int position,boolean isElectric) {
        final TextView productDescription = (TextView) view
                .findViewById(R.id.price_title);

        final ImageView expandImage = (ImageView) view
                .findViewById(R.id.expandTextView);

        final ImageView airportImage = (ImageView) view
                .findViewById(R.id.airport_image);
        final ImageView trainImage = (ImageView) view
                .findViewById(R.id.train_image);
        ImageView giftImage = (ImageView) view
                .findViewById(R.id.gift_image);
        ImageView breakfastImage = (ImageView) view
                .findViewById(R.id.breakfast_image);
        final TextView bargainPriceImage = (TextView) view
                .findViewById(R.id.bargain_price_image);
        final TextView promotionTipTv = (TextView) view
                .findViewById(R.id.promotion_tip_txt);
        final TextView rebate = (TextView) view.findViewById(R.id.rebate);

        final TextView priceTV = (TextView) view.findViewById(R.id.price_tv);
        final TextView priceTVIconQi = (TextView) view.findViewById(R.id.price_tv_icon_qi);
        final TextView bookNowTv = (TextView) view
                .findViewById(R.id.toBook);

        final TextView startTimeTv = (TextView) view.findViewById(R.id.startTime_tv);
        final TextView confirmText = (TextView) view.findViewById(R.id.confirmText);
        final LinearLayout serviceLinearLayout = (LinearLayout) view
                .findViewById(R.id.service_linearlayout);
        final LinearLayout rightPanel = (LinearLayout) view
				.findViewById(R.id.rightPanel);

        final LinearLayout serviceContainer = (LinearLayout) view.findViewById(R.id.service_layout);

        final LinearLayout downLayout = (LinearLayout) view
                .findViewById(R.id.downLayout);

        final View layout_icon = view.findViewById(R.id.service_image_layout);
        final TextView proCodeTip = (TextView) view.findViewById(R.id.extraReturn);
        final TextView originalPriceTV = (TextView) view.findViewById(R.id.originalPriceTxt);
        final TextView mobilePriceOnly = (TextView) view.findViewById(R.id.mobilePriceOnlyDetail);
        final View helpView = view.findViewById(R.id.help_view);
        // The product is stored as the button's tag; haveReminderRequst and haveReminderView read
        // it back from the view maps.
        bookNowTv.setTag(p);

        if (isElectric) {
            mElectricChargeProductViewList.put(p.getUniqueId(unitId), bookNowTv);
        } else {
            mNotElectricChargeProductViewList.put(p.getUniqueId(unitId), bookNowTv);
        }

        final TextView eventsTv = (TextView) view.findViewById(R.id.events_tv);
        // The title width can only be known after layout, so this waits for helpView to get a
        // non-zero width, then removes itself, caps the title at that width and hides helpView.
        ViewUtils.addOnGlobalLayoutListener(helpView, new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                final int helpViewWidth = helpView.getWidth();
                if (helpViewWidth != 0) {
                    ViewUtils.removeOnGlobalLayoutListener(helpView, this);
                    productDescription.setMaxWidth(helpViewWidth);
                    productDescription.setText(p.getName());
                    helpView.setVisibility(View.GONE);
					// Posted so the line count is read after the title has been laid out; a title
					// that wraps pushes the right panel down by 16dp.
					productDescription.post(new Runnable() {

						@Override
						public void run() {
							if (productDescription.getLineCount() > 1) {
								RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightPanel
										.getLayoutParams();
								lp.topMargin = ScreenUtil.dip2px(
										myContext, 16);
								rightPanel.setLayoutParams(lp);
							}
						}
					});
                }
            }
        });


        proCodeTip.setVisibility(View.GONE);
        // Reduction products show the rounded product price as the original price next to the
        // final price; both return types show cashRateTag when it is non-empty.
        if(p.getReturnType() == EnumReturnCashSettingType.Reduction.GetValue()){
            rebate.setVisibility(View.GONE);
            originalPriceTV.setVisibility(View.VISIBLE);
            originalPriceTV.setText(myContext.getString(R.string.cny)+StringUtils.formatPrice(FloatArrayUtils.round(p.getProductPrice(),1),0));
            if(StringUtils.isNotEmpty(p.cashRateTag)){
                proCodeTip.setVisibility(View.VISIBLE);
                proCodeTip.setText(p.cashRateTag);
            }
        }else if(p.getReturnType() == EnumReturnCashSettingType.Return.GetValue()){
            // Return products show the price and the summed member and regular cashback joined by
            // 返; with formatPrice giving whole numbers, a price of 300 with cashbacks 20 and 10
            // reads 300返30.
            rebate.setVisibility(View.VISIBLE);
            originalPriceTV.setVisibility(View.GONE);
            rebate.setText(StringUtils.formatPrice(p.getProductPrice(), 0) + "返" + StringUtils.formatPrice(p.getMemberCashback() + p.getCashback(), 0));
            if(StringUtils.isNotEmpty(p.cashRateTag)){
                proCodeTip.setVisibility(View.VISIBLE);
                proCodeTip.setText(p.cashRateTag);
            }
        }else{
            rebate.setVisibility(View.GONE);
            originalPriceTV.setVisibility(View.GONE);
        }

        // Feature flags are bit masks. A member-only product seen while logged out hides all
        // prices, shows a member-price label and turns the button into a login that returns with
        // REQUEST_LOGIN_FOR_MEMBERPRICE.
        if ((p.getProductFeature() & EnumProductFeature.MemberOnly.getValue()) > 0 && !SyveRoApplication.getInstance().isLoggedIn()) {
            bookNowTv.setText(myContext.getString(R.string.login));
            bookNowTv.setBackgroundResource(R.drawable.booking_btn_orange);
            bookNowTv
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            gotoLoginForMemberPrice();
                        }
                    });
            priceTV.setText("会员专享价");
            priceTV.setCompoundDrawables(null, null, null, null);
            priceTV.setTextAppearance(myContext, R.style.txt_orange_14);
            int padding = ScreenUtil.dip2px(myContext, 5);
            priceTV.setPadding(0, padding, 0, padding);
            priceTVIconQi.setVisibility(View.GONE);
            rebate.setVisibility(View.GONE);
            originalPriceTV.setVisibility(View.GONE);
        } else {
            // Bookable products get a book button. A product that is not bookable gets a grey
            // button whose tap shows its booking prompts with an option to change dates.
            if (p.isAllowBooking()) {
                bookNowTv.setText(myContext.getString(R.string.detail_price_layout_book_now));
                bookNowTv.setBackgroundResource(R.drawable.booking_btn_orange);
                bookNowTv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        currentPosition = position;
                        // The click re-reads the product from the list of the tab now showing, at
                        // this row's index, and checks isAllowBooking again on that product rather
                        // than on the captured p.
                        List<SaleProductModel> tabList = mCurrentIndex == 0 ? mProductList : mElectricChargeProductlist;
                        if (tabList != null
                                && tabList.size() > currentPosition) {
                            SaleProductModel product;
                            if (mCurrentIndex == 0) {
                                product = mProductList.get(currentPosition);
                            } else {
                                product = mElectricChargeProductlist.get(currentPosition);
                            }
                            boolean canAddToOrder = product
                                    .isAllowBooking();
                            if (!canAddToOrder) {
                                Toast.makeText(myContext,
                                        "很抱歉，您选择的价格不能预订，请查看该价格预订规则",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (SyveRoApplication.getInstance()
                                    .isLoggedIn()) {
                                gotoBooking();
                            } else {
                                gotoLogin();
                            }
                        }
                        // Only inMode 1 records an analytics event; other modes record nothing.
                        if (inMode == 1) {
                            ActionTracker.trackEvent(
                                    myContext,
                                    "bookingpopup",
                                    "国内房屋详情-立即预订",
                                    1);
                        } else if (inMode == 1) {
                            ActionTracker.trackEvent(
                                    myContext,
                                    "bookingpopup",
                                    "我的收藏-立即预订",
                                    1);
                        }
                    }
                });
            } else {
                // Label is the product's booking tips when present, otherwise the already-booked
                // string.
                bookNowTv
                        .setBackgroundResource(R.drawable.booking_btn_grey);
                if (StringUtils.isNotEmpty(p
                        .getBookingTips()))
                    bookNowTv
                            .setText(p.getBookingTips());
                else {
                    if (!p.isAllowBooking()) {
                        bookNowTv
                                .setText(R.string.alreadybooking);
                    }
                }

                bookNowTv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String s = "" + p.getBookingPrompts();
                        MemberInfoDialog.showTipDialog(myContext, s, "修改入住时间",
                                new OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        toCalendar();
                                    }
                                }, "我知道了", null);
                    }
                });
            }
            // A pending opening time replaces whatever label and listener were set above. Within
            // 1800 seconds the button shows a starting-soon state and is not clickable. Beyond
            // that it toggles a reminder, based on the local mark kept in ConfigCache.
            if (p.isBookingReminderVisible && p.getStartBookingTimeSpan() > 0) {
                bookNowTv.setBackgroundResource(R.drawable.booking_btn_red_ff6666);
                if (p.getStartBookingTimeSpan() <= 1800) {
                    bookNowTv.setText("即将开始");
                    bookNowTv.setBackgroundResource(R.drawable.bg_sale_btn_will_start);
                    bookNowTv.setOnClickListener(null);
                } else {
                    String uniqueKey = p.getUniqueId(unitId);
                    Log.d("SaleProduct", "uniqueId : " + uniqueKey);
                    String localReminder = ConfigCache.getReminder(uniqueKey);
                    Log.d("SaleProduct", "localReminder : " + localReminder);
                    // A logged-in user whose stored reminder value is exactly "1" sees a
                    // cancel-reminder button; any other value, including none, shows the
                    // add-reminder button.
                    if (SyveRoApplication.getInstance().isLoggedIn() && StringUtils.isNotEmpty(localReminder) && "1".equals(localReminder)) {
                        bookNowTv.setText("取消提醒");
                        bookNowTv.setBackgroundResource(R.drawable.bg_sale_btn_remove_reminder);
                        bookNowTv.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                //未登录跳转到登录页面
                                if (!SyveRoApplication.getInstance()
                                        .isLoggedIn()) {
                                    gotoReminderLogin();
                                } else {
                                    deleteReminderRequest(p, bookNowTv);
                                }
                            }
                        });

                    } else {
                        bookNowTv.setText(p.getBookingTips());
                        bookNowTv.setBackgroundResource(R.drawable.bg_sale_btn_add_reminder);
                        bookNowTv.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                //未登录跳转到登录页面
                                if (!SyveRoApplication.getInstance()
                                        .isLoggedIn()) {
                                    gotoReminderLogin();
                                } else {
                                    addReminderRequest(p, bookNowTv);
                                }
                            }
                        });
                    }
                }
            }

            if (StringUtils.isNotEmpty(p.tag)) {
                eventsTv.setVisibility(View.VISIBLE);
				eventsTv.setText(p.tag);
            } else {
				eventsTv.setVisibility(View.GONE);
            }

            // Price text is the currency string followed by the final price rounded by
            // FloatArrayUtils.round; the first character, the currency symbol, is drawn at 15dp.
            String cnyText = myContext.getString(R.string.cny);
            String priceText = cnyText + StringUtils.formatPrice(FloatArrayUtils.round(p.getFinalPrice(),1),0);
            Spannable sp = new SpannableString(priceText);
            sp.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTV.setText(sp);
            // The small marker next to the price is shown only for products with a package-intro
            // URL.
            if (StringUtils.isEmpty(p.getH5PackageIntroUrl())) {
                priceTVIconQi.setVisibility(View.GONE);
            } else {
                priceTVIconQi.setVisibility(View.VISIBLE);
            }
        }
        // Opens the inventory calendar for this product. It records the row index so a picked
        // range books the right product, shows a spinner until the reply arrives, and requests
        // inventory from today with request code 43, which onCallbackFromThread handles.
        startTimeTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                currentPosition = position;
                calendarProcess.setVisibility(View.VISIBLE);
                inventoryDayPickerView.setVisibility(View.GONE);
                inventoryPop.showAtLocation(getPoupPrentView(),
                        Gravity.BOTTOM, 0, 0);
                DALManager.GetProductInventory(SaleProductView.this, 43, unitId,
                        p.getId(), p.getProductPackageId(),
                        DateFormatter.format(DateFormatter.today(),
                                "yyyy-MM-dd"));
                if (inMode == 1) {
                    ActionTracker.trackEvent(
                            myContext,
                            "bookingpopup",
                            "国内房屋详情-哪天有房",
                            1);
                } else if (inMode == 1) {
                    ActionTracker.trackEvent(
                            myContext,
                            "bookingpopup",
                            "我的收藏-哪天有房",
                            1);
                }
            }
        });

        // Records whether each collapsible part (confirmation note and service list) has content;
        // the expand arrow is shown only if any entry is true.
        final Map<View, Boolean> isVisibilitySuc = new HashMap<View, Boolean>();
        serviceLinearLayout.removeAllViews();
        initServiceView(serviceLinearLayout ,p);

        // Short single-line tags for prepay, cancellation (skipped when it is the none word) and
        // confirmation policy go into serviceContainer.
        if (StringUtils.isNotEmpty(p.getPrePayTips()))
            serviceContainer.addView(createTv(p.getPrePayTips()));
        if (StringUtils.isNotEmpty(p.getCancelTips())&&!"无".equals(p.getCancelTips())) {
            String cancelString = p.getCancelTips();
            serviceContainer.addView(createTv(cancelString));
        }
        // Non-express products need confirmation, so they show a needs-confirmation tag and a note
        // that counts as expandable content. Express products add a hidden tag and no note.
        if (!p.isExpressBooking()) {
            TextView tv = createTv("需确认");
            tv.setVisibility(View.VISIBLE);
            confirmText.setText("● 预订后需要管理公司确认是否有房");
            confirmText.setVisibility(View.VISIBLE);
            serviceContainer.addView(tv);
            isVisibilitySuc.put(confirmText, true);
        } else {
            TextView tv = createTv("免确认");
            tv.setVisibility(View.GONE);
            confirmText.setVisibility(View.GONE);
            serviceContainer.addView(tv);
            isVisibilitySuc.put(confirmText, false);
        }

        if ((p.getProductFeature() & EnumProductFeature.AppOnly.getValue()) > 0) {
            mobilePriceOnly.setVisibility(View.VISIBLE);
        } else {
            mobilePriceOnly.setVisibility(View.GONE);
        }
        if (p.isHasPromotion()) {
            bargainPriceImage.setVisibility(View.VISIBLE);
        } else {
            bargainPriceImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(p.getTip())) {
            promotionTipTv.setVisibility(View.VISIBLE);
            promotionTipTv.setText(p.getTip());
        } else {
            promotionTipTv.setVisibility(View.INVISIBLE);
        }

        if (p.isHasPickUpAir()) {
            airportImage.setVisibility(View.VISIBLE);
        } else {
            airportImage.setVisibility(View.GONE);
        }
        if (p.isHasPickUpTrain()) {
            trainImage.setVisibility(View.VISIBLE);
        } else {
            trainImage.setVisibility(View.GONE);
        }
        if (p.isHasBreakfast()) {
            breakfastImage.setVisibility(View.VISIBLE);
        } else {
            breakfastImage.setVisibility(View.GONE);
        }
        if (p.isHasGift()) {
            giftImage.setVisibility(View.VISIBLE);
        } else {
            giftImage.setVisibility(View.GONE);
        }
        // The icon strip is hidden when none of the four service icons applies.
        if (!p.isHasGift() && !p.isHasBreakfast()
                && !p.isHasPickUpTrain() && !p.isHasPickUpAir()) {
            layout_icon.setVisibility(View.GONE);
        }

        // childCount counts only the service items added by initServiceView. It decides the
        // service list's visibility and, together with express booking, whether tapping the row
        // does anything.
        int childCount = serviceLinearLayout.getChildCount();
        if (childCount <= 0) {
            serviceLinearLayout.setVisibility(View.GONE);
            isVisibilitySuc.put(serviceLinearLayout, false);
        } else {
            serviceLinearLayout.setVisibility(View.VISIBLE);
            isVisibilitySuc.put(serviceLinearLayout, true);
        }
        boolean hasVisibleChild = false;

        // Logical OR over the map values: hasVisibleChild ends true if any part was marked
        // visible.
        for (boolean b : isVisibilitySuc.values()) {
            hasVisibleChild = b ? b : hasVisibleChild;
        }
        if (!hasVisibleChild) {
            expandImage.setVisibility(View.GONE);
        } else {
            expandImage.setVisibility(View.VISIBLE);
        }

        // Every row starts collapsed: the tag false means collapsed, and both branches give the
        // same transparent background.
        if (position == 0) {
            view.setTag(false);
            view.setBackgroundColor(0x00ffffff);
        } else {
            view.setTag(false);
            view.setBackgroundColor(0x00ffffff);
        }

        downLayout.setVisibility(View.GONE);
        expandImage.setImageResource(R.drawable.arrow_grey_down);
        if (childCount <= 0) {
            serviceLinearLayout.setVisibility(View.GONE);
            downLayout.setVisibility(View.GONE);
        }
        // Toggles the details open or closed using the Boolean tag; rows with no service items and
        // express booking have nothing to expand, so the tap is ignored.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (childCount <= 0 && p.isExpressBooking()) {
                    return;
                }
                if (true == (Boolean) view.getTag()) {
                    downLayout.setVisibility(View.GONE);
                    confirmText.setVisibility(View.GONE);
                    expandImage.setImageResource(R.drawable.arrow_grey_down);
                } else {
                    downLayout.setVisibility(View.VISIBLE);
                    confirmText.setVisibility(View.VISIBLE);
                    expandImage.setImageResource(R.drawable.arrow_grey_up);
                }
                view.setTag(!(Boolean) view.getTag());
            }
        });
        // Rows after the first are preceded by a 1dp divider inset 15dp from the left.
        if(position != 0){
            linearLayout.addView(getDividerLine(ScreenUtil.dip2px(myContext, 15)));
        }
        linearLayout.addView(view);
        // A full-width divider closes the container after the row whose index is
        // mProductList.size() - 1.
        if(position == mProductList.size()-1){
            linearLayout.addView(getDividerLine(0));
        }
        // Requests a new layout of this view after each row is added.
        requestLayout();
    }


    // Adds service lines in a fixed order: breakfast, one per gift, the package-detail link when
    // there are gifts and a URL, then airport and train pickup. getGifts() must not return null.
    private void initServiceView(LinearLayout linearLayout, SaleProductModel p) {
        if(p.isHasBreakfast()){
            addServiceItem(linearLayout, p.getFreeBreakfastDes(), R.drawable.breakfast_icon);
        }

        for (int i = 0; i < p.getGifts().size(); i++) {
            addServiceItem(linearLayout, p.getGifts().get(i), R.drawable.gift_icon);
        }
        if (p.isHasGift() && !TextUtils.isEmpty(p.getH5PackageIntroUrl())) {
            addH5PackageIntroUrl(linearLayout, p.getH5PackageIntroUrl());
        }
        if (p.isHasPickUpAir()) {
            addServiceItem(linearLayout, p.getFreePickUpAirDes(), R.drawable.airport_icon);
        }
        if (p.isHasPickUpTrain()) {
            addServiceItem(linearLayout, p.getFreePickUpTrainDes(), R.drawable.train_icon);
        }
    }

    // Adds one icon-and-text service line. An empty message adds nothing, and the 7.5dp top gap is
    // applied only when the container already has a child, so the first line sits flush.
    @SuppressLint("NewApi")
    private void addServiceItem(LinearLayout linearLayout,String serviceMsg,int imgRes){
        if (StringUtils.isEmpty(serviceMsg)) {
            return;
        }
        LinearLayout serviceLayout = new LinearLayout(myContext);
        serviceLayout.setGravity(Gravity.TOP|Gravity.LEFT);
        serviceLayout.setBaselineAligned(false);
        serviceLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView imageView = new ImageView(myContext);
        imageView.setImageResource(imgRes);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        TextView serviceTv = new TextView(myContext);
        serviceTv.setText(serviceMsg);
        serviceTv.setTextAppearance(myContext, R.style.txt_light_grey_13);
        // From Jelly Bean on, the current line-spacing multiplier is read back and kept while 2dp
        // of extra spacing is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            serviceTv.setLineSpacing(ScreenUtil.dip2px(myContext, 2),serviceTv.getLineSpacingMultiplier());
        } else {
            serviceTv.setLineSpacing(ScreenUtil.dip2px(myContext, 2),ScreenUtil.dip2px(myContext, 1));
        }
        LinearLayout.LayoutParams svlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        svlp.topMargin = ScreenUtil.dip2px(myContext, 4);
        serviceLayout.addView(imageView, svlp);
        svlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        svlp.leftMargin = ScreenUtil.dip2px(myContext, 10);
        svlp.rightMargin = ScreenUtil.dip2px(myContext, 10);
        serviceLayout.addView(serviceTv, svlp);

        LinearLayout.LayoutParams top = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if(linearLayout.getChildCount() > 0){
            top.topMargin = ScreenUtil.dip2px(myContext, 7.5f);
        }
        linearLayout.addView(serviceLayout,top);
    }

    // Adds a tappable line that opens the package details in a web dialog. The gift icon is
    // invisible but keeps its space, so the link text lines up with the text of the service lines
    // above.
    private void addH5PackageIntroUrl(LinearLayout linearLayout, final String url) {
        LinearLayout.LayoutParams top = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        if (linearLayout.getChildCount() > 0) {
            top.topMargin = ScreenUtil.dip2px(myContext, 7.5f);
        }

        LinearLayout giftLayout = new LinearLayout(myContext);
        giftLayout.setGravity(Gravity.TOP | Gravity.LEFT);
        giftLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView imageView = new ImageView(myContext);
        imageView.setImageResource(R.drawable.gift_icon);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setVisibility(View.INVISIBLE);
        TextView giftTxt = new TextView(myContext);
        giftTxt.setText("+浏览套餐详情");
        giftTxt.setTextAppearance(myContext, R.style.txt_blue_content);
        LinearLayout.LayoutParams svlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Font metrics ascent and top are negative and top is at or above ascent, so the margin is
        // zero or positive; with top -30 and ascent -26 the icon is moved down 2 px.
        Paint.FontMetricsInt fm = giftTxt.getPaint().getFontMetricsInt();
        svlp.topMargin = (fm.ascent - fm.top) / 2;
        giftLayout.addView(imageView, svlp);
        svlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        svlp.leftMargin = ScreenUtil.dip2px(myContext, 10);
        svlp.rightMargin = ScreenUtil.dip2px(myContext, 10);
        giftLayout.addView(giftTxt, svlp);
        giftLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MemberInfoDialog.showWebDialog(myContext, "套餐详情", url);
            }
        });

        linearLayout.addView(giftLayout, top);
    }


    // A 1dp-tall divider line in the divider colour with the given left inset in pixels.
    private View getDividerLine(int leftMargin){
        View divider = new View(myContext);

        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                ScreenUtil.dip2px(myContext, 1));
        dividerParams.leftMargin = leftMargin;
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(getResources().getColor(
                R.color.divider_color));
        return divider;
    }

    private TextView createTv(String content) {
        TextView tv = new TextView(myContext);
        tv.setTextAppearance(myContext, R.style.txt_black_13);
        tv.setSingleLine();
        tv.setPadding(0, 0, ScreenUtil.dip2px(myContext, 10), 0);
        tv.setText(content);
        return tv;
    }

    // Builds two popups from the same calendar layout: the date calendar, whose progress bar is
    // underCaelendarProcess, and the inventory calendar, titled as a room-status calendar, whose
    // progress bar is calendarProcess. Both pickers report to this view as their controller.
    private void initCalendarPop() {
        View view = LayoutInflater.from(myContext).inflate(
                R.layout.calendar_activity, null);

        dayPickerView = (DayPickerView) view.findViewById(R.id.pickerView);
        calendarClose = (ImageView) view.findViewById(R.id.calendar_close);
        underCaelendarProcess = (ProgressBar) view
                .findViewById(R.id.calendar_process);
        calendarClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (calendarPop != null && calendarPop.isShowing()) {
                    calendarPop.dismiss();
                }
            }
        });
        // init() calls this before initCheckInAndOutDate, so the check-in and check-out passed
        // here are still null and the inventory lists are still empty.
        setDayPickerView(dayPickerView, new Date(),
                inventorList, inventorPriceList, checkInDate,
                checkOutDate);
        calendarPop = PopupWindowFactory.getInstance().createPopup(
                (Activity) myContext, view);

        // A second inflation gives the inventory calendar its own views, separate from the date
        // calendar's.
        view = LayoutInflater.from(myContext).inflate(
                R.layout.calendar_activity, null);

        inventoryDayPickerView = (DayPickerView) view.findViewById(R.id.pickerView);
        TextView calendarTitle = (TextView) view.findViewById(R.id.calendar_title_text);
        calendarTitle.setText("房态日历");
        inventoryClose = (ImageView) view.findViewById(R.id.calendar_close);
        calendarProcess = (ProgressBar) view
                .findViewById(R.id.calendar_process);
        inventoryClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (inventoryPop != null && inventoryPop.isShowing()) {
                    inventoryPop.dismiss();
                }
            }
        });
        // beginDate starts as now and is replaced by the reply's begin date when inventory is
        // loaded.
        beginDate = new Date();
        setDayPickerView(inventoryDayPickerView, beginDate,
                inventorList, inventorPriceList, checkInDate,
                checkOutDate);
        inventoryPop = PopupWindowFactory.getInstance().createPopup(
                (Activity) myContext, view);
    }

    // Abroad units pass the app time zone and an extra true flag to the controller setup; domestic
    // units use the shorter overload.
    private void setDayPickerView(DayPickerView dayPickerView, Date beginDate,
                                  List<Integer> inventorList2,
                                  List<String> inventorPriceList2, Date checkInDate2,
                                  Date checkOutDate2) {
        if (!fromAbroad) {
            dayPickerView.setController(this, beginDate, inventorList2,
                    inventorPriceList2, checkInDate2, checkOutDate2);
        } else {
            dayPickerView.setController(this, beginDate, DateFormatter.timeZone,
                    inventorList2, inventorPriceList2, checkInDate2, checkOutDate2, true);
        }
    }

    // Validates a range picked in the inventory calendar against the product's minimum stay, then
    // asks for confirmation before booking with those dates.
    private void onCalendarBook(SimpleMonthAdapter.Day firstDate, SimpleMonthAdapter.Day lastDate) {
        checkInDateTemp = firstDate.getDate();
        checkOutDateTemp = lastDate.getDate();
        if (checkInDateTemp == null || checkOutDateTemp == null) {
            return;
        }
        // Dates in the dialog are formatted in the app time zone so they match the calendar cells.
        SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
        sdf.setTimeZone(DateFormatter.timeZone);
        String checkInStr = sdf.format(checkInDateTemp);
        String checkOutStr = sdf.format(checkOutDateTemp);
        String message = String.format(getResources().getString(
                R.string.calendar_dialog), checkInStr, checkOutStr);
        // Night count by integer division of the time span; 00:00 on the 5th to 00:00 on the 8th
        // is 259,200,000 ms, plus 1,000,000, divided by 86,400,000, giving 3.
        long nights = (checkOutDateTemp.getTime()
                - checkInDateTemp.getTime() + 1000000) / (24 * 3600000);

        // currentPosition was set when the product's start-time row was tapped, and it indexes
        // the list of the tab that is showing.
        SaleProductModel productModel = mCurrentIndex == 0 ? mProductList.get(currentPosition)
                : mElectricChargeProductlist.get(currentPosition);
        // Too short a stay only shows the product's booking prompts and keeps the popup open.
        if (nights < productModel.getMinStayNight()) {
            Toast.makeText(myContext, productModel.getBookingPrompts(), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // The returned dialog is kept in calendarDialog so the cancel handler can dismiss it.
            calendarDialog = MemberInfoDialog.showConfirmDialog(myContext, message,
                    new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Confirm books with the pending dates when logged in; when logged out
                            // it starts login, and REQUEST_LOGIN later books with the same
                            // checkInDateTemp and checkOutDateTemp.
                            List<SaleProductModel> tabList = mCurrentIndex == 0 ? mProductList : mElectricChargeProductlist;
                            if (tabList != null
                                    && tabList.size() > currentPosition) {

                                if (SyveRoApplication.getInstance().isLoggedIn()) {
                                    gotoBooking(checkInDateTemp, checkOutDateTemp);
                                } else {
                                    gotoLogin();
                                }

                            }
                            ActionTracker
                                    .trackEvent(myContext, "detailclick", "预订",
                                            1);
                        }
                    }, new OnClickListener() {
                        // Cancel discards the pending range and resets the inventory picker to the
                        // committed dates.
                        @Override
                        public void onClick(View arg0) {
                            if (calendarDialog != null) {
                                checkInDateTemp = checkInDate;
                                checkOutDateTemp = checkOutDate;
                                setDayPickerView(inventoryDayPickerView,
                                        beginDate, inventorList,
                                        inventorPriceList, checkInDate,
                                        checkOutDate);
                                if (calendarDialog.isShowing()) {
                                    calendarDialog.dismiss();
                                }
                            }
                        }
                    });
        }

    }

    // Commits a range from the date calendar: it stores the new dates, tells the listener, updates
    // the labels and reloads prices for them.
    private void onCalendarResultBack(SimpleMonthAdapter.Day firstDate, SimpleMonthAdapter.Day lastDate) {
        checkInDateTemp = firstDate.getDate();
        checkOutDateTemp = lastDate.getDate();
        checkInDate = checkInDateTemp;
        checkOutDate = checkOutDateTemp;
        if (saleProductPriceViewListener != null) {
            saleProductPriceViewListener.onCheckInOutChanged(checkInDate, checkOutDate);
        }
        refreshCheckInAndOutDate();
        refreshPriceList();
    }

    // Next calendar year on the device clock, used as the year bound supplied to the day pickers.
    public int getMaxYear() {
        return Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    // Handles the date calendar's availability reply: each value 1 maps to the has-room label and
    // any other value to the no-room label, then the picker is rebuilt from today with those lists
    // and shown in place of the spinner.
    private ResponseCallback<Integer> underCalendarListener = new ResponseCallback<Integer>(
            true) {
        @Override
        protected void onDataLoaded(List<Integer> data) {
            LinkedList<String> list = new LinkedList<String>();
            String ret = "";
            for (Integer i : data) {
                ret = i == 1 ? "有房" : "无房";
                list.add(ret);
            }
            underCaelendarProcess.setVisibility(View.GONE);
            dayPickerView.setVisibility(View.VISIBLE);
            setDayPickerView(dayPickerView, new Date(), data, list, checkInDate, checkOutDate);
        }
    };
    // Shows the network error's message as a toast; used for the date calendar request.
    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };

    // Popups are anchored to the host-supplied view when one was set, otherwise to this view.
    private View getPoupPrentView() {
        return briefIntroduction != null ? briefIntroduction : this;
    }

    // Shows the date calendar with a spinner and requests the unit's availability. The request is
    // sent through NetRequestCanceller tagged with the host's class name, and the reply goes to
    // underCalendarListener.
    private void toCalendar() {
        underCaelendarProcess.setVisibility(View.VISIBLE);
        dayPickerView.setVisibility(View.GONE);
        calendarPop.showAtLocation(getPoupPrentView(),
                Gravity.BOTTOM, 0, 0);

        CalendarRequestParams calendarRequestParams = new CalendarRequestParams();
        calendarRequestParams.parameter.unitID = unitId;
        NetRequestCanceller.send(
                com.syvero.hotel.business.product.dal.DALManager.getCalendarRequest(calendarRequestParams, underCalendarListener, errorListener), myContext.getClass().getName());

    }

    // Login before booking; the prebook extra goes to the login screen and a RESULT_OK result
    // comes back as REQUEST_LOGIN.
    private void gotoLogin() {
        Intent intent = new Intent(myContext, LoginRegActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_is_prebook", true);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) myContext).startActivityForResult(intent, REQUEST_LOGIN);
    }

    // Login started from a reminder button, without extras; on success REQUEST_LOGIN_REMINDER
    // reloads the rows so reminder buttons reflect the new user.
    private void gotoReminderLogin() {
        Intent intent = new Intent(myContext, LoginRegActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) myContext).startActivityForResult(intent, REQUEST_LOGIN_REMINDER);
    }

    // Login for a member-only price; both extras are set and success reloads prices so member
    // prices appear.
    private void gotoLoginForMemberPrice() {
        Intent intent = new Intent(myContext, LoginRegActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_is_prebook", true);
        bundle.putBoolean("extra_product_is_member_only", true);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) myContext).startActivityForResult(intent, REQUEST_LOGIN_FOR_MEMBERPRICE);
    }

    // Opens booking through the app router with the dates formatted by the app date format and the
    // order, unit and product ids as query values.
    public void intentionGotoBooking(int intentionSurrenderOrderID, Date checkInDate, Date checkOutDate, int unitID, int productID) {
        Uri uri = Uri.parse("exampleapp://order/booking" + "?&checkInDate="
                + SyveRoApplication.dateFormat.format(checkInDate)
                + "&checkOutDate="
                + SyveRoApplication.dateFormat.format(checkOutDate)
                + "&intentionOrderUnitID=" + intentionSurrenderOrderID + "&unitID=" + unitID + "&productId=" + productID);
        Router.open(myContext, uri);
    }

    // Starts order creation for the product at currentPosition in the showing tab's list. Null
    // dates fall back to the committed stay, and nothing happens when mProductList is empty.
    public void gotoBooking(Date checkInDate, Date checkOutDate) {
        if(checkInDate == null || checkOutDate == null){
            checkInDate = this.checkInDate;
            checkOutDate = this.checkOutDate;
        }

        if(!ListUtils.isEmpty(mProductList)){
            SaleProductModel p;
            if (mCurrentIndex == 0) {
                p = mProductList.get(currentPosition);
            } else {
                p = mElectricChargeProductlist.get(currentPosition);
            }
            Intent intent = new Intent(myContext, CreateOrder.class);
            Bundle bundle = new Bundle();
            // When the stay's booking time is not accepted, the product is marked non-express
            // before it is sent, so the order flow treats it as needing confirmation. This changes
            // the shared model object itself.
            if (!mIsAcceptBookingTime) {
                p.setExpressBooking(false);
            }
            bundle.putSerializable("product", p);
            // Without unit details, a placeholder carrying only unitId is sent, and the same is
            // done for the unit model below.
            if (unit == null) {
                unitDetail u = new unitDetail();
                u.unitID = unitId;
                bundle.putSerializable("unit", u);
            } else {
                bundle.putSerializable("unit", unit);
            }
            if (mUnitDetailModel == null) {
                UnitDetailModel um = new UnitDetailModel();
                um.setUnitId(unitId);
                bundle.putSerializable("unitModel", um);
            } else {
                bundle.putSerializable("unitModel", mUnitDetailModel);
            }
            if (checkInDate != null && checkOutDate != null) {
                bundle.putString("checkInDate",
                        SyveRoApplication.dateFormat.format(checkInDate));
                bundle.putString("checkOutDate",
                        SyveRoApplication.dateFormat.format(checkOutDate));
            }
            bundle.putString("from",from);
            // The electricCharge extra is true for tab 0 and false for tab 1.
            if (mCurrentIndex == 0) {
                bundle.putBoolean("electricCharge", true);
            } else {
                bundle.putBoolean("electricCharge", false);
            }
            intent.putExtras(bundle);
            // SINGLE_TOP reuses an order screen already on top instead of stacking another one;
            // its result returns as REQUEST_BOOKING.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ((Activity) myContext).startActivityForResult(intent,
                    REQUEST_BOOKING);
        }
    }

    // Books with the committed stay dates.
    public void gotoBooking() {
        gotoBooking(null,null);
    }

    private UnitDetailModel mUnitDetailModel;

    public void setUnitDetail(unitDetail unit) {
    }

    public void setUnitDetail(UnitDetailModel unit) {
        mUnitDetailModel = unit;
    }

    // The second parameter is the activity result code despite its name. Login results act only on
    // RESULT_OK, while any booking result reloads prices.
    @Override
    public void onActivityResult(int requestCode, int position, Intent data) {
        switch (requestCode) {
            // After reminder login, member and promotion text are refreshed and prices reloaded,
            // and the pending dates are reset to the committed ones.
            case REQUEST_LOGIN_REMINDER:
                if (position == Activity.RESULT_OK) {
                    refreshMemberInfo();
                    refreshPromotionInfo();
                    refreshPriceList();
                    checkInDateTemp = checkInDate;
                    checkOutDateTemp = checkOutDate;
                }
                break;
            // After booking login, the interrupted booking resumes with the pending dates from the
            // inventory calendar, or with the committed stay when they are null.
            case REQUEST_LOGIN:
                if (position == Activity.RESULT_OK) {
                    refreshMemberInfo();
                    refreshPromotionInfo();
                    gotoBooking(checkInDateTemp, checkOutDateTemp);
                    checkInDateTemp = checkInDate;
                    checkOutDateTemp = checkOutDate;
                }
                break;
            case REQUEST_LOGIN_FOR_MEMBERPRICE:
                if (position == Activity.RESULT_OK) {
                    refreshMemberInfo();
                    refreshPromotionInfo();
                    refreshPriceList();
                }
                break;
            case REQUEST_BOOKING:
                refreshPriceList();
                break;
            default:
                break;
        }
    }

    // Dispatches replies by request code: 43 is the inventory calendar request from a product row,
    // and a code equal to unitId is the sale-product list.
    @Override
    public void onCallbackFromThread(String jsonStr, int requestCode) {
        if (requestCode == 43) {
            inventoryResponse resp = (inventoryResponse) StringUtils
                    .fromJson(jsonStr, inventoryResponse.class);

            // An empty begin date leaves the spinner showing and only toasts; a begin date that
            // fails to parse keeps the previous beginDate.
            if (StringUtils.isEmpty(resp.beginDate)) {
                Toast.makeText(myContext, "房屋日期获取失败，请重试",
                        Toast.LENGTH_SHORT).show();
            } else {
                try {
                    beginDate = DateFormatter.parse(resp.beginDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Date minBookingDay = DateFormatter.addDays(DateFormatter.today(), 1);


                // Vacancy flags come from the reply as is, while price labels are rebuilt in place
                // in the shared inventorPriceList.
                inventorList = resp.vacantList;
                inventorPriceList.clear();

                // With no days returned, it fills six months of no-room days so the calendar still
                // draws: count is the sum of daysInMonth for the current month and the five after
                // it.
                if (resp.count <= 0) {
                    Calendar calendar = DateFormatter.getCalendar();
                    int currentMonth = calendar.get(Calendar.MONTH);
                    int currentYear = calendar.get(Calendar.YEAR);
                    int count = 0;
                    for (int i = 0; i < 6; i++) {
                        count += DateUtils.daysInMonth(currentYear,
                                (currentMonth + i) % 12);
                    }
                    resp.count = count;
                    inventorList = new LinkedList<Integer>();

                    for (int i = 0; i < resp.count; i++) {
                        inventorPriceList.add("无房");
                        inventorList.add(0);
                    }
                } else {
                    // Each price becomes a label: 358 gives ¥358, while zero or less gives the
                    // no-room label. resp.count must not exceed the size of priceList.
                    for (int i = 0; i < resp.count; i++) {
                        String pricestr;
                        int price = resp.priceList.get(i);
                        if (price <= 0) {
                            pricestr = "无房";
                        } else {
                            pricestr = "¥" + String.valueOf(price);
                        }

                        inventorPriceList.add(pricestr);
                    }
                }
                // Rebuilds the inventory picker from the reply's begin date, then swaps the
                // spinner for the picker.
                setDayPickerView(inventoryDayPickerView, beginDate,
                        inventorList, inventorPriceList, checkInDate,
                        checkOutDate);
                calendarProcess.setVisibility(View.GONE);
                inventoryDayPickerView.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == unitId) {
            // The fetch has finished, so the loading flag is cleared and the old rows and button
            // maps are dropped before any new rows are built.
            isLoadingSaleProducts = false;
            refreshCheckInAndOutDate();
            scalePriceLinearLayout.removeAllViews();
            mElectricChargeProductViewList.clear();
            mNotElectricChargeProductViewList.clear();

            responseModel resp = response.Get(jsonStr,
                    EnumRequestType.GetSaleProduct);

            if (resp.errorCode == 0) {
                // A successful reply without content returns here, before the listener is called.
                if (resp.content == null) {
                    return;
                }
                refreshMemberInfo();
                refreshPromotionInfo();
                showResult();

                // Stores both lists, the tip, the promotion link and the booking-time flag;
                // initPriceView and gotoBooking read these fields later.
                mProductList = ((SaleContent) resp.content).getList();
                mElectricChargeTip = ((SaleContent) resp.content).getElectricChargeTip();
                mElectricChargeProductlist = ((SaleContent) resp.content).getElectricChargeProductlist();
                setPromotionLink(((SaleContent) resp.content)
                        .getPromotionLinkOfProduct());
                mIsAcceptBookingTime = ((SaleContent) resp.content).getIsAcceptBookingTime();
                // An empty product list shows the no-price-for-these-dates text instead of rows.
                if (ListUtils.isEmpty(mProductList)) {
                    AppLogger.log("net", "mProductList 为空！");
                    showNoResult();
                    noPrice.setText(R.string.noPriceInCheckinDatesTips);
                    noPrice.setVisibility(VISIBLE);
                } else {
                    // The banner warns when the stay's booking time is not accepted; reminder
                    // status is requested only after the rows exist, because it reads the button
                    // maps they fill.
                    if (!mIsAcceptBookingTime) {
                        unacceptBookingTimeLy.setVisibility(VISIBLE);
                    } else {
                        unacceptBookingTimeLy.setVisibility(GONE);
                    }
                    initPriceView();
                    haveReminder();

                }
            } else {
                showNoResult();
                noPrice.setText("获取房屋价格列表失败");
            }
            if (saleProductPriceViewListener != null) {
                saleProductPriceViewListener.onSaleProductsLoaded(jsonStr);
            }
        }
    }

    @Override
    public void onCancelFromThread(String jsonStr, int requestCode) {
        System.out.println();
    }

    // Asks the server which reminders the logged-in user has. When only one tab has rows, only the
    // non-electric map is queried, and only if it is not empty.
    private void haveReminder() {
        //获取提醒状态

        if (!SyveRoApplication.getInstance().isLoggedIn()) {
            return;
        }
        if (mNotElectricChargeProductViewList.isEmpty() || mElectricChargeProductViewList.isEmpty()) {
            if (!mNotElectricChargeProductViewList.isEmpty())
                haveReminderRequst(mNotElectricChargeProductViewList,notElectricChargeHaveReminderContentListener);
            return;
        }
        haveReminderRequst(mNotElectricChargeProductViewList,notElectricChargeHaveReminderContentListener);
        haveReminderRequst(mElectricChargeProductViewList,electricChargeHaveReminderContentListener);
    }

    // Collects products whose reminder is visible, whose opening is more than 1800 seconds away or
    // whose span is 0, and which have no local mark yet. It sends one request for them all and
    // none when the list is empty; send is called with the serialized params before the config is
    // queued.
    private void haveReminderRequst(HashMap<String, View> productViewList,Response.Listener<HaveReminderContent> listener){
        ArrayList<ProductParamModel> productList = new ArrayList<ProductParamModel>();
        for (Map.Entry<String, View> entry : productViewList.entrySet()) {
            View bookView = entry.getValue();
            if (bookView == null || bookView.getTag() == null) {
                continue;
            }
            SaleProductModel product = (SaleProductModel) bookView.getTag();
            String localReminder = ConfigCache.getReminder(product.getUniqueId(unitId));
            if (product.isBookingReminderVisible && (product.getStartBookingTimeSpan() > 1800 || product.getStartBookingTimeSpan() == 0) && StringUtils.isEmpty(localReminder)) {
                ProductParamModel productParamModel = new ProductParamModel();
                productParamModel.setProductID(product.getId());
                productParamModel.setProductPackageID(product.getProductPackageId());
                productParamModel.setUnitID(unitId);
                productList.add(productParamModel);
            }
        }
        if (ListUtils.isNotEmpty(productList)) {
            HaveReminderRequestParams mRequestParams = new HaveReminderRequestParams(productList);
            Type mType = new TypeToken<HaveReminderResponse>() {
            }.getType();
            // Replies go to the per-tab listener, which restyles that tab's buttons; failures are
            // only printed.
            SyveRoRequestConfig<HaveReminderResponse.HaveReminderContent> mRequestConfig = new SyveRoRequestConfig(mRequestParams.getEnumType(), mType, listener, haveReminderErrorListener);
            mRequestConfig.send(mRequestParams.toString());
            TJNetworkManager.getInstence().add(mRequestConfig);
        }
    }

    private Response.Listener<HaveReminderResponse.HaveReminderContent> electricChargeHaveReminderContentListener = new Response.Listener<HaveReminderResponse.HaveReminderContent>() {
        @Override
        public void onResponse(HaveReminderContent response) {
            haveReminderView(response,mElectricChargeProductViewList);
        }
    };

    private Response.Listener<HaveReminderResponse.HaveReminderContent> notElectricChargeHaveReminderContentListener = new Response.Listener<HaveReminderResponse.HaveReminderContent>() {
        @Override
        public void onResponse(HaveReminderContent response) {
            haveReminderView(response,mNotElectricChargeProductViewList);
        }
    };

    // Saves the server's reminder list into ConfigCache, then restyles each button whose product
    // shows a reminder: a stored value of "1" gives cancel-reminder, and anything else gives the
    // booking tips with add-reminder.
    private void haveReminderView(HaveReminderContent response,HashMap<String, View> productViewList){
        List haveReminderMap = response.haveReminderList;
        Log.d("SaleProduct", "haveReminderMap : " + haveReminderMap.size());
        ConfigCache.saveHaveReminderList(haveReminderMap);
        if (productViewList.isEmpty()) {
            return;
        }
        for (Map.Entry<String, View> entry : productViewList.entrySet()) {
            final TextView bookNowTv = (TextView) entry.getValue();
            final SaleProductModel product = (SaleProductModel) bookNowTv.getTag();
            if (product.isBookingReminderVisible) {
                String reminder = ConfigCache.getReminder(product.getUniqueId(unitId));
                if ("1".equals(reminder)) {
                    Log.d("SaleProduct", "uniqueId : " + product.getUniqueId(unitId));
                    Log.d("SaleProduct", "localReminder : " + ConfigCache.getReminder(product.getUniqueId(unitId)) + ", reminder : " + reminder);
                    bookNowTv.setText("取消提醒");
                    bookNowTv.setBackgroundResource(R.drawable.bg_sale_btn_remove_reminder);
                    bookNowTv.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            deleteReminderRequest(product, bookNowTv);
                        }
                    });
                } else {
                    Log.d("SaleProduct", "uniqueId : " + product.getUniqueId(unitId));
                    Log.d("SaleProduct", "localReminder : " + ConfigCache.getReminder(product.getUniqueId(unitId)) + ", reminder : " + reminder);
                    bookNowTv.setText(product.getBookingTips());
                    bookNowTv.setBackgroundResource(R.drawable.bg_sale_btn_add_reminder);
                    bookNowTv.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            addReminderRequest(product, bookNowTv);
                        }
                    });
                }
            }
        }
    }


    private Response.ErrorListener haveReminderErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            System.out.println(error.getMessage());
        }
    };

    // Removes the local mark before the request so the state changes at once. It is restored if
    // the request fails; on success the button flips to add-reminder.
    private void deleteReminderRequest(final SaleProductModel product, final TextView bookNowTV) {
        ConfigCache.unmarkReminder(product.getUniqueId(unitId));
        DeleteReminderRequestParams mRequestParams = new DeleteReminderRequestParams(product.getProductParamModel(unitId));
        Type mType = new TypeToken<AddOrRemoveReminderResponse>() {
        }.getType();
        SyveRoRequestConfig<Void> mRequestConfig = new SyveRoRequestConfig(mRequestParams.getEnumType(), mType, new Response.Listener<Void>() {
            @Override
            public void onResponse(Void response) {
                Toast.makeText(myContext, "取消提醒成功", Toast.LENGTH_SHORT).show();
                bookNowTV.setText(product.getBookingTips());
                bookNowTV.setBackgroundResource(R.drawable.bg_sale_btn_add_reminder);
                bookNowTV.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        addReminderRequest(product, bookNowTV);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(myContext, "取消提醒失败", Toast.LENGTH_SHORT).show();
                ConfigCache.markReminder(product.getUniqueId(unitId));
            }
        });
        mRequestConfig.send(mRequestParams.toString());
        TJNetworkManager.getInstence().add(mRequestConfig);
    }


    // Sets the local mark before the request, and removes it if the request fails. On success the
    // button flips to cancel-reminder, so repeated taps alternate between adding and removing.
    private void addReminderRequest(final SaleProductModel product, final TextView bookNowTV) {
        ConfigCache.markReminder(product.getUniqueId(unitId));
        AddReminderRequestParams mRequestParams = new AddReminderRequestParams(product.getProductParamModel(unitId));
        Type mType = new TypeToken<AddOrRemoveReminderResponse>() {
        }.getType();
        SyveRoRequestConfig<Void> mRequestConfig = new SyveRoRequestConfig(mRequestParams.getEnumType(), mType, new Response.Listener<Void>() {
            @Override
            public void onResponse(Void response) {
                Toast.makeText(myContext, "添加提醒成功", Toast.LENGTH_SHORT).show();
                bookNowTV.setText("取消提醒");
                bookNowTV.setBackgroundResource(R.drawable.bg_sale_btn_remove_reminder);
                bookNowTV.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteReminderRequest(product, bookNowTV);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(myContext, "添加提醒失败", Toast.LENGTH_SHORT).show();
                ConfigCache.unmarkReminder(product.getUniqueId(unitId));
            }
        });
        mRequestConfig.send(mRequestParams.toString());
        TJNetworkManager.getInstence().add(mRequestConfig);
    }

    // Host hook for when its dialog is dismissed; it closes whichever calendar popups are open.
    public void onDialogDismisListener() {
        dismisPopupWindow();
    }

    public void dismisPopupWindow() {
        if (calendarPop != null && calendarPop.isShowing()) {
            calendarPop.dismiss();
        }
        if (inventoryPop != null && inventoryPop.isShowing()) {
            inventoryPop.dismiss();
        }
    }

    // True while either calendar popup is showing, so the host can close them first.
    public boolean isPopupWindowShowing() {
        return (calendarPop != null && calendarPop.isShowing()) || (inventoryPop != null && inventoryPop.isShowing());
    }
}
