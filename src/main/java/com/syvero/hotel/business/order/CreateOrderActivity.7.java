package com.syvero.hotel.business.order;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.BaseTyingGoodsFormVo;
import com.syvero.hotel.business.order.model.ShowTyingGoods;
import com.syvero.hotel.business.order.model.request.InsurancesParams;
import com.syvero.hotel.business.order.model.response.OrderBookingRuleResponse;
import com.syvero.hotel.business.order.model.response.OrderCalculateOrderPriceResponse;
import com.syvero.hotel.business.order.model.response.OrderFromResponse;
import com.syvero.hotel.business.order.model.response.OrderHouseInfoResponse;
import com.syvero.hotel.business.order.model.response.OrderInsuranceResponse;
import com.syvero.hotel.business.order.model.response.OrderPriceDetailResponse;
import com.syvero.hotel.business.order.model.response.OrderProductInfoResponse;
import com.syvero.hotel.business.order.model.response.OrderPromotionResponse;
import com.syvero.hotel.business.order.model.response.OrderTyingGoodsFormsResponse;
import com.syvero.hotel.business.order.model.response.OrderTyingGoodsResponse;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.GetCustomerInvoicesContent;
import com.syvero.hotel.business.receipt.activity.FillInvoiceActivity;
import com.syvero.hotel.business.receipt.model.InvoiceCheckForBookingDataModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.SaleProductResponse;
import com.syvero.hotel.model.unitDetail;
import com.syvero.lib.business.login.dialog.AreaSelectDialog;
import com.syvero.project.modle.response.HouseCalendarResponse;
import com.syvero.project.view.houseStatusCalendar.DayPickerView;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import unnamed.CollectionUtils2;
import unnamed.ContactListRequester;
import unnamed.CreateOrderPresenter;
import unnamed.InvoiceDrawTypeHelper;
import unnamed.InvoiceRequestHelper;

/**
 * 类CreateOrderActivity的功能说明:
 *
 * 创建订单页
 */
@NBSInstrumented
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        CreateOrderPresenter.CreateOrderCallback, AreaSelectDialog.AreaSelectListener {
    public static transient volatile FlashChange $flashChange;
    private LinearLayout addInsLL;
    private String bottomContent;
    private String cacheKey;
    private String cityId;
    private CheckBox insCb;
    private LinearLayout insLlParent;
    private View insTopDivider;
    private CheckBox invoiceCb;
    private LinearLayout invoiceLlTitle;
    private TextView invoiceTvTitle;
    private ArrayList<InsurancesParams> mAddInsuranceList;
    private OrderBookingRuleResponse mBookingRuleResponse;
    private Float mCreateOrderAmount;
    private CreateOrderPresenter mCreateOrderPresenter;
    private DayPickerView mDayPickerView;
    private DeliveryAddress mDeliveryAddress;
    private ExtraPackage4CreateOrderActivity.ExtraPackageTempData mExtraPackageTempData;
    private OrderHouseInfoResponse mHouseInfoResponse;
    private String mInsuranceDesc;
    private OrderInsuranceResponse mInsuranceResponse;
    private InvoiceCheckForBookingDataModel mInvoiceCheckForBookingDataModel;
    private InvoiceTitleModel mInvoiceTitleModel;
    private OrderFromResponse.OrderFromContent mOrderFromContent;
    private OrderPriceDetailResponse mPriceDetailResponse;
    private SaleProductResponse.SaleProductModel mProduct;
    private OrderProductInfoResponse mProductInfoResponse;
    private OrderPromotionResponse mPromotionResponse;
    private ArrayList<QueryContactListResponse.ContactDetailData> mSelectedCheckInMan4Insurances;
    private Date mTransmitCheckInDate;
    private Date mTransmitCheckOutDate;
    private OrderTyingGoodsFormsResponse mTyingGoodsFormsResponse;
    private List<ShowTyingGoods> mTyingGoodsLocalShowList;
    private List<BaseTyingGoodsFormVo> mTyingGoodsOriginalList;
    private ProgressBar mUnderCaelendarProcess;
    private unitDetail mUnit;
    private LinearLayout serviceLL;
    private String topContent;
    private boolean whiteListSwitch;
    private List<String> mStatusStrList = new LinkedList<>();
    private List<Integer> mStatusList = new LinkedList<>();
    private int mBookUnitCount = 1;
    private int mAccurateInvoiceType = 0;
    private int mPersonCount = 1;
    private int maxPersonCount = 1;
    private int mStock = 1;
    private int mOriginalPersonCount = 1;
    private boolean isInitInvoiceCheck = false;
    private boolean isInitCheckInMan = false;
    private boolean mIsFromDate = false;

    /*
     * 发票抬头与配送地址两个异步请求的完成标记，两者都返回后再决定后续流程
     * */
    public class OrderFlags {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7978826312795211992L;
        public boolean titlesLoaded;
        public boolean addressesLoaded;
        public boolean checked;
        public boolean enabled;
    }

    private void refreshLastCreateOrderPerson() {
        // When $flashChange is set, the call and its arguments are handed to it and the body below
        // is skipped; the same check opens every method here.
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("refreshLastCreateOrderPerson.()V", new Object[]{this});
            return;
        }
        // isInitCheckInMan is only set after a successful reply, so a failed contact request is
        // sent again the next time the order form loads.
        if (!isInitCheckInMan) {
            ContactListRequester.requestContactList(this, false, CreateOrderActivity.class.getSimpleName(), 0, 1000, new ContactListRequester.ContactListCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 4589330884610108565L;

                @Override
                public void afterRequest(boolean success, Object o, TJError error) {
                    FlashChange localFlashChange = $flashChange;
                    if (localFlashChange != null) {
                        localFlashChange._access$dispatch("afterRequest.(ZLjava/lang/Object;Lcom/syvero/base/net/TJError;)V",
                                new Object[]{this, new Boolean(success), o, error});
                        return;
                    }
                    if (success) {
                        // Mark as loaded before reading the content, so even an empty contact list
                        // stops later reloads from replacing the chosen guest.
                        isInitCheckInMan = true;
                        mQueryContactListContent = (QueryContactListResponse.QueryContactListContent) o;
                        if (mQueryContactListContent != null) {
                            whiteListSwitch = mQueryContactListContent.whiteListSwitch;
                            topContent = mQueryContactListContent.topContent;
                            bottomContent = mQueryContactListContent.bottomContent;
                        }
                        // 默认获取第一条
                        if (mQueryContactListContent != null && CollectionUtils2.isNotEmpty(mQueryContactListContent.data)) {
                            // Only the first contact becomes the default check-in guest; a null
                            // first entry leaves the current selection as it is.
                            mSelectedCheckInMan = mQueryContactListContent.data.get(0);
                            if (mSelectedCheckInMan != null) {
                                setOrderTypingGood2CheckiNMan(mSelectedCheckInMan, false, true);
                            }
                        }
                    }
                }

                @Override
                public void beforeRequest(Object o) {
                    FlashChange localFlashChange = $flashChange;
                    if (localFlashChange != null) {
                        localFlashChange._access$dispatch("beforeRequest.(Ljava/lang/Object;)V", new Object[]{this, o});
                        return;
                    }
                }
            }, cityId);
        }
    }

    private void refreshInvoiceCheck() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("refreshInvoiceCheck.()V", new Object[]{this});
            return;
        }
        // Nothing in this method sets isInitInvoiceCheck, so the check is requested on every order
        // form load until that flag is set elsewhere.
        if (!isInitInvoiceCheck) {
            // mProduct and mUnit must be set before the order form arrives, because they are
            // dereferenced here without a null check.
            String mActivityInfo = mProduct.activityInfo;
            int mProductId = mProduct.getId();
            long mUnitId = mUnit.unitID;
            mCreateOrderPresenter.requestInvoiceCheck(mActivityInfo, mProductId, mUnitId, false);
        }
    }

    /**
     * 刷新页面上发票显示内容
     *
     * @param result           NB：当需要使用当前默认|最新的发票调用的时候，入参可以都为空
     * @param deliveryReceiver
     */
    private void refreshInvoiceTitle(InvoiceTitleModel result, DeliveryAddress deliveryReceiver) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("refreshInvoiceTitle.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;Lcom/syvero/hotel/business/profile/model/DeliveryAddress;)V", new Object[]{this, result, deliveryReceiver});
            return;
        }
        // Both values are needed to pick a draw type; if either is null, the default title and
        // address are loaded from the server instead.
        if (result != null && deliveryReceiver != null) {
            invoiceCb.setChecked(true);
            invoiceLlTitle.setVisibility(View.VISIBLE);
            int drawType = InvoiceDrawTypeHelper.getDrawType(mAccurateInvoiceType, result, deliveryReceiver);
            invoiceTvTitle.setText(InvoiceDrawTypeHelper.getTypeName(drawType)
                                   + "  "
                                   + result.getTitle());
            this.mInvoiceTitleModel = result;
            this.mDeliveryAddress = deliveryReceiver;
            // Invoice info is applied before the price is recalculated, so the new price reflects
            // the chosen invoice.
            initInvoiceInfo(mInvoiceCheckForBookingDataModel);
            refreshCalculateOrderPrice(true);
            return;
        }
        // A fresh flag set is made for each call, because both requests below share one callback
        // and each reply only knows its own request type.
        final OrderFlags flags = new OrderFlags();
        NetCallback callback = new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3537094173974160348L;

            @Override
            public void onNetSuccess(Object result, Object requestType) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, result, requestType});
                    return;
                }
                // Replies are told apart by request type; any other type changes no flag and falls
                // through to the checks below.
                if (requestType.equals(EnumRequestType.searchinvoicetitle)) {
                    flags.titlesLoaded = true;
                    List<InvoiceTitleModel> content = ((InvoiceTitleListModel) result).getInvoiceTitles();
                    if (CollectionUtils2.isNotEmpty(content)) {
                        // checked means at least one title exists; the first title is taken as the
                        // default.
                        flags.checked = true;
                        // 默认获取第一条
                        InvoiceTitleModel title = content.get(0);
                        mInvoiceTitleModel = title;
                    }
                } else if (requestType.equals(EnumRequestType.getCustomerInvoices)) {
                    flags.addressesLoaded = true;
                    mDeliveryAddressList = ((GetCustomerInvoicesContent) result).list;
                    if (CollectionUtils2.isNotEmpty(mDeliveryAddressList)) {
                        // enabled means at least one delivery address exists.
                        flags.enabled = true;
                    }
                }
                // 抬头和地址都有数据时使用默认抬头，否则两个请求都结束后进入填写发票页
                if (flags.checked && flags.enabled) {
                    mDeliveryAddress = InvoiceDrawTypeHelper.buildCheckData(mInvoiceTitleModel, mDeliveryAddressList);
                    int drawType = InvoiceDrawTypeHelper.getDrawType(mAccurateInvoiceType, mInvoiceTitleModel, mDeliveryAddress);
                    // Draw type 0 means no usable invoice form comes from this title and address,
                    // so the user is sent to fill one in (request code 8) and the invoice switch
                    // is turned off.
                    if (drawType == 0) {
                        FillInvoiceActivity.startMe(CreateOrderActivity.this, null, null, (float) mInvoiceAmount, mInvoiceCheckForBookingDataModel,
                                                    8);
                        invoiceCb.setChecked(false);
                        invoiceLlTitle.setVisibility(View.GONE);
                    } else {
                        invoiceTvTitle.setText(InvoiceDrawTypeHelper.getTypeName(drawType) + "  " + mInvoiceTitleModel.getTitle());
                        invoiceCb.setChecked(true);
                        invoiceLlTitle.setVisibility(View.VISIBLE);
                        initInvoiceInfo(mInvoiceCheckForBookingDataModel);
                        refreshCalculateOrderPrice(true);
                    }
                } else {
                    // Both requests have returned but one had no data, so the user must fill in
                    // the invoice by hand.
                    if (flags.titlesLoaded && flags.addressesLoaded) {
                        FillInvoiceActivity.startMe(CreateOrderActivity.this, null, null, (float) mInvoiceAmount, mInvoiceCheckForBookingDataModel,
                                                    8);
                        invoiceCb.setChecked(false);
                        invoiceLlTitle.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNetError(TJError error, Object requestType) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", new Object[]{this, error, requestType});
                    return;
                }
                // A failure of either request turns the switch off; the flags are not updated, so
                // the other reply can still open the fill-in page or show a title.
                invoiceCb.setChecked(false);
            }
        };

        InvoiceRequestHelper.searchInvoiceTitles(this, callback);
        InvoiceRequestHelper.getCustomerInvoices(this, callback);
    }

    /**
     * Runnable that refreshes the order form and tying goods without the frequency allowance, then
     * drops its index from selectedDotPos.
     */
    public class RefreshAndRemoveTask implements Runnable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6970634347810403746L;
        private int index;

        public RefreshAndRemoveTask(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null) {
                localFlashChange._access$dispatch("run.()V", new Object[]{this});
                return;
            }
            refreshAllInterface(false);
            // 按值移除，而非按下标
            selectedDotPos.remove(Integer.valueOf(index));
        }
    }

    /**
     * 刷新填单信息及搭售商品
     **/
    public void refreshAllInterface(boolean canFrequently) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("refreshAllInterface.(Z)V", new Object[]{this, new Boolean(canFrequently)});
            return;
        }
        // canFrequently is passed on to the order form refresh only; the tying goods form is
        // always refreshed.
        refreshOrderForm(canFrequently, true);
        refreshTyingGoodsform();
    }

    @Override
    public void handleOrderForm(OrderFromResponse.OrderFromContent orderFromContent) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("handleOrderForm.(Lcom/syvero/hotel/business/order/model/response/OrderFromResponse$OrderFromContent;)V", new Object[]{this, orderFromContent});
            return;
        }
        // Runs when the order form reply arrives; it stores every sub-response and then redraws
        // the page from them.
        reSetLoadPanelGone();
        reSetAllLayoutVisible();
        if (orderFromContent.getHouseInfo() != null) {
            // cityId must be set before refreshLastCreateOrderPerson below, which sends it with
            // the contact request.
            cityId = String.valueOf(orderFromContent.getHouseInfo().getCityId());
        }
        mOrderFromContent = orderFromContent;
        mBookingRuleResponse = orderFromContent.getBookingRule();
        mPriceDetailResponse = orderFromContent.getPriceDetail();
        getInvoiceCount(mPriceDetailResponse);
        mHouseInfoResponse = orderFromContent.getHouseInfo();
        mProductInfoResponse = orderFromContent.getProductInfo();
        mInsuranceResponse = orderFromContent.getInsurance();
        mPromotionResponse = orderFromContent.getPromotion();
        // mProductInfoResponse and mPriceDetailResponse are dereferenced without checks, so the
        // reply must always contain them.
        cacheKey = mProductInfoResponse.getCacheKey();
        mCreateOrderAmount = mPriceDetailResponse.getTotalAmount();
        mStock = mProductInfoResponse.getStock();
        if (mInsuranceResponse != null) {
            mInsuranceDesc = mInsuranceResponse.getDescription();
        }
        // The house's recommended guest count is kept apart from mPersonCount, which follows the
        // product filter.
        mOriginalPersonCount = mHouseInfoResponse.getRecommendedGuests();
        setTopBaseInfoValue(mHouseInfoResponse);
        mProduct.activityInfo = orderFromContent.getProductInfo().getActivityInfo();
        setCheckInNumber(orderFromContent.getProductInfo().getProductFilter());
        mPersonCount = orderFromContent.getProductInfo().getProductFilter().currentPeopleCount;
        maxPersonCount = orderFromContent.getProductInfo().getProductFilter().maxPeopleCount;
        setPersonCountPickerListener(orderFromContent.getProductInfo().getProductFilter().currentPeopleCount, orderFromContent.getProductInfo()
                                                                                                                              .getProductFilter().minPeopleCount,
                                     orderFromContent.getProductInfo().getProductFilter().maxPeopleCount);

        // 在产品加载后设置填单入住人
        refreshLastCreateOrderPerson();
        // 在产品加载后检测发票校验接口
        refreshInvoiceCheck();
        resetInsuranceValues();
        setUnitValue(mHouseInfoResponse);
        setTopTipsValue(mBookingRuleResponse);
        // The person count picker above was already set with the server's current count; only
        // mPersonCount and the unit count are reset here.
        if (mIsFromDate) {
            // 从日期选择进入时，间数与人数重置为1
            mBookUnitCount = 1;
            mPersonCount = 1;
        }
        // Unit count ranges from 1 to the product stock.
        setPersonHouseNumberPickerListener(mBookUnitCount, 1, mProductInfoResponse.getStock());
        setEmailValues(true);
        setPreferentialValue(mPromotionResponse);
        if (mInsuranceResponse != null) {
            setInsuranceValues(mInsuranceResponse.getInsuranceName(), mInsuranceResponse.getDescription());
        } else {
            // With no insurance in the reply, the whole insurance block is hidden.
            insLlParent.setVisibility(View.GONE);
        }
        setBookingRuleValue(mBookingRuleResponse);
        setOrderPriceInfoValue(mPriceDetailResponse);
    }

    @Override
    public void handleTyingGoods(OrderTyingGoodsResponse.OrderTyingGoodsContent tyingGoodsContent) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("handleTyingGoods.(Lcom/syvero/hotel/business/order/model/response/OrderTyingGoodsResponse$OrderTyingGoodsContent;)V", new Object[]{this, tyingGoodsContent});
            return;
        }
        mTyingGoodsFormsResponse = tyingGoodsContent.getTyingGoodsForms();
        serviceLL.setVisibility(View.VISIBLE);
        setTyingGoodsOriginalValues(tyingGoodsContent);
        // Temporary extra package data is dropped and the local display list emptied, so the list
        // is rebuilt only from the new original list.
        mExtraPackageTempData = null;
        if (CollectionUtils2.isNotEmpty(mTyingGoodsLocalShowList)) {
            mTyingGoodsLocalShowList.clear();
        }
        setTyingGoodsValues(mTyingGoodsOriginalList, mExtraPackageTempData);
    }

    @Override
    public void handleTyingGoodsEmpty() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("handleTyingGoodsEmpty.()V", new Object[]{this});
            return;
        }
        mExtraPackageTempData = null;
        if (CollectionUtils2.isNotEmpty(mTyingGoodsLocalShowList)) {
            mTyingGoodsLocalShowList.clear();
        }
        serviceLL.setVisibility(View.GONE);
    }

    @Override
    public void handleCalculateOrderPrice(OrderCalculateOrderPriceResponse.OrderCalculateOrderPriceContent orderCalculateOrderPriceContent) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("handleCalculateOrderPrice.(Lcom/syvero/hotel/business/order/model/response/OrderCalculateOrderPriceResponse$OrderCalculateOrderPriceContent;)V", new Object[]{this, orderCalculateOrderPriceContent});
            return;
        }
        reSetLoadPanelGone();
        reSetAllLayoutVisible();
        // A price recalculation replaces only price detail and promotion; house, rule and
        // insurance data from the order form stay as they are.
        mPriceDetailResponse = orderCalculateOrderPriceContent.getPriceDetail();
        mPromotionResponse = orderCalculateOrderPriceContent.getPromotion();
        mCreateOrderAmount = mPriceDetailResponse.getTotalAmount();
        setPreferentialValue(mPromotionResponse);
        setOrderPriceInfoValue(mPriceDetailResponse);
        getInvoiceCount(mPriceDetailResponse);
        // Insurance text and the add button are refreshed only while insurance is on, because
        // mBookUnitCount may have changed the allowed number.
        if (insCb.isChecked()) {
            if (CollectionUtils2.isNotEmpty(mAddInsuranceList)) {
                // Example: 2 insurances added with 3 units booked gives "已添加2份保险，最多可添加3份".
                String desc = String.format("已添加%s份保险，最多可添加%s份", mAddInsuranceList.size(), mBookUnitCount);
                if (mInsuranceResponse != null) {
                    setInsuranceValues(mInsuranceResponse.getInsuranceName(), desc);
                } else {
                    insLlParent.setVisibility(View.GONE);
                }
            }
            if (CollectionUtils2.isNotEmpty(mSelectedCheckInMan4Insurances)) {
                // One insurance is allowed per booked unit; once the selected guests reach the
                // unit count, the add row is hidden and the top divider shown.
                if (mSelectedCheckInMan4Insurances.size() >= mBookUnitCount) {
                    addInsLL.setVisibility(View.GONE);
                    insTopDivider.setVisibility(View.VISIBLE);
                } else {
                    addInsLL.setVisibility(View.VISIBLE);
                    insTopDivider.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void handleCalendar(HouseCalendarResponse.HouseCalendarModel houseCalendarModel) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("handleCalendar.(Lcom/syvero/project/modle/response/HouseCalendarResponse$HouseCalendarModel;)V", new Object[]{this, houseCalendarModel});
            return;
        }
        // New lists replace the old ones, so entries from an earlier calendar reply never mix with
        // this one.
        mStatusList = new ArrayList<>();
        mStatusStrList = new ArrayList<>();
        List<HouseCalendarResponse.HouseCalendarData> houseCalendars = houseCalendarModel.houseCalendars;
        if (houseCalendars != null) {
            // Both lists keep the calendar's order, so index i in each refers to the same day.
            for (int i = 0; i < houseCalendars.size(); i++) {
                HouseCalendarResponse.HouseCalendarData houseCalendarData = houseCalendars.get(i);
                int canBooking = houseCalendarData.canBooking;
                mStatusList.add(canBooking);
                // Days with canBooking 1 show their price text; every other value shows "无房".
                mStatusStrList.add(canBooking == 1 ? houseCalendarData.priceText : "无房");
            }
        }
        // The picker is only built when the progress bar exists; the double selection UI below is
        // set either way.
        if (mUnderCaelendarProcess != null) {
            mUnderCaelendarProcess.setVisibility(View.GONE);
            mDayPickerView.setVisibility(View.VISIBLE);
            setDayPickerView(mDayPickerView, new Date(), mStatusList, mStatusStrList, mTransmitCheckInDate, mTransmitCheckOutDate);
        }
        setDoubleSelectUI(mTransmitCheckInDate, mTransmitCheckOutDate);
    }
}
