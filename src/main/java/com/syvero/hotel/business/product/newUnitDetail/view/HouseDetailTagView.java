/*
 * Builds a horizontal row of text labels from a list of tags, rebuilding the row from scratch on
 * each setTags call. Each tag's text and colour are read from a BadgeModel, from a Map's "text"
 * and "color" entries, or from the tag's string form. parseColor turns the colour string into a
 * colour int, falling back to grey.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.model.BadgeModel;

import java.util.List;
import java.util.Map;

/**
 * 房源详情页标签卡片View
 */
public class HouseDetailTagView extends LinearLayout {
    private Context context;
    public HouseDetailTagView(Context context) {
        this(context, null);
    }

    public HouseDetailTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseDetailTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        this.context = context;
    }

    /**
     * One label for each tag (a BadgeModel, or its JSON form with text and color), in the tag's
     * colour where it has one; tags of a preferred house are shown in the preferred colour.
     */
    public void setTags(List<?> tags, boolean preferred) {
        // Old labels are removed first, so a null list leaves the row empty rather than stale.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (Object tag : tags) {
            String text = null;
            String color = null;
            if (tag instanceof BadgeModel) {
                text = ((BadgeModel) tag).text;
                color = ((BadgeModel) tag).color;
            } else if (tag instanceof Map) {
                Object t = ((Map<?, ?>) tag).get("text");
                Object c = ((Map<?, ?>) tag).get("color");
                // Map values go through String.valueOf, so non-string values such as numbers still
                // produce text.
                text = t == null ? null : String.valueOf(t);
                color = c == null ? null : String.valueOf(c);
            } else if (tag != null) {
                // Any other non-null object becomes its string form and carries no colour, so its
                // label comes out grey.
                text = String.valueOf(tag);
            }
            // Tags with empty or missing text are skipped, so the label count can be lower than
            // the tag count.
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            TextView label = new TextView(context);
            label.setText(text);
            // Horizontal padding is 4dp converted to pixels; for example, at density 2 that is 8px
            // on each side.
            int padding = (int) (4 * getResources().getDisplayMetrics().density);
            label.setPadding(padding, 0, padding, 0);
            // When preferred is true, the fixed preferred colour replaces every tag's own colour.
            label.setTextColor(preferred ? Color.parseColor("#C59B62") : parseColor(color));
            addView(label);
        }
    }

    private static int parseColor(String color) {
        try {
            // Empty colour strings fall back to grey without calling the parser.
            return TextUtils.isEmpty(color) ? Color.parseColor("#666666") : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            // Color.parseColor throws IllegalArgumentException on strings it cannot read, so any
            // malformed colour also ends up grey.
            return Color.parseColor("#666666");
        }
    }
}
