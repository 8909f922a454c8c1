package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvero.hotel.business.profile.collect.CollectHousePriceViewNormal;
import com.syvero.tutui.R;

/**
 * The list card's price: the current price with the struck original price, as the normal price view; the original
 * price only where the unit asks for it, and a reference-only price drawn grey.
 */
public class PriceViewNormalA extends CollectHousePriceViewNormal {

    private final TextView newPriceView;
    private final int priceColor;

    public PriceViewNormalA(Context context, AttributeSet attrs) {
        super(context, attrs);
        newPriceView = (TextView) findViewById(R.id.tv_new_price);
        priceColor = newPriceView.getCurrentTextColor();
    }

    public void setPrice(float finalPrice, float productPrice, String priceMissingText, boolean referencePrice, boolean displayOriginPrice) {
        setPrice(finalPrice, displayOriginPrice ? productPrice : 0, priceMissingText);
        newPriceView.setTextColor(referencePrice ? Color.GRAY : priceColor);
    }
}
