/*
 * Shows a list of booking rules as title-and-text items inside an inflated notice layout, and
 * hides the whole notice when there are no rules. The constructor prepares the inflater and
 * spacing, then inflates the container. bindRules rebuilds the items from scratch on each call.
 */
package com.syvero.hotel.business.neworder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.business.neworder.model.OrderFormModel;

import java.util.List;

public class BookingNoticeView extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8883470350744426599L;
    private LinearLayout noticeLayout;
    private LinearLayout noticeItemsLayout;
    private LayoutInflater inflater;
    private int itemTopMargin;
    private Context context;

    public BookingNoticeView(Context context) {
        this(context, null);
    }

    public BookingNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookingNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Both fields are set before initViews, which inflates through this inflater;
        // itemTopMargin is the pixel gap placed above every item except the one at index 0.
        inflater = LayoutInflater.from(context);
        itemTopMargin = context.getResources().getDimensionPixelSize(R.dimen.x12);

        initViews();
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        setOrientation(VERTICAL);

        View view = inflater.inflate(R.layout.booking_notice_jv, this, true);
        noticeLayout = view.findViewById(R.id.notice);
        noticeItemsLayout = view.findViewById(R.id.noticeItems);
    }

    /**
     * Replaces the displayed rules with the given list; null or empty hides the notice section and
     * leaves the old items in place while hidden.
     */
    public void bindRules(List<OrderFormModel.BookingRuleEntity.RulesEntity> rules) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, rules);
            return;
        }

        if (rules == null || rules.size() == 0) {
            noticeLayout.setVisibility(GONE);
            return;
        }
        noticeLayout.setVisibility(VISIBLE);
        // Clearing first keeps repeated binds from stacking items on top of the earlier ones.
        noticeItemsLayout.removeAllViews();
        for (int i = 0, len = rules.size(); i < len; ++i) {
            // Inflated without a parent and added later; the item's layout params are replaced
            // only for indexes above 0.
            View view = inflater.inflate(R.layout.booking_notice_item_jv, null);
            LinearLayout itemLayout = view.findViewById(R.id.item);
            TextView title = view.findViewById(R.id.title);
            TextView content = view.findViewById(R.id.content);
            // Null entries are skipped, but the index still advances, so if rules.get(0) is null
            // the first item actually shown is index 1 and gets the top margin.
            if (rules.get(i) != null) {
                title.setText(rules.get(i).title);
                content.setText(rules.get(i).text);
                if (i > 0) {
                    LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = itemTopMargin;
                    itemLayout.setLayoutParams(params);
                }
                noticeItemsLayout.addView(view);
            }
        }
    }
}
