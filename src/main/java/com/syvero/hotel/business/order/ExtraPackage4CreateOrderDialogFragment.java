/*
 * Lets the user pick extra packages (gifts, tickets and pickup or drop-off services) while
 * creating an order, checks the picks on confirm, and passes the result to a listener.
 * ExtraPackageSelection holds the chosen product objects and per-item counts, dates, check-in
 * people and traffic numbers, keyed by those same objects, and turns them into request and
 * order-info lists. setData may run before or after the view exists: refreshAdapter only feeds the
 * adapter once rootView is set, and onCreateView calls it again. Activity results must be routed
 * in through handleActivityResult so the adapter can update the selection.
 */
package com.syvero.hotel.business.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.syvero.hotel.R;
import com.syvero.hotel.business.order.model.CheckInManInfo;
import com.syvero.hotel.business.order.model.Gift;
import com.syvero.hotel.business.order.model.GiftDetailVo;
import com.syvero.hotel.business.order.model.GiftParameter;
import com.syvero.hotel.business.order.model.OrderGiftProductInfo;
import com.syvero.hotel.business.order.model.OrderTicketProductInfo;
import com.syvero.hotel.business.order.model.PackagingGiftCreateOrderInfoVo;
import com.syvero.hotel.business.order.model.PackagingServiceCreateOrderInfoVo;
import com.syvero.hotel.business.order.model.PackagingTicketCreateOrderInfoVo;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.business.order.model.ServiceParameter;
import com.syvero.hotel.business.order.model.Ticket;
import com.syvero.hotel.business.order.model.TicketDetailVo;
import com.syvero.hotel.business.order.model.TicketParameter;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.hotel.model.GetUnitPriceContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CollectionUtil;
import unnamed.StringUtils2;
import unnamed.ExtraPackageAdapter;
import unnamed.ListUtils;
import unnamed.StringUtil;

/**
 * 创建订单时选择附加套餐的对话框
 *
 */
public class ExtraPackage4CreateOrderDialogFragment extends DialogFragment {
    /**
     * Receives the adapter's current selection after every selected item has passed the checks in
     * confirm.
     */
    public interface OnConfirmListener {
        void onConfirm(ExtraPackageSelection tempData);
    }

    private View rootView;
    private ListView listView;
    private ExtraPackageAdapter adapter;
    private Context context;
    private GetUnitPriceContent unitPriceContent;
    private Date startDate;
    private Date endDate;
    /**
     * Selection object supplied through setData and handed to the adapter; it is stored by
     * reference here.
     */
    private ExtraPackageSelection selection;
    private OnConfirmListener confirmListener;

    /**
     * 附加套餐的选择情况
     */
    public static class ExtraPackageSelection {

        /**
         * One formatter per selection, shared by every builder method, so all dates go out as
         * year-month-day strings.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        /**
         * Holds the raw product objects from the package list. The maps below are keyed by these
         * same objects, so lookups depend on those classes' equals and hashCode. An item may be
         * selected without any map entry, in which case the getters fall back to 0 or null.
         */
        public Set<Object> selectedItems = new HashSet<>();
        /**
         * Holds gift quantities and also the person counts of ServiceDetailVo items; both are read
         * through getGiftCount.
         */
        public Map<Object, Integer> giftCounts = new HashMap<>();
        /**
         * Holds ticket dates and also the chosen service dates of ServiceDetailVo items.
         */
        public Map<Object, Date> ticketDates = new HashMap<>();
        /**
         * For tickets, the list size is the ticket count reported by getCheckInCount and
         * getSummary.
         */
        public Map<Object, ArrayList<CheckInManInfo>> checkInPeople = new HashMap<>();
        /**
         * Filled only for services; a non-empty value is what getSummary counts and what
         * checkServiceDetail requires.
         */
        public Map<Object, String> trafficNumbers = new HashMap<>();

        /**
         * Builds the starting selection by preselecting mandatory items. A Gift with
         * MinAvailableQuantityPerOrder 2 is selected with count 2. A GiftDetailVo must be both
         * available and required. Tickets get only a start date and no people, so they fail
         * allTicketsHavePlayers until people are added. Services get a date and a minCount. Items
         * of any other type are left unselected.
         */
        public static ExtraPackageSelection create(GetUnitPriceContent unitPriceContent, Date startDate) {
            ExtraPackageSelection selection = new ExtraPackageSelection();
            for (Object item : unitPriceContent.getExtraPackageList()) {
                if (item instanceof Gift) {
                    Gift gift = (Gift) item;
                    if (gift.MinAvailableQuantityPerOrder > 0) {
                        selection.selectedItems.add(item);
                        selection.giftCounts.put(item, gift.MinAvailableQuantityPerOrder);
                    }
                } else if (item instanceof GiftDetailVo) {
                    GiftDetailVo gift = (GiftDetailVo) item;
                    if (gift.isAvailable() && gift.required) {
                        selection.selectedItems.add(item);
                        selection.giftCounts.put(item, gift.minCount);
                    }
                } else if (item instanceof Ticket) {
                    Ticket ticket = (Ticket) item;
                    if (ticket.MinAvailableQuantityPerOrder > 0) {
                        selection.selectedItems.add(item);
                        selection.ticketDates.put(item, ticket.getTicketStartDate(startDate));
                    }
                } else if (item instanceof TicketDetailVo) {
                    TicketDetailVo ticket = (TicketDetailVo) item;
                    if (ticket.required) {
                        selection.selectedItems.add(item);
                        selection.ticketDates.put(item, ticket.getTicketStartDate(startDate));
                    }
                } else if (item instanceof ServiceDetailVo) {
                    ServiceDetailVo service = (ServiceDetailVo) item;
                    if (service.required) {
                        selection.selectedItems.add(item);
                        // No date has been picked yet, so getPickDate gets null here; the stored
                        // date is later passed back to getPickDate when parameters are built.
                        selection.ticketDates.put(item, service.getPickDate(null));
                        selection.giftCounts.put(item, service.minCount);
                    }
                }
            }
            return selection;
        }

        /**
         * Clears all five collections first, so a null argument leaves an empty selection. The
         * copy is shallow: the check-in lists are shared by reference, and editing one list
         * changes both selections.
         */
        public void copyFrom(ExtraPackageSelection tempData) {
            selectedItems.clear();
            giftCounts.clear();
            ticketDates.clear();
            checkInPeople.clear();
            trafficNumbers.clear();
            if (tempData != null) {
                selectedItems.addAll(tempData.selectedItems);
                giftCounts.putAll(tempData.giftCounts);
                ticketDates.putAll(tempData.ticketDates);
                checkInPeople.putAll(tempData.checkInPeople);
                trafficNumbers.putAll(tempData.trafficNumbers);
            }
        }

        /**
         * One parameter per selected Gift or GiftDetailVo, with a count of 0 when none was stored.
         * Order follows HashSet iteration, so it is not fixed.
         */
        public List<GiftParameter> getGiftParameters() {
            List<GiftParameter> giftParameters = new ArrayList<>();
            for (Object item : selectedItems) {
                if (item instanceof Gift) {
                    giftParameters.add(GiftParameter.create(((Gift) item).ProductID, getGiftCount(item)));
                } else if (item instanceof GiftDetailVo) {
                    giftParameters.add(GiftParameter.create(((GiftDetailVo) item).productId, getGiftCount(item)));
                }
            }
            return giftParameters;
        }

        /**
         * The ticket quantity sent is the number of check-in people, not a separate count. Each
         * selected ticket is expected to have a date in ticketDates for formatting.
         */
        public List<TicketParameter> getTicketParameters() {
            List<TicketParameter> ticketParameters = new ArrayList<>();
            for (Object item : selectedItems) {
                if (item instanceof Ticket) {
                    ticketParameters.add(TicketParameter.create(((Ticket) item).ProductID, getCheckInCount(item), dateFormat.format(ticketDates.get(item))));
                } else if (item instanceof TicketDetailVo) {
                    ticketParameters.add(TicketParameter.create(((TicketDetailVo) item).productId, getCheckInCount(item), dateFormat.format(ticketDates.get(item))));
                }
            }
            return ticketParameters;
        }

        /**
         * Builds one service parameter per selected ServiceDetailVo. The count comes from
         * giftCounts, and the date comes from getPickDate applied to the stored date.
         */
        public List<ServiceParameter> getServiceParameters() {
            List<ServiceParameter> serviceParameters = new ArrayList<>();
            for (Object item : selectedItems) {
                if (item instanceof ServiceDetailVo) {
                    ServiceDetailVo service = (ServiceDetailVo) item;
                    ServiceParameter serviceParameter = new ServiceParameter();
                    serviceParameter.count = getGiftCount(item);
                    serviceParameter.id = service.productId;
                    serviceParameter.serviceType = service.serviceType;
                    Date pickDate = service.getPickDate(ticketDates.get(item));
                    serviceParameter.serviceDate = dateFormat.format(pickDate);
                    serviceParameters.add(serviceParameter);
                }
            }
            return serviceParameters;
        }

        /**
         * Same selection rule and counts as getGiftParameters, but produces order product info
         * objects instead.
         */
        public List<OrderGiftProductInfo> getGiftProductInfos() {
            List<OrderGiftProductInfo> result = new ArrayList<>();
            for (Object item : selectedItems) {
                if (item instanceof Gift) {
                    result.add(OrderGiftProductInfo.create(((Gift) item).ProductID, getGiftCount(item)));
                } else if (item instanceof GiftDetailVo) {
                    result.add(OrderGiftProductInfo.create(((GiftDetailVo) item).productId, getGiftCount(item)));
                }
            }
            return result;
        }

        /**
         * For each service, prices are looked up for the resolved pick date through getPrice. The
         * traffic number is copied as stored and may be null.
         */
        public List<PackagingServiceCreateOrderInfoVo> getServiceCreateOrderInfos() {
            List<PackagingServiceCreateOrderInfoVo> result = new ArrayList<>();
            for (Object item : selectedItems) {
                if (item instanceof ServiceDetailVo) {
                    ServiceDetailVo serviceDetailVo = (ServiceDetailVo) item;
                    PackagingServiceCreateOrderInfoVo packagingServiceCreateOrderInfoVo = new PackagingServiceCreateOrderInfoVo();
                    packagingServiceCreateOrderInfoVo.id = serviceDetailVo.productId;
                    Date pickDate = serviceDetailVo.getPickDate(ticketDates.get(item));
                    packagingServiceCreateOrderInfoVo.serviceTime = dateFormat.format(pickDate);
                    packagingServiceCreateOrderInfoVo.amount = serviceDetailVo.getPrice(pickDate);
                    packagingServiceCreateOrderInfoVo.trafficNumber = trafficNumbers.get(item);
                    packagingServiceCreateOrderInfoVo.serviceType = serviceDetailVo.serviceType;
                    packagingServiceCreateOrderInfoVo.count = getGiftCount(item);
                    result.add(packagingServiceCreateOrderInfoVo);
                }
            }
            return result;
        }

        /**
         * A Gift supplies its own Amount. A GiftDetailVo uses the first dailyPrice entry, or 0
         * when that list is empty. For example, a dailyPrice list of [30.0, 35.0] gives 30.0.
         */
        public List<PackagingGiftCreateOrderInfoVo> getPackagingGiftInfos() {
            List<PackagingGiftCreateOrderInfoVo> result = new ArrayList<>();
            for (Object item : selectedItems) {
                if (item instanceof Gift) {
                    Gift gift = (Gift) item;
                    result.add(PackagingGiftCreateOrderInfoVo.create(gift.ProductID, getGiftCount(item), gift.Amount));
                } else if (item instanceof GiftDetailVo) {
                    GiftDetailVo gift = (GiftDetailVo) item;
                    float amount = 0;
                    if (CollectionUtil.isNotEmpty(gift.dailyPrice)) {
                        amount = gift.dailyPrice.get(0).amount;
                    }
                    result.add(PackagingGiftCreateOrderInfoVo.create(gift.productId, getGiftCount(item), amount));
                }
            }
            return result;
        }

        /**
         * Passes the authentication or verify type and the stored check-in list through unchanged.
         * The list may be null for a ticket without people.
         */
        public List<OrderTicketProductInfo> getTicketProductInfos() {
            List<OrderTicketProductInfo> result = new ArrayList<>();
            for (Object item : selectedItems) {
                if (item instanceof Ticket) {
                    Ticket ticket = (Ticket) item;
                    OrderTicketProductInfo ticketProductInfo = OrderTicketProductInfo.create(ticket.ProductID, dateFormat.format(ticketDates.get(item)), ticket.EnumAuthenticationMode, checkInPeople.get(item));
                    result.add(ticketProductInfo);
                } else if (item instanceof TicketDetailVo) {
                    TicketDetailVo ticket = (TicketDetailVo) item;
                    OrderTicketProductInfo ticketProductInfo = OrderTicketProductInfo.create(ticket.productId, dateFormat.format(ticketDates.get(item)), ticket.verifyType, checkInPeople.get(item));
                    result.add(ticketProductInfo);
                }
            }
            return result;
        }

        /**
         * Same as getTicketProductInfos, plus an amount. For TicketDetailVo the amount is the
         * first dailyPrice amount, or 0 when there is none.
         */
        public List<PackagingTicketCreateOrderInfoVo> getPackagingTicketInfos() {
            List<PackagingTicketCreateOrderInfoVo> result = new ArrayList<>();
            for (Object item : selectedItems) {
                if (item instanceof Ticket) {
                    Ticket ticket = (Ticket) item;
                    PackagingTicketCreateOrderInfoVo packagingTicketCreateOrderInfoVo = PackagingTicketCreateOrderInfoVo.create(ticket.ProductID, dateFormat.format(ticketDates.get(item)), ticket.Amount, ticket.EnumAuthenticationMode, checkInPeople.get(item));
                    result.add(packagingTicketCreateOrderInfoVo);
                } else if (item instanceof TicketDetailVo) {
                    TicketDetailVo ticket = (TicketDetailVo) item;
                    float amount = 0;
                    if (CollectionUtil.isNotEmpty(ticket.dailyPrice)) {
                        amount = ticket.dailyPrice.get(0).amount;
                    }
                    PackagingTicketCreateOrderInfoVo packagingTicketCreateOrderInfoVo = PackagingTicketCreateOrderInfoVo.create(ticket.productId, dateFormat.format(ticketDates.get(item)), amount, ticket.verifyType, checkInPeople.get(item));
                    result.add(packagingTicketCreateOrderInfoVo);
                }
            }
            return result;
        }

        /**
         * Returns a missing entry as 0, which is what the validation methods treat as "not
         * chosen".
         */
        public int getGiftCount(Object item) {
            Integer count = giftCounts.get(item);
            return count == null ? 0 : count;
        }

        /**
         * Returns 0 both when there is no list and when the list is empty.
         */
        public int getCheckInCount(Object item) {
            ArrayList<CheckInManInfo> players = checkInPeople.get(item);
            return players == null ? 0 : players.size();
        }

        public String getTrafficNumber(Object item) {
            return trafficNumbers.get(item);
        }

        /**
         * Builds a short summary of the selection. Tickets add up people, gifts add up counts, and
         * services count one each only when a traffic number is set.
         */
        public String getSummary() {
            int ticketCount = 0, giftCount = 0, airportCount = 0;
            for (Object item : selectedItems) {
                if (item instanceof Ticket || item instanceof TicketDetailVo) {
                    ticketCount += getCheckInCount(item);
                }
                if (item instanceof Gift || item instanceof GiftDetailVo) {
                    giftCount += getGiftCount(item);
                }
                if ((item instanceof ServiceDetailVo) && StringUtils2.isNotEmpty(getTrafficNumber(item))) {
                    ++airportCount;
                }
            }

            StringBuilder builder = new StringBuilder();
            if (ticketCount > 0) {
                builder.append(ticketCount).append("张门票");
            }
            if (giftCount > 0) {
                if (builder.length() > 0) {
                    builder.append("、");
                }
                builder.append(giftCount).append("份礼品");
            }
            if (airportCount > 0) {
                if (builder.length() > 0) {
                    builder.append("、");
                }
                builder.append(airportCount).append("份服务");
            }
            // Keeps at most two parts. For example, 3 people, 2 gifts and 1 service first give
            // "3张门票、2份礼品、1份服务"; the second separator is found, and the text becomes "3张门票、2份礼品等".
            // With two parts or fewer nothing is cut, and an empty selection gives "".
            int first = builder.indexOf("、");
            if (first != -1) {
                int second = builder.indexOf("、", first + 1);
                if (second > first) {
                    builder.delete(second, builder.length());
                    builder.append("等");
                }
            }
            return builder.toString();
        }

        /**
         * Fails on the first selected gift whose stored count is missing or 0. Other item types
         * are ignored.
         */
        public boolean allGiftsHaveCount() {
            for (Object item : selectedItems) {
                if (item instanceof Gift) {
                    if (getGiftCount(item) == 0) {
                        return false;
                    }
                } else if (item instanceof GiftDetailVo) {
                    if (getGiftCount(item) == 0) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Fails on the first selected ticket that has no check-in people.
         */
        public boolean allTicketsHavePlayers() {
            for (Object item : selectedItems) {
                if (item instanceof Ticket) {
                    if (getCheckInCount(item) == 0) {
                        return false;
                    }
                } else if (item instanceof TicketDetailVo) {
                    if (getCheckInCount(item) == 0) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * An empty or missing people list fails here too. Only people whose card type equals the
         * ID enum value are checked with isValidIdNumber; other card types pass as they are.
         */
        public boolean allTicketsHaveValidIds() {
            for (Object item : selectedItems) {
                if (item instanceof Ticket || item instanceof TicketDetailVo) {
                    ArrayList<CheckInManInfo> players = checkInPeople.get(item);
                    if (ListUtils.isEmpty(players)) {
                        return false;
                    } else {
                        for (CheckInManInfo player : players) {
                            if (player.EnumContactCardType == EnumIDType.ID.getValue() && !StringUtil.isValidIdNumber(player.ContactCardNumber)) {
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * The stored context is used later for the adapter and for every Toast.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * requestFeature has to run before super.onActivityCreated, because that call puts the view
     * into the dialog and window features cannot be requested after content is set. The drawable
     * with colour 0 is fully transparent, and the layout then stretches the dialog over the whole
     * screen.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_extra_package_4_create_order, container, false);
        TJCommonHeader header = (TJCommonHeader) rootView.findViewById(R.id.header);
        // The back arrow only dismisses the dialog; the confirm listener is not called on this
        // path.
        header.setButtonsWithRightTitle(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }, "", null, getString(R.string.extra_package));

        listView = (ListView) rootView.findViewById(R.id.listView);
        // The adapter gets the fragment manager as well as the list and context.
        adapter = new ExtraPackageAdapter(listView, context, getFragmentManager());
        listView.setAdapter(adapter);

        rootView.findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        // The field must be set before refreshAdapter, since that method skips its work while
        // rootView is null.
        this.rootView = rootView;
        refreshAdapter();
        return rootView;
    }

    /**
     * Checks the adapter's selected items one by one and stops at the first failure. That check
     * has already shown its Toast, and the dialog stays open. Because the items sit in a HashSet,
     * which message appears first when several items fail is not fixed. When every item passes,
     * the listener gets the selection and the dialog closes.
     */
    private void confirm() {
        for (Object item : adapter.getSelection().selectedItems) {
            if (item instanceof Gift) {
                Gift product = (Gift) item;
                if (checkGiftQuantity(item, product.Name)) return;
            } else if (item instanceof GiftDetailVo) {
                GiftDetailVo product = (GiftDetailVo) item;
                if (checkGiftQuantity(item, product.name)) return;
            } else if (item instanceof Ticket) {
                Ticket product = (Ticket) item;
                if (checkTicketPlayers(item, product.Name)) return;
            } else if (item instanceof TicketDetailVo) {
                TicketDetailVo product = (TicketDetailVo) item;
                if (checkTicketPlayers(item, product.name)) return;
            } else if (item instanceof ServiceDetailVo) {
                ServiceDetailVo serviceDetailVo = (ServiceDetailVo) item;
                if (checkServiceDetail(serviceDetailVo)) return;
            }
        }
        if (confirmListener != null) {
            confirmListener.onConfirm(adapter.getSelection());
        }
        dismiss();
    }

    /**
     * Returns true to block confirmation. An empty traffic number is checked first, and the person
     * count only after that. A service that matches none of the airport or station checks still
     * blocks the dialog, but without a message.
     */
    private boolean checkServiceDetail(ServiceDetailVo serviceDetailVo) {
        ExtraPackageSelection selection = adapter.getSelection();
        String trafficNumber = selection.getTrafficNumber(serviceDetailVo);
        if (StringUtils2.isEmpty(trafficNumber)) {
            if (serviceDetailVo.isAirportService()) {
                Toast.makeText(context, getString(R.string.extra_package_vehicle_no_err1), Toast.LENGTH_LONG).show();
            } else if (serviceDetailVo.isStationService()) {
                Toast.makeText(context, getString(R.string.extra_package_vehicle_no_err2), Toast.LENGTH_LONG).show();
            }
            return true;
        } else if (selection.getGiftCount(serviceDetailVo) == 0) {
            if (serviceDetailVo.isAirportPickUp()) {
                Toast.makeText(context, getString(R.string.extra_package_person_count_err1), Toast.LENGTH_LONG).show();
            } else if (serviceDetailVo.isAirportDropOff()) {
                Toast.makeText(context, getString(R.string.extra_package_person_count_err2), Toast.LENGTH_LONG).show();
            } else if (serviceDetailVo.isStationPickUp()) {
                Toast.makeText(context, getString(R.string.extra_package_person_count_err3), Toast.LENGTH_LONG).show();
            } else if (serviceDetailVo.isStationDropOff()) {
                Toast.makeText(context, getString(R.string.extra_package_person_count_err4), Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true, after showing a message naming the product, when the gift has no quantity.
     */
    private boolean checkGiftQuantity(Object item, String productName) {
        if (adapter.getSelection().getGiftCount(item) == 0) {
            Toast.makeText(context, "礼品: \"" + productName + "\"需要选择份数", Toast.LENGTH_LONG).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true, after showing a message naming the product, when the ticket has no check-in
     * people.
     */
    private boolean checkTicketPlayers(Object item, String productName) {
        if (adapter.getSelection().getCheckInCount(item) == 0) {
            Toast.makeText(context, "门票: \"" + productName + "\"需要选择游玩人", Toast.LENGTH_LONG).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both the content and the selection are required and throw NullPointerException when null.
     * The dates are not checked; endDate is only passed on to the adapter. The selection object is
     * kept by reference.
     */
    public void setData(GetUnitPriceContent unitPriceContent, Date startDate, Date endDate, ExtraPackageSelection tempData) {
        if (unitPriceContent == null) {
            throw new NullPointerException("data can't be null");
        }
        if (tempData == null) {
            throw new NullPointerException("tempData can't be null");
        }
        this.unitPriceContent = unitPriceContent;
        this.startDate = startDate;
        this.endDate = endDate;
        this.selection = tempData;
        refreshAdapter();
    }

    /**
     * Skips the work until the view exists; onCreateView calls this again so that data set earlier
     * still reaches the adapter.
     */
    private void refreshAdapter() {
        if (rootView != null) { // 界面初始化完成
            adapter.setData(unitPriceContent, startDate, endDate, selection);
        }
    }

    /**
     * Needs the adapter, so it should only be called after onCreateView has run.
     */
    public void handleActivityResult(int requestCode, Intent data) {
        adapter.onActivityResult(requestCode, data);
    }

    /**
     * Replaces any earlier listener; null means confirm only dismisses the dialog.
     */
    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
