/*
 * Price block for a search result row. After inflation it looks up its child text views, bindUnit
 * fills them from a unitBrief, and onLayout pins the price tip layout to the right edge of the
 * main price. A draw-time animation fades the block out, then scrolls it back into place while
 * fading in. The animation is timed from a static start time that refreshPrice sets and
 * resetPriceState clears, so that timing is shared by all instances. onFinishInflate must run
 * before bindUnit or layout, because both use the child references it stores. Methods other than
 * the constructor, refreshPrice, resetPriceState and the super$ helpers first defer to the static
 * $flashChange hook when it is set.
 */
package com.syvero.hotel.business.product.search.searchResult.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.presenter.SearchResultItemAdapterHelper;
import com.syvero.hotel.model.PriceTip;
import com.syvero.hotel.model.unitBrief;
import com.syvero.tutui.R;

import unnamed.StringUtils2;

public class SearchResultPriceView extends RelativeLayout {
    public static transient volatile FlashChange $flashChange;
    /**
     * Shared by every instance. A value of -1 switches the animation off, and the default of 0
     * makes the elapsed time so large that dispatchDraw treats the animation as finished.
     */
    private static long animationStartTime;
    public static final long serialVersionUID = 2162824679690147328L;
    private final int animationDuration;
    private final int fadeInDelay;
    private final int fadeInDuration;
    private final int largePriceSize;
    private TextView mainPriceView;
    private final String noPriceText;
    private final int pendingDelay;
    private final String soldOutText;
    private final int smallPriceSize;
    private final int suffixTextSize;
    private TextView suffixView;
    private TextView upTipView;

    private Context mContext;
    private TextView originalPriceView;
    private TextView downTipView;
    private RelativeLayout priceTipLayout;

    public SearchResultPriceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.soldOutText = "已下架";
        this.noPriceText = "暂无价格";
        this.smallPriceSize = 14;
        this.largePriceSize = 19;
        this.suffixTextSize = 12;
        this.pendingDelay = 2000;
        this.fadeInDelay = 100;
        this.fadeInDuration = 500;
        // 100 + 500 = 600 ms, the same total that dispatchDraw uses as its cut-off.
        this.animationDuration = this.fadeInDelay + this.fadeInDuration;
        this.mContext = context;
    }

    @Override
    public void onFinishInflate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFinishInflate.()V", this);
            return;
        }
        super.onFinishInflate();
        findChildViews();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int i3, int bottom) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLayout.(ZIIII)V", this, new Boolean(changed), new Integer(left), new Integer(top),
                    new Integer(i3), new Integer(bottom));
            return;
        }
        super.onLayout(changed, left, top, i3, bottom);
        // Moves the tip only horizontally: it keeps its top, bottom and width, and its left edge
        // is set to the main price's right edge. For example, a price right edge of 120 and a tip
        // width of 40 give a tip spanning 120..160, so the tip follows the price text as it grows
        // or shrinks.
        this.priceTipLayout.layout(this.mainPriceView.getRight(), this.priceTipLayout.getTop(), this.mainPriceView.getRight()
            + this.priceTipLayout.getWidth(), this.priceTipLayout.getBottom());
    }

    // Fades the view out, then slides it back in from the right while fading in
    @Override
    public void dispatchDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        super.dispatchDraw(canvas);
        // Measured from the shared start time; the check below tests for -1 alongside the 600 ms
        // cut-off, because the elapsed value means nothing in that case.
        float elapsed = System.currentTimeMillis() - animationStartTime;
        int width = getWidth();
        if (animationStartTime != -1L && !(elapsed > 600.0f)) {
            // Phase 1, 0-100 ms: alpha falls from 1 to 0, e.g. 50 ms gives 0.5; invalidate
            // requests another frame so the animation keeps running.
            if (elapsed <= 100.0f) {
                setAlpha(1.0f - elapsed / 100.0f);
                invalidate();
            } else if (elapsed > 100.0f && elapsed <= 600.0f) {
                // Phase 2, 100-600 ms: progress runs from 0 to 1, the horizontal scroll offset
                // shrinks from the full width to 0, and alpha rises with it. For example, 350 ms
                // gives progress 0.5, scrollTo(width / 2) and alpha 0.5.
                float progress = (elapsed - 100.0f) / 500.0f;
                scrollTo((int) ((1.0f - progress) * width), 0);
                setAlpha(progress);
                invalidate();
            } else {
                setAlpha(1.0f);
                scrollTo(0, 0);
            }
            return;
        }
        // Reached when the animation is off or past 600 ms. The last invalidate inside the window
        // makes one more draw land here, which restores full opacity and zero scroll.
        setAlpha(1.0f);
        scrollTo(0, 0);
    }

    private void findChildViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Each ID must exist in the inflated layout; a missing one leaves its field null, and the
        // later use of that field throws.
        this.mainPriceView = (TextView)findViewById(R.id.priceText);
        this.originalPriceView = (TextView)findViewById(R.id.origin_price);
        this.downTipView = (TextView)findViewById(R.id.priceCaption);
        this.upTipView = (TextView)findViewById(R.id.tv_price_tip);
        this.suffixView = (TextView)findViewById(R.id.tv_price_suffix);
        this.priceTipLayout = (RelativeLayout)findViewById(R.id.rl_search_result_price_tip_view);
    }

    /** Turns the price animation off for every price view (a new list is shown). */
    public static void resetPriceState() {
        // Does not invalidate, so views already mid-animation change only on their next draw.
        animationStartTime = -1L;
    }

    /** Plays the price change animation (new prices arrived). */
    public void refreshPrice() {
        // Only this view is invalidated, but because the start time is static, any other instance
        // drawn within the next 600 ms animates too.
        animationStartTime = System.currentTimeMillis();
        invalidate();
    }

    public void bindUnit(unitBrief unitbrief) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/model/unitBrief;)V", this, unitbrief);
            return;
        }
        // Order matters: hideIfNoPrice runs last because it reads the text showMainPrice wrote and
        // overrides the visibility showOriginalPrice set. unitbrief must not be null here, since
        // showPriceSuffix and showOriginalPrice read its fields without a check.
        showMainPrice(this.mContext, unitbrief, this.mainPriceView);
        showPriceSuffix(unitbrief, this.suffixView);
        showOriginalPrice(unitbrief, this.originalPriceView);
        showDownTip(unitbrief, this.downTipView);
        showPriceTip(unitbrief, this.priceTipLayout);
        hideIfNoPrice(this.mainPriceView, this.originalPriceView);
    }

    // Hides the second view when the first shows the sold-out or no-price text
    private void hideIfNoPrice(TextView priceView, TextView otherView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/widget/TextView;Landroid/widget/TextView;)V", this, priceView, otherView);
            return;
        }
        CharSequence text = priceView.getText();
        // String equals matches only the two default texts. A custom priceMissingText written by
        // showMainPrice does not match, so in that case otherView keeps the visibility it already
        // had.
        if ("已下架".equals(text) || "暂无价格".equals(text)) {
            otherView.setVisibility(8);
        }
    }

    public void showPriceTip(unitBrief unitbrief, RelativeLayout relativeLayout) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/model/unitBrief;Landroid/widget/RelativeLayout;)V", this,
                    unitbrief, relativeLayout);
            return;
        }
        // The three tip views are looked up inside the passed layout, not across this whole view.
        RelativeLayout rectangleTip = (RelativeLayout)relativeLayout.findViewById(R.id.tv_rectangle_price_tip);
        TextView tipText = (TextView)relativeLayout.findViewById(R.id.tv_price_tip);
        TextView circleTip = (TextView)relativeLayout.findViewById(R.id.tv_circle_price_tip);
        int i = 8;
        if (unitbrief != null && unitbrief.priceTip != null) {
            PriceTip priceTip = unitbrief.priceTip;
            // The rectangle and round flags are independent, so both, one or neither shape can
            // show; the outer layout shows when at least one does.
            if (priceTip != null && (priceTip.isRectangle() || priceTip.isRound())) {
                rectangleTip.setVisibility(priceTip.isRectangle() ? 0 : 8);
                circleTip.setVisibility(priceTip.isRound() ? 0 : i);
                relativeLayout.setVisibility(0);
                String upTip = priceTip.getUpTip();
                tipText.setText(upTip);
                // The rectangle tip gets the full text, and the circle tip gets the two-line form
                // from splitIntoTwoLines.
                circleTip.setText(splitIntoTwoLines(upTip));
                return;
            }
        }
        // A null unit, a null priceTip or neither shape hides the layout and both shape views, so
        // no tip from an earlier bind stays visible.
        relativeLayout.setVisibility(8);
        rectangleTip.setVisibility(8);
        circleTip.setVisibility(8);
    }

    // Splits the text into two lines of up to two characters each
    private String splitIntoTwoLines(String text) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", this, text);
        }
        // Examples: "ab" is returned unchanged, "abc" becomes "ab\nc", and "abcdef" becomes
        // "ab\ncd", dropping everything after the fourth character. A null text throws.
        int length = text.length();
        String secondLine = null;
        if (length > 2) {
            String first = text.substring(0, 2);
            secondLine = text.substring(2, Math.min(length, 4));
            text = first;
        }
        return secondLine != null ? text + "\n" + secondLine : text;
    }

    public void showDownTip(unitBrief unitbrief, TextView textView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/model/unitBrief;Landroid/widget/TextView;)V", this, unitbrief,
                    textView);
            return;
        }
        String downTip = null;
        String downTipColour;
        if (unitbrief != null && unitbrief.priceTip != null) {
            downTip = unitbrief.priceTip.getDownTip();
            downTipColour = unitbrief.priceTip.getDownTipColour();
        } else {
            downTipColour = null;
        }
        // Visibility follows downTip alone, so an empty string still shows an empty view.
        if (downTip != null) {
            textView.setVisibility(0);
            textView.setText(downTip);
            // Without a colour, the view keeps whatever text colour it had from an earlier bind.
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            if (downTipColour != null) {
                textView.setTextColor(Color.parseColor(downTipColour));
            }
        } else {
            textView.setVisibility(8);
        }
    }

    public void showMainPrice(Context context, unitBrief unitbrief, TextView textView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/hotel/model/unitBrief;Landroid/widget/TextView;)V",
                    this, context, unitbrief, textView);
            return;
        }
        if (unitbrief != null && textView != null) {
            // A unit counts as removed only when both active and isActive are false; either one
            // being true is enough to go on to the price checks. Unit 1 in setTextSize is dp.
            if (!unitbrief.active && !unitbrief.isActive) {
                textView.setTextSize(1, 14.0f);
                textView.setTextColor(getResources().getColor(2131100506));
                textView.setText("已下架");
            } else if (0.0f >= unitbrief.finalPrice) {
                textView.setTextSize(1, 14.0f);
                textView.setTextColor(getResources().getColor(2131100506));
                if (StringUtils2.isNotEmpty((CharSequence) unitbrief.priceMissingText)) {
                    textView.setText(unitbrief.priceMissingText);
                } else {
                    textView.setText("暂无价格");
                }
            } else {
                textView.setTextSize(1, 19.0f);
                textView.setTextColor(getResources().getColor(R.color.white));
                // The int cast truncates, so a finalPrice of 199.9 shows as 199.
                String priceText = context.getString(2131689842) + (int) unitbrief.finalPrice;
                Spannable spannableString = new SpannableString(priceText);
                // Shrinks only the first character, the start of the string-resource prefix, to
                // 12dp (true means the size is in dip); 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, 33);
                textView.setText(spannableString);
            }
        }
    }

    private void showPriceSuffix(unitBrief unitbrief, TextView textView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/hotel/model/unitBrief;Landroid/widget/TextView;)V", this, unitbrief,
                    textView);
            return;
        }
        // Shown at 12dp in white only when priceSuffix is non-empty; otherwise the view is GONE
        // and takes no space.
        if (StringUtils2.isNotEmpty((CharSequence) unitbrief.priceSuffix)) {
            textView.setVisibility(0);
            textView.setTextSize(1, 12.0f);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setText(unitbrief.priceSuffix);
        } else {
            textView.setVisibility(8);
        }
    }

    private void showOriginalPrice(unitBrief unitbrief, TextView textView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Lcom/syvero/hotel/model/unitBrief;Landroid/widget/TextView;)V", this, unitbrief,
                    textView);
            return;
        }
        float productPrice = unitbrief.productPrice;
        float finalPrice = unitbrief.finalPrice;
        // A booking-disabled unit never shows an original price, whatever the two prices are.
        if (SearchResultItemAdapterHelper.isBookingDisabled(unitbrief)) {
            textView.setVisibility(8);
        } else if (productPrice != finalPrice) {
            textView.setVisibility(0);
            textView.setTextColor(getResources().getColor(2131099993));
            textView.setText(" " + this.mContext.getString(2131689842) + StringUtils2.formatPrice(unitbrief.productPrice, 0) + " ");
            // 16 is Paint.STRIKE_THRU_TEXT_FLAG, so the original price is drawn crossed out.
            textView.getPaint().setFlags(16);
        } else {
            textView.setVisibility(8);
        }
    }

    /**
     * bindUnit does not call this; it must be applied separately.
     */
    public void setPriceTextColor(Context context, unitBrief unitbrief, TextView textView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPriceTextColor.(Landroid/content/Context;Lcom/syvero/hotel/model/unitBrief;Landroid/widget/TextView;)V",
                    this, context, unitbrief, textView);
            return;
        }
        // Checks run in order: booking-disabled, inactive, non-positive price. Those three cases
        // share one colour resource, and only a bookable, active unit with a positive price gets
        // orange. A null unitbrief or textView leaves the colour unchanged.
        if (unitbrief != null && textView != null) {
            if (SearchResultItemAdapterHelper.isBookingDisabled(unitbrief)) {
                textView.setTextColor(context.getResources().getColor(2131100164));
            } else if (!unitbrief.active && !unitbrief.isActive) {
                textView.setTextColor(context.getResources().getColor(2131100164));
            } else if (0.0f >= unitbrief.finalPrice) {
                textView.setTextColor(context.getResources().getColor(2131100164));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.orange));
            }
        }
    }

    /**
     * These three helpers run the RelativeLayout implementations directly, skipping this class's
     * overrides and their hook check.
     */
    public void super$dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void super$onFinishInflate() {
        super.onFinishInflate();
    }

    public void super$onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
