/*
 * Shows a full-screen dialog listing optional extra packages, which are gifts and tickets, through
 * an ExtraPackageAdapter. When the user confirms, every selected item is checked before the choice
 * is handed to a listener. ExtraPackageSelection is the shared state: the chosen items, a quantity
 * for each gift, and a start date and player list for each ticket. A caller usually fills a
 * selection with buildSelection, passes it in with setData, and lets the adapter edit it. After
 * confirmation, the selection's getters turn it into the parameter and order lists that requests
 * need.
 */
package com.syvero.hotel.business.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.syvero.hotel.business.order.model.PackagingTicketCreateOrderInfoVo;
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

import unnamed.ExtraPackageAdapter;
import unnamed.CollectionUtils;
import unnamed.FormatUtils;

public class ExtraPackageFragment extends DialogFragment {
    private Context context;
    private View rootView;
    private ListView listView;
    private ExtraPackageAdapter adapter;
    /**
     * Selection handed in through setData and passed on to the adapter; the fragment keeps this
     * object itself, not a copy.
     */
    private ExtraPackageSelection selection;

    /**
     * Price content and stay dates are only stored here and forwarded to the adapter on each
     * refresh.
     */
    private GetUnitPriceContent unitPriceContent;
    private Date checkInDate;
    private Date checkOutDate;

    /**
     * Receives the adapter's selection once every gift has a quantity and every ticket has at
     * least one player.
     */
    public interface SelectionConfirmListener {
        void onSelectionConfirmed(ExtraPackageSelection selection);
    }

    private SelectionConfirmListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Window setup happens here, after the dialog exists, so that its title bar, background and
     * size can be changed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The title feature must be requested before super runs, because the dialog's content view
        // is set during super and window features cannot be requested after that.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A transparent background with match-parent layout lets the fragment's own layout fill
        // the screen instead of a framed dialog box.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Inflates the layout, wires the back button and confirm button, and binds any data that
     * setData stored earlier.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extra_fragment, container, false);
        TJCommonHeader header = (TJCommonHeader) view.findViewById(R.id.header);
        // The left arrow dismisses without confirming, so the listener is not called; the right
        // action is empty and the title is the extra-package string.
        header.setButtonsWithRightTitle(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        }, "", null, getString(R.string.extra_package));
        listView = (ListView) view.findViewById(R.id.listView);
        // The adapter exists only from here on, so adapter-dependent calls such as
        // forwardActivityResult need the view to have been created.
        adapter = new ExtraPackageAdapter(context, getFragmentManager());
        listView.setAdapter(adapter);
        View confirmBtn = view.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndSubmit();
            }
        });
        // rootView must be assigned before refreshAdapter, because refreshAdapter does nothing
        // while rootView is null.
        rootView = view;
        refreshAdapter();
        return view;
    }

    /**
     * Checks items in the adapter's selection in iteration order and stops at the first failing
     * one, so only one toast shows per tap and the dialog stays open.
     */
    private void validateAndSubmit() {
        // Items of any type other than the four handled here pass without a check.
        for (Object item : adapter.getSelection().items) {
            if (item instanceof Gift) {
                Gift gift = (Gift) item;
                if (checkGiftQuantity(item, gift.Name)) {
                    return;
                }
            } else if (item instanceof GiftDetailVo) {
                GiftDetailVo gift = (GiftDetailVo) item;
                if (checkGiftQuantity(item, gift.name)) {
                    return;
                }
            } else if (item instanceof Ticket) {
                Ticket ticket = (Ticket) item;
                if (checkTicketPlayers(item, ticket.Name)) {
                    return;
                }
            } else if (item instanceof TicketDetailVo) {
                TicketDetailVo ticket = (TicketDetailVo) item;
                if (checkTicketPlayers(item, ticket.name)) {
                    return;
                }
            }
        }
        // With no listener set, confirming just closes the dialog.
        if (listener != null) {
            listener.onSelectionConfirmed(adapter.getSelection());
        }
        dismiss();
    }

    /**
     * Returns true when the gift has no quantity entry or a zero quantity; a gift missing from the
     * quantities map counts as zero through getGiftCount.
     */
    private boolean checkGiftQuantity(Object item, String name) {
        int quantity = adapter.getSelection().getGiftCount(item);
        if (quantity == 0) {
            Toast.makeText(context, "礼品: \"" + name + "\"需要选择份数", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * Returns true when the ticket has no player list or an empty one, and shows a long toast that
     * names the ticket.
     */
    private boolean checkTicketPlayers(Object item, String name) {
        int playerCount = adapter.getSelection().getCheckInManCount(item);
        if (playerCount == 0) {
            Toast.makeText(context, "门票: \"" + name + "\"需要选择游玩人", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * May be called before or after the view exists. Before, the values are only stored and
     * onCreateView binds them; after, the adapter is updated at once. The dates are not checked
     * and may be null.
     */
    public void setData(GetUnitPriceContent data, Date checkInDate, Date checkOutDate, ExtraPackageSelection tempData) {
        if (data == null) {
            throw new NullPointerException("data can't be null");
        }
        if (tempData == null) {
            throw new NullPointerException("tempData can't be null");
        }
        this.unitPriceContent = data;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        // The caller's selection object is stored as is, so changes made through it are visible to
        // the caller.
        this.selection = tempData;
        refreshAdapter();
    }

    /**
     * No-op until onCreateView has run, because the adapter is still null until then.
     */
    private void refreshAdapter() {
        if (rootView != null) {
            adapter.setData(this.unitPriceContent, this.checkInDate, this.checkOutDate, selection);
        }
    }

    /**
     * Hands an activity result to the adapter; the adapter is null until onCreateView has run.
     */
    public void forwardActivityResult(int requestCode, Intent data) {
        adapter.handleActivityResult(requestCode, data);
    }

    public void setOnConfirmListener(SelectionConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Holds one user's extra-package choice. Every chosen item sits in items, gift items also have
     * an entry in quantities, and ticket items have a start date and possibly a player list. The
     * maps are keyed by the same item objects that sit in items.
     */
    public static class ExtraPackageSelection {
        /**
         * Start dates are sent as day-only text, such as 2024 January 5 becoming "2024-01-05".
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        /**
         * Gift, GiftDetailVo, Ticket and TicketDetailVo objects are mixed in this one set and told
         * apart with instanceof everywhere.
         */
        public Set<Object> items = new HashSet<>();
        /**
         * Gift quantity per item; a missing key reads as zero.
         */
        public Map<Object, Integer> quantities = new HashMap<>();

        /**
         * Ticket start date per item; the ticket getters format it, so each ticket in items needs
         * an entry.
         */
        public Map<Object, Date> startDates = new HashMap<>();
        /**
         * Players per ticket item; the list size is the ticket count used in parameters and the
         * summary.
         */
        public Map<Object, ArrayList<CheckInManInfo>> checkInMen = new HashMap<>();

        /**
         * Pre-selects required items from the content's extra-package list. A Gift with
         * MinAvailableQuantityPerOrder 2 enters with quantity 2; a required GiftDetailVo enters
         * with its minCount. Optional items are left out.
         */
        public static ExtraPackageSelection buildSelection(GetUnitPriceContent content, Date checkInDate) {
            ExtraPackageSelection selection = new ExtraPackageSelection();

            for (Object item : content.getExtraPackageList()) {
                if (item instanceof Gift && ((Gift) item).MinAvailableQuantityPerOrder > 0) {
                    selection.items.add(item);
                    selection.quantities.put(item, ((Gift) item).MinAvailableQuantityPerOrder);
                    continue;
                }

                if (item instanceof GiftDetailVo && ((GiftDetailVo) item).required) {
                    selection.items.add(item);
                    selection.quantities.put(item, ((GiftDetailVo) item).minCount);
                    continue;
                }

                // Required tickets get a start date derived from the check-in date but no players,
                // so the confirm check fails for them until the user adds at least one.
                if (item instanceof Ticket && ((Ticket) item).MinAvailableQuantityPerOrder > 0) {
                    selection.items.add(item);
                    selection.startDates.put(item, ((Ticket) item).getTicketStartDate(checkInDate));
                    continue;
                }

                if (item instanceof TicketDetailVo && ((TicketDetailVo) item).required) {
                    selection.items.add(item);
                    selection.startDates.put(item, ((TicketDetailVo) item).getTicketStartDate(checkInDate));
                    continue;
                }
            }

            return selection;
        }

        /**
         * Replaces all four collections with the contents of that. Only the collections are
         * copied; the item objects and the player lists inside checkInMen are shared with that.
         */
        public void restoreFrom(ExtraPackageSelection that) {
            this.items.clear();
            this.quantities.clear();
            this.startDates.clear();
            this.checkInMen.clear();

            // A null source leaves this selection empty.
            if (that != null) {
                this.items.addAll(that.items);
                this.quantities.putAll(that.quantities);
                this.startDates.putAll(that.startDates);
                this.checkInMen.putAll(that.checkInMen);
            }
        }

        /**
         * One parameter per selected gift, built from its product ID and current quantity; ticket
         * items are skipped.
         */
        public List<GiftParameter> getGiftParameters() {
            List<GiftParameter> list = new ArrayList<>();
            for (Object item : items) {
                if (item instanceof Gift) {
                    list.add(GiftParameter.create(((Gift) item).ProductID, getGiftCount(item)));
                    continue;
                }
                if (item instanceof GiftDetailVo) {
                    list.add(GiftParameter.create(((GiftDetailVo) item).productId, getGiftCount(item)));
                    continue;
                }
            }
            return list;
        }

        /**
         * One parameter per selected ticket with its player count and formatted start date; a
         * ticket with no start date fails in format.
         */
        public List<TicketParameter> getTicketParameters() {
            List<TicketParameter> list = new ArrayList<>();
            for (Object item : items) {
                if (item instanceof Ticket) {
                    list.add(TicketParameter.create(((Ticket) item).ProductID, getCheckInManCount(item), dateFormat.format(startDates.get(item))));
                    continue;
                }
                if (item instanceof TicketDetailVo) {
                    list.add(TicketParameter.create(((TicketDetailVo) item).productId, getCheckInManCount(item), dateFormat.format(startDates.get(item))));
                    continue;
                }
            }
            return list;
        }

        /**
         * Same gift data as getGiftParameters, shaped as order product info.
         */
        public List<OrderGiftProductInfo> getOrderGiftProducts() {
            List<OrderGiftProductInfo> list = new ArrayList<>();
            for (Object item : items) {
                if (item instanceof Gift) {
                    list.add(OrderGiftProductInfo.create(((Gift) item).ProductID, getGiftCount(item)));
                } else if (item instanceof GiftDetailVo) {
                    list.add(OrderGiftProductInfo.create(((GiftDetailVo) item).productId, getGiftCount(item)));
                }
            }
            return list;
        }

        /**
         * Same product ID and quantity per gift, in the packaging create-order shape.
         */
        public List<PackagingGiftCreateOrderInfoVo> getPackagingGiftInfos() {
            List<PackagingGiftCreateOrderInfoVo> list = new ArrayList<>();
            for (Object item : items) {
                if (item instanceof Gift) {
                    list.add(PackagingGiftCreateOrderInfoVo.create(((Gift) item).ProductID, getGiftCount(item)));
                } else if (item instanceof GiftDetailVo) {
                    list.add(PackagingGiftCreateOrderInfoVo.create(((GiftDetailVo) item).productId, getGiftCount(item)));
                }
            }
            return list;
        }

        /**
         * Per ticket: product ID, formatted start date, verification mode and the player list
         * itself. A ticket with no players passes a null list.
         */
        public List<OrderTicketProductInfo> getOrderTicketProducts() {
            List<OrderTicketProductInfo> list = new ArrayList<>();
            for (Object item : items) {
                if (item instanceof Ticket) {
                    Ticket ticket = (Ticket) item;
                    list.add(OrderTicketProductInfo.create(
                            ticket.ProductID,
                            dateFormat.format(startDates.get(item)),
                            ticket.EnumAuthenticationMode,
                            checkInMen.get(item)));
                } else if (item instanceof TicketDetailVo) {
                    TicketDetailVo ticket = (TicketDetailVo) item;
                    list.add(OrderTicketProductInfo.create(
                            ticket.productId,
                            dateFormat.format(startDates.get(item)),
                            ticket.verifyType,
                            checkInMen.get(item)));
                }
            }
            return list;
        }

        /**
         * Same fields as getOrderTicketProducts, in the packaging create-order shape.
         */
        public List<PackagingTicketCreateOrderInfoVo> getPackagingTicketInfos() {
            List<PackagingTicketCreateOrderInfoVo> list = new ArrayList<>();
            for (Object item : items) {
                if (item instanceof Ticket) {
                    Ticket ticket = (Ticket) item;
                    list.add(PackagingTicketCreateOrderInfoVo.create(
                            ticket.ProductID,
                            dateFormat.format(startDates.get(item)),
                            ticket.EnumAuthenticationMode,
                            checkInMen.get(item)));
                } else if (item instanceof TicketDetailVo) {
                    TicketDetailVo ticket = (TicketDetailVo) item;
                    list.add(PackagingTicketCreateOrderInfoVo.create(
                            ticket.productId,
                            dateFormat.format(startDates.get(item)),
                            ticket.verifyType,
                            checkInMen.get(item)));
                }
            }
            return list;
        }

        /**
         * Zero for items with no quantity entry, including every ticket.
         */
        public int getGiftCount(Object item) {
            Integer integer = quantities.get(item);
            return integer == null ? 0 : integer;
        }

        /**
         * Zero for items with no player list, including every gift.
         */
        public int getCheckInManCount(Object item) {
            ArrayList<CheckInManInfo> list = checkInMen.get(item);
            return list == null ? 0 : list.size();
        }

        /**
         * Adds player counts and gift quantities over all items. A gift contributes nothing to the
         * ticket total and a ticket nothing to the gift total, because each lacks the other's map
         * entry.
         */
        public String buildSummary() {
            int ticketCount = 0;
            int giftCount = 0;
            for (Object item : items) {
                ticketCount += getCheckInManCount(item);
                giftCount += getGiftCount(item);
            }

            StringBuilder summary = new StringBuilder();
            // Two players across tickets and three gifts give "2张门票/3份礼品"; with nothing selected
            // the result is an empty string.
            if (ticketCount > 0) {
                summary.append(ticketCount).append("张门票");
            }
            if (giftCount > 0) {
                if (summary.length() > 0) {
                    summary.append("/");
                }
                summary.append(giftCount).append("份礼品");
            }
            return summary.toString();
        }

        /**
         * Same rule as the confirm check for gifts, as a boolean and without a toast.
         */
        public boolean allGiftsQuantified() {
            for (Object item : items) {
                if (item instanceof Gift) {
                    if (getGiftCount(item) == 0) return false;
                } else if (item instanceof GiftDetailVo) {
                    if (getGiftCount(item) == 0) return false;
                }
            }
            return true;
        }

        /**
         * Same rule as the confirm check for tickets, as a boolean and without a toast.
         */
        public boolean allTicketsHavePlayers() {
            for (Object item : items) {
                if (item instanceof Ticket) {
                    if (getCheckInManCount(item) == 0) return false;
                } else if (item instanceof TicketDetailVo) {
                    if (getCheckInManCount(item) == 0) return false;
                }
            }
            return true;
        }

        /**
         * Only tickets are checked, and a ticket without any players fails here just as in
         * allTicketsHavePlayers.
         */
        public boolean allContactsValid() {
            for (Object item : items) {
                if (!(item instanceof Ticket) && !(item instanceof TicketDetailVo)) {
                    continue;
                }

                ArrayList<CheckInManInfo> manInfos = checkInMen.get(item);
                if (CollectionUtils.isEmpty(manInfos)) {
                    return false;
                }

                // every visitor needs an ID card type with a card number
                for (CheckInManInfo manInfo : manInfos) {
                    if (manInfo.EnumContactCardType != EnumIDType.ID.getValue()
                        || FormatUtils.isEmpty(manInfo.ContactCardNumber)) {
                        return false;
                    }
                }
            }
            return true;
        }
    }
}
