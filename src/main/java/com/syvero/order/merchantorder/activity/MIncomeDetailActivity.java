/*
 * Builds a plain scrolling list of text lines from the OrderCommissionModel carried in the intent.
 * The order is: title, income lines, room fees per night, extra-guest fees per night, service
 * fees, refunds. A section is skipped when its list is null, and a line whose text is empty is
 * dropped, so a sparse model gives a short page rather than blank rows.
 */
package com.syvero.order.merchantorder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.order.merchantorder.neworder.model.response.AddPeopleFeesModel;
import com.syvero.order.merchantorder.neworder.model.response.OrderCommissionModel;
import com.syvero.order.merchantorder.neworder.model.response.OrderCommonItemTextModel;

import java.util.List;

/**
 * The fee detail behind an order's expected income (from the order detail's income block): the
 * income lines, the room fees and extra-guest fees per night, the service fees and the refunds.
 */
public class MIncomeDetailActivity extends BaseActivity {
    /**
     * The model travels as a Serializable extra under this key; start writes it and onCreate reads
     * it back.
     */
    private static final String EXTRA_COMMISSION = "commission";

    private LinearLayout content;

    /** Opens the detail of {@code commission}; nothing opens without one. */
    public static void start(Context context, OrderCommissionModel commission) {
        if (context == null || commission == null) {
            return;
        }
        Intent intent = new Intent(context, MIncomeDetailActivity.class);
        intent.putExtra(EXTRA_COMMISSION, commission);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderCommissionModel commission = (OrderCommissionModel) getIntent().getSerializableExtra(EXTRA_COMMISSION);
        // Covers a launch that bypassed start or carried no model: the screen closes at once.
        if (commission == null) {
            finish();
            return;
        }
        ScrollView scrollView = new ScrollView(this);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        setContentView(scrollView);
        addLine(commission.title);
        addItems(commission.incomeInfos);
        addNights("房费", commission.unitFees);
        addNights("加人费", commission.addPeopleFees);
        addItems(commission.serviceFees);
        addItems(commission.refundFees);
    }

    private void addItems(List<OrderCommonItemTextModel> items) {
        if (items == null) {
            return;
        }
        for (OrderCommonItemTextModel item : items) {
            // Value wins over amount, and an item with neither shows its title alone. For example,
            // title "Cleaning" with an empty value and amount "50" gives "Cleaning  50".
            String value = TextUtils.isEmpty(item.value) ? item.amount : item.value;
            addLine(TextUtils.isEmpty(value) ? item.title : item.title + "  " + value);
        }
    }

    /** One line a night: date, weekday, extra guests (for extra-guest fees) and the rate. */
    private void addNights(String title, List<AddPeopleFeesModel> nights) {
        if (nights == null || nights.isEmpty()) {
            return;
        }
        addLine(title);
        for (AddPeopleFeesModel night : nights) {
            // Only a positive extra-guest count is shown, so a count of 2 adds "  +2人". A night
            // with no extra guests shows just its date, weekday and rate.
            String guests = night.addPeopleCount > 0 ? "  +" + night.addPeopleCount + "人" : "";
            addLine(night.rateDate + " " + night.weekday + guests + "  " + night.unitRate);
        }
    }

    private void addLine(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView line = new TextView(this);
        line.setText(text);
        content.addView(line);
    }
}
