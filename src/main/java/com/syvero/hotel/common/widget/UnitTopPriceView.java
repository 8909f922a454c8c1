/*
 * Compact price panel for a recommended product: price, an optional tip badge, an introduction
 * line and a countdown to a start time. The constructors inflate the child views and keep the
 * panel hidden until setNoPrice or setProductModel makes it visible. setProductModel may start a
 * CountDownTimer. Its ticks update the countdown and intro texts through the static accessors, and
 * its finish notifies the listener given to setCountDownTimerListener. onDetachedFromWindow
 * cancels that timer and drops the listener. When $flashChange is non-null, the methods that check
 * it forward their arguments to it and skip their own body.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.ProductRecommendedModel;

import unnamed.DateFormatUtils;
import unnamed.DensityUtil;
import unnamed.StringUtils2;

public class UnitTopPriceView extends RelativeLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1366450346273854795L;
   /**
    * Kept from inflateViews so inflation uses the context the view was built with.
    */
   private Context context;
   private TextView titleText;
   private TextView priceText;
   private TextView introText;
   private TextView countDownText;
   private ViewGroup tipContainer;
   private ImageView tipIcon;
   private TextView tipText;
   /**
    * At most one timer is meant to run: setNoPrice, setProductModel and onDetachedFromWindow each
    * cancel the previous one before it could keep updating the texts.
    */
   private CountDownTimer countDownTimer;
   private OnCountDownFinishListener listener;
   /**
    * Converted to pixels once per instance and used in onLayout as the horizontal gap between the
    * price and the tip.
    */
   private final int padding = DensityUtil.dpToPx(4.0f);

    /**
     * Called from the timer's onFinish once the countdown reaches zero, unless the view was
     * detached first.
     */
    public interface OnCountDownFinishListener {
        void onCountDownFinish();
    }

    /**
     * Static accessors getCountDownText, getIntroText and getListener let the anonymous
     * CountDownTimer reach private fields: the countdown text, the intro text and the listener.
     */
    public static TextView getCountDownText(UnitTopPriceView unitTopPriceView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/UnitTopPriceView;)Landroid/widget/TextView;", unitTopPriceView);
        }
        return unitTopPriceView.countDownText;
    }

    public static TextView getIntroText(UnitTopPriceView unitTopPriceView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("b.(Lcom/syvero/hotel/common/widget/UnitTopPriceView;)Landroid/widget/TextView;", unitTopPriceView);
        }
        return unitTopPriceView.introText;
    }

    public static OnCountDownFinishListener getListener(UnitTopPriceView unitTopPriceView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OnCountDownFinishListener) change._access$dispatch("c.(Lcom/syvero/hotel/common/widget/UnitTopPriceView;)Lcom/syvero/hotel/common/widget/UnitTopPriceView$a;", unitTopPriceView);
        }
        return unitTopPriceView.listener;
    }

    public UnitTopPriceView(Context context) {
        this(context, null);
    }

    public UnitTopPriceView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public UnitTopPriceView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        inflateViews(context);
        // 8 is View.GONE, so the panel takes no space until a price or the no-price state is set.
        setVisibility(8);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this
     * RelativeLayout, and then caches them by id. Every other method dereferences these fields, so
     * this must run first, as the constructor does.
     */
    private void inflateViews(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.unit_top_price_view_layout, this, true);
        this.titleText = (TextView) findViewById(R.id.untpli_title);
        this.priceText = (TextView) findViewById(R.id.untpli_price);
        this.introText = (TextView) findViewById(R.id.untpli_intro);
        this.countDownText = (TextView) findViewById(R.id.untpli_countDowm);
        this.tipContainer = (ViewGroup) findViewById(R.id.untpli_tip_container);
        this.tipIcon = (ImageView) findViewById(R.id.untpli_tip_icon);
        this.tipText = (TextView) findViewById(R.id.untpli_tip_text);
    }

    @Override
    public void onLayout(boolean changed, int left, int i2, int i3, int i4) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLayout.(ZIIII)V", this, new Boolean(changed), new Integer(left), new Integer(i2), new Integer(i3), new Integer(i4));
            return;
        }
        super.onLayout(changed, left, i2, i3, i4);
        // Place the tip right of the price, its bottom slightly above the title's bottom
        int right = this.priceText.getRight() + this.padding;
        // Runs after super.onLayout so it overrides the container's RelativeLayout position,
        // reusing its measured size. Example: price right 200, padding 8, title bottom 100, 3dp =
        // 6, tip height 30 → left 208, top 64, bottom 94.
        this.tipContainer.layout(right, (this.titleText.getBottom() - DensityUtil.dpToPx(3.0f)) - this.tipContainer.getHeight(), right + this.tipContainer.getWidth(), this.titleText.getBottom() - DensityUtil.dpToPx(3.0f));
    }

    /**
     * Shows only the price view with a fixed placeholder text and hides every other child. The
     * timer is cancelled so a pending tick cannot make the countdown or intro visible again.
     */
    public void setNoPrice() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setNoPrice.()V", this);
            return;
        }
        setVisibility(0);
        this.priceText.setText("暂无价格");
        this.priceText.setVisibility(0);
        this.titleText.setVisibility(8);
        this.introText.setVisibility(8);
        this.countDownText.setVisibility(8);
        this.tipContainer.setVisibility(8);
        this.tipIcon.setVisibility(8);
        this.tipText.setVisibility(8);
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    public void setProductModel(ProductRecommendedModel productRecommendedModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setProductModel.(Lcom/syvero/hotel/business/product/model/ProductRecommendedModel;)V", this, productRecommendedModel);
        } else if (productRecommendedModel != null && !(productRecommendedModel.getFinalPrice() <= 0.0f)) {
            setVisibility(0);
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
            float finalPrice = productRecommendedModel.getFinalPrice();
            // The float is truncated toward zero, so 199.9 displays as "199".
            this.priceText.setText(String.valueOf((int) finalPrice));
            if (StringUtils2.isNotEmpty((CharSequence) productRecommendedModel.getTip())) {
                this.tipContainer.setVisibility(0);
                this.tipText.setText(productRecommendedModel.getTip());
            } else {
                this.tipContainer.setVisibility(8);
            }
            // Icon and badge background are chosen even when the tip container is hidden, so they
            // are already right if a later model shows it.
            if (productRecommendedModel.isDeleted()) {
                this.tipIcon.setImageResource(R.drawable.calendar_selected_left);
                this.tipText.setBackgroundResource(R.drawable.custom_red_bg);
            } else {
                this.tipIcon.setImageResource(R.drawable.calendar_red_left);
                this.tipText.setBackgroundResource(R.drawable.common_red_bg);
            }
            // Reapplied after the background, since setting a background drawable that carries its
            // own padding can replace the view's padding.
            this.tipText.setPadding(DensityUtil.dpToPx(4.0f), DensityUtil.dpToPx(1.0f), DensityUtil.dpToPx(4.0f), DensityUtil.dpToPx(1.0f));
            if (StringUtils2.isNotEmpty((CharSequence) productRecommendedModel.getIntroduction())) {
                this.introText.setVisibility(0);
                this.introText.setText(productRecommendedModel.getIntroduction());
            } else {
                this.introText.setVisibility(8);
            }
            // The span is in seconds and multiplied to milliseconds: 90 becomes a 90,000 ms timer
            // ticking every 1,000 ms. Zero or less hides the countdown and starts no timer.
            if (productRecommendedModel.getStartTimeSpan() > 0L) {
                this.countDownText.setVisibility(0);
                if (this.countDownTimer != null) {
                    this.countDownTimer.cancel();
                }
                this.countDownTimer = new CountDownTimer(1000L * productRecommendedModel.getStartTimeSpan(), 1000L) {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 7216504699400414158L;

                    @Override
                    public void onTick(long millisUntilFinished) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onTick.(J)V", this, new Long(millisUntilFinished));
                            return;
                        }
                        // An empty formatted string hides the countdown view for that tick rather
                        // than showing a blank.
                        String countDown = DateFormatUtils.formatCountDown(millisUntilFinished);
                        if (StringUtils2.isNotEmpty((CharSequence) countDown)) {
                            UnitTopPriceView.getCountDownText(UnitTopPriceView.this).setVisibility(0);
                            UnitTopPriceView.getCountDownText(UnitTopPriceView.this).setText(countDown);
                        } else {
                            UnitTopPriceView.getCountDownText(UnitTopPriceView.this).setVisibility(8);
                        }
                        // 86,400,000 ms is one day. Once fewer remain, the intro is forced visible
                        // with a fixed label, overwriting the model's introduction: with one hour
                        // left the label shows, with two days left the introduction stays.
                        if (millisUntilFinished < 86400000L) {
                            UnitTopPriceView.getIntroText(UnitTopPriceView.this).setVisibility(0);
                            UnitTopPriceView.getIntroText(UnitTopPriceView.this).setText("距离开始还有");
                        }
                    }

                    @Override
                    public void onFinish() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onFinish.()V", this);
                            return;
                        }
                        // Hides both timer-driven texts before notifying. The listener is read
                        // again through the accessor, so a listener cleared by a detach is not
                        // called.
                        UnitTopPriceView.getIntroText(UnitTopPriceView.this).setVisibility(8);
                        UnitTopPriceView.getCountDownText(UnitTopPriceView.this).setVisibility(8);
                        if (UnitTopPriceView.getListener(UnitTopPriceView.this) != null) {
                            UnitTopPriceView.getListener(UnitTopPriceView.this).onCountDownFinish();
                        }
                    }
                };
                this.countDownTimer.start();
            } else {
                this.countDownText.setVisibility(8);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromWindow.()V", this);
            return;
        }
        // Cancelling stops ticks from touching views no longer on screen. Clearing the listener
        // means a caller must set it again after reattaching.
        super.onDetachedFromWindow();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.listener = null;
    }

    /**
     * Replaces any earlier listener; only the latest one is notified.
     */
    public void setCountDownTimerListener(OnCountDownFinishListener countDownListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCountDownTimerListener.(Lcom/syvero/hotel/common/widget/UnitTopPriceView$a;)V", this, countDownListener);
        } else {
            this.listener = countDownListener;
        }
    }

    /**
     * These two run the RelativeLayout implementations directly, skipping the $flashChange check
     * and the extra logic in this class's overrides.
     */
    public void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void super$onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
