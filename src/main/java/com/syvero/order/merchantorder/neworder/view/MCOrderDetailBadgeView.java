/*
 * Renders a list of badge models as small labelled chips inside a flow layout parent. setBadges is
 * the only public entry point. It reads three pixel sizes from dimension resources into fields,
 * removes any earlier chips, then inflates and styles one chip for each badge with non-empty text.
 * createBadgeBackground builds each chip's rounded, bordered drawable from the cornerRadius and
 * strokeWidth fields that setBadges has just filled, so it must run only after them. When the
 * static $flashChange hook is set, both methods hand the call to it and skip their own body.
 */
package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.neworder.model.EnumBadgeType;
import com.syvero.order.merchantorder.neworder.model.response.BadgeModel;
import com.syvero.hotel.common.widget.FlowLayout.FlowLayout;

import java.util.List;

import unnamed.ListUtils;
import unnamed.StringUtils;

public class MCOrderDetailBadgeView extends FlowLayout {

    /**
     * flash change 必须项
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * flash change 必须项
     */
    public final static long serialVersionUID = 4072943796569772570L;

    private Context context;
    /**
     * Holds the list from the last setBadges call; the chips are built from it during that call
     * only.
     */
    private List<BadgeModel> badges;
    /**
     * These three pixel sizes are zero until the first setBadges call fills them.
     */
    private int strokeWidth;
    private int cornerRadius;
    private int margin;

    public MCOrderDetailBadgeView(Context context) {
        this(context, null);
    }

    public MCOrderDetailBadgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MCOrderDetailBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setBadges(List<BadgeModel> badges) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, badges);
            return;
        }
        this.badges = badges;
        // The sizes are read again on every call, before any chip is built, because
        // createBadgeBackground reads cornerRadius and strokeWidth from these fields.
        strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.mc_order_view_size_05dp);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.mc_order_view_size_2dp);
        margin = context.getResources().getDimensionPixelSize(R.dimen.mc_order_view_size_5dp);
        // Clearing comes before the empty check, so a null or empty list removes old chips and
        // leaves the view empty; a repeated call with the same list does not duplicate chips.
        removeAllViews();
        if (ListUtils.isEmpty(badges)) {
            return;
        }

        for (int i = 0; i < badges.size(); i++) {
            BadgeModel badge = badges.get(i);
            if (!StringUtils.isEmpty(badge.text)) {
                // attachToRoot is false, so the chip gets this parent's layout context but is only
                // added at addView below.
                View view = LayoutInflater.from(context).inflate(R.layout.mc_view_order_detail_badge, this, false);

                LinearLayout llBadgeRootContainer = view.findViewById(R.id.ll_order_detail_badge_root_container);
                ImageView ivBadge = view.findViewById(R.id.iv_order_detail_badge);
                TextView tvBadgeTitle = view.findViewById(R.id.tv_iew_order_detail_badge_title);
                MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The right gap depends on list position. With three badges, indices 0 and 1 get
                // it and index 2 does not. Every chip gets the bottom gap.
                if (i != badges.size() - 1) {
                    params.rightMargin = margin;
                }
                params.bottomMargin = margin;
                llBadgeRootContainer.setLayoutParams(params);
                // Custom colours apply only when both background and border are present. A badge
                // with only a background gets the full default style with strokeWidth.
                if (badge.background != null && badge.border != null) {
                    llBadgeRootContainer.setBackground(createBadgeBackground(badge.background.color, badge.border.color, badge.border.width));
                } else {
                    llBadgeRootContainer.setBackground(createBadgeBackground("#FFFFFF", "#FF9645", strokeWidth));
                }
                tvBadgeTitle.setText(badge.text);
                // A non-empty color must be a string Color.parseColor accepts, such as "#RRGGBB",
                // or the call throws.
                if (StringUtils.isNotEmpty(badge.color)) {
                    tvBadgeTitle.setTextColor(Color.parseColor(badge.color));
                } else {
                    tvBadgeTitle.setTextColor(Color.parseColor("#FF9645"));
                }

                // The leading icon shows only for badges whose type equals the FastBooking value.
                if (badge.type == EnumBadgeType.FastBooking.getValue()) {
                    ivBadge.setVisibility(VISIBLE);
                } else {
                    ivBadge.setVisibility(GONE);
                }
                addView(view);
            }
        }
    }

    /**
     * Empty fill colour falls back to the default. The given border is used only when the width is
     * above zero and the colour is non-empty. For example, width 0 with a colour still draws the
     * default border at strokeWidth.
     */
    private Drawable createBadgeBackground(String color, String borderColor, int borderWidth) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Drawable) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;I)Landroid/graphics/drawable/Drawable;", this, color, borderColor, borderWidth);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        if (StringUtils.isNotEmpty(color)) {
            drawable.setColor(Color.parseColor(color));
        } else {
            drawable.setColor(Color.parseColor("#FFFFFF"));
        }

        if (borderWidth > 0 && StringUtils.isNotEmpty(borderColor)) {
            drawable.setStroke(borderWidth, Color.parseColor(borderColor));
        } else {
            drawable.setStroke(strokeWidth, Color.parseColor("#FF9645"));
        }
        return drawable;
    }
}
