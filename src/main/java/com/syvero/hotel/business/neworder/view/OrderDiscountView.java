/*
 * Renders an order's promotions as rows in a vertical container and passes user actions to one
 * listener. bindPromotions clears and refills the container from a PromotionEntity. Items with
 * subType 0 become checkbox rows. Every other subType becomes a tappable coupon row, whose taps
 * notifyListener routes by that subType. The listener is read when a tap or check change happens,
 * so it can be set before or after binding; while it is null those events are dropped. The
 * constructor creates the container through initViews, so it exists before any bind call.
 */
package com.syvero.hotel.business.neworder.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.neworder.model.OrderFormModel;
import com.syvero.hotel.business.neworder.model.OrderVirtualPayResponseNew;

import unnamed.DimensionUtils;
import com.syvero.project.router.UrlRouter;

public class OrderDiscountView extends LinearLayout {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds one child view per promotion item. It is emptied and refilled on every non-empty bind.
     */
    private LinearLayout discountContainer;
    /**
     * May be null. Every callback site checks it before use, except the arrow navigation, which
     * does not use it.
     */
    private DiscountViewEventListener eventListener;

    public OrderDiscountView(Context context) {
        this(context, null);
    }

    public OrderDiscountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so every instance inflates its layout once, during
     * construction.
     */
    public OrderDiscountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);

        initViews();
    }


    public void setDiscountViewEventListener(DiscountViewEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * A null, itemless or empty entity only hides the container. Rows from an earlier bind stay
     * attached but invisible until the next non-empty bind replaces them.
     */
    public void bindPromotions(OrderFormModel.PromotionEntity currentPromotions) {
        if (currentPromotions == null || currentPromotions.items == null || currentPromotions.items.size() == 0) {
            discountContainer.setVisibility(View.GONE);
            return;
        } else {
            discountContainer.setVisibility(View.VISIBLE);
            discountContainer.removeAllViews();
        }

        int size = currentPromotions.items.size();
        // The index passed on is the position in the whole items list, not among discount rows
        // only. For items [coupon(subType 1), discount(subType 0)], the discount row reports index
        // 1.
        for (int i = 0; i < size; i++) {
            OrderVirtualPayResponseNew virtualPayResponseNew = currentPromotions.items.get(i);

            View view = null;
            // Only subType 0 gets a checkbox row. Unknown subTypes still get a coupon row, but
            // notifyListener ignores their taps.
            if (virtualPayResponseNew.subType == 0) {
                view = createDiscountItem(i, virtualPayResponseNew);
            } else {
                view = createCouponItem(virtualPayResponseNew.subType, virtualPayResponseNew);
            }

            discountContainer.addView(view);
        }

    }

    /**
     * Builds one coupon row. The arrow and amount margins change with which texts are present, and
     * a landlord red-packet strip is shown only for type 3. The row is inflated without a parent
     * and gets its layout parameters from the container when it is added.
     */
    private View createCouponItem(final int type,final OrderVirtualPayResponseNew item) {
        View view = inflater.inflate(R.layout.hoteldetail_order_item_coupon, null);
        RelativeLayout couponLayout = (RelativeLayout) view.findViewById(R.id.hoteldetail_order_rl_coupon);
        TextView couponName = (TextView) view.findViewById(R.id.hoteldetail_order_tv_coupon_name);
        TextView couponMoney = (TextView) view.findViewById(R.id.hoteldetail_order_tv_discount_money);
        TextView couponRemark = (TextView) view.findViewById(R.id.hoteldetail_order_tv_front_money);
        view.findViewById(R.id.hoteldetail_order_discount_desc);
        ImageView rightArrow = (ImageView) view.findViewById(R.id.hoteldetail_order_img_right_arrow);
        RelativeLayout redPacketLayout = (RelativeLayout) view.findViewById(R.id.hoteldetail_order_rl_red_packet);
        TextView redPacketTipItem = (TextView) view.findViewById(R.id.hoteldetail_order_tv_red_packet);
        RelativeLayout getRedPacketLayout = (RelativeLayout) view.findViewById(R.id.hoteldetail_order_rl_get_red_packet);
        TextView getRedPacketTip = (TextView) view.findViewById(R.id.hoteldetail_order_tv_get_red_packet);


        if (item.leftText != null) {
            couponName.setText(item.leftText.title);
        }

        // The right margin is 15dp in both branches. The arrow's top margin is 21dp when an amount
        // is shown and 20dp when it is hidden.
        if (item.rightText != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = DimensionUtils.dpToPx(context, 15);
            layoutParams.topMargin = DimensionUtils.dpToPx(context, 21);
            rightArrow.setLayoutParams(layoutParams);

            couponMoney.setVisibility(View.VISIBLE);
            // Surrounding whitespace is trimmed from the server text before display.
            couponMoney.setText(item.rightText.text.trim());
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = DimensionUtils.dpToPx(context, 15);
            layoutParams.topMargin = DimensionUtils.dpToPx(context, 20);
            rightArrow.setLayoutParams(layoutParams);

            couponMoney.setVisibility(View.GONE);
        }

        // With a remark, the amount has an 18dp top and a 0 bottom margin so the remark follows
        // directly below it. Without one, the amount gets 18dp on both sides.
        if (item.rightBottomRemarks != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DimensionUtils.dpToPx(context, 18);
            layoutParams.bottomMargin = 0;
            layoutParams.gravity = Gravity.RIGHT;
            couponMoney.setLayoutParams(layoutParams);

            couponRemark.setVisibility(View.VISIBLE);
            couponRemark.setText(item.rightBottomRemarks.text);
            // The color is parsed only when non-empty. Color.parseColor accepts forms such as
            // #RRGGBB or #AARRGGBB and throws IllegalArgumentException on text it cannot parse.
            if(!TextUtils.isEmpty(item.rightBottomRemarks.color)){
                couponRemark.setTextColor(Color.parseColor(item.rightBottomRemarks.color));
            }
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DimensionUtils.dpToPx(context, 18);
            layoutParams.bottomMargin = DimensionUtils.dpToPx(context, 18);
            layoutParams.gravity = Gravity.RIGHT;
            couponMoney.setLayoutParams(layoutParams);

            couponRemark.setVisibility(View.GONE);
        }

        // subtype 3 is the landlord red packet
        if (type == 3&&item.landlordRedPacket!=null) {
            // Reached only when type is 3 and the item carries a landlordRedPacket. In every other
            // case the strip is hidden.
            redPacketLayout.setVisibility(View.VISIBLE);
            // Without a tip, both red-packet texts keep whatever the layout defines.
            if(item.landlordRedPacket.tip != null) {
                redPacketTipItem.setText(item.landlordRedPacket.tip.text);
                getRedPacketTip.setText(item.landlordRedPacket.tip.title);
            }
        }else{
            redPacketLayout.setVisibility(View.GONE);
        }

        // The whole coupon row is the tap target. The captured subType selects the callback.
        couponLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyListener(type, item);
            }
        });

        // This hands the listener the red-packet entity itself, not the promotion item.
        getRedPacketLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(eventListener==null)return;
                eventListener.onClickReceiveRedPackage(item.landlordRedPacket);
            }
        });

        return view;
    }

    /**
     * Builds one checkbox row. The arrow is visible only when leftText has a non-empty
     * navigateUrl, and ticking the box reports the item's list index to the listener.
     */
    private View createDiscountItem(final int index,final OrderVirtualPayResponseNew item) {
        View view = inflater.inflate(R.layout.hoteldetail_order_item_discount, null);
        TextView discountName = (TextView) view.findViewById(R.id.hoteldetail_order_tv_discount_name);
        ImageView rightArrow = (ImageView) view.findViewById(R.id.hoteldetail_order_img_arrow);
        TextView discountDesc = (TextView) view.findViewById(R.id.hoteldetail_order_tv_cb_text);
        CheckBox cb = (CheckBox) view.findViewById(R.id.hoteldetail_order_cb_discount_select);
        TextView discountMoney = (TextView) view.findViewById(R.id.hoteldetail_order_tv_discount_money);
        view.findViewById(R.id.hoteldetail_order_ll_discount);
        if (item.leftText != null) {
            discountName.setText(item.leftText.title);
            if (TextUtils.isEmpty(item.leftText.navigateUrl)) rightArrow.setVisibility(View.GONE);
            else rightArrow.setVisibility(View.VISIBLE);
        }
        if (item.leftBottomRemarks != null) {
            discountDesc.setVisibility(View.VISIBLE);
            discountDesc.setText(item.leftBottomRemarks.text);
            if(!TextUtils.isEmpty(item.leftBottomRemarks.color)){
                discountDesc.setTextColor(Color.parseColor(item.leftBottomRemarks.color));
            }
        } else {
            discountDesc.setVisibility(View.GONE);
        }
        if (item.rightText != null) {
            discountMoney.setVisibility(View.VISIBLE);
            discountMoney.setText(item.rightText.text.trim());
        } else {
            discountMoney.setVisibility(View.GONE);
        }

        // The initial state is set before the change listener is attached, so binding does not
        // fire onDiscountCheckedChanged.
        cb.setChecked(item.select);

        // Tapping the arrow navigates directly through UrlRouter to leftText's navigateUrl without
        // involving the listener.
        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UrlRouter.with(context).navigate(item.leftText.navigateUrl);
            }
        });

        // Only reports the new state. item.select is left unchanged here, so the listener is
        // responsible for any model update or rebind.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(eventListener==null)return;
                else eventListener.onDiscountCheckedChanged(index, isChecked, item);
            }
        });

        return view;
    }

    /**
     * Maps subType 1, 2 and 3 to their three listener callbacks. Any other value, and any tap
     * while no listener is set, does nothing.
     */
    private void notifyListener(int type, OrderVirtualPayResponseNew item) {
        if (eventListener == null) return;

        switch (type) {
            case 1:
                eventListener.onClickDiscount(item);
                break;

            case 2:
                eventListener.onClickTuYouCard(item);
                break;

            case 3:
                eventListener.onClickLandlordRedPackage(item);
                break;

            default:
                break;
        }
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);

        // With attachToRoot true, inflate returns this view itself, so the container lookup
        // searches the freshly inflated children.
        View discountRoot = inflater.inflate(R.layout.hoteldetail_order_view_discount, this, true);
        discountContainer = (LinearLayout) discountRoot.findViewById(R.id.hoteldetail_order_ll_discount_container);
    }

    public interface DiscountViewEventListener {
        void onDiscountCheckedChanged(int index, boolean check, OrderVirtualPayResponseNew item);
        void onClickDiscount(OrderVirtualPayResponseNew item);
        void onClickTuYouCard(OrderVirtualPayResponseNew item);
        void onClickLandlordRedPackage(OrderVirtualPayResponseNew item);
        void onClickReceiveRedPackage(OrderFormModel.PromotionEntity.LandlordRedPacketEntity item);
    }
}
