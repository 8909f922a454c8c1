package com.syvero.hotel.business.order;

import android.app.Activity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.dal.DALManager;
import com.syvero.hotel.common.net.request.GetProductsRequestParams;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.common.widget.NumberPicker;
import com.syvero.hotel.model.ProductModel;
import com.syvero.hotel.model.SaleProductResponse;
import com.syvero.hotel.model.unitDetail;
import com.syvero.hotel.useraction.model.UserActionModel;
import com.syvero.lib.business.login.dialog.AreaSelectDialog;
import com.syvero.project.view.houseStatusCalendar.DayPickerView;
import com.syvero.tutui.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import unnamed.AnalyticsTracker;
import unnamed.CalendarModel.Day;
import unnamed.CollectionUtils2;
import unnamed.CreateOrderPresenter;
import unnamed.CustomToast;
import unnamed.DateSelectionManager;
import unnamed.DateUtil;
import unnamed.DayCountUtil;
import unnamed.PopupHelper;
import unnamed.RequestManager;
import unnamed.ResponseCallback;
import unnamed.StringUtils2;

@NBSInstrumented
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CreateOrderPresenter.Callback, AreaSelectDialog.AreaSelectListener {
    public static transient volatile FlashChange $flashChange;

    private boolean isSingleSelect;

    private ImageView mCalendarClose;/*关闭日历框*/

    private View mCalendarDayClearView;/*清除日历选项按钮*/

    private PopupWindow mCalendarPop;

    private TextView mCheckInDateTitle;

    private TextView mCheckInDateTv;/*入住日期文本框*/

    private Day mCheckInDay;/*日历控件选择的入住日期*/

    private Day mCheckInDayTemp;

    private TextView mCheckInWeekTv;

    private TextView mCheckOutDateTitle;

    private TextView mCheckOutDateTv;/*离店日期文本框*/

    private Day mCheckOutDay;/*日历控件选择的离店日期*/

    private Day mCheckOutDayTemp;

    private TextView mCheckOutWeekTv;

    private Activity mContext;

    private View mDayCountLine;

    private DayPickerView mDayPickerView;/*日历控件*/

    private ProgressBar mUnderCaelendarProcess;/*日历控件基准线进度提示*/

    private NumberPicker personCountPicker;

    private NumberPicker personHouseNumberPicker;

    private TextView topTvDayOut;

    private TextView topTvInDay;

    private TextView topTvTotalDates;

    private unitDetail mUnit;

    private void onCalendarResultBack(Day checkInDay, Day checkOutDay) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCalendarResultBack.(Ldvp$a;Ldvp$a;)V", this, checkInDay, checkOutDay);
            return;
        }
        // The product list is requested first; the days are only applied to the screen fields if
        // that request succeeds, but they are written to DateSelectionManager and saved at once,
        // whatever the result.
        loadProductList(checkInDay, checkOutDay);
        DateSelectionManager.getInstance().setCheckInDate(checkInDay.getDate());
        DateSelectionManager.getInstance().setCheckOutDate(checkOutDay.getDate());
        DateSelectionManager.getInstance().save();
    }


    private String from;


    private SaleProductResponse.SaleProductModel mProduct;
    private boolean mIsPromotion;

    private void loadProductList(final Day checkInDay, final Day checkOutDay) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadProductList.(Ldvp$a;Ldvp$a;)V", this, checkInDay, checkOutDay);
            return;
        }
        GetProductsRequestParams requestParams = new GetProductsRequestParams();
        // Date strings use the "yyyy-MM-dd" pattern, so 2024-03-05 is sent as "2024-03-05".
        requestParams.parameter.houseId = mUnit.unitID;
        requestParams.parameter.checkInDate = DateUtil.format(checkInDay.getDate(), "yyyy-MM-dd");
        requestParams.parameter.checkOutDate = DateUtil.format(checkOutDay.getDate(), "yyyy-MM-dd");
        requestParams.parameter.fromPromotion = mIsPromotion;
        requestParams.parameter.activityInfo = mProduct.activityInfo;
        // The room count is sent as a number, while the guest count is sent as a string.
        requestParams.parameter.peopleCount = String.valueOf(personCountPicker.getNumber());
        requestParams.parameter.bookingCount = personHouseNumberPicker.getNumber();
        RequestManager.addRequest(DALManager.getProductListRequst(this, requestParams, new ResponseCallback(false) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5957522708614788232L;

            @Override
            public void onSuccessResponse(Object response) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onSuccessResponse.(Ljava/lang/Object;)V", this, response);
                    return;
                }
                handleProductContent((GetProductResponse.GetProductResponseContent) response);
            }

            public void handleProductContent(GetProductResponse.GetProductResponseContent content) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/hotel/common/net/response/GetProductResponse$GetProductResponseContent;)V",
                            this, content);
                    return;
                }
                if (content == null || CollectionUtils2.isEmpty(content.products)) {
                    // An empty result only shows a toast; the selected days, the transmitted dates
                    // and the popup are left as they were.
                    CustomToast.makeText(mContext, "没有找到相关产品信息", 1).show();
                } else {
                    // Only the first returned product is checked; any others in the list are
                    // ignored for the bookability decision.
                    ProductModel product = content.products.get(0);
                    // A product counts as bookable only when it allows booking and also carries no
                    // refusal reason; a non-empty reason blocks the dates even if the allow flag
                    // is set.
                    if (product.isAllowBooking() && StringUtils2.isEmpty((CharSequence) product.getDisallowBookingReason())) {
                        // The picked days are committed only after the server accepts them, so the
                        // fields still hold the last confirmed stay while the request is in
                        // flight.
                        mCheckInDay = checkInDay;
                        mCheckOutDay = checkOutDay;
                        // The temp copies record the last accepted stay, which the refusal branch
                        // below restores.
                        mCheckInDayTemp = mCheckInDay;
                        mCheckOutDayTemp = mCheckOutDay;
                        mTransmitCheckInDate = checkInDay.getDate();
                        mTransmitCheckOutDate = checkOutDay.getDate();
                        refreshCheckInDateInfo();
                        // When the current product has a package id above zero it is kept as is;
                        // only products without a package are replaced by the first returned
                        // product.
                        if (mProduct.getProductPackageId() > 0) {
                            mProduct = CreateOrderActivity.this.mProduct;
                        } else {
                            bindProductModel(product);
                        }
                        refreshAllInterface(true);
                        // The popup is closed only on success, so a refused or empty result leaves
                        // the calendar open for another choice.
                        if(mCalendarPop != null && mCalendarPop.isShowing()){
                            mCalendarPop.dismiss();
                        }
                    } else {
                        // Rolls the selection back to the last accepted days; the transmitted
                        // dates and the top labels were never changed on this path.
                        CustomToast.makeText(mContext, product.getDisallowBookingReason(), 1).show();
                        mCheckInDay = mCheckInDayTemp;
                        mCheckOutDay = mCheckOutDayTemp;
                    }
                }
            }
        }, mProductErrorListerror), getClass().getName(), new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(((BaseActivity) mContext))
                .buildActPage("price_select")
                .build().toHttpHeaderStatesString());
    }

    private boolean isDoubleSelect = true;  //双日历模式
    private Button mDateOkBtn;

    private Date mTransmitCheckInDate;/*入住日期*/
    private Date mTransmitCheckOutDate;/*离店日期*/

    private void refreshCheckInDateInfo(){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCheckInDateInfo.()V", this);
            return;
        }
        // Both dates must be set; with only one of them the top labels keep their previous text.
        if(mTransmitCheckInDate != null && mTransmitCheckOutDate != null){
            topTvInDay.setText(getCheckDateInfo(mTransmitCheckInDate, "MM月dd日"));
            topTvDayOut.setText(getCheckDateInfo(mTransmitCheckOutDate, "MM月dd日"));
            topTvTotalDates.setText(getCheckDateCountInfo());
        }
    }

    private String getCheckDateInfo(Date date, String format) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCheckDateInfo.(Ljava/util/Date;Ljava/lang/String;)Ljava/lang/String;",
                    this, date, format);
        }
        // A null date or an empty format gives an empty string rather than a formatted date.
        if (date != null && !StringUtils2.isEmpty(format)) {
            return DateUtil.format(date,format);
        }
        return "";
    }

    private CharSequence getCheckDateCountInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CharSequence) change._access$dispatch("getCheckDateCountInfo.()Ljava/lang/CharSequence;", this);
        }
        if (mTransmitCheckInDate != null && mTransmitCheckOutDate != null) {
            // The night count is the day difference between the two dates, cast to int; 5 March to
            // 8 March gives "共3晚".
            String dayCounts = String.valueOf((int) DateUtil.daysBetween(mTransmitCheckInDate, mTransmitCheckOutDate));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("共").append(dayCounts).append("晚");
            // The span runs from index 1 to length minus 1, so only the number between "共" and "晚"
            // is coloured; for "共12晚" that is indices 1 to 3.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 1, builder.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
        return "";
    }

    private List<String> mStatusStrList = new LinkedList<String>(); /*租用状态字符串列表*/
    private List<Integer> mStatusList = new LinkedList<Integer>();/*租用状态列表*/

    private void setDayPickerView(DayPickerView pickerView, Date until, List<Integer> openStatus, List<String> priceList,Date mSlectedCheckDate,Date mSlectedCheckOutDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDayPickerView.(Lcom/syvero/project/view/houseStatusCalendar/DayPickerView;Ljava/util/Date;Ljava/util/List;Ljava/util/List;Ljava/util/Date;Ljava/util/Date;)V",
                    this, pickerView, until, openStatus, priceList, mSlectedCheckDate, mSlectedCheckOutDate);
            return;
        }

        // Units whose source type is 2 get the status-types variant of the controller with a
        // trailing true flag; every other source type uses the shorter overload.
        if(mUnit.unitSourceType != 2){
            pickerView.setController(mDatePickerController, until, openStatus, priceList, mSlectedCheckDate, mSlectedCheckOutDate);
        }else{
            pickerView.setController(mDatePickerController, until, DateUtil.STATUS_TYPES,openStatus, priceList, mSlectedCheckDate, mSlectedCheckOutDate,true);
        }
    }

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日"); /*日期格式*/

    private TextView mPopupDayCountTv;

    private void initCalendarPop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initCalendarPop.()V", this);
            return;
        }

        // When no day has been picked yet, the days are built from the transmitted dates, so both
        // of those must be non-null here or Calendar.setTime fails.
        if(mCheckInDay == null || mCheckOutDay == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mTransmitCheckInDate);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(mTransmitCheckOutDate);
            mCheckInDay = new Day(calendar);
            mCheckOutDay = new Day(calendar2);
            // The temp copies start equal to the selection, giving the refusal path in
            // loadProductList a value to restore.
            mCheckInDayTemp = mCheckInDay;
            mCheckOutDayTemp = mCheckOutDay;
        }


        // calendar popup layout
        final View popView = LayoutInflater.from(this).inflate(2131494029, null);
        mDayPickerView = (DayPickerView)popView.findViewById(R.id.pickerView);
        mCalendarClose = (ImageView) popView.findViewById(R.id.unit_inventory_close);
        mUnderCaelendarProcess = (ProgressBar) popView.findViewById(R.id.calendar_process);
        mDateOkBtn = (Button) popView.findViewById(R.id.unit_inventory_ok_btn);
        mDateOkBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6172295355768407480L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The OK button acts only in double-select mode with both days set; after a clear,
                // isDoubleSelect is false and the click does nothing.
                if (!isSingleSelect && isDoubleSelect && mCheckInDay != null && mCheckOutDay != null) {
                    onCalendarResultBack(mCheckInDay, mCheckOutDay);
                    // Analytics events fire right after the request is sent, before the server has
                    // accepted the dates.
                    AnalyticsTracker.trackEvent(CreateOrderActivity.this, "日历更改", "4", mUnit.unitID + "");
                    AnalyticsTracker.trackDateChange(CreateOrderActivity.this, mUnit.unitID, mCheckInDay.getDate(), mCheckOutDay.getDate());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        mCheckInDateTitle = (TextView) popView.findViewById(R.id.unit_product_list_in_date_title);
        mCheckInDateTv = (TextView) popView.findViewById(R.id.unit_product_list_in_date_tv);
        mCheckInWeekTv = (TextView) popView.findViewById(R.id.unit_product_list_in_week_tv);
        mCheckOutDateTitle = (TextView) popView.findViewById(R.id.unit_product_list_out_date_title);
        mCheckOutDateTv = (TextView) popView.findViewById(R.id.unit_product_list_out_date_tv);
        mCheckOutWeekTv = (TextView) popView.findViewById(R.id.unit_product_list_out_week_tv);
        mPopupDayCountTv = (TextView) popView.findViewById(R.id.unit_product_list_day_count_tv);
        mDayCountLine = popView.findViewById(R.id.unit_product_list_day_count_line);

        mCalendarDayClearView = popView.findViewById(R.id.unit_inventory_clear_tv);
        mCalendarDayClearView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3622102033128553583L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                clearPopCalendarDate();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCalendarClose.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -237236214972229385L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if(mCalendarPop != null && mCalendarPop.isShowing()){
                    mCalendarPop.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The calendar is built from today onward, preselecting the transmitted check-in and
        // check-out dates.
        setDayPickerView(mDayPickerView,new Date(),mStatusList,mStatusStrList,mTransmitCheckInDate,mTransmitCheckOutDate);

        // The popup is created after the picker is set up, so the first display already shows the
        // current selection.
        mCalendarPop = PopupHelper.getInstance().createPopup(this, popView);
        // The header labels are filled only after the popup has been built, because they are views
        // inside the popup layout.
        setDoubleSelectUI(mTransmitCheckInDate, mTransmitCheckOutDate);
    }

    public void setDoubleSelectUI(Date CicodateTr,Date CocodateTr){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDoubleSelectUI.(Ljava/util/Date;Ljava/util/Date;)V", this, CicodateTr, CocodateTr);
            return;
        }

        mDateOkBtn.setText("确定");
        // Each date is filled in on its own, so a single known date still shows its day and
        // weekday.
        if(CicodateTr != null) {
            String checkInWeek = DateUtil.getWeekDay(CicodateTr);
            String checkInDate = mDateFormat.format(CicodateTr);
            mCheckInWeekTv.setText(checkInWeek);
            mCheckInDateTv.setText(checkInDate);
        }

        if(CocodateTr != null) {
            String checkOutWeek = DateUtil.getWeekDay(CocodateTr);
            String checkOutDate = mDateFormat.format(CocodateTr);
            mCheckOutWeekTv.setText(checkOutWeek);
            mCheckOutDateTv.setText(checkOutDate);
        }
        // The night count, visible labels and active colours are set only when both dates exist;
        // otherwise the previous look stays.
        if(CicodateTr != null && CocodateTr != null) {
            // The popup counts nights through DayCountUtil, while the top bar uses
            // DateUtil.daysBetween.
            int dayCount = DayCountUtil.getDayCount(CicodateTr, CocodateTr);
            mPopupDayCountTv.setText("共" + dayCount + "晚");
            mCheckInWeekTv.setVisibility(View.VISIBLE);
            mCheckOutWeekTv.setVisibility(View.VISIBLE);
            mCheckInDateTitle.setVisibility(View.VISIBLE);
            mCheckOutDateTitle.setVisibility(View.VISIBLE);
            mCheckInDateTv.setTextColor(getResources().getColor(R.color.black));
            mCheckOutDateTv.setTextColor(getResources().getColor(R.color.black));
            mPopupDayCountTv.setTextColor(getResources().getColor(2131100075));
            mDayCountLine.setBackgroundResource(2131100075);
            mDateOkBtn.setBackgroundResource(2131232760);
        }
    }

    private void setSingleSelectUI(Date date){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSingleSelectUI.(Ljava/util/Date;)V", this, date);
            return;
        }

        // The date must be non-null; it is formatted without any check.
        String checkInDate = mDateFormat.format(date);
        mCheckInDateTv.setText(checkInDate);
        // Only the check-in side is shown as chosen; check-out falls back to its placeholder and
        // the count resets to zero nights.
        mCheckOutDateTv.setText("离店日期");
        mCheckInDateTv.setTextColor(getResources().getColor(R.color.black));
        mCheckOutDateTv.setTextColor(getResources().getColor(R.color.grey_9));
        mCheckOutDateTitle.setVisibility(View.INVISIBLE);
        mCheckOutWeekTv.setVisibility(View.INVISIBLE);
        mCheckInWeekTv.setVisibility(View.VISIBLE);
        // The grey background marks the OK button as not ready, because a check-out day is still
        // missing.
        mDateOkBtn.setBackgroundResource(R.drawable.bg_grey_btn);

        String checkInWeek = DateUtil.getWeekDay(date);
        mCheckInWeekTv.setText(checkInWeek);
        mPopupDayCountTv.setText("共0晚");
        mPopupDayCountTv.setTextColor(getResources().getColor(R.color.grey_9));
        mDayCountLine.setBackgroundResource(R.color.grey_9);
    }


    private void clearPopCalendarDate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clearPopCalendarDate.()V", this);
            return;
        }
        // Clearing turns off both select flags, so the OK button does nothing until they are set
        // again.
        isSingleSelect = false;
        isDoubleSelect = false;
        mDateOkBtn.setText("请选择入住日期");
        mCheckInWeekTv.setVisibility(View.INVISIBLE);
        mCheckOutWeekTv.setVisibility(View.INVISIBLE);
        mCheckInDateTitle.setVisibility(View.INVISIBLE);
        mCheckOutDateTitle.setVisibility(View.INVISIBLE);
        mCheckInDateTv.setText("入住日期");
        mCheckOutDateTv.setText("离店日期");
        mCheckInDateTv.setTextColor(getResources().getColor(R.color.grey_9));
        mCheckOutDateTv.setTextColor(getResources().getColor(R.color.grey_9));
        mDateOkBtn.setBackgroundResource(R.drawable.bg_grey_btn);
        mPopupDayCountTv.setText("共0晚");
        mPopupDayCountTv.setTextColor(getResources().getColor(R.color.grey_9));
        mDayCountLine.setBackgroundResource(R.color.grey_9);
       // The picker is rebuilt with no preselected days while the status and price lists are kept;
       // the mCheckInDay and mCheckOutDay fields are not reset.
       setDayPickerView(mDayPickerView,new Date(),mStatusList,mStatusStrList,null,null);

    }


}
