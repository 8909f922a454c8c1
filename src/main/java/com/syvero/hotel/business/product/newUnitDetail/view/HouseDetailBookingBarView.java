/*
 * Drives the bottom booking bar of a product detail screen. inflateView must run first: it
 * inflates the layout into this LinearLayout, fills every child-view field through bindViews and
 * starts the loading spinner. bindProduct then reads a ProductModel and stores the dates and
 * promotion. It shows either the unavailable panel or the price container, fills the price through
 * setBookingBarPrice and sets the button background, icon and text, then the promotion bar with an
 * optional CountDownController countdown. Fields set in one method are read by others: the dates
 * by setSubmitButtonContent, promotionTip by the promotion-bar click, and the booking listener by
 * setTAV. Every method first forwards to $flashChange when it is set.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.business.sale.model.SalesTimeLimit;
import com.syvero.hotel.business.sale.widget.DTimeTextView;
import com.syvero.hotel.find.v.view.SearchDateTipPopupWindowView;
import com.syvero.hotel.model.ProductModel;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.DensityUtils;
import com.syvero.abtest.bucket.ABTest_detailPrompting_bucket;
import unnamed.CountDownController;
import unnamed.DimensionUtils;
import unnamed.StringUtils2;

@NBSInstrumented
public class HouseDetailBookingBarView extends LinearLayout {
    /**
     * When non-null, each method passes its call to this object as a signature string plus
     * arguments and returns without running its own body; the same guard opens every method below.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6839213703350333156L;
    /**
     * Shown in place of the promotion bar whenever the default promotion has no title, and hidden
     * while the bar is shown.
     */
    private View tipPlaceholder;
    public Context context;
    private CircleLoadingView loadingView;
    // 对话图标的点击
    private LinearLayout chatLayout;
    // 电话图标的点击
    private LinearLayout telephoneLayout;
    private TextView statusText;
    // 价格重新获取的点击
    private LinearLayout priceRetryLayout;
    // 当前房型不可预订的提示
    private RelativeLayout unavailableLayout;
    // 预定栏的（含：价格 & 立即预订）
    private RelativeLayout bookingBarContainer;

    // 原价 + 现价（如果有）
    private LinearLayout discountPriceLayout;
    /**
     * Large current price in the two-price layout; the strike-through original price sits beside
     * it in originalPriceText.
     */
    private TextView finalPriceText;
    private TextView originalPriceText;
    /**
     * Promotion title in the two-price layout; promoIconView1 opens the tip popup when the
     * promotion has text, an icon and tips.
     */
    private TextView promoTipText1;
    private View promoIconView1;

    // 现价（如果没有原价）
    private RelativeLayout singlePriceLayout;
    /**
     * Current price when final and market price strings are equal; promoTipText2 and
     * promoIconView2 mirror the two-price promotion views.
     */
    private TextView singlePriceText;
    private TextView promoTipText2;
    private View promoIconView2;

    // 预定按钮
    public RelativeLayout bookingButton;
    // 预定按钮 文本
    private TextView submitButtonText;
    // 提示信息
    private TextView submitSubText;

    // 促销信息 bar 容器
    private LinearLayout promoTipLayout;
    // 促销信息 标题
    private TextView promoTitleText;
    // 倒计时
    private DTimeTextView countdownView;
    // 促销信息 尖角三角符号（问号icon）
    private ImageView tipIcon;
    // 促销倒计时组件
    private CountDownController timeChangeHelper;
    // 对话入口是否可见
    private boolean chatLayoutVisible;
    // 电话入口是否可见
    private boolean telephoneLayoutVisible;
    /**
     * Null until setBookingBarClickListener runs; setTAV copies it onto the price area, so it must
     * be set before setBookingBarPrice for price taps to book.
     */
    private View.OnClickListener bookingBarListener;
    // 选择入住日期
    private String checkInDate;
    //选择离店日期
    private String checkOutDate;
    //默认房型促销
    private ProductModel.IconEntity promotionTip;

    // 屏幕宽度
    private int screenWidth;
    // 促销信息tips提示的宽度
    private int tipWidth;
    // 促销信息tips左边的宽度
    private int tipMargin;
    // 促销信息tips 弹窗 popupWindow
    private SearchDateTipPopupWindowView promptPopup;

    /**
     * Chains to the three-argument constructor with null attributes and default style 0.
     */
    public HouseDetailBookingBarView(Context context) {
        this(context, null);
    }

    public HouseDetailBookingBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only measures here: child-view fields stay null until inflateView, so calling any binding
     * method earlier fails. tipWidth (246dp) and tipMargin (16dp) feed the popup x offset in
     * showPromptPopup.
     */
    public HouseDetailBookingBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        DimensionUtils dimensionUtils = new DimensionUtils(context);
        screenWidth = dimensionUtils.getScreenWidth();
        tipWidth = DimensionUtils.dp2px(246.0F);
        tipMargin = DimensionUtils.dp2px(16.0F);
    }

    /***
     * 房型详情页 底部预订bar
     * *
     *
     * @param unitDetail ProductModel
     */
    public void bindProduct(ProductModel unitDetail) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Lcom/syvero/hotel/model/ProductModel;)V", this, unitDetail);
            return;
        }
        // Stored before setSubmitButtonContent runs below, because that method reads these fields
        // rather than taking the dates as arguments.
        checkInDate = unitDetail.checkInDate;
        checkOutDate = unitDetail.checkOutDate;
        promotionTip = unitDetail.defaultPromotionTip;
        // 不可入住时, 且price<=0 时，显示不可入住信息
        if (!unitDetail.isAllowBooking() && unitDetail.getFinalPrice() <= 0) {
            bookingBarContainer.setVisibility(View.GONE);
            priceRetryLayout.setVisibility(View.GONE);
            unavailableLayout.setVisibility(View.VISIBLE);
            stopLoading();
        } else { // 可入住
            bookingBarContainer.setVisibility(View.VISIBLE);
            bookingButton.setVisibility(VISIBLE);
            priceRetryLayout.setVisibility(View.GONE);
            unavailableLayout.setVisibility(View.GONE);
            // Prices are cast to int before formatting, so 199.9 shows as 199; 199.2 and 199.9
            // both become "199", which makes setBookingBarPrice use the single-price layout.
            setBookingBarPrice(String.valueOf((int) unitDetail.getFinalPrice()),
                    String.valueOf((int) unitDetail.getProductPrice()), unitDetail.markLine, unitDetail.defaultProductTip);
            // Status 1 and 0 pick a background; any other value leaves the previous background in
            // place.
            setSubmitButtonBackground(unitDetail.getDefaultProductStatus());
            setSubmitButtonDrawable(unitDetail);
            setSubmitButtonContent(unitDetail.isAllowBooking(), unitDetail.getDisallowBookingReason());
            stopLoading();
        }
        // 默认房型促销信息
        if (promotionTip != null && StringUtils2.isNotEmpty((CharSequence) promotionTip.title)) {
            tipPlaceholder.setVisibility(View.GONE);
            promoTipLayout.setVisibility(VISIBLE);
            promoTitleText.setText(promotionTip.title);
            // timeStamp is divided by 1000 and passed as remaining seconds, so 90000 gives a
            // 90-second countdown, while 500 gives 0 seconds and no ticking.
            if (promotionTip.timeStamp > 0) {
                countdownView.setVisibility(VISIBLE);
                showCountdown(promotionTip.timeStamp / 1000);
            } else {
                // Without a timestamp, any controller from an earlier bind is detached and
                // stopped, so it no longer drives the now hidden countdown view.
                countdownView.setVisibility(GONE);
                if (timeChangeHelper != null) {
                    timeChangeHelper.unloadTimeChangeListener();
                    timeChangeHelper.stop();
                }
            }
            // The icon appears under the same conditions the promotion-bar click checks before
            // opening a popup: non-empty tips list and non-empty text.
            boolean showTipIcon = promotionTip.tips != null && promotionTip.tips.size() > 0 && !TextUtils.isEmpty(promotionTip.text);
            tipIcon.setVisibility(showTipIcon ? VISIBLE : View.GONE);
        } else {
            promoTipLayout.setVisibility(View.GONE);
            tipPlaceholder.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示倒数
     *
     * @param seconds 剩余秒数
     */
    private void showCountdown(long seconds) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(J)V", this, new Long(seconds));
            return;
        }
        countdownView.setHeaderTip("", "");
        SalesTimeLimit mTimeLimit = new SalesTimeLimit();
        // The long is narrowed to int here, because SalesTimeLimit holds remaining seconds as an
        // int.
        mTimeLimit.endRemainSeconds = (int) seconds;
        // The previous controller is detached from countdownView before a new one replaces it, so
        // two controllers never update the same view.
        if (timeChangeHelper != null) {
            timeChangeHelper.unloadTimeChangeListener();
        }
        timeChangeHelper = new CountDownController(mTimeLimit);
        // At zero remaining seconds the controller is created but never bound to countdownView, so
        // the view shows no ticking time.
        if (mTimeLimit.endRemainSeconds > 0) {
            timeChangeHelper.loadTimeChangeListener(countdownView);
        }
    }

    /**
     * 设置预定按钮的背景颜色
     *
     * @param status 0：售完 1：可约
     */
    public void setSubmitButtonBackground(int status) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setSubmitButtonBackground.(I)V", this, new Integer(status));
            return;
        }
        // A plain switch without default: only 1 and 0 change the background.
        switch (status) {
            case 1:
                bookingButton.setBackgroundResource(R.drawable.more_option_blue_phone);
                break;
            case 0:
                bookingButton.setBackgroundResource(R.drawable.nonsale_font_white_bg_shape);
                break;
        }
    }

    //设置房型详情页预订按钮中 快捷预订 极速预订的logo
    private void setSubmitButtonDrawable(ProductModel unitDetail) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setSubmitButtonDrawable.(Lcom/syvero/hotel/model/ProductModel;)V", this, unitDetail);
        } else {
            // Quick booking is checked first, so a product flagged both quick and express shows
            // the quick icon.
            if (unitDetail.isQuickBooking()) {
                Drawable drawable = getResources().getDrawable(R.drawable.house_detail_fast_book_icon);
                // setCompoundDrawables draws with the bounds already set, so the 17dp square must
                // be given before the call or the icon has no size.
                drawable.setBounds(0, 0, DimensionUtils.dipToPx(getContext(), 17.0F), DimensionUtils.dipToPx(getContext(), 17.0F));
                submitButtonText.setCompoundDrawables(drawable, null, null, null);
            } else if (unitDetail.isExpressBooking()) {
                Drawable drawable = getResources().getDrawable(R.drawable.house_detail_super_fast_icon);
                drawable.setBounds(0, 0, DimensionUtils.dipToPx(getContext(), 17.0F), DimensionUtils.dipToPx(getContext(), 17.0F));
                submitButtonText.setCompoundDrawables(drawable, null, null, null);
            } else {
                // Clears the icon so a rebind for a plain product does not keep the icon from an
                // earlier product.
                submitButtonText.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    public void setSubmitButtonContent(boolean allowBooking, String hint) {
        // 如果未设置日期
        if (null != $flashChange) {
            $flashChange._access$dispatch("setSubmitButtonContent.(ZLjava/lang/String;)V", this, new Boolean(allowBooking), hint);
            return;
        }
        // Missing dates win over allowBooking: the button asks to choose dates, and submitSubText
        // keeps whatever visibility it had before.
        if (StringUtils2.isEmpty((CharSequence) checkInDate) || StringUtils2.isEmpty((CharSequence) checkOutDate)) {
            submitButtonText.setText("选择日期");
        } else {
            if (allowBooking) {// 可约
                submitSubText.setVisibility(View.GONE);
                submitButtonText.setText("立即预订");
            } else {// 不可约
                submitButtonText.setText("修改日期");
                submitSubText.setVisibility(View.VISIBLE);
                // An empty hint makes the sub text visible but keeps its previous text.
                if (StringUtils2.isNotEmpty((CharSequence) hint)) {
                    submitSubText.setText(hint);
                }
            }
        }
    }

    /**
     * 设置价格
     *
     * @param finalPrice  最终价格
     * @param marketPrice 原价
     * @param markLine    是否划线
     * @param promoIcon   促销信息
     */
    public void setBookingBarPrice(final String finalPrice, final String marketPrice, final boolean markLine, final ProductModel.IconEntity promoIcon) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setBookingBarPrice.(Ljava/lang/String;Ljava/lang/String;ZLcom/syvero/hotel/model/ProductModel$IconEntity;)V", this, finalPrice, marketPrice, new Boolean(markLine), promoIcon);
            return;
        }
        // The currency prefix from resources is put in front of both numbers, e.g. prefix plus
        // "199".
        String prefix = getResources().getString(R.string.rmb_style);
        String showPrice = prefix + finalPrice;
        String showMarketPrice = prefix + marketPrice;
        // 原价 + 现价
        if (!marketPrice.equals(finalPrice)) {
            discountPriceLayout.setVisibility(View.VISIBLE);
            singlePriceLayout.setVisibility(View.GONE);
            finalPriceText.setText(showPrice);
            setTAV(discountPriceLayout);

            // setPaintFlags sets the whole flag set, so the text gets strike-through plus
            // anti-aliasing.
            if (markLine) {
                //设置中划线并加清晰
                originalPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            originalPriceText.setText(showMarketPrice);
            // Delayed 10ms so the TextView has a Layout with a line count; if the layout is still
            // null the price is shown. It starts INVISIBLE from bindViews, so a wrapping price is
            // never briefly visible.
            originalPriceText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 原价折行时隐藏
                    if (originalPriceText.getLayout() != null && originalPriceText.getLayout().getLineCount() > 1) {
                        originalPriceText.setVisibility(View.GONE);
                    } else {
                        originalPriceText.setVisibility(View.VISIBLE);
                    }
                }
            }, 10);

            // 促销信息：title 为空时不显示，text 或 icon 为空时不显示图标
            if (promoIcon != null && StringUtils2.isNotEmpty((CharSequence) promoIcon.title)) {
                promoTipText1.setVisibility(VISIBLE);
                promoTipText1.setText(promoIcon.title);
                promoTipText1.requestLayout();

                // The question icon needs both text and icon; the click also needs a non-empty
                // tips list, so with empty tips the icon shows but tapping it opens nothing.
                if (!TextUtils.isEmpty(promoIcon.text) && !TextUtils.isEmpty(promoIcon.icon)) {
                    promoIconView1.setVisibility(VISIBLE);
                    // A new listener is set on each bind and captures this promoIcon, replacing
                    // the one from any earlier bind.
                    promoIconView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuilder builder = null;
                            if (!TextUtils.isEmpty(promoIcon.text) && promoIcon.tips != null && promoIcon.tips.size() > 0) {
                                builder = buildTipText(promoIcon.tips);
                            }
                            // builder is null only when the conditions above fail; buildTipText
                            // itself never returns null.
                            if (builder != null)
                                showPromptPopup(builder.toString(), promoIconView1, true, promoIcon.text);
                        }
                    });
                } else {
                    promoIconView1.setVisibility(View.GONE);
                }
            } else {
                promoTipText1.setVisibility(View.GONE);
                promoIconView1.setVisibility(View.GONE);
            }
        } else { // 处理的无原价样式
            // Single-price branch: same promotion rules as above, using the second set of views.
            discountPriceLayout.setVisibility(View.GONE);
            singlePriceLayout.setVisibility(View.VISIBLE);
            setTAV(singlePriceLayout);
            singlePriceText.setText(showPrice);

            if (promoIcon != null && StringUtils2.isNotEmpty((CharSequence) promoIcon.title)) {
                promoTipText2.setVisibility(VISIBLE);
                promoTipText2.setText(promoIcon.title);
                promoTipText2.requestLayout();
                if (!TextUtils.isEmpty(promoIcon.text) && !TextUtils.isEmpty(promoIcon.icon)) {
                    promoIconView2.setVisibility(VISIBLE);
                    // Same popup rules as promoIconView1, anchored to the second icon.
                    promoIconView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuilder builder = null;
                            if (!TextUtils.isEmpty(promoIcon.text) && promoIcon.tips != null && promoIcon.tips.size() > 0) {
                                builder = buildTipText(promoIcon.tips);
                            }
                            if (builder != null)
                                showPromptPopup(builder.toString(), promoIconView2, true, promoIcon.text);
                        }
                    });
                } else {
                    promoIconView2.setVisibility(View.GONE);
                }
            } else {
                promoTipText2.setVisibility(View.GONE);
                promoIconView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param text          促销提示文案
     * @param textView      弹窗锚点
     * @param alignRight    为 true 时横向偏移为 tipMargin，否则靠屏幕右侧
     * @param highLightText 需要高亮显示的文字
     */
    private void showPromptPopup(String text, View textView, boolean alignRight, String highLightText) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Ljava/lang/String;Landroid/view/View;ZLjava/lang/String;)V", this, text, textView, new Boolean(alignRight), highLightText);
            return;
        }
        // The popup is created once on first use and reused; dismissPrompt closes it.
        int xOffSet, yOffSet;
        if (promptPopup == null)
            promptPopup = new SearchDateTipPopupWindowView(context);
        String phoneModel = android.os.Build.MODEL;
        // With a null anchor nothing is shown.
        if (textView != null) {
            TextView popupTextView = promptPopup.getTextView();
            popupTextView.setBackgroundResource(R.drawable.triangle_with_shadow);
            popupTextView.setPadding(DimensionUtils.dp2px(8.0F), DimensionUtils.dp2px(4.0F), DimensionUtils.dp2px(8.0F), DimensionUtils.dp2px(4.0F));
            popupTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            int[] location = new int[2];
            textView.getLocationOnScreen(location);
            // alignRight true puts the popup tipMargin (16dp) from the left. Otherwise it ends
            // tipMargin from the right edge: at density 3 on a 1080px screen, 1080 - 738 - 48 =
            // 294px. The y offset is 1dp or 5dp.
            xOffSet = alignRight ? tipMargin : screenWidth - tipWidth - tipMargin;
            yOffSet = alignRight ? DimensionUtils.dp2px(1.0F) : DimensionUtils.dp2px(5.0F);
            popupTextView.setWidth(tipWidth);
            popupTextView.setTextColor(context.getResources().getColor(R.color.pricebar_font_color));
            popupTextView.setLineSpacing(5f, 1f);
            // The highlight text comes first, spanned over its full length with green colour, 12dp
            // size and bold. The tips follow with no span; buildTipText starts each tip with a
            // newline, so each tip lands on its own line. highLightText must not be null, and
            // callers check it is non-empty.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(highLightText);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.green_color));
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, highLightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
            spannableStringBuilder.setSpan(absoluteSizeSpan, 0, highLightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            spannableStringBuilder.setSpan(styleSpan, 0, highLightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(text);
            popupTextView.setText(spannableStringBuilder);
            // On one device model, matched by exact Build.MODEL, the y offset is replaced with
            // -30dp; every other model uses yOffSet.
            promptPopup.setArrowDirection(1).setAnchor(textView, 0, xOffSet, phoneModel.equals("ONEPLUS A6000") ? -DimensionUtils.dp2px(30.0F) : yOffSet).show();
        }
    }

    public void setChatLayoutClickListener(View.OnClickListener onClickListener) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setChatLayoutClickListener.(Landroid/view/View$OnClickListener;)V", this, onClickListener);
            return;
        }
        // A null listener is ignored and the previous one stays, so this cannot clear the click
        // handler; the same holds for the other listener setters.
        if (onClickListener == null) return;
        chatLayout.setOnClickListener(onClickListener);
    }

    public void setTelephoneLayoutClickListener(View.OnClickListener onClickListener) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setTelephoneLayoutClickListener.(Landroid/view/View$OnClickListener;)V", this, onClickListener);
            return;
        }
        if (onClickListener == null) return;
        telephoneLayout.setOnClickListener(onClickListener);
    }

    public void setBookingBarClickListener(View.OnClickListener onClickListener) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setBookingBarClickListener.(Landroid/view/View$OnClickListener;)V", this, onClickListener);
            return;
        }
        if (onClickListener == null) return;
        // Saved for setTAV; price layouts bound before this call do not get it until
        // setBookingBarPrice runs again.
        bookingBarListener = onClickListener;
        bookingButton.setOnClickListener(onClickListener);
        // Tags the button with a JSON key holding the A/B bucket and type "booking"; a JSON or
        // tagging exception is printed and the listener stays set.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bucket", ABTest_detailPrompting_bucket.getBucket());
            jsonObject.put("type", "booking");
            TAVOpenApi.setCustomKey(bookingButton, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPriceRetryClickListener(View.OnClickListener onClickListener) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setPriceRetryClickListener.(Landroid/view/View$OnClickListener;)V", this, onClickListener);
            return;
        }
        if (onClickListener == null) return;
        priceRetryLayout.setOnClickListener(onClickListener);
    }

    public void setChatLayoutVisibleState(boolean visible) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setChatLayoutVisibleState.(Z)V", this, new Boolean(visible));
            return;
        }
        // The flag records the state last requested; the layout is shown or fully removed (GONE).
        chatLayoutVisible = visible;
        chatLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTelephoneLayoutVisibleState(boolean visible) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setTelephoneLayoutVisibleState.(Z)V", this, new Boolean(visible));
            return;
        }
        telephoneLayoutVisible = visible;
        telephoneLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    //显示loading控件
    public void startLoading() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }
        // Restarts the spinner; each state method below and bindProduct stop it again.
        loadingView.start();
    }

    //隐藏loading控件
    public void stopLoading() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("b.()V", this);
            return;
        }
        loadingView.stop();
    }

    //显示加载错误，点击重试控件
    public void showPriceRetry() {
        // Each of the three state methods below shows at most one of the price container, the
        // retry panel and the unavailable panel, then stops the spinner.
        if (null != $flashChange) {
            $flashChange._access$dispatch("c.()V", this);
            return;
        }
        bookingBarContainer.setVisibility(GONE);
        priceRetryLayout.setVisibility(VISIBLE);
        unavailableLayout.setVisibility(GONE);
        stopLoading();
    }

    //隐藏不可入住，加载错误控件
    public void hideBookingBar() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("d.()V", this);
            return;
        }
        bookingBarContainer.setVisibility(GONE);
        priceRetryLayout.setVisibility(GONE);
        unavailableLayout.setVisibility(GONE);
        stopLoading();
    }

    //显示不可入住控件
    public void showUnavailable() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("e.()V", this);
            return;
        }
        bookingBarContainer.setVisibility(GONE);
        priceRetryLayout.setVisibility(GONE);
        unavailableLayout.setVisibility(VISIBLE);
        stopLoading();
    }


    /**
     * Must run before any other call. attachToRoot true adds the inflated children directly to
     * this view. The spinner starts in initLoadingView and keeps running until a bind or state
     * method stops it.
     */
    public void inflateView() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("f.()V", this);
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_house_booking_bar_bottom_v2, this, true);
        bindViews(view);
        initLoadingView();
    }

    public void bindViews(View view) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }
        tipPlaceholder = view.findViewById(R.id.tip_placeholder);
        loadingView = view.findViewById(R.id.ugc_bar_loadingView);
        chatLayout = view.findViewById(R.id.ugc_bar_custom_layout);
        telephoneLayout = view.findViewById(R.id.ugc_bar_telephone_layout);
        statusText = view.findViewById(R.id.ugc_bar_scroll_text);
        priceRetryLayout = view.findViewById(R.id.ugc_bar_price_retry_layout);
        unavailableLayout = view.findViewById(R.id.ugc_bar_unavailable_layout);
        bookingBarContainer = view.findViewById(R.id.ugc_bar_content_layout);

        discountPriceLayout = view.findViewById(R.id.ugc_bar_price_layout_has_promotion);
        finalPriceText = view.findViewById(R.id.ugc_bar_final_price_text);
        originalPriceText = view.findViewById(R.id.ugc_bar_original_price_text);
        // Starts INVISIBLE so the original price stays hidden until the delayed wrap check in
        // setBookingBarPrice decides its visibility.
        originalPriceText.setVisibility(View.INVISIBLE);

        promoTipText1 = view.findViewById(R.id.ugc_bar_promo_tip_text_1);
        promoIconView1 = view.findViewById(R.id.ugc_bar_promo_question_icon_1);

        singlePriceLayout = view.findViewById(R.id.ugc_bar_price_layout_single);
        singlePriceText = view.findViewById(R.id.ugc_bar_final_price_text_single);

        promoTipText2 = view.findViewById(R.id.ugc_bar_promo_tip_text_2);
        promoIconView2 = view.findViewById(R.id.ugc_bar_promo_question_icon_2);

        bookingButton = view.findViewById(R.id.ugc_bar_submit_layout);
        submitButtonText = view.findViewById(R.id.ugc_bar_submit_text);
        submitSubText = view.findViewById(R.id.submit_sub_text);
        promoTipLayout = view.findViewById(R.id.ugc_bar_promo_tip_layout);
        promoTitleText = view.findViewById(R.id.ugc_bar_promo_title_text);
        countdownView = view.findViewById(R.id.dTimeTextView);
        tipIcon = view.findViewById(R.id.ugc_bar_promo_tip_icon);
        // Reads promotionTip at tap time, so the popup reflects the latest bindProduct. It is
        // anchored to tipIcon with alignRight false, placing it toward the right edge.
        promoTipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (promotionTip != null && !TextUtils.isEmpty(promotionTip.text) && promotionTip.tips != null && promotionTip.tips.size() > 0) {
                    StringBuilder builder = buildTipText(promotionTip.tips);
                    showPromptPopup(builder.toString(), tipIcon, false, promotionTip.text);

                }
            }
        });
    }

    /**
     * 构造tips 文本内容
     */
    private StringBuilder buildTipText(ArrayList<String> dataList) {

        // Returns an empty builder for a null or empty list; otherwise each entry gets a leading
        // newline, so ["A","B"] gives "\nA\nB".
        if ($flashChange != null) {
            return (StringBuilder) $flashChange._access$dispatch("a.(Ljava/util/ArrayList;)Ljava/lang/StringBuilder;", this, dataList);
        } else {
            StringBuilder builder = new StringBuilder();
            if (dataList == null || dataList.size() == 0) {
                return builder;
            }
            for (String promoText : dataList) {
                builder.append("\n");
                builder.append(promoText);
            }
            return builder;
        }
    }

    public void initLoadingView() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("g.()V", this);
            return;
        }
        // Sets the spinner colour and three sizes of 2dp, 1dp and 3dp, then starts it; this is the
        // spinner shown right after inflateView.
        loadingView.setPaintColor(context.getResources().getColor(R.color.random_loading));
        loadingView.setParams(getContext(), DensityUtils.dp2px(2.0F), DensityUtils.dp2px(1.0F), DensityUtils.dp2px(3.0F));
        loadingView.start();
    }

    /**
     * TAV 部分
     */
    private void setTAV(View bookingPriceView) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setTAV.(Landroid/view/View;)V", this, bookingPriceView);
            return;
        }
        // Outside bucket A the price area forwards taps to the saved booking listener, if one is
        // set. In bucket A it gets an empty listener, which makes it clickable and consumes taps
        // so they reach neither booking nor the parent.
        if (!ABTest_detailPrompting_bucket.isBucketA()) {
            if (bookingBarListener != null)
                bookingPriceView.setOnClickListener(bookingBarListener);
        } else {
            bookingPriceView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // Tags the price area with the bucket and type "sale"; JSON or tagging failures are
        // printed and ignored.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bucket", ABTest_detailPrompting_bucket.getBucket());
            jsonObject.put("type", "sale");
            TAVOpenApi.setCustomKey(bookingPriceView, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 页面销毁 移除定时器
     *
     * @see View#onDetachedFromWindow()
     */
    @Override
    public void onDetachedFromWindow() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onDetachedFromWindow.()V", this);
            return;
        }
        // The superclass runs first. The countdown is then detached and stopped so it no longer
        // updates a view that has left the window.
        super.onDetachedFromWindow();
        if (timeChangeHelper != null) {
            timeChangeHelper.unloadTimeChangeListener();
            timeChangeHelper.stop();
        }
    }

    /**
     * 提示消失
     */
    public void dismissPrompt() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("h.()V", this);
            return;
        }
        if (promptPopup != null)
            promptPopup.dismiss();
    }

    /**
     * Without a dispatcher this returns null, so callers must handle a null favourite view.
     */
    public View getFavoriteView() {
        if (null != $flashChange) {
            return (View) $flashChange._access$dispatch("getFavoriteView.()Landroid/view/View;", this);
        }
        return null;
    }

    /**
     * Without a dispatcher the listener is ignored; nothing is stored.
     */
    public void setFavoriteClickListener(OnClickListener favoriteClickListener) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setFavoriteClickListener.(Landroid/view/View$OnClickListener;)V", this, favoriteClickListener);
            return;
        }
    }

    /**
     * Runs only LinearLayout's onDetachedFromWindow, skipping the countdown cleanup in the
     * override above.
     */
    public void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
