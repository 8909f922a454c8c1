/*
 * Renders the price area of one search result: a price line, an optional suffix, a struck-through
 * original price, a down tip and a rectangle or round promotion badge, all filled from a unitBrief
 * by bind(). bind() calls helpers that each set one child's text, colour and visibility;
 * hideIfUnavailable runs last and can override what bindOriginalPrice chose. The child views are
 * looked up once in onFinishInflate, so bind() only works after inflation. A slide-in animation is
 * driven from dispatchDraw by one static start time that every instance shares, so all price views
 * animate together.
 */
package com.syvero.hotel.business.product.search.searchResult;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.model.PriceTip;
import com.syvero.hotel.model.unitBrief;

import unnamed.UnitBriefUtil;
import unnamed.CharSequenceUtil;

/**
 * 搜索结果的价格view
 */
public class SearchResultPriceView extends RelativeLayout {

    /**
     * bindPrice displays these two strings and hideIfUnavailable matches against them, so a single
     * field keeps display and detection in step.
     */
    private final String offShelfText = "已下架";
    private final String noPriceText = "暂无价格";

    /**
     * Sizes are applied as dp: the small size is for status text such as off-shelf or no price,
     * the large size is for a real price.
     */
    private final int priceTextSizeSmall = 14;
    private final int priceTextSizeLarge = 19;
    //人民币符号及价格后缀的字体大小.
    private final int suffixTextSize = 12;

    private TextView priceText;
    private TextView priceSuffixText;
    private TextView originalPriceText;
    private TextView contentText;
    private TextView priceTipText;
    private RelativeLayout promotionLayout;
    private Context context;
    /**
     * Static, so startAnimation or resetAnimation on any instance affects every price view; -1
     * means "no animation, draw settled", and the default 0 also draws settled because the elapsed
     * time is far past animEndDuration.
     */
    private static long animStartTime;
    /**
     * Durations in milliseconds; animEndDuration equals fadeInDuration plus slideDuration (100 +
     * 500 = 600), which is where the slide phase reaches zero offset and full alpha.
     */
    private final int animStartDelay = 2000;
    private final int fadeInDuration = 100;
    private final int slideDuration = 500;
    private final int animEndDuration = 600;


    public SearchResultPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // After the delay, the start time is stamped and one invalidate is issued; dispatchDraw
        // then keeps invalidating itself until 600 ms have passed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animStartTime = System.currentTimeMillis();
                invalidate();
            }
        }, animStartDelay);
    }

    /**
     * 重置动画的状态
     */
    public static void resetAnimation() {
        // dispatchDraw treats -1 as settled: alpha 1 and no scroll.
        animStartTime = -1;
    }

    /**
     * 对促销图标的位置进行特殊处理
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The base layout is kept, and then the promotion badge is shifted so that its left edge
        // sits at the price text's right edge, whatever width the price has. Its top, bottom and
        // width are not changed.
        promotionLayout.layout(priceText.getRight(), promotionLayout.getTop(), priceText.getRight() + promotionLayout.getWidth(), promotionLayout.getBottom());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Elapsed time since the shared start stamp; it is a float so that the phase fractions
        // below divide without integer truncation.
        float costTime = System.currentTimeMillis() - animStartTime;
        int layoutWidth = getWidth();
        if (animStartTime == -1 || costTime > animEndDuration) {
            setAlpha(1);
            scrollTo(0, 0);
            return;
        }
        // Phase 1, from 0 to 100 ms: alpha falls linearly from 1 to 0, e.g. at 50 ms it is 0.5.
        if (costTime <= fadeInDuration) { // fade out
            setAlpha(1 - costTime / fadeInDuration);
            invalidate();
        } else if (costTime > fadeInDuration && costTime <= animEndDuration) { // slide
            // Phase 2, from 100 to 600 ms: the content scrolls from a full width to the right back
            // to 0 while alpha rises from 0 to 1. At 350 ms the fraction is (350-100)/500 = 0.5,
            // so the content is offset by half the width at alpha 0.5.
            scrollTo((int) (layoutWidth * (1 - (costTime - fadeInDuration) / slideDuration)), 0);
            setAlpha((costTime - fadeInDuration) / slideDuration);
            invalidate();
        } else { // end
            setAlpha(1);
            scrollTo(0, 0);
        }
    }

    private void bindViews() {
        priceText = (TextView) findViewById(R.id.tv_price);
        originalPriceText = (TextView) findViewById(R.id.tv_price_ori);
        contentText = (TextView) findViewById(R.id.tv_content);
        priceTipText = (TextView) findViewById(R.id.tv_price_tip);
        priceSuffixText = (TextView) findViewById(R.id.tv_price_suffix);
        promotionLayout = (RelativeLayout) findViewById(R.id.rl_promotion);
    }

    /**
     * The order matters: hideIfUnavailable reads the text that bindPrice wrote and may hide the
     * view that bindOriginalPrice just made visible.
     */
    public void bind(unitBrief uB) {
        bindPrice(context, uB, priceText);
        bindPriceSuffix(uB, priceSuffixText);
        bindOriginalPrice(uB, originalPriceText);
        bindDownTip(uB, contentText);
        bindPromotion(uB, promotionLayout);
        hideIfUnavailable(priceText, originalPriceText);
    }

    /**
     * Only the two literal status strings count, so a custom priceMissingText shown by bindPrice
     * does not hide the original price here.
     */
    private void hideIfUnavailable(TextView priceText, TextView originalPriceText) {
        CharSequence content = priceText.getText();
        if (offShelfText.equals(content) || noPriceText.equals(content)) {
            originalPriceText.setVisibility(View.GONE);
        }
    }



    /**
     * 呈现促销图标
     **/
    public void bindPromotion(unitBrief uB, RelativeLayout promotionLayout) {
        RelativeLayout rectangleLayout = (RelativeLayout) promotionLayout.findViewById(R.id.rl_promotion_rectange);
        TextView promotionTip = (TextView) promotionLayout.findViewById(R.id.tv_price_tip);
        TextView promotionRound = (TextView) promotionLayout.findViewById(R.id.tv_promotion_round);

        // With no unitBrief or no priceTip, the container and both badge styles are all hidden.
        // Because each state is set explicitly, a view that is bound again never keeps a stale
        // badge.
        if (uB == null || uB.priceTip == null) {
            promotionLayout.setVisibility(View.GONE);
            rectangleLayout.setVisibility(View.GONE);
            promotionRound.setVisibility(View.GONE);
            return;
        }
        PriceTip priceTip = uB.priceTip;
        if (priceTip == null || (!priceTip.isRectangle() && !priceTip.isRound())) {
            promotionLayout.setVisibility(View.GONE);
            rectangleLayout.setVisibility(View.GONE);
            promotionRound.setVisibility(View.GONE);
            return;
        }
        // The rectangle and round styles are switched on independently, so both can be shown when
        // priceTip reports both.
        rectangleLayout.setVisibility(priceTip.isRectangle() ? View.VISIBLE : View.GONE);
        promotionRound.setVisibility(priceTip.isRound() ? View.VISIBLE : View.GONE);
        promotionLayout.setVisibility(View.VISIBLE);
        String upTipText = priceTip.getUpTip();
        promotionTip.setText(upTipText);
        // The rectangle badge shows the full up tip, while the round badge shows it wrapped to at
        // most two lines of two characters.
        promotionRound.setText(splitTwoLines(upTipText));
    }

    /**
     * 每两个字为一行, 最多两行.
     */
    private String splitTwoLines(String content) {
        // For example, "ABCDE" gives "AB\nCD" (the fifth character is dropped), "ABC" gives
        // "AB\nC", and "AB" or a shorter string is returned unchanged.
        String firstLine = null;
        String secondLine = null;
        if (content.length() > 2) {
            firstLine = content.substring(0, 2);
            secondLine = content.substring(2, Math.min(4, content.length()));
        } else {
            firstLine = content;
        }
        if (secondLine != null) {
            return firstLine + "\n" + secondLine;
        } else {
            return firstLine;
        }
    }

    public void bindDownTip(unitBrief uB, TextView contentText) {
        String text = null;
        String color = null;
        if (uB != null && uB.priceTip != null) {
            text = uB.priceTip.getDownTip();
            color = uB.priceTip.getDownTipColour();
        }
        // A missing down tip hides the view. A missing colour leaves the existing text colour
        // unchanged. Color.parseColor throws IllegalArgumentException for a string it cannot
        // parse.
        if (text == null) {
            contentText.setVisibility(View.GONE);
            return;
        }
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(text);
        if (color == null) {
            return;
        }
        contentText.setTextColor(Color.parseColor(color));
    }

    public void bindPrice(Context context, unitBrief unitB, TextView priceText) {
        if (unitB == null || priceText == null)
            return;
        // The checks run in order: an inactive unit shows the off-shelf text even when it has a
        // positive price, and only an active unit is tested for a price of zero or less.
        if (!unitB.isActive) {  // 已下架
            priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, priceTextSizeSmall);
            priceText.setTextColor(getResources().getColor(R.color.tj_txt_content));
            priceText.setText(offShelfText);
        } else if (0 >= unitB.finalPrice) { // 暂无价格
            priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, priceTextSizeSmall);
            priceText.setTextColor(getResources().getColor(R.color.tj_txt_content));
            if (CharSequenceUtil.isNotEmpty((CharSequence) unitB.priceMissingText))
                priceText.setText(unitB.priceMissingText);
            else
                priceText.setText(noPriceText);
        } else {
            priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, priceTextSizeLarge);
            priceText.setTextColor(getResources().getColor(R.color.white));
            // The price is cast to int, which truncates toward zero: 299.8 becomes "299", shown
            // after the currency string.
            String txtFormat = context.getString(R.string.cny) + String.valueOf((int) unitB.finalPrice);
            Spannable span = new SpannableString(txtFormat);
            // Only index 0..1 is shrunk to 12 dp (the boolean marks the size as dip), so the
            // leading currency character is smaller than the 19 dp digits.
            span.setSpan(new AbsoluteSizeSpan(suffixTextSize, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setText(span);
        }
    }

    private void bindPriceSuffix(unitBrief unitB, TextView textView) {
        // With no suffix the view is set to GONE, so no empty gap is kept beside the price.
        if (CharSequenceUtil.isNotEmpty((CharSequence) unitB.priceSuffix)) {
            textView.setVisibility(VISIBLE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, suffixTextSize);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setText(unitB.priceSuffix);
        } else {
            textView.setVisibility(GONE);
        }
    }



    private void bindOriginalPrice(unitBrief unitB, TextView originalTagTextView) {
        float originalPrice = unitB.productPrice;
        float finalPrice = unitB.finalPrice;
        // Disabled prices never show an original price. Otherwise the original price appears only
        // when productPrice and finalPrice differ by exact float comparison.
        if (UnitBriefUtil.isPriceDisabled(unitB)) {
            originalTagTextView.setVisibility(View.GONE);
            return;
        }
        boolean isOnShowOriginalPrice = originalPrice != finalPrice;
        if (isOnShowOriginalPrice) {
            originalTagTextView.setVisibility(View.VISIBLE);
            originalTagTextView.setTextColor(getResources().getColor(R.color.divider_header));
            // The text is padded with a space on each side, and the strike-through paint flag
            // crosses out the original amount.
            originalTagTextView.setText(" " + context.getString(R.string.cny) + CharSequenceUtil.formatNumber(unitB.productPrice, 0) + " ");
            originalTagTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            originalTagTextView.setVisibility(View.GONE);
        }
    }

    /**
     * This uses the same precedence as bindPrice, with a disabled-price check added first: grey
     * for disabled, inactive or non-positive prices, and orange only for an active unit with a
     * positive price.
     */
    public void setPriceTextColor(Context context, unitBrief mCurunitB, TextView priceText) {
        if (mCurunitB == null || priceText == null) {
            return;
        }
        if (UnitBriefUtil.isPriceDisabled(mCurunitB)) {
            priceText.setTextColor(context.getResources().getColor(R.color.line_grey));
        } else if (!mCurunitB.isActive) {  // 已下架
            priceText.setTextColor(context.getResources().getColor(R.color.line_grey));
        } else if (0 >= mCurunitB.finalPrice) { // 暂无价格
            priceText.setTextColor(context.getResources().getColor(R.color.line_grey));
        } else {
            priceText.setTextColor(context.getResources().getColor(R.color.orange));
        }
    }
}
