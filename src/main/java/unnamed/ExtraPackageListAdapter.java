/*
 * Builds each row in code (checkbox, description, count buttons, one action text) and binds it
 * from the items list and the selection handed in by setData. The selection keeps a set of checked
 * items and maps keyed by the item objects: pick numbers, pick dates, guests and vehicle numbers.
 * Each applied change from a row goes through check, removeObject, changeCount, the player picker
 * or the vehicle dialog, then redraws and calls report. setData, setAutoExpand and setSelectedItem
 * redraw without reporting. Each item is cast to BaseTyingGoodsFormVo when bound, so the list may
 * hold only such objects.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.syvero.hotel.business.order.ExtraPackage4CreateOrderActivity;
import com.syvero.hotel.business.order.ExtraPackage4OrderTabFragment;
import com.syvero.hotel.business.order.model.BaseTyingGoodsFormVo;
import com.syvero.hotel.business.order.model.GiftDetailVo;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.business.order.model.TicketDetailVo;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.model.unitDetail;

import java.util.ArrayList;
import java.util.Date;

import androidx.fragment.app.FragmentManager;

/**
 * List of the add-on goods (services, tickets, gifts) of one tab of ExtraPackage4CreateOrderActivity.
 * Checking a row, changing its count, picking a ticket's players or typing a service's vehicle or
 * flight number edits the given ExtraPackageSelection in place; every change is reported to the
 * item click listener with this list's tab position and the number of checked items.
 */
public class ExtraPackageListAdapter extends BaseAdapter {

    private final ListView listView;
    private final Activity activity;
    private final FragmentManager fragmentManager;
    private unitDetail unit;
    private ArrayList<Object> items = new ArrayList<Object>();
    private Date checkInDate;
    private Date checkOutDate;
    private int guestCount;
    private ExtraPackage4CreateOrderActivity.ExtraPackageSelection selection;
    private boolean autoExpand;
    private boolean overseas;
    private int selectedPosition;
    private ExtraPackage4OrderTabFragment.ItemClickListener itemClickListener;
    /** The ticket whose player list is being picked, until the result comes back. */
    private Object pendingTicket;

    public ExtraPackageListAdapter(ListView listView, Activity activity, FragmentManager fragmentManager) {
        this.listView = listView;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    /** The list is kept by reference, so the caller may refill it and call notifyDataSetChanged. */
    public void setData(unitDetail unit, ArrayList<Object> items, Date checkInDate, Date checkOutDate, int guestCount,
                        ExtraPackage4CreateOrderActivity.ExtraPackageSelection selection) {
        this.unit = unit;
        // A null list becomes a private empty list, so nothing is shown until setData is called
        // again.
        this.items = items != null ? items : new ArrayList<Object>();
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.guestCount = guestCount;
        // A null selection starts a new empty one, and getSelection returns whichever object is in
        // use.
        this.selection = selection != null ? selection : new ExtraPackage4CreateOrderActivity.ExtraPackageSelection();
        notifyDataSetChanged();
    }

    public ExtraPackage4CreateOrderActivity.ExtraPackageSelection getSelection() {
        return selection;
    }

    /** When set, every row shows its description, not only the checked ones. */
    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
        notifyDataSetChanged();
    }

    /** Passed on to the player list, which then asks for overseas documents. */
    public void setOverseas(boolean overseas) {
        this.overseas = overseas;
    }

    /** The tab position reported to the item click listener. */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItemClickListener(ExtraPackage4OrderTabFragment.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** Checks the list's item with the same product id as the given one, if it is not checked yet. */
    public void setSelectedItem(Object selectedItem) {
        if (!(selectedItem instanceof BaseTyingGoodsFormVo)) {
            return;
        }
        for (Object item : items) {
            // Matching is by productId, not by object, so an item from elsewhere can check this
            // list's copy. Only the first match is handled, and a match that is already checked
            // keeps its count and dates.
            if (item instanceof BaseTyingGoodsFormVo && ((BaseTyingGoodsFormVo) item).productId == ((BaseTyingGoodsFormVo) selectedItem).productId) {
                if (!selection.checkedSet.contains(item)) {
                    check(item);
                }
                break;
            }
        }
        // Redraws even when nothing matched, and calls no report.
        notifyDataSetChanged();
    }

    /** Result of the player list opened for a ticket. */
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || pendingTicket == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        ArrayList<QueryContactListResponse.ContactDetailData> players =
                (ArrayList<QueryContactListResponse.ContactDetailData>) data.getSerializableExtra("extra_check_in_man_info_list");
        if (players == null || players.isEmpty()) {
            // An empty or missing pick removes the ticket's guests rather than storing an empty
            // list; a non-empty pick replaces them.
            selection.guests.remove(pendingTicket);
        } else {
            // The contacts are stored as they came back, without conversion.
            selection.guests.put(pendingTicket, players);
        }
        // Kept in a local so pendingTicket can be cleared before report runs while report still
        // names the ticket.
        Object ticket = pendingTicket;
        pendingTicket = null;
        notifyDataSetChanged();
        report(ticket, true);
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

    private void check(Object item) {
        BaseTyingGoodsFormVo goods = (BaseTyingGoodsFormVo) item;
        selection.checkedSet.add(item);
        // Every checked item starts at max(1, minCount), tickets included: minCount 0 gives 1, and
        // minCount 2 gives 2.
        selection.pickNumbers.put(item, Math.max(1, goods.minCount));
        if (item instanceof TicketDetailVo) {
            // A ticket's date is derived from the check-in date, and a service's date comes from
            // its own getPickDate.
            selection.pickDates.put(item, ((TicketDetailVo) item).getTicketStartDate(checkInDate));
        } else if (item instanceof ServiceDetailVo) {
            selection.pickDates.put(item, ((ServiceDetailVo) item).getPickDate(null));
        }
    }

    private int maxCount(Object item) {
        if (item instanceof TicketDetailVo) {
            // A ticket's limit depends on its picked day, falling back to the check-in date when
            // no day is stored.
            Date day = selection.pickDates.get(item);
            return ((TicketDetailVo) item).getMaxCount(day != null ? day : checkInDate);
        }
        int max = ((BaseTyingGoodsFormVo) item).maxCount;
        // A maxCount of 0 or less means no limit; Integer.MAX_VALUE makes the upper check in
        // changeCount never fail.
        return max > 0 ? max : Integer.MAX_VALUE;
    }

    private void report(Object item, boolean checked) {
        if (itemClickListener != null) {
            // Reports the size of the selection's whole checked set together with this adapter's
            // tab position.
            itemClickListener.onListItemClick(selectedPosition, selection.checkedSet.size(), item, checked);
        }
    }

    private void changeCount(Object item, int delta) {
        BaseTyingGoodsFormVo goods = (BaseTyingGoodsFormVo) item;
        int count = selection.getPickNumber(item) + delta;
        // The new count must stay within [max(1, minCount), maxCount(item)]. With minCount 1 and
        // count 1, minus gives 0 and is dropped; with a limit of 4 and count 4, plus gives 5 and
        // is dropped.
        if (count < Math.max(1, goods.minCount) || count > maxCount(item)) {
            return;
        }
        selection.pickNumbers.put(item, count);
        notifyDataSetChanged();
        report(item, true);
    }

    private void pickPlayers(Object item) {
        TicketDetailVo ticket = (TicketDetailVo) item;
        // Types 3, 5 and 7 take one player; types 4, 6 and 8 one per ticket.
        int max = ticket.verifyType == 3 || ticket.verifyType == 5 || ticket.verifyType == 7 ? 1 : selection.getPickNumber(item);
        Intent intent = new Intent(activity, CheckInManListActivity.class);
        intent.putExtra("extra_is_multiple_selectable", true);
        intent.putExtra("extra_check_in_man_info_list", selection.guests.get(item));
        intent.putExtra(CheckInManListActivity.KEY_IS_OVERSEAS, overseas);
        intent.putExtra(CheckInManListActivity.KEY_NEED_ADD_WHEN_NO_CONTACT, true);
        intent.putExtra("extra_min", 1);
        // For the other types the limit is the ticket's pick number, so 3 tickets allow up to 3
        // players; the floor of 1 covers a pick number of 0.
        intent.putExtra("extra_max", Math.max(1, max));
        intent.putExtra("from", CheckInManListActivity.SOURCE_TICKET);
        // Set before starting so that the result, which the activity routes back under its request
        // code, is stored for this ticket.
        pendingTicket = item;
        activity.startActivityForResult(intent, ExtraPackage4CreateOrderActivity.REQUEST_CODE_CHECK_IN_MAN_LIST_4_TICKET);
    }

    private void editVehicleNo(final Object item) {
        ServiceDetailVo service = (ServiceDetailVo) item;
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setHint(service.trafficNumberTip);
        // Prefilled with the current number; cancelling changes nothing and reports nothing.
        input.setText(selection.getVehicleNo(item));
        new AlertDialog.Builder(activity)
                .setTitle(service.trafficNumberTitle)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String no = input.getText().toString().trim();
                        // Trimmed blank input removes the number; either way the list redraws and
                        // the item is reported as still checked.
                        if (no.length() == 0) {
                            selection.vehicleNos.remove(item);
                        } else {
                            selection.vehicleNos.put(item, no);
                        }
                        notifyDataSetChanged();
                        report(item, true);
                    }
                })
                .show();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = holder.build();
        } else {
            holder = (Holder) convertView.getTag();
        }
        final Object item = items.get(position);
        BaseTyingGoodsFormVo goods = (BaseTyingGoodsFormVo) item;
        boolean checked = selection.checkedSet.contains(item);
        // Drops any checked-change listener before setChecked, so binding a recycled row fires
        // none.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setText(goods.name);
        holder.check.setChecked(checked);
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state comes from the selection, and unchecking goes through the
                // selection's own removeObject.
                boolean nowChecked = !selection.checkedSet.contains(item);
                if (nowChecked) {
                    check(item);
                } else {
                    selection.removeObject(item);
                }
                notifyDataSetChanged();
                report(item, nowChecked);
            }
        });
        holder.desc.setText(goods.productDes);
        // Shown on every row when autoExpand is on, otherwise only on checked rows, and never when
        // the text is null.
        holder.desc.setVisibility((autoExpand || checked) && goods.productDes != null ? View.VISIBLE : View.GONE);
        // Count buttons show on every checked row here, tickets included.
        holder.controls.setVisibility(checked ? View.VISIBLE : View.GONE);
        holder.count.setText(String.valueOf(selection.getPickNumber(item)));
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
        // Reset before the branches so a recycled row never keeps the previous item's action.
        holder.action.setOnClickListener(null);
        // Only tickets with verifyType above 2 ask for players; verifyType 2 or below shows no
        // action line.
        if (item instanceof TicketDetailVo && ((TicketDetailVo) item).verifyType > 2) {
            holder.action.setVisibility(View.VISIBLE);
            holder.action.setText("游玩人: " + selection.getGuestCount(item) + "人");
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickPlayers(item);
                }
            });
        } else if (item instanceof ServiceDetailVo && !((ServiceDetailVo) item).isAirportPickUp()) {
            // Reached only for services that are not airport pick-ups; a null title or number
            // shows as empty text.
            String no = selection.getVehicleNo(item);
            holder.action.setVisibility(View.VISIBLE);
            holder.action.setText((((ServiceDetailVo) item).trafficNumberTitle != null ? ((ServiceDetailVo) item).trafficNumberTitle : "") + ": " + (no != null ? no : ""));
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editVehicleNo(item);
                }
            });
        } else {
            holder.action.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class Holder {
        CheckBox check;
        TextView desc;
        LinearLayout controls;
        TextView minus;
        TextView count;
        TextView plus;
        TextView action;

        View build() {
            // One padding of 12 dp, converted to pixels, spaces the row and the count buttons.
            int pad = DensityUtils.dp2px(activity, 12);
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            check = new CheckBox(activity);
            desc = new TextView(activity);
            controls = new LinearLayout(activity);
            controls.setOrientation(LinearLayout.HORIZONTAL);
            minus = new TextView(activity);
            minus.setText(" - ");
            minus.setPadding(pad, 0, pad, 0);
            count = new TextView(activity);
            plus = new TextView(activity);
            plus.setText(" + ");
            plus.setPadding(pad, 0, pad, 0);
            action = new TextView(activity);
            action.setPadding(pad, 0, 0, 0);
            controls.addView(minus);
            controls.addView(count);
            controls.addView(plus);
            controls.addView(action);
            row.addView(check);
            row.addView(desc);
            row.addView(controls);
            // getView reads the holder back from this tag when the row is recycled.
            row.setTag(this);
            return row;
        }
    }
}
