package com.syvero.publishhouse.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.publishhouse.model.business.ProductListOrderModel;
import com.syvero.widget.CircleImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rows of the inventory order list. */
@RunWith(RobolectricTestRunner.class)
public class OrderAdapterTest {

    /** A row last showing an order with chat, reused for an order without chat, hides the chat button. */
    @Test
    public void aReusedRowShowsTheChatButtonOfItsOwnOrder() {
        Context context = RuntimeEnvironment.getApplication();
        OrderAdapter adapter = new OrderAdapter(context, Arrays.asList(new ProductListOrderModel()), null);
        OrderAdapter.OrderViewHolder holder = adapter.new OrderViewHolder();
        holder.avatar = new CircleImageView(context);
        holder.sourceText = holder.userName = holder.checkInStatus = holder.orderNumberText = holder.checkInDate = new TextView(context);
        holder.topDivider = new View(context);
        holder.chatDivider = new View(context);
        holder.bottomLayout = new FrameLayout(context);
        holder.chatButton = new ImageView(context); // as shown for an order with chat: visible
        View row = new View(context);
        row.setTag(holder);
        adapter.getView(0, row, new FrameLayout(context));
        assertEquals(View.INVISIBLE, holder.chatButton.getVisibility());
        assertEquals(View.INVISIBLE, holder.chatDivider.getVisibility());
    }
}
