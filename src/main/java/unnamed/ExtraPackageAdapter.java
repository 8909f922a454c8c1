/*
 * Builds each row in code (checkbox, count buttons, one action text) and binds it from the item
 * list and the shared selection. The selection is a set of checked items plus maps keyed by the
 * item objects themselves: counts, start dates, check-in people and traffic numbers. Row clicks go
 * through check, uncheck, changeCount, the player picker or the traffic-number dialog; each writes
 * those maps and redraws. A ticket's player pick waits for the host to pass the result to
 * onActivityResult, with pendingTicket recording which ticket asked.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.business.order.CheckInManListActivity;
import com.syvero.hotel.business.order.ExtraPackage4CreateOrderDialogFragment;
import com.syvero.hotel.business.order.model.BaseTyingGoodsFormVo;
import com.syvero.hotel.business.order.model.CheckInManInfo;
import com.syvero.hotel.business.order.model.Gift;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.business.order.model.Ticket;
import com.syvero.hotel.business.order.model.TicketDetailVo;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.hotel.model.GetUnitPriceContent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import androidx.fragment.app.FragmentManager;

/**
 * The add-on list of ExtraPackage4CreateOrderDialogFragment (old booking form): every extra package
 * of the unit price (services, gifts, tickets, old and new models). Checking a row, changing a gift's
 * or service's count, picking a ticket's players or typing a service's vehicle or flight number edits
 * the dialog's ExtraPackageSelection in place.
 */
public class ExtraPackageAdapter extends BaseAdapter {

    /** The host activity hands the player list's result back through onActivityResult. */
    private static final int REQUEST_CODE_CHECK_IN_MAN_LIST_4_TICKET = 6;

    private final ListView listView;
    private final Context context;
    private final FragmentManager fragmentManager;
    private List<Object> items = new ArrayList<Object>();
    private Date startDate;
    private Date endDate;
    /**
     * setData replaces this default with the dialog's own selection, which is then edited in
     * place.
     */
    private ExtraPackage4CreateOrderDialogFragment.ExtraPackageSelection selection =
            new ExtraPackage4CreateOrderDialogFragment.ExtraPackageSelection();
    /** The ticket whose players are being picked, until the result comes back. */
    private Object pendingTicket;

    public ExtraPackageAdapter(ListView listView, Context context, FragmentManager fragmentManager) {
        this.listView = listView;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public void setData(GetUnitPriceContent unitPriceContent, Date startDate, Date endDate,
                        ExtraPackage4CreateOrderDialogFragment.ExtraPackageSelection selection) {
        // A null unit price content gives an empty list, so getCount returns 0 and no row is
        // built.
        this.items = unitPriceContent != null ? unitPriceContent.getExtraPackageList() : new ArrayList<Object>();
        this.startDate = startDate;
        this.endDate = endDate;
        this.selection = selection;
        notifyDataSetChanged();
    }

    public ExtraPackage4CreateOrderDialogFragment.ExtraPackageSelection getSelection() {
        return selection;
    }

    /** Result of the player list opened for a ticket: the picked contacts become its check-in people. */
    public void onActivityResult(int resultCode, Intent data) {
        // Cancelled results, results without data and results arriving when no ticket asked for
        // players are all ignored.
        if (resultCode != Activity.RESULT_OK || data == null || pendingTicket == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        ArrayList<QueryContactListResponse.ContactDetailData> contacts =
                (ArrayList<QueryContactListResponse.ContactDetailData>) data.getSerializableExtra("extra_check_in_man_info_list");
        // An empty or missing contact list removes the ticket's entry instead of storing an empty
        // list.
        if (contacts == null || contacts.isEmpty()) {
            selection.checkInPeople.remove(pendingTicket);
        } else {
            // Each contact becomes a CheckInManInfo in the order returned, and the new list
            // replaces any earlier people of this ticket.
            ArrayList<CheckInManInfo> people = new ArrayList<CheckInManInfo>();
            for (QueryContactListResponse.ContactDetailData contact : contacts) {
                people.add(toCheckInMan(contact));
            }
            selection.checkInPeople.put(pendingTicket, people);
        }
        // Cleared so that a later result without a new pick is dropped by the check at the top.
        pendingTicket = null;
        notifyDataSetChanged();
    }

    private static CheckInManInfo toCheckInMan(QueryContactListResponse.ContactDetailData contact) {
        CheckInManInfo man = new CheckInManInfo();
        man.ID = (int) contact.id;
        man.ContactName = contact.name;
        man.ContactMobile = contact.mobile;
        man.CountryCode = contact.getCountryCode();
        man.EnumSex = contact.sexType;
        man.Birthday = contact.birthDay;
        // An ID card wins over a passport when both are present; with neither, the card type and
        // number keep CheckInManInfo's defaults.
        if (contact.idTypeInfo != null) {
            man.EnumContactCardType = EnumIDType.ID.getValue();
            man.ContactCardNumber = contact.idTypeInfo.idNumber;
        } else if (contact.passportTypeInfo != null) {
            man.EnumContactCardType = EnumIDType.Passport.getValue();
            man.ContactCardNumber = contact.passportTypeInfo.idNumber;
        }
        return man;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Gift and Ticket expose Name; any other item is cast to BaseTyingGoodsFormVo, so an item of
     * another type throws ClassCastException here.
     */
    private static String nameOf(Object item) {
        if (item instanceof Gift) {
            return ((Gift) item).Name;
        } else if (item instanceof Ticket) {
            return ((Ticket) item).Name;
        }
        return ((BaseTyingGoodsFormVo) item).name;
    }

    /**
     * Both ticket models count as tickets, and their rows get a player picker instead of count
     * buttons.
     */
    private static boolean isTicket(Object item) {
        return item instanceof Ticket || item instanceof TicketDetailVo;
    }

    private static int minCount(Object item) {
        if (item instanceof Gift) {
            return ((Gift) item).MinAvailableQuantityPerOrder;
        } else if (item instanceof Ticket) {
            return ((Ticket) item).MinAvailableQuantityPerOrder;
        }
        return ((BaseTyingGoodsFormVo) item).minCount;
    }

    /**
     * 0 stands for no upper limit, and a Gift always gets it, so a gift's count is bounded only
     * from below.
     */
    private static int maxCount(Object item) {
        if (item instanceof Ticket) {
            return ((Ticket) item).MaxAvailableQuantityPerOrder;
        } else if (item instanceof BaseTyingGoodsFormVo) {
            return ((BaseTyingGoodsFormVo) item).maxCount;
        }
        return 0;
    }

    /**
     * Tickets get a start date derived from the booking's start date, and only non-tickets get a
     * count: a gift with MinAvailableQuantityPerOrder 0 starts at 1, and one with 2 starts at 2.
     */
    private void check(Object item) {
        selection.selectedItems.add(item);
        if (item instanceof Ticket) {
            selection.ticketDates.put(item, ((Ticket) item).getTicketStartDate(startDate));
        } else if (item instanceof TicketDetailVo) {
            selection.ticketDates.put(item, ((TicketDetailVo) item).getTicketStartDate(startDate));
        } else {
            if (item instanceof ServiceDetailVo) {
                // Services also store a pick date, in the same ticketDates map the tickets use.
                selection.ticketDates.put(item, ((ServiceDetailVo) item).getPickDate(null));
            }
            selection.giftCounts.put(item, Math.max(1, minCount(item)));
        }
    }

    /**
     * Clears every map entry for the item, so checking it again starts from fresh defaults instead
     * of old counts, people or numbers.
     */
    private void uncheck(Object item) {
        selection.selectedItems.remove(item);
        selection.giftCounts.remove(item);
        selection.ticketDates.remove(item);
        selection.checkInPeople.remove(item);
        selection.trafficNumbers.remove(item);
    }

    private void changeCount(Object item, int delta) {
        // The step applies only if the result stays within [max(1, min), max]. With min 0 and
        // count 1, minus gives 0 and is ignored; with max 3 and count 3, plus gives 4 and is
        // ignored; with max 0, plus keeps growing.
        int count = selection.getGiftCount(item) + delta;
        int max = maxCount(item);
        if (count < Math.max(1, minCount(item)) || (max > 0 && count > max)) {
            return;
        }
        selection.giftCounts.put(item, count);
        notifyDataSetChanged();
    }

    private void pickPlayers(Object item) {
        // Any item that is not a Ticket is cast to TicketDetailVo, so only ticket items may come
        // here; Math.max below still allows one player when the maximum is 0 or less.
        int max = item instanceof Ticket ? ((Ticket) item).MaxAvailableQuantityPerOrder : ((TicketDetailVo) item).maxCount;
        Intent intent = new Intent(context, CheckInManListActivity.class);
        intent.putExtra("extra_is_multiple_selectable", true);
        intent.putExtra(CheckInManListActivity.KEY_NEED_ADD_WHEN_NO_CONTACT, true);
        intent.putExtra("extra_min", 1);
        intent.putExtra("extra_max", Math.max(1, max));
        intent.putExtra("from", CheckInManListActivity.SOURCE_TICKET);
        // Set before the activity starts so that onActivityResult knows which ticket the picked
        // contacts belong to; the context must be an Activity for the cast below.
        pendingTicket = item;
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CHECK_IN_MAN_LIST_4_TICKET);
    }

    private void editTrafficNumber(final Object item) {
        ServiceDetailVo service = (ServiceDetailVo) item;
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(service.trafficNumberTip);
        // Prefilled with the current number; cancelling leaves the selection as it was.
        input.setText(selection.getTrafficNumber(item));
        new AlertDialog.Builder(context)
                .setTitle(service.trafficNumberTitle)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed blank input removes the number instead of storing an empty
                        // string.
                        String number = input.getText().toString().trim();
                        if (number.length() == 0) {
                            selection.trafficNumbers.remove(item);
                        } else {
                            selection.trafficNumbers.put(item, number);
                        }
                        notifyDataSetChanged();
                    }
                })
                .show();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Rows are reused: the Holder rides on the row's tag, and every listener and visibility
        // below is set again on each bind so a recycled row keeps nothing from its previous item.
        if (convertView == null) {
            holder = new Holder();
            convertView = holder.build();
        } else {
            holder = (Holder) convertView.getTag();
        }
        final Object item = items.get(position);
        boolean checked = selection.selectedItems.contains(item);
        holder.check.setText(nameOf(item));
        holder.check.setChecked(checked);
        // The click decides from the selection, not from the checkbox state, then redraws the list
        // so the controls line appears or disappears.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selection.selectedItems.contains(item)) {
                    uncheck(item);
                } else {
                    check(item);
                }
                notifyDataSetChanged();
            }
        });
        holder.controls.setVisibility(checked ? View.VISIBLE : View.GONE);
        // Ticket rows hide the count buttons; their player count is set through the picker
        // instead.
        boolean counted = !isTicket(item);
        holder.minus.setVisibility(counted ? View.VISIBLE : View.GONE);
        holder.count.setVisibility(counted ? View.VISIBLE : View.GONE);
        holder.plus.setVisibility(counted ? View.VISIBLE : View.GONE);
        holder.count.setText(String.valueOf(selection.getGiftCount(item)));
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCount(item, -1);
            }
        });
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCount(item, 1);
            }
        });
        if (isTicket(item)) {
            holder.action.setVisibility(View.VISIBLE);
            // Shows how many people the selection holds for this ticket.
            holder.action.setText("游玩人: " + selection.getCheckInCount(item) + "人");
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickPlayers(item);
                }
            });
        } else if (item instanceof ServiceDetailVo) {
            String number = selection.getTrafficNumber(item);
            String title = ((ServiceDetailVo) item).trafficNumberTitle;
            holder.action.setVisibility(View.VISIBLE);
            // A null title or number shows as empty text, so both null gives ": ".
            holder.action.setText((title != null ? title : "") + ": " + (number != null ? number : ""));
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editTrafficNumber(item);
                }
            });
        } else {
            // Clearing the listener and hiding the view undoes what the row may have set up for a
            // ticket or service it showed before.
            holder.action.setOnClickListener(null);
            holder.action.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class Holder {
        CheckBox check;
        LinearLayout controls;
        TextView minus;
        TextView count;
        TextView plus;
        TextView action;

        View build() {
            // One padding of 12 dp, converted to pixels, spaces the row and the gaps around the
            // buttons.
            int pad = DensityUtils.dp2px(context, 12);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            check = new CheckBox(context);
            controls = new LinearLayout(context);
            controls.setOrientation(LinearLayout.HORIZONTAL);
            minus = new TextView(context);
            minus.setText(" - ");
            minus.setPadding(pad, 0, pad, 0);
            count = new TextView(context);
            plus = new TextView(context);
            plus.setText(" + ");
            plus.setPadding(pad, 0, pad, 0);
            action = new TextView(context);
            action.setPadding(pad, 0, 0, 0);
            controls.addView(minus);
            controls.addView(count);
            controls.addView(plus);
            controls.addView(action);
            row.addView(check);
            row.addView(controls);
            // getView reads the holder back from this tag when the row is recycled.
            row.setTag(this);
            return row;
        }
    }
}
