/*
 * Shows one labelled amount row: a title, a value with a currency string in front of it, an
 * optional changed marker and an optional arrow. The constructor inflates the layout and reads the
 * title, value, currency, changed flag, arrow flag and a style number from XML attributes. It
 * binds these through the four-argument setData, then applies a pair of text styles chosen by the
 * style number. Callers later rebind through the setData overloads or setValue. setOriginalPrice
 * turns the changed marker into crossed-out text, and an empty value hides the whole row through
 * setData.
 */
package com.syvero.order.merchantorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.syvero.order.merchantorder.R;

import unnamed.StringUtils;

public class MOrderIncomeFieldView extends LinearLayout {
    private TextView titleView;
    private TextView valueView;
    private TextView changedView;
    private TextView arrowView;

    public MOrderIncomeFieldView(Context context) {
        this(context, null);
    }

    public MOrderIncomeFieldView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MOrderIncomeFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view itself, so the four children can only be found after
        // this inflate and must be found before setData touches them.
        LayoutInflater.from(context).inflate(R.layout.pms_order_income_field_view, this, true);

        titleView = (TextView) findViewById(R.id.pms_order_filed_name);
        valueView = (TextView) findViewById(R.id.pms_order_filed_value);
        changedView = (TextView) findViewById(R.id.pms_order_filed_changed);
        arrowView = (TextView) findViewById(R.id.pms_order_filed_next);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.pms_order_field_view);

        String title = typedArray.getString(R.styleable.pms_order_field_view_title);
        String value = typedArray.getString(R.styleable.pms_order_field_view_value);
        String currency = typedArray.getString(R.styleable.pms_order_field_view_curency);
        boolean changed = typedArray.getBoolean(R.styleable.pms_order_field_view_changed, false);
        boolean isShowArrow = typedArray.getBoolean(R.styleable.pms_order_field_view_isShowArrow, false);

        // The arrow is made INVISIBLE rather than GONE, so it still takes up its space in the
        // layout when hidden.
        if (isShowArrow) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.INVISIBLE);
        }
        setData(title, value, currency, changed);

        // Style 0 is the default when the attribute is absent. Values outside 0 to 3 reach default
        // and leave the text styles from the layout file untouched. For example, style 2 gives the
        // title and the value the same grey_9_12 appearance.
        int style = typedArray.getInt(R.styleable.pms_order_field_view_style, 0);
        switch (style) {
            case 0:
                applyTextStyle(titleView, R.style.pms_order_grey_9_14);
                applyTextStyle(valueView, R.style.pms_order_grey_3_14);
                break;
            case 1:
                applyTextStyle(titleView, R.style.pms_order_grey_9_14);
                applyTextStyle(valueView, R.style.pms_order_grey_3_14_bold);
                break;
            case 2:
                applyTextStyle(titleView, R.style.pms_order_grey_9_12);
                applyTextStyle(valueView, R.style.pms_order_grey_9_12);
                break;
            case 3:
                applyTextStyle(titleView, R.style.pms_order_orange_12);
                applyTextStyle(valueView, R.style.pms_order_orange_12);
                break;
            default:
                break;
        }
    }

    /**
     * 数据绑定，自行处理货币符号以及是否显示
     */
    public void setData(String title, String value, String currencyType, boolean isChange) {

        // Visibility follows only the value, so a row with a title but an empty value is still
        // hidden. The texts below are set either way, so a later setVisibility shows current data.
        if (StringUtils.isEmpty(value)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        titleView.setText(title);
        valueView.setText(String.format("%s%s", currencyType, value));
        changedView.setVisibility(isChange ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike the four-argument form, an empty value here only hides the row and leaves the old
     * value text and changed marker in place. The title is never touched.
     */
    public void setData(String value, String currencyType, boolean isChange) {
        if (StringUtils.isEmpty(value)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            valueView.setText(String.format("%s%s", currencyType, value));
            changedView.setVisibility(isChange ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 重新加载数据
     */
    public void setData(String title, String value) {
        // Binds title and value through the four-argument form with no currency prefix:
        // ("A","B") shows title "A" and value "B".
        setData(title, value, "", false);
    }

    /**
     * 重新加载数据
     */
    public void setValue(String title, String value) {
        // Sets both texts directly, with no currency prefix, and changes neither the row's
        // visibility nor the changed marker. The row stays shown or hidden as the last setData
        // left it.
        titleView.setText(title);
        valueView.setText(value);
    }

    @SuppressWarnings("deprecation")
    private void applyTextStyle(TextView text, @StyleRes int style) {
        // The single-argument setTextAppearance exists only from API 23, so older devices use the
        // deprecated form that takes a Context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            text.setTextAppearance(getContext(), style);
        } else {
            text.setTextAppearance(style);
        }
    }

    public void setOriginalPrice(String value) {
        // Reuses the changed marker to show an original price: it is forced visible and coloured
        // grey_9. It then gets the value view's paint flags with strike-through added, so its text
        // is crossed out.
        changedView.setVisibility(View.VISIBLE);
        changedView.setText(value);
        changedView.setTextColor(getResources().getColor(R.color.grey_9));
        changedView.setPaintFlags(valueView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
