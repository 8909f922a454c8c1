/*
 * Lets the user pick which services, tickets and in-stock gifts of an order form go with the
 * booking, shown as checkable rows above a Done button. onCreate builds the goods list from the
 * intent extras, copies the booking's choice into a private working TempData and pre-checks
 * required goods. Row clicks toggle items in that copy, and Done hands a fresh copy out through
 * the static confirmTemp. The row position is the index into goods in both the adapter and the
 * click handler, so the list must not change after onCreate.
 */
package com.syvero.hotel.business.neworder.service;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.neworder.model.OrderTyingGoodsFormsResponseNew;
import com.syvero.hotel.business.order.model.BaseTyingGoodsFormVo;
import com.syvero.hotel.business.order.model.CarServicePriceData;
import com.syvero.hotel.business.order.model.FlightForCarServiceData;
import com.syvero.hotel.business.order.model.GiftDetailVo;
import com.syvero.hotel.business.order.model.OrderDeliveryAddress;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.business.order.model.TicketDetailVo;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.model.KVEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DensityUtils;

/**
 * The add-on goods of the booking screen (NewCreateOrderActivity): the services, tickets and gifts
 * of the order form, one checkable row each. The booking hands its current choice in through
 * {@link #mTemp}; Done copies the rows checked here to {@link #confirmTemp} and returns RESULT_OK,
 * back or a cancelled screen leave the booking's choice as it was.
 */
public class ExtraPackage6CreateOrderActivity extends BaseActivity {
    /**
     * Read only once, in onCreate, and never written here; null means nothing is chosen at the
     * start. Being static, it must be set before the screen starts, and it outlives this activity.
     */
    public static TempData mTemp;
    /**
     * Written only by Done, each time with a new object, so a choice the booking has already taken
     * is not changed by a later visit.
     */
    public static TempData confirmTemp;

    /**
     * Services first, then tickets, then gifts with stock; this order is the row order.
     */
    private final List<BaseTyingGoodsFormVo> goods = new ArrayList<>();
    /**
     * Working copy of the choice; clicks change only this, so leaving without Done discards them.
     */
    private final TempData editing = new TempData();
    /**
     * Taken from the extras and may be null; passed to each ticket's start date when the ticket is
     * checked.
     */
    private Date checkInDate;

    /**
     * The goods chosen for the order. The goods objects themselves are the keys, so an item counts
     * as chosen while it is in checkedSet; the maps hold its count, date, guests and car details,
     * and receiverAddress is where the gifts go.
     */
    /** The extra-package choice of the newer booking screen, the same as the older screen's selection. */
    public static class TempData extends com.syvero.hotel.business.order.ExtraPackage4CreateOrderActivity.ExtraPackageSelection {
        public static final long serialVersionUID = 1L;

        /** Copies the choice of another (or clears it for null), the address included. */
        public void set(TempData other) {
            // Clearing first makes the result exactly the other's choice rather than a merge with
            // what was held before; null leaves an empty choice with no address.
            checkedSet.clear();
            pickNumbers.clear();
            pickDates.clear();
            guests.clear();
            flightInfo.clear();
            receiverAddress = null;
            if (other != null) {
                checkedSet.addAll(other.checkedSet);
                pickNumbers.putAll(other.pickNumbers);
                pickDates.putAll(other.pickDates);
                guests.putAll(other.guests);
                flightInfo.putAll(other.flightInfo);
                receiverAddress = other.receiverAddress;
            }
        }

        /** Drops every chosen service with its details; tickets and gifts stay. */
        public void clearService() {
            // Removal goes through the iterator, because removing from checkedSet directly while
            // looping over it would throw ConcurrentModificationException; each removed service
            // also loses its entries in the four detail maps.
            Iterator<Object> it = checkedSet.iterator();
            while (it.hasNext()) {
                Object item = it.next();
                if (item instanceof ServiceDetailVo) {
                    it.remove();
                    pickNumbers.remove(item);
                    pickDates.remove(item);
                    guests.remove(item);
                    flightInfo.remove(item);
                }
            }
        }

        /**
         * Marks the item as chosen and fills its default count and date. The count is minCount but
         * at least 1: minCount 0 gives 1 and minCount 3 gives 3. Tickets start at the date derived
         * from the check-in date and services at getPickDate(null). Guests and flight details are
         * left empty, and an item of any other type is added with no details.
         */
        void check(Object item, Date checkInDate) {
            checkedSet.add(item);
            if (item instanceof GiftDetailVo) {
                pickNumbers.put(item, Math.max(1, ((GiftDetailVo) item).minCount));
            } else if (item instanceof TicketDetailVo) {
                TicketDetailVo ticket = (TicketDetailVo) item;
                pickNumbers.put(item, Math.max(1, ticket.minCount));
                pickDates.put(item, ticket.getTicketStartDate(checkInDate));
            } else if (item instanceof ServiceDetailVo) {
                ServiceDetailVo service = (ServiceDetailVo) item;
                pickNumbers.put(item, Math.max(1, service.minCount));
                pickDates.put(item, service.getPickDate(null));
            }
        }

        /**
         * Removes the item from the set and from every detail map, so a later check starts again
         * from defaults instead of stale values.
         */
        void uncheck(Object item) {
            checkedSet.remove(item);
            pickNumbers.remove(item);
            pickDates.remove(item);
            guests.remove(item);
            flightInfo.remove(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras, both the goods data and the check-in date are null and the list stays
        // empty.
        OrderTyingGoodsFormsResponseNew data = extras == null ? null
                : (OrderTyingGoodsFormsResponseNew) extras.getSerializable("extra_package_data");
        checkInDate = extras == null ? null : (Date) extras.getSerializable("checkInDate");
        if (data != null) {
            addAll(data.getServiceDetailList());
            addAll(data.getTicketDetailList());
            // A null gift list is treated as empty; gifts with no stock on any day are left out,
            // so they are never shown or chosen.
            for (GiftDetailVo gift : data.getGiftDetailList() == null ? new ArrayList<GiftDetailVo>() : data.getGiftDetailList()) {
                if (gift.isAvailable()) {
                    goods.add(gift);
                }
            }
        }
        // Starts from the booking's choice; copying leaves mTemp itself untouched.
        editing.set(mTemp);
        // Required goods start checked, as the form asks for them anyway.
        for (BaseTyingGoodsFormVo item : goods) {
            // Items already chosen keep their count and date; only missing required ones get
            // defaults.
            if (item.required && !editing.checkedSet.contains(item)) {
                editing.check(item, checkInDate);
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(this);
        final GoodsAdapter adapter = new GoodsAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes goods directly, because the adapter shows goods in the same
                // order.
                BaseTyingGoodsFormVo item = goods.get(position);
                if (editing.checkedSet.contains(item)) {
                    // A required item stays checked; the click does nothing for it.
                    if (!item.required) {
                        editing.uncheck(item);
                    }
                } else {
                    editing.check(item, checkInDate);
                }
                // Redraws all rows so the check marks follow the working choice.
                adapter.notifyDataSetChanged();
            }
        });
        // A height of 0 with weight 1 lets the list take the space left above the button.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handing out a new object, rather than editing itself, keeps later changes to
                // this screen's working copy out of the booking's result.
                TempData result = new TempData();
                result.set(editing);
                confirmTemp = result;
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void addAll(List<? extends BaseTyingGoodsFormVo> items) {
        // Null lists from the form are skipped.
        if (items != null) {
            goods.addAll(items);
        }
    }

    private class GoodsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public Object getItem(int position) {
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows arrive as the CheckedTextView created below; the 14 dp padding is set
            // only when a row is new.
            CheckedTextView row = (CheckedTextView) convertView;
            if (row == null) {
                row = new CheckedTextView(ExtraPackage6CreateOrderActivity.this);
                int pad = DensityUtils.dp2px(ExtraPackage6CreateOrderActivity.this, 14);
                row.setPadding(pad, pad, pad, pad);
                row.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
            }
            BaseTyingGoodsFormVo item = goods.get(position);
            boolean checked = editing.checkedSet.contains(item);
            row.setText(item.name);
            // Text, check state and check-mark drawable are set on every bind, so a recycled row
            // never keeps the previous item's state.
            row.setChecked(checked);
            row.setCheckMarkDrawable(checked ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
            return row;
        }
    }
}
