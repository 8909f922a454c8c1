/*
 * Builds a vertical card in code: a container that setData fills with one text line per red-packet
 * card, above a fixed booking text. Clicks on the booking text go to whatever listener
 * setSubListener sets. getBookingView lets a caller style it or place it.
 */
package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.product.model.RedPacketCallBackPopupMainVo;

/**
 * The card of a red-packet callback popup: one line per packet offered for the landlord's house,
 * then the booking button, which claims the packets through the listener given to setSubListener.
 */
public class LandlordHomeRedPacketsView extends LinearLayout {
    /**
     * Holds only the per-card lines, so setData can clear them without touching the booking view.
     */
    private final LinearLayout cardsLayout;
    /**
     * Added after cardsLayout, so it always stays below the card lines.
     */
    private final TextView bookingView;

    public LandlordHomeRedPacketsView(Context context) {
        this(context, null);
    }

    public LandlordHomeRedPacketsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        cardsLayout = new LinearLayout(context);
        cardsLayout.setOrientation(VERTICAL);
        addView(cardsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bookingView = new TextView(context);
        bookingView.setGravity(Gravity.CENTER);
        bookingView.setText("立即预订");
        addView(bookingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(RedPacketCallBackPopupMainVo data) {
        // Old lines are removed first, so calling it again replaces the cards rather than adding
        // more.
        cardsLayout.removeAllViews();
        if (data == null || data.redPacketCards == null) {
            // Null data or a null card list leaves the card empty, with only the booking view
            // showing.
            return;
        }
        for (RedPacketCallBackPopupMainVo.RedPacketCardVoForPopup card : data.redPacketCards) {
            TextView line = new TextView(getContext());
            // Each line shows only the card's code field.
            line.setText(card.code);
            cardsLayout.addView(line);
        }
    }

    /**
     * Setting a new listener replaces the old one; passing null leaves the booking view with no
     * click action.
     */
    public void setSubListener(View.OnClickListener listener) {
        bookingView.setOnClickListener(listener);
    }

    public View getBookingView() {
        return bookingView;
    }
}
