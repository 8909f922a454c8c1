package com.syvero.hotel.business.order;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;

import com.github.mzule.activityrouter.router.Routers;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.BaseTyingGoodsFormVo;
import com.syvero.hotel.business.order.model.CarServicePriceData;
import com.syvero.hotel.business.order.model.FlightForCarServiceData;
import com.syvero.hotel.business.order.model.GiftDetailVo;
import com.syvero.hotel.business.order.model.OrderDeliveryAddress;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.business.order.model.TicketContactInfoVo;
import com.syvero.hotel.business.order.model.TicketDetailVo;
import com.syvero.hotel.business.order.model.request.BookingInfoParams;
import com.syvero.hotel.business.order.model.request.CustomerInvoicesParams;
import com.syvero.hotel.business.order.model.request.HouseProductInfoParams;
import com.syvero.hotel.business.order.model.request.OrderInvoiceInfoParams;
import com.syvero.hotel.business.order.model.request.OrderTyingGoodsBookingParams;
import com.syvero.hotel.business.order.model.request.ServiceParams;
import com.syvero.hotel.business.order.model.response.OrderDepositResponse;
import com.syvero.hotel.business.order.model.response.OrderHouseInfoResponse;
import com.syvero.hotel.business.order.model.response.OrderProductInfoResponse;
import com.syvero.hotel.business.order.model.response.OrderPromotionResponse;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.common.widget.NumberPicker;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.hotel.model.KVEntity;
import com.syvero.hotel.model.ProductModel;
import com.syvero.hotel.model.SaleProductResponse;
import com.syvero.hotel.model.unitDetail;
import com.syvero.lib.business.login.dialog.AreaSelectDialog;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import unnamed.CollectionUtils;
import unnamed.CreateOrderPresenter;
import unnamed.DateUtil;
import unnamed.CollectionUtils2;
import unnamed.StringUtils2;
import unnamed.SettingsPrefs;

@NBSInstrumented
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CreateOrderPresenter.CreateOrderCallback, AreaSelectDialog.AreaSelectListener {
    public static transient volatile FlashChange $flashChange;
    private SaleProductResponse.SaleProductModel mProduct;
    private unitDetail mUnit;
    private int enumSpecialOrderNote;
    private String from;
    private long intentionOrderUnitID;
    private boolean isFirstLoad;
    private int mBookUnitCount = 1;
    private CreateOrderPresenter mCreateOrderPresenter;
    private ExtraPackage4CreateOrderActivity.ExtraPackageTempData mExtraPackageTempData;
    private boolean mIsFromDate = false;
    private boolean mIsPromotion;
    private int mPersonCount = 1;
    private OrderProductInfoResponse mProductInfoResponse;
    private SaleProductResponse.SaleProductModel mProduct4CalendarChanged;
    private OrderInvoiceInfoParams mOrderInvoiceInfoParams;
    private NumberPicker personCountPicker;
    private NumberPicker personHouseNumberPicker;
    private Date mTransmitCheckInDate;
    private Date mTransmitCheckOutDate;
    private OrderPromotionResponse mPromotionResponse;
    private OrderHouseInfoResponse mHouseInfoResponse;
    private int mCityTerritoryType;

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A router raw URL marks a launch from a link, so the unit and product are rebuilt field
        // by field from primitive extras. Otherwise they come from serialized models passed by
        // another screen.
        if (intent.getStringExtra(Routers.KEY_RAW_URL) != null) {
            mUnit = new unitDetail();
            mUnit.unitID = intent.getLongExtra("unitId", -1);
            mUnit.unitName = intent.getStringExtra("unitName");
            mUnit.minPeopleLimit = intent.getIntExtra("minPeopleLimit", 1);
            mUnit.recommendedGuests = intent.getIntExtra("recommendedGuests", 0);
            mUnit.extraBedLimit = intent.getIntExtra("extraBedLimit", 0);
            mUnit.unitSourceType = intent.getIntExtra("unitSourceType", 1);
            mUnit.defaultPictureURL = intent.getStringExtra("defaultPictureURL");

            mProduct = new SaleProductResponse.SaleProductModel();
            mProduct.setId(intent.getIntExtra("productId", 0));
            mProduct.setProductPackageId(intent.getIntExtra("productPackageId", 0));
            mProduct.setName(intent.getStringExtra("productName"));
            mProduct.activityInfo = intent.getStringExtra("activityInfo");

            intentionOrderUnitID = intent.getLongExtra("intentionOrderUnitID", 0);
            // The booking count is never allowed below 1, even if the link carries 0 or a negative
            // minimum.
            mBookUnitCount = Math.max(intent.getIntExtra("minBookingCount", 1), 1);
        } else {
            convertUnit((UnitDetailModel) intent.getSerializableExtra("unitModel"));
            convertProduct((ProductModel) intent.getSerializableExtra("product"));
            from = intent.getStringExtra("from");
        }
        // The calendar-change copy starts as the same product object, so the two references match
        // until one is reassigned.
        mProduct4CalendarChanged = mProduct;
        // Special order note is 0 when the "electricCharge" extra is true or absent, and 4 when it
        // is explicitly false.
        enumSpecialOrderNote = intent.getBooleanExtra("electricCharge", true) ? 0 : 4;
        mIsPromotion = intent.getBooleanExtra("fromSale", false);
        // An empty source falls back to the "默认" label. A stored "push_alert" value then overrides
        // any source, including one passed in the intent.
        if (StringUtils2.isEmpty((CharSequence) from)) {
            from = "默认";
        }
        if (StringUtils2.isNotEmpty(SettingsPrefs.getString("push_alert"))) {
            from = SettingsPrefs.getString("push_alert");
        }

        // Missing dates default to today and tomorrow, a one-night stay. If either date fails to
        // parse, both are cleared, and every refresh method then does nothing, because each first
        // requires both dates to be non-null.
        try {
            if (StringUtils2.isNotEmpty(intent.getStringExtra("checkInDate"))) {
                mTransmitCheckInDate = SyveRoApplication.DATE_FORMAT.parse(intent.getStringExtra("checkInDate"));
            } else {
                mTransmitCheckInDate = DateUtil.addDays(DateUtil.today(), 0);
            }
            if (StringUtils2.isNotEmpty(intent.getStringExtra("checkOutDate"))) {
                mTransmitCheckOutDate = SyveRoApplication.DATE_FORMAT.parse(intent.getStringExtra("checkOutDate"));
            } else {
                mTransmitCheckOutDate = DateUtil.addDays(DateUtil.today(), 1);
            }

        } catch (ParseException e) {
            mTransmitCheckInDate = null;
            mTransmitCheckOutDate = null;
        }

    }

    /**
     * Only id, name and activity info are copied. The package id stays at its default, unlike the
     * link path.
     */
    private void convertProduct(ProductModel product) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("convertProduct.(Lcom/syvero/hotel/model/ProductModel;)V", this, product);
            return;
        }
        mProduct = new SaleProductResponse.SaleProductModel();
        mProduct.setId(product.productId);
        mProduct.setName(product.productName);
        mProduct.activityInfo = product.getActivityInfo();

    }

    /**
     * This path has no people limit or extra bed data, so it fixes the minimum at 1 guest and no
     * extra beds.
     */
    private void convertUnit(UnitDetailModel unit) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("convertUnit.(Lcom/syvero/hotel/business/product/model/UnitDetailModel;)V", this, unit);
            return;
        }
        mUnit = new unitDetail();
        mUnit.unitID = unit.getUnitId();
        mUnit.unitName = unit.getUnitName();
        mUnit.minPeopleLimit = 1;
        mUnit.recommendedGuests = unit.getRecommendedGuests();
        mUnit.extraBedLimit = 0;
        mUnit.unitSourceType = unit.getUnitSourceType();
        mUnit.defaultPictureURL = unit.getDefaultPictureURL();

    }

    /**
     * This rebuilds the whole order form from the server. It runs only while both dates are set,
     * the activity is not destroyed and the presenter exists. isDestroyed() needs API 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void refreshOrderForm(boolean isFromCommit, boolean isResetTyingGoods) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshOrderForm.(ZZ)V", this, new Boolean(isFromCommit), new Boolean(isResetTyingGoods));
            return;
        }
        if (mTransmitCheckInDate != null && mTransmitCheckOutDate != null && !isDestroyed() && mCreateOrderPresenter != null) {
            reSetLoadPanelVisible();
            reSetAllLayoutGone();
            // Passing true for isFromCommit means the user changed the pickers, so their current
            // values replace the stored guest and unit counts before the request is built.
            mIsFromDate = isFromCommit;
            if (isFromCommit) {
                mPersonCount = personCountPicker.getNumber();
                mBookUnitCount = personHouseNumberPicker.getNumber();
            }

            // On the first load the people count is sent as 0 once. The flag is then cleared so
            // later refreshes send the real count.
            if (isFirstLoad) {
                mPersonCount = 0;
                isFirstLoad = false;
            }

            // Clearing the temp data makes getTyingGoodsBookingListParams return null, so no
            // add-on goods are sent with this request.
            if (isResetTyingGoods) {
                mExtraPackageTempData = null;
            }
            BookingInfoParams bookingInfoParams = new BookingInfoParams();
            bookingInfoParams.setBookingCount(mBookUnitCount);
            // Dates are sent as yyyy-MM-dd, for example 2 nights from check-in 2020-01-01 to
            // check-out 2020-01-03.
            bookingInfoParams.setCheckInDate(DateUtil.format(mTransmitCheckInDate, "yyyy-MM-dd"));
            bookingInfoParams.setCheckOutDate(DateUtil.format(mTransmitCheckOutDate, "yyyy-MM-dd"));
            bookingInfoParams.setPeopleCount(mPersonCount);
            HouseProductInfoParams productInfoParams = new HouseProductInfoParams();
            productInfoParams.setActivityInfo(mProduct.activityInfo);
            productInfoParams.setHouseId(mUnit.unitID);
            productInfoParams.setProductId(mProduct.getId());

            List<OrderTyingGoodsBookingParams> orderTyingGoodsBookingParamsList = getTyingGoodsBookingListParams();

            mCreateOrderPresenter.requestBookingInfo(bookingInfoParams, productInfoParams, mOrderInvoiceInfoParams, orderTyingGoodsBookingParamsList);
        }
    }

    /**
     * This reloads only the add-on goods list for the current dates, counts, unit and activity. It
     * has the same guards as refreshOrderForm.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void refreshTyingGoodsform() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshTyingGoodsform.()V", this);
            return;
        }
        if (mTransmitCheckInDate != null && mTransmitCheckOutDate != null && !isDestroyed() && mCreateOrderPresenter != null) {
            reSetLoadPanelVisible();
            reSetAllLayoutGone();
            mCreateOrderPresenter.requestTyingGoods(mBookUnitCount, getCheckDateInfo(mTransmitCheckInDate, "yyyy-MM-dd"), getCheckDateInfo(mTransmitCheckOutDate, "yyyy-MM-dd")
                    , mPersonCount, mUnit.unitID, mProduct.activityInfo);
        }
    }

    /**
     * Passing true for isCalendarChange means the date picker triggered the call, so the loading
     * panel and layout reset are skipped.
     */
    private void refreshCalculateOrderPrice(boolean isCalendarChange) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCalculateOrderPrice.(Z)V", this, new Boolean(isCalendarChange));
            return;
        }
        if (mTransmitCheckInDate != null && mTransmitCheckOutDate != null) {
            if (!isCalendarChange) {
                reSetLoadPanelVisible();
                reSetAllLayoutGone();
            }
            BookingInfoParams bookingInfoParams = new BookingInfoParams();
            bookingInfoParams.setCheckOutDate(getCheckDateInfo(mTransmitCheckOutDate, "yyyy-MM-dd"));
            bookingInfoParams.setCheckInDate(getCheckDateInfo(mTransmitCheckInDate, "yyyy-MM-dd"));
            bookingInfoParams.setPeopleCount(mPersonCount);
            bookingInfoParams.setBookingCount(mBookUnitCount);
            // This reads the deposit from the house info response, so it must run only after the
            // booking info response has filled mHouseInfoResponse.
            OrderDepositResponse deposit = mHouseInfoResponse.getDeposit();
            OrderProductInfoResponse productInfoResponse = mProductInfoResponse;
            OrderPromotionResponse promotionResponse = mPromotionResponse;
            List<OrderTyingGoodsBookingParams> orderTyingGoodsBookingParamsList = getTyingGoodsBookingListParams();
            mCreateOrderPresenter.calculatePrice(bookingInfoParams, deposit, mOrderInvoiceInfoParams, productInfoResponse, promotionResponse, orderTyingGoodsBookingParamsList);
        }
    }

    /**
     * The return value depends on the temp data. With no temp data it is null, meaning nothing was
     * chosen yet. With temp data but an empty checked set it is an empty list. Otherwise there is
     * one entry per checked item, in the set's iteration order.
     */
    private List<OrderTyingGoodsBookingParams> getTyingGoodsBookingListParams() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getTyingGoodsBookingListParams.()Ljava/util/List;", this);
        }
        List<OrderTyingGoodsBookingParams> list = null;
        if (mExtraPackageTempData != null) {
            list = new ArrayList<>();
            Set<Object> checkedSet = mExtraPackageTempData.checkedSet;
            if (checkedSet != null && !checkedSet.isEmpty()) {
                Iterator<Object> iterator = checkedSet.iterator();
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    OrderTyingGoodsBookingParams params = new OrderTyingGoodsBookingParams();
                    // A gift's price is the first daily price, or 0 if it has none. The delivery
                    // address is added only when one was picked.
                    if (obj instanceof GiftDetailVo) {
                        GiftDetailVo vo = (GiftDetailVo) obj;
                        convertShowTyingGoodsPublicParams(params, vo);
                        float price = 0f;
                        if (CollectionUtils.isNotEmpty(vo.dailyPrice))
                            price = vo.dailyPrice.get(0).amount;
                        params.setAmount(price);
                        OrderDeliveryAddress address = mExtraPackageTempData.receiverAddress;
                        if (address != null) {
                            CustomerInvoicesParams customerInvoices = new CustomerInvoicesParams();
                            customerInvoices.setAddress(address.address);
                            customerInvoices.setAreaId(address.areaID);
                            customerInvoices.setAreaName(address.areaName);
                            customerInvoices.setCityId(address.cityID);
                            customerInvoices.setCityName(address.cityName);
                            customerInvoices.setEmail(address.email);
                            customerInvoices.setId(address.id);
                            customerInvoices.setMobile(address.mobile);
                            customerInvoices.setPostCode(address.postCode);
                            customerInvoices.setProvinceId(address.provinceID);
                            customerInvoices.setProvinceName(address.provinceName);
                            customerInvoices.setReceiver(address.receiver);
                            params.setCustomerInvoices(customerInvoices);
                        }
                        // The picked quantity may be null if nothing was recorded for this item.
                        Integer number = mExtraPackageTempData.pickNumbers.get(obj);
                        params.setCount(number);
                    } else if (obj instanceof ServiceDetailVo) {
                        ServiceDetailVo vo = (ServiceDetailVo) obj;
                        convertShowTyingGoodsPublicParams(params, vo);
                        params.setDate(getCheckDateInfo(mExtraPackageTempData.pickDates.get(obj), "yyyy-MM-dd"));
                        ServiceParams serviceParams = new ServiceParams();
                        serviceParams.setServiceType(vo.serviceType);
                        serviceParams.setTrafficNumber(((FlightForCarServiceData) mExtraPackageTempData.flightInfo.get(obj).key).flightNo);
                        params.setCount(1);

                        KVEntity entity = mExtraPackageTempData.flightInfo.get(obj);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // Without flight info, the date and price come from the picked date. With
                        // flight info, they come from the flight start time and the quoted car
                        // price, and the route and car fields are filled.
                        if (entity == null) {
                            Date date = vo.getPickDate(mExtraPackageTempData.pickDates.get(obj));
                            params.setDate(format.format(date));
                            float price = vo.getPrice(date);
                            params.setAmount(price);
                        } else {
                            FlightForCarServiceData flightData = (FlightForCarServiceData) entity.key;
                            CarServicePriceData carServicePriceData = (CarServicePriceData) entity.value;
                            try {
                                // The start time must be "yyyy-MM-dd HH:mm:ss", and only its date
                                // part is kept, for example "2020-01-02 08:30:00" becomes
                                // "2020-01-02". If it fails to parse, the date set just above is
                                // kept.
                                params.setDate(format.format(format2.parse(flightData.startTime)));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            params.setAmount(carServicePriceData.amount);

                            serviceParams.endTerminal = flightData.endTerminal;
                            serviceParams.endTerminalLat = String.valueOf(flightData.endTerminalLat);
                            serviceParams.endTerminalLng = String.valueOf(flightData.endTerminalLng);
                            serviceParams.houseAddress = flightData.houseAddress;
                            serviceParams.houseLat = String.valueOf(flightData.houseLat);
                            serviceParams.houseLon = String.valueOf(flightData.houseLon);
                            serviceParams.priceMark = carServicePriceData.priceMark;
                            serviceParams.carType = carServicePriceData.carType;
                            Integer integer = mExtraPackageTempData.pickNumbers.get(obj);
                            serviceParams.peopleCount = integer;
                        }
                        params.setService(serviceParams);
                    } else if (obj instanceof TicketDetailVo) {
                        TicketDetailVo vo = (TicketDetailVo) obj;
                        convertShowTyingGoodsPublicParams(params, vo);
                        params.setDate(getCheckDateInfo(mExtraPackageTempData.pickDates.get(obj), "yyyy-MM-dd"));
                        float price = 0f;
                        if (CollectionUtils.isNotEmpty(vo.dailyPrice))
                            price = vo.getPrice(mExtraPackageTempData.pickDates.get(obj));
                        params.setAmount(price);
                        // Each guest becomes a ticket contact with one certificate. If no usable
                        // certificate is found, the entry is still added with an empty number,
                        // type 0 and an empty name.
                        ArrayList<QueryContactListResponse.ContactDetailData> list2 = mExtraPackageTempData.guests.get(obj);
                        if (CollectionUtils2.isNotEmpty(list2)) {
                            List<TicketContactInfoVo> customerTicketList = new ArrayList<>();
                            for (QueryContactListResponse.ContactDetailData detail : list2) {
                                TicketContactInfoVo ticketContactInfoVo = new TicketContactInfoVo();
                                String certificateNumber = "";
                                int certificateType = 0;
                                String userName = "";
                                // In domestic cities, an ID card is preferred over an officer ID,
                                // and an officer ID over a passport. Only the first non-null info
                                // object is checked. If its number is empty, the later types are
                                // not tried.
                                if (!isOverSeas(mCityTerritoryType)) {
                                    if (detail.idTypeInfo != null) {
                                        if (StringUtils2.isNotEmpty(detail.idTypeInfo.idNumber)) {
                                            certificateNumber = detail.idTypeInfo.idNumber;
                                            certificateType = EnumIDType.ID.getValue();
                                            userName = detail.name;
                                        }
                                    } else if (detail.officerTypeInfo != null) {
                                        if (StringUtils2.isNotEmpty(detail.officerTypeInfo.idNumber)) {
                                            certificateNumber = detail.officerTypeInfo.idNumber;
                                            certificateType = EnumIDType.OfficerID.getValue();
                                            userName = detail.name;
                                        }
                                    } else if (detail.passportTypeInfo != null) {
                                        if (StringUtils2.isNotEmpty(detail.passportTypeInfo.idNumber)) {
                                            certificateNumber = detail.passportTypeInfo.idNumber;
                                            certificateType = EnumIDType.Passport.getValue();
                                            // Passport holders are named "family first" with a
                                            // single space, for example "Li Lei".
                                            userName = detail.familyName + " " + detail.firstName;
                                        }
                                    }
                                } else {//海外
                                    if (detail.passportTypeInfo != null) {
                                        if (StringUtils2.isNotEmpty(detail.passportTypeInfo.idNumber)) {
                                            certificateNumber = detail.passportTypeInfo.idNumber;
                                            certificateType = EnumIDType.Passport.getValue();
                                            userName = detail.familyName + " " + detail.firstName;
                                        }
                                    }
                                }
                                ticketContactInfoVo.birthday = detail.birthDay;
                                ticketContactInfoVo.gender = detail.sexType;
                                ticketContactInfoVo.idNumber = certificateNumber;
                                ticketContactInfoVo.idType = certificateType;
                                ticketContactInfoVo.name = userName;
                                customerTicketList.add(ticketContactInfoVo);
                            }
                            params.setContactList(customerTicketList);
                        }

                        Integer number = mExtraPackageTempData.pickNumbers.get(obj);
                        params.setCount(number);
                    }
                    list.add(params);
                }
            }
        }

        return list;
    }

    /**
     * This copies the id, name and type shared by all add-on goods kinds onto the booking params.
     */
    private void convertShowTyingGoodsPublicParams(OrderTyingGoodsBookingParams bookingParams, BaseTyingGoodsFormVo baseTyingGoodsFormVo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("convertShowTyingGoodsPublicParams.(Lcom/syvero/hotel/business/order/model/request/OrderTyingGoodsBookingParams;Lcom/syvero/hotel/business/order/model/BaseTyingGoodsFormVo;)V", this, bookingParams, baseTyingGoodsFormVo);
            return;
        }
        bookingParams.setTyingGoodsId(baseTyingGoodsFormVo.productId);
        bookingParams.setTyingGoodsName(baseTyingGoodsFormVo.name);
        bookingParams.setType(baseTyingGoodsFormVo.type);
    }

}
