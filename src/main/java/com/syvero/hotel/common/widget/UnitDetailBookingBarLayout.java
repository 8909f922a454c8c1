/*
 * A bottom booking bar: a divider plus an inflated layout with price, original price, promotion
 * text, a booking button, chat and telephone entries, and loading, error and content states.
 * setProductModel formats prices and calls setHousePrice, setBookingStatus, setPromotionStatus and
 * showContent in turn. setHousePrice and setBookingStatus read the intention, promotion and
 * housePrice fields, so setIntention and setPromotion must be called before them, and
 * setHousePrice before setBookingStatus. Chat and telephone visibility switch the booking area
 * between two color schemes. The bar starts hidden and offset downward until animateIn slides it
 * into view.
 */
package com.syvero.hotel.common.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jdpaysdk.author.R;
import com.syvero.hotel.model.ProductModel;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import unnamed.DensityUtil;
import unnamed.DisplayUtils;
import unnamed.MapUtils;

public class UnitDetailBookingBarLayout extends LinearLayout {
    private ViewGroup chatContainer;
    private ViewGroup telephoneContainer;
    private ViewGroup bookingButtonLayout;
    private RelativeLayout priceContainer;
    private TextView bookingText;
    private RelativeLayout bookingContainer;
    private TextView priceText;
    private TextView originalPriceText;
    private TextView errorText;
    private TextView promotionText;
    private TextView modifyDateText;
    private boolean bookingStatus = true;
    private boolean chatVisible;
    private boolean telephoneVisible;
    private CircleLoadingView loadingView;
    private DensityUtil layoutHelper;
    private boolean promotion;
    private View dividerView;
    private boolean intention;
    /**
     * Last price passed to setHousePrice; setBookingStatus checks whether it is empty in the
     * promotion mode.
     */
    private String housePrice;

    public UnitDetailBookingBarLayout(Context context) {
        this(context, null);
    }

    public UnitDetailBookingBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitDetailBookingBarLayout(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        layoutHelper = new DensityUtil(getContext());
        // add divider
        View divider = new View(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        divider.setBackgroundColor(getResources().getColor(R.color.line_line_gray));
        divider.setLayoutParams(lp);

        addView(divider);

        // add content
        View view = LayoutInflater.from(getContext()).inflate(R.layout.unit_detail_bottom_booking_bar, this, true);
        chatContainer = (ViewGroup) view.findViewById(R.id.chat_container);
        telephoneContainer = (ViewGroup) view.findViewById(R.id.booking_telephone);
        bookingContainer = (RelativeLayout) view.findViewById(R.id.booking_container);
        priceText = (TextView) view.findViewById(R.id.booking_price);
        originalPriceText = (TextView) view.findViewById(R.id.booking_original_price);
        bookingText = (TextView) view.findViewById(R.id.booking_btn_text);
        dividerView = view.findViewById(R.id.divider);

        priceContainer = (RelativeLayout) view.findViewById(R.id.booking_price_wrapper);

        modifyDateText = (TextView) view.findViewById(R.id.booking_modify_date_text);
        bookingButtonLayout = (ViewGroup) view.findViewById(R.id.booking_btn_wrapper);
        promotionText = (TextView) view.findViewById(R.id.booking_promotion_text);
        loadingView = (CircleLoadingView) view.findViewById(R.id.booking_loadingView);
        errorText = (TextView) view.findViewById(R.id.booking_error_text);

        loadingView.setParams(getContext(), DisplayUtils.dpToPx(2.0F), DisplayUtils.dpToPx(1.0F), DisplayUtils.dpToPx(3.0F));
        // The bar starts invisible with the spinner running and is moved 60dp down by a
        // zero-duration animator, the start point that animateIn slides back from.
        loadingView.start();
        setVisibility(View.INVISIBLE);
        ObjectAnimator.ofFloat(this, "translationY", new float[]{0, DensityUtil.dip2px(getContext(), 60.0F)}).setDuration(0).start();
    }

    public void setLightning(boolean isLighting) {
        Drawable drawableLeft = getResources().getDrawable(R.drawable.zaixian_icon_ordinary_small);
        drawableLeft.setBounds(0, DensityUtil.dip2px(getContext(), 17.0F), 0, DensityUtil.dip2px(getContext(), 17.0F));
        bookingText.setCompoundDrawables(drawableLeft, null, null, null);
    }

    /**
     * Button and container share one listener, so a tap on either area starts booking.
     */
    public void setOnBookingClickListener(OnClickListener listener) {
        bookingButtonLayout.setOnClickListener(listener);
        bookingContainer.setOnClickListener(listener);
    }

    public void setOnChatClickListener(OnClickListener listener) {
        chatContainer.setOnClickListener(listener);
    }

    public void setErrorClickListener(OnClickListener listener) {
        errorText.setOnClickListener(listener);
    }

    public void setOnTelphoneClickListener(OnClickListener listener) {
        telephoneContainer.setOnClickListener(listener);
    }

    /**
     * Colors depend on both the chat and telephone flags: if either is shown, the booking area
     * uses the theme color with white text, otherwise white with theme-colored text. Turning chat
     * off hides the divider, and neither this method nor setTelephoneVisible shows it again.
     */
    public void setChatVisible(boolean visibility) {
        this.chatVisible = visibility;
        chatContainer.setVisibility(visibility ? VISIBLE : GONE);
        if (telephoneVisible == true || chatVisible == true) {
            bookingContainer.setBackgroundColor(getResources().getColor(R.color.appThemeColor));
            priceText.setTextColor(getResources().getColor(R.color.white));
            originalPriceText.setTextColor(getResources().getColor(R.color.white));
            promotionText.setTextColor(getResources().getColor(R.color.white));
        } else {
            bookingContainer.setBackgroundColor(getResources().getColor(R.color.white));
            priceText.setTextColor(getResources().getColor(R.color.appThemeColor));
            originalPriceText.setTextColor(getResources().getColor(R.color.appThemeColor));
            promotionText.setTextColor(getResources().getColor(R.color.appThemeColor));
        }

        if (this.chatVisible == false) {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors setChatVisible with the telephone flag.
     */
    public void setTelephoneVisible(boolean visibility) {
        this.telephoneVisible = visibility;
        telephoneContainer.setVisibility(visibility ? VISIBLE : GONE);

        if (this.telephoneVisible == true || chatVisible == true) {
            bookingContainer.setBackgroundColor(getResources().getColor(R.color.appThemeColor));
            priceText.setTextColor(getResources().getColor(R.color.white));
            promotionText.setTextColor(getResources().getColor(R.color.white));
            originalPriceText.setTextColor(getResources().getColor(R.color.white));
        } else {
            bookingContainer.setBackgroundColor(getResources().getColor(R.color.white));
            priceText.setTextColor(getResources().getColor(R.color.appThemeColor));
            promotionText.setTextColor(getResources().getColor(R.color.appThemeColor));
            originalPriceText.setTextColor(getResources().getColor(R.color.appThemeColor));
        }
        if (this.telephoneVisible == false) {
            dividerView.setVisibility(View.GONE);
        }
    }

    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }

    public void setIntention(boolean isIntention) {
        this.intention = isIntention;
    }

    /**
     * Reads the intention flag, so setIntention must come first.
     */
    public void setHousePrice(String price, String originPrice) {
        this.housePrice = price;
        if (intention) {
            originalPriceText.setVisibility(View.GONE);
            priceText.setVisibility(View.VISIBLE);
            // The literal is 6 chars long: a price text of 6 or more chars gets 16sp, a shorter
            // one 18sp.
            if ("\uffe510000".length() <= price.length()) {
                priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            priceText.setText(price);
            // The original price is shown only when it differs, and it is struck through unless it
            // is the "起" label that setProductModel passes when there is no product price.
            if (!originPrice.equals(price)) {
                originalPriceText.setVisibility(View.VISIBLE);
                originalPriceText.setText(originPrice);
                if (!originPrice.equals("起")) {
                    originalPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                originalPriceText.setVisibility(View.GONE);
            }
        } else {
            if (!originPrice.equals(price)) {
                originalPriceText.setVisibility(View.VISIBLE);
                originalPriceText.setText(originPrice);
                if (!originPrice.equals("起")) {
                    originalPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                originalPriceText.setVisibility(View.GONE);
            }
            // Outside the intention mode an empty price hides the whole booking container, while
            // the intention branch above always shows the price text.
            if (MapUtils.isNotEmpty((CharSequence) price)) {
                if ("\uffe510000".length() <= price.length()) {
                    priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
                priceText.setText(price);
                bookingContainer.setVisibility(View.VISIBLE);
            } else {
                bookingContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses one of three modes: the promotion flag set earlier wins, then allowBooking,
     * otherwise a date-change prompt. Call setHousePrice first, since the promotion mode branches
     * on housePrice.
     */
    public void setBookingStatus(boolean allowBooking, boolean hasPrice, String disallowBookingReason, String promotionMsg) {
        if (promotion) {
            modifyDateText.setVisibility(View.GONE);
            // With a price, the booking button is shown with 35dp price padding; without one, the
            // button is hidden.
            if (MapUtils.isNotEmpty((CharSequence) housePrice)) {
                bookingContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                priceText.setPadding(DensityUtil.dip2px(getContext(), 35.0F), 0, 0, 0);
                priceContainer.setGravity(Gravity.LEFT);
                bookingButtonLayout.setVisibility(View.VISIBLE);

                bookingContainer.setBackgroundColor(getResources().getColor(R.color.appThemeColor));
                bookingButtonLayout.setBackgroundColor(getResources().getColor(R.color.appThemeColor));
                if (hasPrice) {
                    bookingText.setText("立即预订");
                } else {
                    bookingText.setText("选择价格");
                }

            } else {
                bookingContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                priceText.setPadding(DensityUtil.dip2px(getContext(), 35.0F), 0, 0, 0);
                bookingButtonLayout.setVisibility(View.GONE);
                priceContainer.setGravity(Gravity.LEFT);
            }
        } else if (allowBooking) {//预订按钮显示的时候
            bookingButtonLayout.setVisibility(VISIBLE);
            priceContainer.setGravity(Gravity.LEFT);
            bookingContainer.setBackgroundColor(getResources().getColor(R.color.appThemeColor));
            bookingButtonLayout.setBackgroundColor(getResources().getColor(R.color.appThemeColor));
            bookingContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            priceText.setPadding(DensityUtil.dip2px(getContext(), 20.0F), 0, 0, 0);
            // e.g. hasPrice false with intention true still gives "立即预订"; only when both are false
            // is the label "选择价格".
            if (!hasPrice && !intention) {
                bookingText.setText("选择价格");
            } else {
                bookingText.setText("立即预订");
            }

            modifyDateText.setVisibility(View.GONE);
        } else { // 修改日期显示的之后
            bookingContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            priceText.setPadding(DensityUtil.dip2px(getContext(), 20.0F), 0, 0, 0);
            priceContainer.setGravity(Gravity.LEFT);
            bookingText.setText("修改日期");

            modifyDateText.setVisibility(View.VISIBLE);
            // An empty reason leaves whatever text the view already had.
            if (MapUtils.isNotEmpty((CharSequence) disallowBookingReason)) { //修改日期文本
                modifyDateText.setText(disallowBookingReason);
            }

            bookingButtonLayout.setVisibility(View.VISIBLE);
        }
        // Applies in every mode: the promotion message needs both non-empty text and hasPrice.
        if (MapUtils.isNotEmpty((CharSequence) promotionMsg) && hasPrice) {
            promotionText.setVisibility(View.VISIBLE);
            promotionText.setText(promotionMsg);
        } else {
            promotionText.setVisibility(View.GONE);
        }
    }

    /**
     * Proceeds when booking is allowed or the final price is positive. Prices are cast to int, so
     * 399.9 becomes "399", and each gets the currency_code string as a prefix. setHousePrice runs
     * before setBookingStatus, which reads housePrice, and setPromotionStatus runs after it, so
     * statuses 0 and 1 override the backgrounds set there.
     */
    public void setProductModel(ProductModel productModel, boolean hasPrice) {
        if (productModel.isAllowBooking() || productModel.getFinalPrice() > 0) {
            String price = String.valueOf((int) productModel.getFinalPrice());
            String originPrice;
            if (hasPrice) {
                originPrice = String.valueOf((int) productModel.getProductPrice());
                setHousePrice(getResources().getString(R.string.currency_code) + price, getResources().getString(R.string.currency_code) + originPrice);
            } else {
                setHousePrice(getResources().getString(R.string.currency_code) + price, "起");
            }
            setBookingStatus(productModel.isAllowBooking(), hasPrice, productModel.getDisallowBookingReason(), productModel.getDefaultProductTip());
            setPromotionStatus(productModel.getDefaultProductStatus());
            showContent();
            // Quick booking takes precedence over express booking when both are true.
            if (productModel.isQuickBooking()) {
                Drawable drawableLeft = getResources().getDrawable(R.drawable.unit_detail_book_quickbooking_icon);
                // setCompoundDrawables draws with the drawable's own bounds, so a 17dp square at
                // the origin is set first.
                drawableLeft.setBounds(0, 0, DensityUtil.dip2px(getContext(), 17.0F), DensityUtil.dip2px(getContext(), 17.0F));
                bookingText.setCompoundDrawables(drawableLeft, null, null, null);
            } else if (productModel.getIsExpressBooking()) {
                Drawable drawableLeft = getResources().getDrawable(R.drawable.zaixian_icon_ordinary_small);
                drawableLeft.setBounds(0, 0, DensityUtil.dip2px(getContext(), 17.0F), DensityUtil.dip2px(getContext(), 17.0F));
                bookingText.setCompoundDrawables(drawableLeft, null, null, null);
            } else {
                bookingText.setCompoundDrawables(null, null, null, null);
            }
        } else {
            // Shows the no-price text with its click listener removed and stops the spinner,
            // leaving the booking views as they were; a later retry tap needs
            // setErrorClickListener again.
            errorText.setText("暂无价格");
            errorText.setOnClickListener(null);
            errorText.setVisibility(VISIBLE);
            loadingView.setBackgroundResource(R.color.bg_price_none);
            loadingView.stop();
        }
    }

    /**
     * The stopped spinner stays visible behind the error text, and the listener from
     * setErrorClickListener makes that text the retry target.
     */
    public void showPriceError() {
        bookingButtonLayout.setVisibility(View.GONE);
        bookingContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.VISIBLE);
        errorText.setText("价格获取失败 点击重试");
        loadingView.setBackgroundResource(R.color.appThemeColor);
        loadingView.stop();

    }

    /**
     * Same layout as showPriceError but with the no-price text and background; the error text's
     * click listener is left untouched.
     */
    public void showNoPrice() {
        bookingButtonLayout.setVisibility(View.GONE);
        bookingContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.VISIBLE);
        errorText.setText("暂无价格");
        loadingView.setBackgroundResource(R.drawable.bg_price_none);
        loadingView.stop();
    }

    /**
     * Hides the content and error views and restarts the spinner; showContent reverses this.
     */
    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        bookingButtonLayout.setVisibility(GONE);
        bookingContainer.setVisibility(GONE);
        errorText.setVisibility(GONE);
        loadingView.start();
    }

    /**
     * Stops the spinner as it hides it, so no animation runs behind the content.
     */
    public void showContent() {
        bookingButtonLayout.setVisibility(VISIBLE);
        bookingContainer.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        errorText.setVisibility(GONE);
        loadingView.stop();
    }

    public boolean getBookingStatus() {
        return bookingStatus;
    }

    /**
     * Makes the bar visible, then slides it from 60dp down to its place over 300ms after a 600ms
     * delay.
     */
    public void animateIn() {
        setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", new float[]{DensityUtil.dip2px(getContext(), 60.0F), 0});
        animator.setDuration(300);
        animator.setStartDelay(600);
        animator.start();
    }

    /**
     * Only statuses 1 and 0 are handled; any other value keeps the backgrounds from
     * setBookingStatus. Both handled statuses reset the promotion text style and clear its
     * background and padding.
     */
    public void setPromotionStatus(int defaultProductStatus) {
        if (defaultProductStatus == 1) {
            bookingContainer.setBackgroundResource(R.color.bg_intention_factors);
            loadingView.setBackgroundResource(R.color.bg_intention_factors);
            bookingButtonLayout.setBackgroundResource(R.color.bg_intention_factors);
            promotionText.setTextAppearance(getContext(), R.style.unit_detail_booking_text_promotion_white);
            promotionText.setBackgroundResource(R.color.transparent);
            promotionText.setPadding(0, 0, 0, 0);
        } else if (defaultProductStatus == 0) {
            bookingContainer.setBackgroundResource(R.color.appThemeColor);
            loadingView.setBackgroundResource(R.color.appThemeColor);
            bookingButtonLayout.setBackgroundResource(R.color.appThemeColor);
            promotionText.setTextAppearance(getContext(), R.style.unit_detail_booking_text_promotion_white);
            promotionText.setBackgroundResource(R.color.transparent);
            promotionText.setPadding(0, 0, 0, 0);
        }
    }
}
