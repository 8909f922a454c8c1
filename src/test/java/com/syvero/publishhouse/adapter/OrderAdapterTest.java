package com.syvero.publishhouse.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.business.ProductListOrderModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rows of the inventory order list. */
@RunWith(RobolectricTestRunner.class)
public class OrderAdapterTest {

    /** A row last showing an order with chat, reused for an order without chat, hides the chat button. */
    @Test
    public void aReusedRowShowsTheChatButtonOfItsOwnOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ProductListOrderModel> orders = new ArrayList<>(Arrays.asList(new Gson().fromJson("{chatId:'7'}", ProductListOrderModel.class)));
        OrderAdapter adapter = new OrderAdapter(activity, orders, null);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        orders.set(0, new ProductListOrderModel());
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(row, list.getChildAt(0));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.publish_item_order_chat_btn).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.publish_item_order_chat_line).getVisibility());
        // An offline order's row hides its detail and phone buttons with the bottom bar.
        assertFalse(row.findViewById(R.id.publish_item_order_telphone_btn).isShown());
    }
}
