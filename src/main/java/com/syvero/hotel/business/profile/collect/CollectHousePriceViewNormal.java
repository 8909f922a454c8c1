/*
 * Shows a collected listing's price as a current figure plus a struck-through old figure, both
 * rounded to whole yuan by %.0f. initViews binds the two views and fills them with the no-price
 * placeholder. Callers then use setPrice, which shows the old price whenever it differs, or
 * setPrices, which adds a per-night suffix, recolors the current price and shows the old price
 * only when it is higher. A color set by setPrices stays after a later setPrice call, since
 * setPrice never sets one.
 */
package com.syvero.hotel.business.profile.collect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.StringUtils2;
import com.syvero.tav.R;

/**
 * 普通的收藏房源的价格View
 */

public class CollectHousePriceViewNormal extends LinearLayout {

    public CollectHousePriceViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(2131493118, this, true);
        initViews();
    }


    private TextView newPriceView;
    private TextView oldPriceView;

    private void initViews() {
        newPriceView = (TextView) findViewById(R.id.tv_new_price);
        oldPriceView = (TextView) findViewById(R.id.tv_old_price);
        // OR-ing keeps the existing paint flags and adds strike-through, so the old price always
        // renders crossed out.
        oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        setPrice(0, 0, "暂无价格");
    }

    /**
     * 显示现价，原价与现价不同时显示原价
     */
    public void setPrice(float currentTotalPrice, float oldTotalPrice, String priceAlert) {
        // Only when StringUtils2 reports the alert empty and the price is not positive does the
        // alert text itself reach the view; a non-empty alert falls to the else branch, where a
        // non-positive price shows the fixed placeholder instead.
        if (StringUtils2.isEmpty(priceAlert) && currentTotalPrice <= 0) {
            newPriceView.setText(priceAlert);
            oldPriceView.setText("");
        } else {
            if (currentTotalPrice > 0) {
                newPriceView.setText(String.format("¥%.0f", currentTotalPrice));

            } else {
                newPriceView.setText("暂无价格");

            }

            if (oldTotalPrice > 0 && oldTotalPrice != currentTotalPrice) {
                oldPriceView.setText(String.format("¥%.0f", oldTotalPrice));
            } else {
                oldPriceView.setText("");
            }
        }
    }

    /**
     * 显示每晚现价，原价高于现价时显示原价
     */
    public void setPrices(float currentTotalPrice, float oldTotalPrice, String priceAlert) {
        if (StringUtils2.isEmpty(priceAlert) && currentTotalPrice <= 0) {
            newPriceView.setText(priceAlert);
            oldPriceView.setText("");
        } else {
            if (currentTotalPrice > 0) {
                newPriceView.setTextColor(Color.parseColor("#666666"));
                newPriceView.setText(String.format("¥%.0f/晚", currentTotalPrice));
            } else {
                newPriceView.setTextColor(Color.parseColor("#ff6666"));
                newPriceView.setText("暂无价格");
            }

            // Unlike setPrice, an old price below the current one is hidden too: with current 300,
            // old 250 shows nothing while old 350 shows ¥350.
            if (oldTotalPrice > 0 && oldTotalPrice > currentTotalPrice) {
                oldPriceView.setText(String.format("¥%.0f", oldTotalPrice));
            } else {
                oldPriceView.setText("");
            }
        }
    }

}
