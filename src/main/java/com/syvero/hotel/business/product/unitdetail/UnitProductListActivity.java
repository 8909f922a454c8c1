/*
 * Hosts a unit's price list with a check-in/check-out header and a bottom popup calendar for
 * changing the stay. onCreate reads the intent extras, wires the presenter, then builds the main
 * views, the popup and its listeners, in that order. Products come from the intent when present,
 * or from the presenter otherwise, and go to the adapter, which reports loading through
 * onUILoadStart and onUILoadComplete. Opening the calendar asks the presenter for per-day status,
 * and the picker callbacks switch between a single-date state and a range state. Confirming a
 * range sends yyyy-MM-dd strings to the presenter, and onRefreshData then either commits the new
 * dates and products or toasts why booking is refused.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jdpaysdk.author.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.common.view.DayPickerView;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.ProductModel;
import com.syvero.lib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import callback.ActivityCallbacks;
import unnamed.EventBusHelper;
import unnamed.DensityUtil;
import unnamed.MapUtils;
import unnamed.PortalConfigManager;
import unnamed.Analytics;
import unnamed.PopupHelper;
import unnamed.UnitProductListAdapter;
import unnamed.UnitProductListPresenter;
import unnamed.DateLabelUtil;
import unnamed.DateUtil;
import com.syvero.hotel.common.view.adapter.SimpleMonthAdapter;
import unnamed.DayPickerController;

/**
 * Serves as the presenter's view, the adapter's load listener and the day picker's controller, so
 * all three call back into this one instance.
 */
public class UnitProductListActivity extends BaseActivity implements ActivityCallbacks, UnitProductListAdapter.OnLoadListener, UnitProductListPresenter.View, DayPickerController {
    static final long serialVersionUID = -7760723801411221585L;
    private long mUnitId;
    private CardView mCardViewLayout;
    private FrameLayout mCardViewParent;
    private TJCommonHeaderWithMenu mHeaderView;
    private ViewGroup mItemContentView;
    private UnitProductListAdapter mAdapter;
    private ScrollView mScrollView;
    private GetProductResponse.GetProductResponseContent mProductContent;
    /**
     * Last confirmed stay dates: taken from the intent, and replaced only in refreshSelectedDats
     * after a successful refresh; the popup is reset to them each time day status arrives.
     */
    private Date mCheckInDate;
    private Date mCheckOutDate;
    //select Date UI
    private TextView mDiscountTv;
    private TextView mInDateTv;
    private TextView mInWeekTv;
    private TextView mOutDateTv;
    private TextView mOutWeekTv;
    private TextView mDayCountTv;
    private ViewGroup mDateRootLayout;
    //popupCalendar UI
    private PopupWindow mCalendarPop;
    private TextView mCheckInDateTitle;
    private TextView mCheckInDateTv;
    private TextView mCheckInWeekTv;
    private TextView mCheckOutDateTitle;
    private TextView mCheckOutDateTv;
    private TextView mCheckOutWeekTv;
    private TextView mPopupDayCountTv;
    private DayPickerView mDayPickerView;
    private View mDayCountLine;
    private Button mDateOkBtn;
    private ImageView mCalendarClose;
    private View mCalendarDayClearView;
    private ProgressBar mUnderCaelendarProcess;
    private ViewGroup mNotProductView;
    private ViewGroup mProgressView;
    private UnitProductListPresenter mPresenter;
    /**
     * Zero-padded, so month 3 day 5 shows as 03月05日 in the popup, while analysisDate's M月d日
     * pattern gives 3月5日 in the page header.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日");
    private String mFromStr;
    private boolean mFromPromotion;
    private boolean mFromAbroad;
    /**
     * isSingleSelect marks that only a check-in has been tapped; isDoubleSelect marks a full
     * range. The OK button acts only when isDoubleSelect is true and isSingleSelect is false, and
     * clearing sets both to false.
     */
    private boolean isSingleSelect;
    private boolean isDoubleSelect;
    private UserInfo mUserInfo;
    /**
     * Per-day calendar status values and labels; these start empty and are replaced by the
     * presenter's lists in onRefreshDateStatus.
     */
    private List<Integer> mStatusList = new LinkedList<Integer>();
    private List<String> mStatusStrList = new LinkedList<String>();
    /**
     * Days of the latest picked range, which can differ from mCheckInDate and mCheckOutDate until
     * the presenter accepts them; they stay null if the intent lacked the unit or product model
     * and no range has been picked.
     */
    private SimpleMonthAdapter.Day mCheckInDay;
    private SimpleMonthAdapter.Day mCheckOutDay;
    /**
     * yyyy-MM-dd strings handed to the presenter; they are null until a range is confirmed in
     * onCalendarResultBack.
     */
    private String mRequestCheckInDateStr;
    private String mRequestCheckOutDateStr;
    /**
     * Header display strings, all computed together by analysisDate from the confirmed dates.
     */
    private String mCheckInDateStr;
    private String mCheckOutDateStr;
    private String mCheckInWeekDateStr;
    private String mCheckOutWeekDateStr;
    private String mTotalDayStr;
    private UnitDetailModel mUnitDetaiModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_list_layout);
        initIntent();
        // The presenter is created before initView, since initView may load products through it.
        mPresenter = new UnitProductListPresenter(this);
        mPresenter.setView((UnitProductListPresenter.View) this);
        mPresenter.setUnitId(mUnitId);
        mPresenter.setFromPromotion(mFromPromotion);
        // The request strings are still null at this point, because only onCalendarResultBack
        // fills them.
        setRequestCheckDateStr();
        initView();
        // initCalendarPop creates mDateOkBtn and mCalendarDayClearView, so it must run before
        // initListener, which attaches click listeners to those fields and would otherwise
        // dereference null.
        initCalendarPop();
        initListener();
    }

    private void initListener() {
        mDateRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler first reports the click to TASMDispatcher with the listener's
                // method signature, then does its own work.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                toCalendar();
            }
        });
        mDateOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Only a complete range submits; after a single tap or a clear, the button does
                // nothing.
                if (!isSingleSelect && isDoubleSelect && mCheckInDay != null && mCheckOutDay != null) {
                    onCalendarResultBack(mCheckInDay, mCheckOutDay);
                }
            }
        });
        mCalendarDayClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                clearPopCalendarDate();
            }
        });
    }

    private void initCalendarPop() {
        View boxView = LayoutInflater.from(this).inflate(R.layout.popup_calendar, null);
        mDayPickerView = (DayPickerView) boxView.findViewById(R.id.calendarDatePicker);
        mCalendarClose = (ImageView) boxView.findViewById(R.id.ivClose);
        mUnderCaelendarProcess = (ProgressBar) boxView.findViewById(R.id.underCalendarProcess);
        mDateOkBtn = (Button) boxView.findViewById(R.id.btn_dialogdate_ok);
        mCheckInDateTitle = (TextView) boxView.findViewById(R.id.tv_title_calendar_checkin);
        mCheckInDateTv = (TextView) boxView.findViewById(R.id.tv_show_calendar_checkin);
        mCheckInWeekTv = (TextView) boxView.findViewById(R.id.tv_show_calendar_checkin_week);
        mCheckOutDateTitle = (TextView) boxView.findViewById(R.id.tv_title_calendar_checkout);
        mCheckOutDateTv = (TextView) boxView.findViewById(R.id.tv_show_calendar_checkout);
        mCheckOutWeekTv = (TextView) boxView.findViewById(R.id.tv_show_calendar_checkout_week);
        mPopupDayCountTv = (TextView) boxView.findViewById(R.id.tv_day_count);
        mDayCountLine = boxView.findViewById(R.id.line_day_count);
        mCalendarDayClearView = boxView.findViewById(R.id.iv_day_count_clear);
        mCalendarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (mCalendarPop != null && mCalendarPop.isShowing()) {
                    mCalendarPop.dismiss();
                }
            }
        });
        // Seeds the picker with the still-empty status lists; real statuses replace them once the
        // load started in toCalendar returns.
        setDayPickerView(mDayPickerView, new Date(), mStatusList, mStatusStrList, mCheckInDate, mCheckOutDate);
        mCalendarPop = PopupHelper.getInstance().createPopupWindow(this, boxView);
        // Shows the intent dates in the popup header; a null date leaves its text view unchanged.
        setDoubleSelectUI(mCheckInDate, mCheckOutDate);
    }

    /**
     * Returns the popup to an empty selection: both flags false so OK is inert, placeholder texts,
     * grey colours, and the picker rebuilt with no start or end date. mCheckInDay and mCheckOutDay
     * keep their values.
     */
    private void clearPopCalendarDate() {
        isSingleSelect = false;
        isDoubleSelect = false;
        mDateOkBtn.setText("请选择入住日期");
        mCheckInDateTv.setTextColor(getResources().getColor(R.color.tj_color_common_lightblack));
        mCheckOutDateTv.setTextColor(getResources().getColor(R.color.tj_color_common_lightblack));
        mPopupDayCountTv.setTextColor(getResources().getColor(R.color.tj_color_common_lightblack));
        mDayCountLine.setBackgroundResource(R.color.tj_color_common_lightblack);
        mCheckInWeekTv.setVisibility(View.INVISIBLE);
        mCheckOutWeekTv.setVisibility(View.INVISIBLE);
        mCheckInDateTitle.setVisibility(View.INVISIBLE);
        mCheckOutDateTitle.setVisibility(View.INVISIBLE);
        mCheckInDateTv.setText("入住日期");
        mCheckOutDateTv.setText("离店日期");
        mPopupDayCountTv.setText(String.valueOf("共0晚"));
        mDateOkBtn.setBackgroundResource(R.drawable.red_bg_btn);
        setDayPickerView(mDayPickerView, new Date(), mStatusList, mStatusStrList, null, null);
    }

    /**
     * The parameters shadow the fields of the same name, so this shows whatever dates are passed.
     * onDateRangeSelected passes freshly tapped days here without touching the confirmed fields.
     */
    public void setDoubleSelectUI(Date mCheckInDate, Date mCheckOutDate) {
        mDateOkBtn.setText("确定");
        if (mCheckInDate != null) {
            String weekStr = DateUtil.getWeekDay(mCheckInDate);
            String dateStr = mDateFormat.format(mCheckInDate);
            mCheckInWeekTv.setText(weekStr);
            mCheckInDateTv.setText(dateStr);
        }
        if (mCheckOutDate != null) {
            String weekStr = DateUtil.getWeekDay(mCheckOutDate);
            String dateStr = mDateFormat.format(mCheckOutDate);
            mCheckOutWeekTv.setText(weekStr);
            mCheckOutDateTv.setText(dateStr);
        }
        if (mCheckInDate != null && mCheckOutDate != null) {
            // If daysBetween returns 2 for the pair, the popup reads 共2晚; colours and titles
            // switch to the selected look only when both dates are present.
            int dayCount = DateUtil.daysBetween(mCheckInDate, mCheckOutDate);
            mPopupDayCountTv.setText(String.valueOf("共" + dayCount + "晚"));
            mCheckInWeekTv.setVisibility(View.VISIBLE);
            mCheckOutWeekTv.setVisibility(View.VISIBLE);
            mCheckInDateTitle.setVisibility(View.VISIBLE);
            mCheckOutDateTitle.setVisibility(View.VISIBLE);
            mCheckInDateTv.setTextColor(getResources().getColor(R.color.black));
            mCheckOutDateTv.setTextColor(getResources().getColor(R.color.black));
            mPopupDayCountTv.setTextColor(getResources().getColor(R.color.tj_common_red));
            mDayCountLine.setBackgroundResource(R.color.tj_common_red);
            mDateOkBtn.setBackgroundResource(R.drawable.red_bg_btn_bold);
        }
    }

    /**
     * Shows a tapped check-in with no check-out yet: 共0晚, a grey check-out placeholder, and the
     * plain button background that setDoubleSelectUI later replaces with the bold one.
     */
    private void setSingleSelectUI(Date mCheckInDate) {
        String dateStr = mDateFormat.format(mCheckInDate);
        mCheckInDateTv.setText(dateStr);
        mCheckOutDateTv.setText("离店日期");
        mCheckInDateTv.setTextColor(getResources().getColor(R.color.black));
        mCheckOutDateTv.setTextColor(getResources().getColor(R.color.tj_color_common_lightblack));
        mCheckOutDateTitle.setVisibility(View.INVISIBLE);
        mCheckOutWeekTv.setVisibility(View.INVISIBLE);
        mCheckInWeekTv.setVisibility(View.VISIBLE);
        mDateOkBtn.setBackgroundResource(R.drawable.red_bg_btn);
        String weekStr = DateUtil.getWeekDay(mCheckInDate);
        mCheckInWeekTv.setText(weekStr);
        mPopupDayCountTv.setText(String.valueOf("共0晚"));
        mPopupDayCountTv.setTextColor(getResources().getColor(R.color.tj_color_common_lightblack));
        mDayCountLine.setBackgroundResource(R.color.tj_color_common_lightblack);
    }

    /**
     * Abroad units use the picker overload with DateUtil.CHINA_TIME_ZONE. All others use the
     * default range.
     */
    private void setDayPickerView(DayPickerView mDayPickerView, Date mTodayDate, List<Integer> mStatusList, List<String> mStatusStrList, Date startDate, Date endDate) {
        if (!mFromAbroad) {
            mDayPickerView.setController(this, mTodayDate, mStatusList, mStatusStrList, startDate, endDate);
        } else {
            mDayPickerView.setController(this, mTodayDate, DateUtil.CHINA_TIME_ZONE, mStatusList, mStatusStrList, startDate, endDate, true);
        }
    }

    /**
     * Shows the popup with a spinner in place of the picker; onRefreshDateStatus swaps them back
     * once the presenter delivers the day status.
     */
    public void toCalendar() {
        Analytics.trackCalendarOpen(this);
        mUnderCaelendarProcess.setVisibility(View.VISIBLE);
        mDayPickerView.setVisibility(View.GONE);
        mCalendarPop.showAtLocation(mDateRootLayout, Gravity.BOTTOM, 0, 0);
        mPresenter.loadDateStatus();
    }

    private void initIntent() {
        Intent intent = getIntent();
        mUnitDetaiModel = (UnitDetailModel) intent.getSerializableExtra("extra_unit_model");
        mProductContent = (GetProductResponse.GetProductResponseContent) intent.getSerializableExtra("extra_unit_product_content_model");
        // Defaults to -1 and is overwritten by the model's id when both models are present.
        mUnitId = intent.getLongExtra("unitid", -1);
        mCheckInDate = (Date) intent.getSerializableExtra("extra_checkin_date");
        mCheckOutDate = (Date) intent.getSerializableExtra("extra_checkout_date");
        mFromStr = intent.getStringExtra("from");
        mFromPromotion = intent.getBooleanExtra("extra_has_promotion", false);
        mFromAbroad = intent.getBooleanExtra("extra_is_fromabroad", false);
        // Without both models, the method leaves user info, display strings, mCheckInDay and
        // mCheckOutDay unset and both selection flags false.
        if (mUnitDetaiModel == null || mProductContent == null) {
            return;
        }
        mUnitId = mUnitDetaiModel.getUnitId();
        mUserInfo = (UserInfo) PortalConfigManager.get(EnumConfigType.UserInfoCache);
        analysisDate();
        // Calendar.setTime dereferences its argument, so both date extras must be present whenever
        // both models are.
        Calendar calStart = Calendar.getInstance();
        calStart.setTime(mCheckInDate);
        Calendar calEnd = Calendar.getInstance();
        calEnd.setTime(mCheckOutDate);
        mCheckInDay = new SimpleMonthAdapter.Day(calStart.getTimeInMillis());
        mCheckOutDay = new SimpleMonthAdapter.Day(calEnd.getTimeInMillis());
        // Starts in range state, so OK can resubmit the intent dates before the user taps
        // anything.
        isSingleSelect = false;
        isDoubleSelect = true;
    }

    private void initView() {
        mHeaderView = (TJCommonHeaderWithMenu) findViewById(R.id.common_header);
        mItemContentView = (ViewGroup) findViewById(R.id.unit_list_content_layout);
        mScrollView = (ScrollView) findViewById(R.id.unit_list_scrollview);

        mDiscountTv = (TextView) findViewById(R.id.tv_discount);
        mInDateTv = (TextView) findViewById(R.id.tv_show_calendar_checkin);
        mInWeekTv = (TextView) findViewById(R.id.tv_show_calendar_checkin_week);
        mOutDateTv = (TextView) findViewById(R.id.tv_show_calendar_checkout);
        mOutWeekTv = (TextView) findViewById(R.id.tv_show_calendar_checkout_week);
        mDayCountTv = (TextView) findViewById(R.id.tv_day_count);
        mDateRootLayout = (ViewGroup) findViewById(R.id.root_calendar);
        mCardViewLayout = (CardView)findViewById(R.id.date_cardview);
        mCardViewParent = (FrameLayout)findViewById(R.id.datelayout);
        mProgressView = (ViewGroup) findViewById(R.id.producet_refresh_layout);
        mNotProductView = (ViewGroup) findViewById(R.id.not_product_layout);
        mHeaderView.setBackAndTitle(R.drawable.tj_comm_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        }, "选择价格");
        // Below Lollipop, the card's elevation is removed and the parent frame gets the list
        // selector background.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            mCardViewParent.setBackgroundResource(R.drawable.tj_comm_list_selector);
            mCardViewLayout.setCardElevation(0);
        }
        mHeaderView.hideMenu();
        // The discount label shows only for a cached user with a non-empty preferential title;
        // otherwise the label is removed and the list gets a 10dp top margin.
        if (mUserInfo != null && MapUtils.isNotEmpty((CharSequence) mUserInfo.getCustomerPreferentialTitle())) {
            mDiscountTv.setText(mUserInfo.getCustomerPreferentialTitle());
            mDiscountTv.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtil.dip2px(UnitProductListActivity.this, 10);
            mItemContentView.setLayoutParams(layoutParams);
            mDiscountTv.setVisibility(View.GONE);
        }
        setUICheckDateStr();
        // The list stays invisible behind the progress view until the adapter reports
        // onUILoadComplete.
        mProgressView.setVisibility(View.VISIBLE);
        mItemContentView.setVisibility(View.INVISIBLE);
        mAdapter = new UnitProductListAdapter(this, mItemContentView, mScrollView);
        mAdapter.setUnitDetail(mUnitDetaiModel);
        mAdapter.setFrom(mFromStr);
        mAdapter.setCheckDates(mCheckInDate, mCheckOutDate);
        mAdapter.setListener(this);
        // Products passed in the intent are shown directly; otherwise the presenter fetches them.
        if (mProductContent != null) {
            mAdapter.setProducts(mProductContent.products);
        } else {
            mPresenter.loadProducts();
        }
    }

    @Override
    public void onBackPressed() {
        // An open calendar consumes Back by closing; only a second Back is tracked and leaves the
        // screen.
        if (mCalendarPop != null && mCalendarPop.isShowing()) {
            mCalendarPop.dismiss();
            return;
        }
        Analytics.trackBack(this);
        super.onBackPressed();
    }

    /**
     * Uses the relative day name against today when DateLabelUtil gives one, otherwise the plain
     * weekday. The night count comes from DateUtil.daysBetween.
     */
    private void analysisDate() {
        mCheckInDateStr = DateUtil.format(mCheckInDate, "M月d日");
        mCheckOutDateStr = DateUtil.format(mCheckOutDate, "M月d日");
        Date today = DateUtil.getToday();
        String checkInWeek = DateLabelUtil.getRelativeDayName(this.mCheckInDate, today);
        String checkOutWeek = DateLabelUtil.getRelativeDayName(this.mCheckOutDate, today);
        mCheckInWeekDateStr = MapUtils.isEmpty((CharSequence) checkInWeek) ? DateUtil.getWeekDay(mCheckInDate) : checkInWeek;
        mCheckOutWeekDateStr = MapUtils.isEmpty((CharSequence) checkOutWeek) ? DateUtil.getWeekDay(mCheckOutDate) : checkOutWeek;
        mTotalDayStr = "共" + DateUtil.daysBetween(mCheckInDate, mCheckOutDate) + "晚";
    }

    private void setRequestCheckDateStr() {
        // Passes the check-out string first and the check-in string second.
        mPresenter.setCheckDate(mRequestCheckOutDateStr, mRequestCheckInDateStr);
    }

    private void setUICheckDateStr() {
        mInWeekTv.setText(mCheckInWeekDateStr);
        mOutWeekTv.setText(mCheckOutWeekDateStr);
        mInDateTv.setText(mCheckInDateStr);
        mOutDateTv.setText(mCheckOutDateStr);
        mDayCountTv.setText(mTotalDayStr);
    }

    @Override
    public void onRefreshData(final GetProductResponse.GetProductResponseContent mProductContent) {
        // Only the first product decides the outcome, so the list must be non-empty. A false
        // isAllowBooking or any non-empty refusal reason leads to a toast instead of a commit.
        ProductModel mProductModel = mProductContent.products.get(0);
        if (mProductModel.isAllowBooking() && MapUtils.isEmpty((CharSequence) mProductModel.getDisallowBookingReason())) {
            onChangeDateSucceed(mProductContent);
        } else {
            onNotDataResult(mProductModel.getDisallowBookingReason());
        }
    }

    private void onChangeDateSucceed(GetProductResponse.GetProductResponseContent mProductContent) {
        this.mProductContent = mProductContent;
        mNotProductView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mItemContentView.setVisibility(View.VISIBLE);
        // Runs before the bundle is built, so the event carries the newly accepted dates rather
        // than the previous ones.
        refreshSelectedDats(mCheckInDay.getDate(), mCheckOutDay.getDate());
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_checkin_date", mCheckInDate);
        bundle.putSerializable("extra_checkout_date", mCheckOutDate);
        bundle.putSerializable("extra_product_data", this.mProductContent);
        // Broadcasts the new dates and product data under event 25, then refreshes the adapter's
        // product list.
        EventBusHelper.post(25, bundle);
        mAdapter.setProducts(this.mProductContent.products);
    }

    @Override
    public void onRefreshDateStatus(List<Integer> mStatusList, List<String> mStatusStrList) {
        // Skips the update if the popup views have not been built yet.
        if (mUnderCaelendarProcess != null) {
            this.mStatusList = mStatusList;
            this.mStatusStrList = mStatusStrList;
            mUnderCaelendarProcess.setVisibility(View.GONE);
            mDayPickerView.setVisibility(View.VISIBLE);
            // Rebuilds the picker around the confirmed dates, so an unconfirmed range picked
            // earlier is no longer shown.
            setDayPickerView(mDayPickerView, new Date(), mStatusList, mStatusStrList, mCheckInDate, mCheckOutDate);
            setDoubleSelectUI(mCheckInDate, mCheckOutDate);
        }
    }

    @Override
    public void onNotDataResult(String reason) {
        Toast.makeText(UnitProductListActivity.this, reason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // The first tap after a range or a clear switches to single state and prompts for a
        // check-out date; further single taps just move the check-in.
        if (!isSingleSelect) {
            isDoubleSelect = false;
            isSingleSelect = true;
            mDateOkBtn.setText("请选择离店日期");
        }
        mCheckInDateTitle.setVisibility(View.VISIBLE);
        SimpleMonthAdapter.Day result = new SimpleMonthAdapter.Day(year, month, day);
        // This local shadows the field, so the confirmed check-in date is not changed here.
        Date mCheckInDate = result.getDate();
        setSingleSelectUI(mCheckInDate);
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.Range<SimpleMonthAdapter.Day> selectedDays) {
        if (!isDoubleSelect) {
            isSingleSelect = false;
            isDoubleSelect = true;
        }
        // The range is normalised: when compareDate returns a negative value, first and last are
        // swapped so that the last day becomes check-in.
        int before = DateLabelUtil.compareDate(selectedDays.getFirst().year, selectedDays.getFirst().month, selectedDays.getFirst().day, selectedDays.getLast().year, selectedDays.getLast().month, selectedDays.getLast().day);
        if (before < 0) {
            mCheckInDay = selectedDays.getLast();
            mCheckOutDay = selectedDays.getFirst();
        } else {
            mCheckInDay = selectedDays.getFirst();
            mCheckOutDay = selectedDays.getLast();
        }
        setDoubleSelectUI(mCheckInDay.getDate(), mCheckOutDay.getDate());
    }

    /**
     * Parameters shadow the fields; the confirmed dates change only later, in onChangeDateSucceed.
     */
    private void onCalendarResultBack(SimpleMonthAdapter.Day mCheckInDay, SimpleMonthAdapter.Day mCheckOutDay) {
        Date mCheckInDate = mCheckInDay.getDate();
        Date mCheckOutDate = mCheckOutDay.getDate();
        // A stay picked as day 5 to day 7 of month 3 yields strings such as yyyy-03-05 and
        // yyyy-03-07.
        mRequestCheckInDateStr = DateUtil.format(mCheckInDate, "yyyy-MM-dd");
        mRequestCheckOutDateStr = DateUtil.format(mCheckOutDate, "yyyy-MM-dd");
        setRequestCheckDateStr();
        Analytics.trackDateSelected(this, mRequestCheckInDateStr + "/" + mRequestCheckOutDateStr);
        // The presenter answers through onRefreshData, which commits the dates or shows the
        // refusal.
        mPresenter.refreshProducts();
    }

    /**
     * Stores the accepted dates, pushes them to the adapter, rebuilds and redraws the header
     * strings, and closes the popup if it is showing.
     */
    public void refreshSelectedDats(Date mCheckIn, Date mCheckOut) {
        mCheckInDate = mCheckIn;
        mCheckOutDate = mCheckOut;
        mAdapter.setCheckDates(mCheckInDate, mCheckOutDate);
        analysisDate();
        setUICheckDateStr();
        if (mCalendarPop != null && mCalendarPop.isShowing()) {
            mCalendarPop.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A plain login result closes this screen, while the refreshing variant reloads products
        // and tells the adapter the login state changed.
        if (requestCode == mAdapter.REQUEST_LOGIN_CODE && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == mAdapter.REQUEST_LOGIN_CODE_REFRESH && resultCode == RESULT_OK) {
            mPresenter.refreshProducts();
            mAdapter.notifyLoginChanged();
        }
    }

    @Override
    public void onUILoadStart() {
        mProgressView.setVisibility(View.VISIBLE);
        mItemContentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUILoadComplete() {
        mProgressView.setVisibility(View.GONE);
        mItemContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter before the activity is torn down.
        mPresenter.detach();
        super.onDestroy();
    }

    public int getMaxYear() {
        // Gives the year after the current one.
        return Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    @Override
    public void onQuickLoginSuccess(int resultCode) {
        // Only result code 1 triggers a reload; any other code is ignored.
        if (resultCode == 1) {
            mPresenter.refreshProducts();
            mAdapter.notifyLoginChanged();
        }
    }
}
