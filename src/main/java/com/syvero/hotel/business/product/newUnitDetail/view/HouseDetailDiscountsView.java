/*
 * Shows a list of badges as a single TextView that joins every badge text with " · " and takes its
 * colour from the first badge. The text view sits inside a horizontal LinearLayout. setBadges
 * rebuilds the content only for a non-empty list. A null or empty list leaves any earlier text in
 * place.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.BadgeModel;

import java.util.ArrayList;

import unnamed.R;

/**
 * 房屋优惠标签
 */
public class HouseDetailDiscountsView extends LinearLayout
{
    /**
     * Static hook. When it is non-null, setBadges passes its argument to it and returns without
     * running its own body.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Kept from the constructor for reading resources and creating the text view.
     */
    private Context context;

    private ArrayList<BadgeModel> badges;

    private int badgePadding;
    private int badgeMargin;
    private int itemSpacing;

    public static final long serialVersionUID = 1758621324112204897L;

    public HouseDetailDiscountsView(Context context)
    {
        this(context, null);
    }

    public HouseDetailDiscountsView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public HouseDetailDiscountsView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);

        this.context = context;
    }

    /**
     * The list is stored even when empty, but views change only when it has entries. In that case
     * old views are removed and one new text view replaces them.
     */
    public void setBadges(ArrayList<BadgeModel> list)
    {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/ArrayList;)V", this, list);
            return;
        }
        this.badges = list;

        Resources resources = context.getResources();

        badgeMargin = resources.getDimensionPixelSize(R.dimen.general_margin_small);
        itemSpacing = resources.getDimensionPixelSize(R.dimen.search_cell_margin);
        badgePadding = resources.getDimensionPixelSize(R.dimen.general_padding_small);


        if (badges == null || badges.size() == 0)
            return;

        this.removeAllViews();

        StringBuilder tags = new StringBuilder();

        int size = badges.size();
        for (int i = 0; i < size; i++)
        {
            BadgeModel badge = badges.get(i);

            tags.append(badge.text);
            // The separator goes only between badges, so "A", "B", "C" become "A · B · C".
            if (i != size - 1)
            {
                tags.append(" · ");
            }
        }

        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextView tagTextView = new TextView(context);
        tagTextView.setText(tags.toString());

        // Only the first badge's colour is used for the whole line. An empty colour falls back to
        // #333333, while a malformed string makes parseColor throw.
        BadgeModel badge = badges.get(0);
        if (!TextUtils.isEmpty(badge.color))
        {
            tagTextView.setTextColor(Color.parseColor(badge.color));
        } else
        {
            tagTextView.setTextColor(Color.parseColor("#333333"));
        }


        // The size is 12 in dip units, so unlike sp it does not follow the user's font scale.
        tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        this.addView(tagTextView, layoutParams);


    }
}
