package com.syvero.hotel.business.order;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.model.PrepayCardForPay;

import unnamed.StringUtils2;

/**
 * One prepay card row of the pay screens: the card number, its balance and, while the card is in
 * use, the amount it pays.
 */
public class PrepayCardItemView extends LinearLayout {
    private final TextView numberText;
    private final TextView balanceText;
    private final TextView useText;

    public PrepayCardItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        numberText = new TextView(context);
        balanceText = new TextView(context);
        useText = new TextView(context);
        addView(numberText);
        addView(balanceText);
        addView(useText);
    }

    public void setPrepayCard(PrepayCardForPay card) {
        numberText.setText(card.cardNumber != null ? card.cardNumber : card.prepayCard);
        balanceText.setText("余额¥" + StringUtils2.formatAmount(card.cardLeftAmount));
        boolean used = card.useAmount > 0;
        useText.setText(used ? "支付¥" + StringUtils2.formatAmount(card.useAmount) : null);
        useText.setVisibility(used ? VISIBLE : GONE);
        setSelected(used);
    }
}
