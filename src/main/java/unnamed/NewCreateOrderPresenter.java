/*
 * Every request is built as typed params and sent through send, which takes the URL and tag from
 * the params' enum type. The reply callbacks that reach the screen first check canDeliver, so a
 * presenter can be destroyed while requests are in flight. loadHouseStatus stores the first-night
 * price in shared state, and openDateSelection later reads it for the picker. loadHouseInfo starts
 * the places request only after the house itself has arrived. buildTyingGoodsParams and its static
 * helpers turn the add-on choices kept by the extras screen into booking items for the price and
 * order requests.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.certification.model.RealNameIdentifyInfoRequestParams;
import com.syvero.hotel.business.certification.model.RealNameIdentifyInfoResponse;
import com.syvero.hotel.business.neworder.model.GetOrderFormParams;
import com.syvero.hotel.business.neworder.model.NewCalculateOrderPriceResponse;
import com.syvero.hotel.business.neworder.model.NewCreateOrderParams;
import com.syvero.hotel.business.neworder.model.NewOrderCalculateOrderPriceParams;
import com.syvero.hotel.business.neworder.model.OrderFormModel;
import com.syvero.hotel.business.neworder.model.OrderFormResponse;
import com.syvero.hotel.business.neworder.service.ExtraPackage6CreateOrderActivity;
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
import com.syvero.hotel.business.order.model.request.GuestsParams;
import com.syvero.hotel.business.order.model.request.HouseProductInfoParams;
import com.syvero.hotel.business.order.model.request.InsurancesParams;
import com.syvero.hotel.business.order.model.request.OrderTyingGoodsBookingParams;
import com.syvero.hotel.business.order.model.request.SecurityCheckParams;
import com.syvero.hotel.business.order.model.request.ServiceParams;
import com.syvero.hotel.business.order.model.response.OrderCreateResponse;
import com.syvero.hotel.business.order.model.response.OrderDepositResponse;
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.model.HouseDetailResponse;
import com.syvero.hotel.business.product.model.UnitGeoPositionModel;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.GetHouseCalendarRequestParams;
import com.syvero.hotel.common.net.request.HouseDetailRequestParams;
import com.syvero.hotel.common.net.request.UnitGeoPositionRequestParams;
import com.syvero.hotel.common.net.response.HouseCalendarResponse;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.common.net.response.UnitGeoPositionResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.hotel.model.KVEntity;
import com.syvero.project.view.houseStatusCalendar.HouseStatusCalendarDialog;
import com.syvero.project.modle.HouseStatusCalendarModel;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.RequestHeaderBuilder;

/**
 * The booking screen's requests (NewCreateOrderActivity): the order form of the stay
 * (getNewOrderForm), its price as the choices change (calulateorderprice), the order itself
 * (createorder), the house detail and its places for the house dialog, the real-name identity, and
 * the house calendar for the date picker. Each answer goes to the screen through
 * {@link ViewCallback}; answers after {@link #destroy()} are dropped.
 */
public class NewCreateOrderPresenter {

    /** What the booking screen is told. */
    public interface ViewCallback extends HouseStatusCalendarDialog.OnDateChangeListener, HouseStatusCalendarDialog.RefreshProductListener {
        /**
         * Each success and failure pair below matches one request, and the presenter calls these
         * only while canDeliver holds.
         */
        void onOrderFormReceiveSucceed(OrderFormModel orderFormModel);

        void onOrderFormReceiveFailed(TJError error);

        void handleCalculateOrderPrice(NewCalculateOrderPriceResponse.NewCalculateOrderPriceContent result);

        void calculateOrderPriceFailed(TJError error);

        void onCreateOrderReceiveSucceed(OrderCreateResponse.OrderCreateContent result);

        void onCreateOrderReceiveFailed(TJError error);

        /**
         * The house detail and places calls have no failure counterpart, because errors for the
         * house dialog are dropped.
         */
        void onHouseDetailLoadSucceed(HouseDetailModel houseDetail);

        void onHouseGeoPositionLoadSucceed(List<UnitGeoPositionModel> positions);

        /**
         * May receive null when the reply is not a RealNameIdentifyInfoModel.
         */
        void getRealnameIdentifyInfoSucceed(RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel model);

        void getRealnameIdentifyInfoFailed(TJError error);
    }

    /**
     * Day format used to match the first night in the calendar reply and to write add-on dates.
     */
    private static final String DAY_PATTERN = "yyyy-MM-dd";
    /**
     * Context for every request except requestOrderForm, which is given its own context.
     */
    private final Context context;
    /**
     * Cleared by destroy. Replies that would reach it check canDeliver first, so a late reply
     * after destroy goes nowhere.
     */
    private ViewCallback listener;
    /**
     * Set by destroy and reset by init. After destroy, both init and setListener are needed before
     * replies reach a screen again.
     */
    private boolean destroyed;
    /** The nightly price of the stay's first night from the house calendar; the date picker shows it on days the calendar gives no price for. */
    private float stayNightPrice;

    public NewCreateOrderPresenter(Context context) {
        this.context = context;
    }

    public void setListener(ViewCallback listener) {
        this.listener = listener;
    }

    /**
     * Resets only the destroyed flag; it does not restore a listener that destroy cleared.
     */
    public void init() {
        destroyed = false;
    }

    /**
     * Drops the listener too, so the presenter no longer holds a reference to the screen.
     */
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /**
     * Checked inside the callbacks rather than before sending, because the screen can go away
     * while a request is in flight.
     */
    private boolean canDeliver() {
        return !destroyed && listener != null;
    }

    /** Only cities of territory type 1 are domestic; every other type counts as overseas. */
    public boolean isOverseas(int cityTerritoryType) {
        return cityTerritoryType != 1;
    }

    /**
     * A null date gives an empty string instead of throwing. A new formatter is built on each
     * call, so callers on different threads share none.
     */
    public String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public void requestOrderForm(Context context, GetOrderFormParams.BookingInfo bookingInfo, GetOrderFormParams.HouseProductInfo houseProductInfo,
                                 GetOrderFormParams.OrderInvoiceInfo invoiceInfo, List<OrderTyingGoodsBookingParams> tyingGoods) {
        // Each choice goes into the parameter block unchanged, and a null choice is sent as null.
        GetOrderFormParams params = new GetOrderFormParams();
        params.parameter.bookingInfo = bookingInfo;
        params.parameter.houseProductInfo = houseProductInfo;
        params.parameter.invoiceInfo = invoiceInfo;
        params.parameter.tyingGoodsBookingItems = tyingGoods;
        // The success result is cast straight to OrderFormModel, the type the screen's callback
        // takes, rather than to the declared OrderFormResponse.
        send(context, params, new TypeToken<OrderFormResponse>() {
        }.getType(), new NetCallback() {
            @Override
            public void onNetSuccess(Object result, Object tag) {
                if (canDeliver()) {
                    listener.onOrderFormReceiveSucceed((OrderFormModel) result);
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (canDeliver()) {
                    listener.onOrderFormReceiveFailed(error);
                }
            }
        });
    }

    public void calculatePrice(BookingInfoParams bookingInfo, OrderDepositResponse deposit, OrderFormModel.ProductInfoEntity productInfo,
                               OrderFormModel.PromotionEntity promotion, List<OrderTyingGoodsBookingParams> tyingGoods) {
        // Re-prices the order from the current booking, deposit, product, promotion and add-ons.
        // It uses the presenter's own context.
        NewOrderCalculateOrderPriceParams params = new NewOrderCalculateOrderPriceParams();
        params.parameter.bookingInfo = bookingInfo;
        params.parameter.deposit = deposit;
        params.parameter.productInfo = productInfo;
        params.parameter.promotion = promotion;
        params.parameter.tyingGoodsBookingItems = tyingGoods;
        send(context, params, new TypeToken<NewCalculateOrderPriceResponse>() {
        }.getType(), new NetCallback() {
            @Override
            public void onNetSuccess(Object result, Object tag) {
                if (canDeliver()) {
                    listener.handleCalculateOrderPrice((NewCalculateOrderPriceResponse.NewCalculateOrderPriceContent) result);
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (canDeliver()) {
                    listener.calculateOrderPriceFailed(error);
                }
            }
        });
    }

    public void submitOrder(BookingInfoParams bookingInfo, HouseProductInfoParams houseProductInfo, SecurityCheckParams securityCheck,
                            List<GuestsParams> guests, List<InsurancesParams> insurances, List<OrderTyingGoodsBookingParams> tyingGoods,
                            OrderFormModel.PromotionEntity promotion) {
        NewCreateOrderParams params = new NewCreateOrderParams();
        // The activity info is lifted from the house product info, and stays null when that info
        // is absent.
        params.parameter.activityInfo = houseProductInfo != null ? houseProductInfo.getActivityInfo() : null;
        params.parameter.bookingInfo = bookingInfo;
        params.parameter.houseProductInfo = houseProductInfo;
        params.parameter.securityCheck = securityCheck;
        params.parameter.guests = guests;
        params.parameter.insurances = insurances;
        params.parameter.tyingGoodsBookingItems = tyingGoods;
        params.parameter.promotion = promotion;
        send(context, params, new TypeToken<OrderCreateResponse>() {
        }.getType(), new NetCallback() {
            @Override
            public void onNetSuccess(Object result, Object tag) {
                if (canDeliver()) {
                    listener.onCreateOrderReceiveSucceed((OrderCreateResponse.OrderCreateContent) result);
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (canDeliver()) {
                    listener.onCreateOrderReceiveFailed(error);
                }
            }
        });
    }

    public void requestRealNameIdentifyInfo() {
        send(context, new RealNameIdentifyInfoRequestParams(), new TypeToken<RealNameIdentifyInfoResponse>() {
        }.getType(), new NetCallback() {
            @Override
            public void onNetSuccess(Object result, Object tag) {
                if (canDeliver()) {
                    // A reply of another type reaches the screen as null instead of failing a
                    // cast, so the screen's handler has to accept null.
                    listener.getRealnameIdentifyInfoSucceed(result instanceof RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel
                            ? (RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel) result : null);
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (canDeliver()) {
                    listener.getRealnameIdentifyInfoFailed(error);
                }
            }
        });
    }

    /** The house for the house dialog, then its places around (the places only once the house has come). */
    public void loadHouseInfo(final long unitId) {
        HouseDetailRequestParams params = new HouseDetailRequestParams();
        params.parameter.houseId = unitId;
        send(context, params, new TypeToken<HouseDetailResponse>() {
        }.getType(), new NetCallback() {
            @Override
            public void onNetSuccess(Object result, Object tag) {
                // The places are requested only when a house model arrived and the screen can
                // still take it. Any other reply ends the chain here.
                if (canDeliver() && result instanceof HouseDetailModel) {
                    listener.onHouseDetailLoadSucceed((HouseDetailModel) result);
                    // Chained from this point, so the places callback, when it comes, follows the
                    // house callback for the same unit.
                    loadGeoPositions(unitId);
                }
            }

            // A failed house request is dropped: the screen gets no failure call and no places
            // request is made.
            @Override
            public void onNetError(TJError error, Object tag) {
            }
        });
    }

    private void loadGeoPositions(long unitId) {
        UnitGeoPositionRequestParams params = new UnitGeoPositionRequestParams();
        params.parameter.unitId = unitId;
        send(context, params, new TypeToken<UnitGeoPositionResponse>() {
        }.getType(), new NetCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onNetSuccess(Object result, Object tag) {
                // The reply is taken as a list of places without checking the type of its
                // elements.
                if (canDeliver() && result instanceof List) {
                    listener.onHouseGeoPositionLoadSucceed((List<UnitGeoPositionModel>) result);
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
            }
        });
    }

    /** The house calendar; the price of the stay's first night is kept for the date picker. */
    public void loadHouseStatus(long unitId, final Date checkInDate, Date checkOutDate) {
        GetHouseCalendarRequestParams params = new GetHouseCalendarRequestParams();
        // The unit id is narrowed to int for this request, so a larger id wraps; for example,
        // 2147483648 becomes -2147483648.
        params.parameter.unitId = (int) unitId;
        send(context, params, new TypeToken<HouseStatusCalendarDialog.CalendarReply>() {
        }.getType(), new NetCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onNetSuccess(Object result, Object tag) {
                // Runs without canDeliver: only the presenter's price is updated and nothing
                // reaches the screen, so it still happens after destroy.
                if (!(result instanceof List) || checkInDate == null) {
                    return;
                }
                // The first night is matched on its day text, so a calendar day matches only if
                // its date field uses the same yyyy-MM-dd form.
                String firstNight = formatDate(checkInDate, DAY_PATTERN);
                for (HouseCalendarResponse.HouseCalendarData day : (List<HouseCalendarResponse.HouseCalendarData>) result) {
                    // Only a bookable day (canBooking 1) with a non-empty price counts. If several
                    // entries match, the last one wins. If none match, the earlier stored price is
                    // kept.
                    if (day != null && firstNight.equals(day.date) && day.canBooking == 1 && !TextUtils.isEmpty(day.price)) {
                        try {
                            // For example, a price text of "399.5" stores 399.5.
                            stayNightPrice = Float.parseFloat(day.price);
                        } catch (NumberFormatException ignored) {
                            // An unparsable price stores 0 instead of keeping the earlier value.
                            stayNightPrice = 0;
                        }
                    }
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
            }
        });
    }

    /**
     * Opens the house calendar for the stay. With showNotice, closing it shows noticeMessage and
     * the refresh listener reloads the product; the confirmed stay goes to the screen's
     * onDateChanged.
     */
    public void openDateSelection(FragmentActivity activity, boolean showNotice, String noticeMessage,
                                  HouseStatusCalendarDialog.RefreshProductListener refreshListener, long unitId, Date checkInDate,
                                  Date checkOutDate, boolean fromPromotion, String activityInfo, long productId, String peopleCount, int cityId) {
        // Returns without showing anything when there is no activity or it is finishing, so no
        // fragment transaction runs on a closing screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final HouseStatusCalendarDialog dialog = HouseStatusCalendarDialog.newInstance(
                new HouseStatusCalendarModel(unitId, checkInDate, checkOutDate, fromPromotion, activityInfo, productId, peopleCount));
        dialog.setCityId(cityId);
        dialog.setContainNightPrice(true);
        // Takes whatever loadHouseStatus last stored, which is 0 if it never found the first
        // night, so the calendar has to be loaded first for the picker to show a price.
        dialog.setDefaultPrice(stayNightPrice);
        dialog.setShowNoticeDialog(showNotice);
        dialog.setNoticeMessage(noticeMessage);
        dialog.setRefreshProductListener(refreshListener);
        dialog.setOnHouseStatusDialogListener(new HouseStatusCalendarDialog.OnHouseStatusDialogListener() {
            // Picking one or two days in the dialog changes nothing here; only a confirmed stay
            // reaches the screen.
            @Override
            public void onSelectedDoubleDate(Date in, Date out) {
            }

            @Override
            public void onSelectedSingleDate(Date in) {
            }

            @Override
            public void onConfirmDate(Date in, Date out) {
                if (canDeliver()) {
                    listener.onDateChanged(in, out);
                }
            }

            // Closing the dialog is not reported to the screen.
            @Override
            public void onCloseEvent() {
            }
        });
        // The fragment tag is the dialog class's simple name.
        dialog.show(activity.getSupportFragmentManager(), HouseStatusCalendarDialog.class.getSimpleName());
    }

    /** The phone number of the contact picked in the phone's contacts (the picker's result), digits and "+" only; null when none. */
    public String parseContactPhone(Context context, Intent data) {
        // A missing intent, or one without a data URI, gives null without any query.
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            return null;
        }
        String number = null;
        Cursor cursor = null;
        try {
            // Asks only for the phone number column of the picked URI and reads the first row.
            cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                number = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            number = null;
        } finally {
            // The cursor is closed on every path, including after a failed query.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Strips everything except digits and plus signs; for example, "(012) 345-678" becomes
        // "012345678".
        return number == null ? null : number.replaceAll("[^0-9+]", "");
    }

    /**
     * The chosen add-on goods as booking items: none chosen yet (no choice) gives null, otherwise
     * one item for each chosen gift (its first day's price, the picked count and the delivery
     * address), service (its date, price and, with a car, the flight and car details) and ticket
     * (its date, price, count and one contact with a certificate for each guest).
     */
    public List<OrderTyingGoodsBookingParams> buildTyingGoodsParams(ExtraPackage6CreateOrderActivity.TempData tempData, int cityTerritoryType) {
        // An empty checked set gives an empty list, not null, so null is kept for the case where
        // no choice was made yet.
        if (tempData == null) {
            return null;
        }
        List<OrderTyingGoodsBookingParams> list = new ArrayList<>();
        // Booking items follow the checked set's iteration order. The pickNumbers, pickDates,
        // flightInfo and guests maps are looked up with the same item objects as keys.
        for (Object item : tempData.checkedSet) {
            OrderTyingGoodsBookingParams params = new OrderTyingGoodsBookingParams();
            if (item instanceof GiftDetailVo) {
                GiftDetailVo gift = (GiftDetailVo) item;
                copyCommon(params, gift);
                // The gift price is the amount of the first daily price, or 0 when there is none;
                // for example, daily amounts 58 then 60 give 58.
                params.setAmount(gift.dailyPrice != null && !gift.dailyPrice.isEmpty() ? gift.dailyPrice.get(0).amount : 0f);
                if (tempData.receiverAddress != null) {
                    // The same delivery address is attached to every gift.
                    params.setCustomerInvoices(toInvoiceAddress(tempData.receiverAddress));
                }
                params.setCount(count(tempData, item));
            } else if (item instanceof ServiceDetailVo) {
                ServiceDetailVo service = (ServiceDetailVo) item;
                copyCommon(params, service);
                ServiceParams serviceParams = new ServiceParams();
                serviceParams.setServiceType(service.serviceType);
                // A service always counts 1. With a car, the picked number goes to peopleCount
                // instead.
                params.setCount(1);
                KVEntity<FlightForCarServiceData, CarServicePriceData> car = tempData.flightInfo.get(item);
                // Without a complete flight and car pair, the date and price come from the
                // service's own pick date.
                if (car == null || car.key == null || car.value == null) {
                    Date date = service.getPickDate(tempData.pickDates.get(item));
                    params.setDate(formatDate(date, DAY_PATTERN));
                    params.setAmount(service.getPrice(date));
                } else {
                    FlightForCarServiceData flight = car.key;
                    serviceParams.setTrafficNumber(flight.flightNo);
                    try {
                        // The flight start time is parsed as date-time text and cut to its day
                        // part. Unparsable or missing text falls back to the picked date.
                        params.setDate(formatDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(flight.startTime), DAY_PATTERN));
                    } catch (ParseException | NullPointerException e) {
                        params.setDate(formatDate(tempData.pickDates.get(item), DAY_PATTERN));
                    }
                    // The car price replaces the service's own price.
                    params.setAmount(car.value.amount);
                    serviceParams.endTerminal = flight.endTerminal;
                    // The flight's coordinates are sent as their String.valueOf form.
                    serviceParams.endTerminalLat = String.valueOf(flight.endTerminalLat);
                    serviceParams.endTerminalLng = String.valueOf(flight.endTerminalLng);
                    serviceParams.houseAddress = flight.houseAddress;
                    serviceParams.houseLat = String.valueOf(flight.houseLat);
                    serviceParams.houseLon = String.valueOf(flight.houseLon);
                    serviceParams.priceMark = car.value.priceMark;
                    serviceParams.carType = car.value.carType;
                    serviceParams.peopleCount = count(tempData, item);
                }
                params.setService(serviceParams);
            } else if (item instanceof TicketDetailVo) {
                TicketDetailVo ticket = (TicketDetailVo) item;
                copyCommon(params, ticket);
                Date date = tempData.pickDates.get(item);
                params.setDate(formatDate(date, DAY_PATTERN));
                // Priced through getPrice for the picked date, or 0 when the ticket has no daily
                // prices at all.
                params.setAmount(ticket.dailyPrice != null && !ticket.dailyPrice.isEmpty() ? ticket.getPrice(date) : 0f);
                ArrayList<QueryContactListResponse.ContactDetailData> guests = tempData.guests.get(item);
                if (guests != null && !guests.isEmpty()) {
                    List<TicketContactInfoVo> contacts = new ArrayList<>();
                    for (QueryContactListResponse.ContactDetailData guest : guests) {
                        // The city's territory type decides each guest's certificate. For example,
                        // type 1 tries the ID card first, and any other type goes straight to the
                        // passport.
                        contacts.add(toTicketContact(guest, isOverseas(cityTerritoryType)));
                    }
                    // Set only when the ticket has guests, so a ticket without guests carries no
                    // contact list.
                    params.setContactList(contacts);
                }
                params.setCount(count(tempData, item));
            } else {
                // Items of any other type are skipped and produce no booking item.
                continue;
            }
            list.add(params);
        }
        return list;
    }

    private static int count(ExtraPackage6CreateOrderActivity.TempData tempData, Object item) {
        Integer number = tempData.pickNumbers.get(item);
        // An item with no picked number counts 0.
        return number == null ? 0 : number;
    }

    private static void copyCommon(OrderTyingGoodsBookingParams params, BaseTyingGoodsFormVo goods) {
        // Copies the id, name and type that gifts, services and tickets share.
        params.setTyingGoodsId(goods.productId);
        params.setTyingGoodsName(goods.name);
        params.setType(goods.type);
    }

    private static CustomerInvoicesParams toInvoiceAddress(OrderDeliveryAddress address) {
        // A field-for-field copy of the delivery address into invoice params.
        CustomerInvoicesParams invoices = new CustomerInvoicesParams();
        invoices.setAddress(address.address);
        invoices.setAreaId(address.areaID);
        invoices.setAreaName(address.areaName);
        invoices.setCityId(address.cityID);
        invoices.setCityName(address.cityName);
        invoices.setEmail(address.email);
        invoices.setId(address.id);
        invoices.setMobile(address.mobile);
        invoices.setPostCode(address.postCode);
        invoices.setProvinceId(address.provinceID);
        invoices.setProvinceName(address.provinceName);
        invoices.setReceiver(address.receiver);
        return invoices;
    }

    /**
     * A guest as a ticket contact: in domestic cities the first certificate on file among ID card,
     * officer ID and passport (the later ones only when the earlier is absent), abroad the
     * passport; passport holders are named "family first". No usable certificate leaves the
     * number and name empty.
     */
    private static TicketContactInfoVo toTicketContact(QueryContactListResponse.ContactDetailData guest, boolean overseas) {
        TicketContactInfoVo contact = new TicketContactInfoVo();
        String number = "";
        // Stays 0, with the number and name empty, when no certificate is used.
        int type = 0;
        String name = "";
        // The branches test whether the info objects exist, not their numbers. So a domestic guest
        // whose ID card info exists with an empty number gets no certificate, even with an officer
        // ID or passport on file.
        if (!overseas && guest.idTypeInfo != null) {
            if (!TextUtils.isEmpty(guest.idTypeInfo.idNumber)) {
                number = guest.idTypeInfo.idNumber;
                type = EnumIDType.ID.getValue();
                name = guest.name;
            }
        } else if (!overseas && guest.officerTypeInfo != null) {
            if (!TextUtils.isEmpty(guest.officerTypeInfo.idNumber)) {
                number = guest.officerTypeInfo.idNumber;
                type = EnumIDType.OfficerID.getValue();
                name = guest.name;
            }
        } else if (guest.passportTypeInfo != null && !TextUtils.isEmpty(guest.passportTypeInfo.idNumber)) {
            number = guest.passportTypeInfo.idNumber;
            type = EnumIDType.Passport.getValue();
            // The family name, a space, then the first name.
            name = guest.familyName + " " + guest.firstName;
        }
        // Birthday and gender are copied whichever certificate is chosen, or when none is.
        contact.birthday = guest.birthDay;
        contact.gender = guest.sexType;
        contact.idNumber = number;
        contact.idType = type;
        contact.name = name;
        return contact;
    }

    /**
     * Every request goes through here. The params' enum type picks both the URL and the tag, and
     * the headers are built for the given context.
     */
    private static void send(Context context, AbsSyveRoRequestParams params, Type responseType, NetCallback callback) {
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(params)
                .setResponseType(responseType).setTag(params.getEnumType())
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(context, callback);
    }
}
