/*
 * Rebuilds the whole text from the stored currency and price on every change, so setPrice and
 * setCurrency can be called in either order and the latest pair is shown.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;

/** A red packet's amount: the currency sign at half size before the number ("¥20", "¥9.5"). */
public class RedPacketPriceView extends AppCompatTextView {
    /**
     * setCurrency turns null into this empty string.
     */
    private String currency = "";
    private float price;

    public RedPacketPriceView(Context context) {
        super(context);
    }

    public RedPacketPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrice(float price) {
        this.price = price;
        render();
    }

    public void setCurrency(String currency) {
        this.currency = currency == null ? "" : currency;
        render();
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    /**
     * The sign gets a 0.5 relative size span. The number goes through Float.toString first, so
     * 9.1f prints as 9.1 rather than its long binary expansion, and toPlainString shows 20.0 as 20
     * instead of 2E+1.
     */
    private void render() {
        SpannableStringBuilder text = new SpannableStringBuilder(currency);
        text.setSpan(new RelativeSizeSpan(0.5f), 0, currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // whole amounts without ".0", others as written (9.5, not 9.50)
        text.append(new BigDecimal(Float.toString(price)).stripTrailingZeros().toPlainString());
        setText(text);
    }
}
