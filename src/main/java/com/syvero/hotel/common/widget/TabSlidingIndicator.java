/*
 * Draws a row of equal-width text tabs with a rounded bar under the selected one, optional
 * dividers between tabs, and selected or normal title colors. setTitleText builds the tabs and
 * must run before the first draw, because drawing reads the tab lists at index 0 and at
 * currentPosition. A click is matched to its tab index and reported to OnTabClickListener. The bar
 * then either slides, driven by a SlideAnimator posted once per animation frame, or jumps at once
 * through setCurrentPosition. Both paths fill the shared fields basePosition (bar start at the old
 * tab) and indicatorOffset (distance moved so far), and dispatchDraw adds the two to place the
 * bar.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.LogUtil;
import unnamed.DensityUtils;

public class TabSlidingIndicator extends FrameLayout {
    /**
     * When non-null, the methods that check it pass their arguments to it under a signature string
     * and skip their own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8686327767653773337L;
    private int indicatorColor;
    private int indicatorHeight;
    private int containerColor;
    private int indicatorBottomMargin;
    /**
     * Index of the tab drawn as selected; during a slide it keeps the old index until the animator
     * ends.
     */
    private int currentPosition;
    private boolean showDividers;
    private int selectedTextColor;
    private int normalTextColor;
    private boolean animated;
    /**
     * Pixels the bar has moved from basePosition toward the target tab; it equals the full
     * distance once a move ends.
     */
    private float indicatorOffset;
    private LayoutInflater inflater;
    private LinearLayout tabContainer;
    private List<TextView> tabTitles;
    private List<View> tabViews;
    private Paint.FontMetricsInt fontMetrics;
    private Paint textPaint;
    private Paint indicatorPaint;
    /**
     * Left edge of the bar at the tab the last move started from, set by updateIndicatorPosition.
     */
    private float basePosition;
    private int indicatorStart;
    private int indicatorEnd;
    /**
     * Fixed bar width from attributes; when it is not positive, useTextWidth makes the width
     * follow the current tab instead.
     */
    private int indicatorWidth;
    private int cornerRadius;
    private int textHeight;
    private SlideAnimator animator;
    private boolean useTextWidth;
    private OnTabClickListener onTabClickListener;
    private RectF indicatorRect;
    private TabClickListener tabClickListener = new TabClickListener();
    private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    public TabSlidingIndicator(Context context) {
        this(context, null);
    }

    public TabSlidingIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSlidingIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by their index in the styleable array, so reordering the declared
        // attributes changes what each line reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchTabSlidingIndicator);
        indicatorColor = a.getColor(2, 0);
        indicatorHeight = a.getDimensionPixelSize(3, 0);
        indicatorWidth = a.getDimensionPixelSize(8, 0);
        if (indicatorWidth <= 0) {
            useTextWidth = true;
        }
        containerColor = a.getColor(1, getResources().getColor(R.color.half_transparent));
        // Dividers and animation both default to on; with animated off, dispatchDraw draws no bar
        // at all, only dividers and title colors.
        showDividers = a.getBoolean(5, true);
        indicatorBottomMargin = a.getDimensionPixelSize(4, 0);
        selectedTextColor = a.getColor(7, 0);
        normalTextColor = a.getColor(6, 0);
        animated = a.getBoolean(0, true);
        a.recycle();
        initView();
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else {
            indicatorRect = new RectF();
            inflater = LayoutInflater.from(getContext());
            // The inflated layout is attached to this view and must contain tabContainer, which
            // later holds every tab.
            View root = inflater.inflate(R.layout.common_custom_tab_slide_indicator, this, true);
            if (root.getLayoutParams() == null) root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            tabContainer = findViewById(R.id.tabContainer);

            fontMetrics = new Paint.FontMetricsInt();
            tabViews = new ArrayList<>();
            tabTitles = new ArrayList<>();
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setFakeBoldText(false);
            textPaint.setColor(getResources().getColor(R.color.gray2));
            textHeight = fontMetrics.ascent + fontMetrics.descent;

            // Half the bar height makes its ends fully round, e.g. a 6px bar gets radius 3.
            cornerRadius = indicatorHeight / 2;
            indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            indicatorPaint.setStyle(Paint.Style.FILL);
            indicatorPaint.setColor(indicatorColor);
            tabContainer.setBackgroundColor(containerColor);
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnTabClickListener.(Lcom/syvero/hotel/common/widget/TabSlidingIndicator$a;)V",
                    this, onTabClickListener);
        } else {
            this.onTabClickListener = onTabClickListener;
        }
    }


    @NBSInstrumented
    public class TabClickListener implements OnClickListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5532101074681483181L;

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            } else {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The clicked view is found by identity in tabViews; a view not in the list
                // changes nothing.
                for (int i = 0; i < tabViews.size(); i++) {
                    if (v == tabViews.get(i)) {
                        // The listener hears the click before the bar moves, so getCurrentPosition
                        // still returns the old tab inside the callback.
                        if (onTabClickListener != null) onTabClickListener.onTabClick(i, v);
                        if (animated) {
                            animateIndicator(currentPosition, i, false);
                        } else {
                            setCurrentPosition(i);
                        }
                        break;
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", this, canvas);
        } else {
            super.dispatchDraw(canvas);

            // A zero start means no position has been computed yet, so the bar is placed under tab
            // 0; this also reruns whenever tab 0's start is exactly 0, and it needs at least one
            // tab.
            if (basePosition == 0) updateIndicatorPosition(0, 0);

            if (animated) {
                // e.g. a base of 360 with an offset of 100 mid-slide draws the bar from x 360 +
                // 100 = 460.
                float moveDistance = basePosition + indicatorOffset;//位置偏移量
                // The bar ends at the bottom margin line and rises by its own height. With a margin
                // of 0 it sits on the view's bottom edge.
                indicatorRect.bottom = getHeight() - indicatorBottomMargin;
                indicatorRect.left = moveDistance;
                indicatorRect.right = moveDistance + getMIndicatorWidth();
                // With a view height of 100, a margin of 4 and a 6px bar, the rect spans y 90 to
                // 96.
                indicatorRect.top = getHeight() - indicatorBottomMargin - indicatorHeight;
                LogUtil.log("TAG", "moveDistance:" + moveDistance);

                canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, indicatorPaint);
            }

            if (showDividers) {
                int childCount = tabContainer.getChildCount();
                // Dividers run from 15dp below the top to 15dp above the bottom, at the right edge
                // of each tab but the last, painted with the gray text paint.
                int padding = DensityUtils.dp2px(getContext(), 15.0F);
                for (int i = 0; i < childCount; i++) {
                    if (i < childCount - 1) {//非最后一个
                        // tabViews is indexed by the container's child count, which matches only
                        // while children are added through addTab.
                        View view = tabViews.get(i);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            float x = view.getRight();
                            canvas.drawLine(x, padding, x, getHeight() - padding, textPaint);
                        }
                    }
                }
            }
            for (TextView textView : tabTitles) {
                textView.setTextColor(normalTextColor);//顺序执行才能保证只有最后选中的是选中色
            }
            // Needs currentPosition to be a valid index into tabTitles.
            tabTitles.get(currentPosition).setTextColor(selectedTextColor);

        }
    }

    /**
     * @return 指示器宽度
     */
    private int getMIndicatorWidth() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getMIndicatorWidth.()I", this)).intValue();
        }
        // e.g. a 200px wide current tab gives a 150px bar; since it reads currentPosition, the bar
        // keeps the old tab's width while sliding.
        if (useTextWidth) return tabViews.get(currentPosition).getWidth() * 3 / 4;
        return indicatorWidth;
    }


    public void setTitleText(List<String> textList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTitleText.(Ljava/util/List;)V", this, textList);
        } else if (ListUtils.isEmpty(textList)) {
            throw new NullPointerException("textList 为空");
        } else {
            int size = textList.size();
            // The lists are cleared with the container, so their indices match the visible tabs.
            tabContainer.removeAllViews();
            tabViews.clear();
            tabTitles.clear();
            for (int i = 0; i < size; i++) {
                String title = textList.get(i);
                // Inflated with no parent; addTab replaces its layout params before adding it.
                View view = inflater.inflate(R.layout.common_custom_tab_sliding_item, null);
                addTab(view, title);
            }
        }
    }

    private void addTab(View view, String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;)V", this, view, title);
        } else {
            TextView textView = view.findViewById(R.id.tv_indicator_title);
            textView.setText(title);

            // Zero width with weight 1 splits the container width equally among all tabs.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            layoutParams.width = 0;
            view.setLayoutParams(layoutParams);
            // One shared click listener serves every tab and finds the index by identity.
            view.setOnClickListener(tabClickListener);
            tabViews.add(view);
            tabTitles.add(textView);
            tabContainer.addView(view);
        }
    }

    public int getCurrentPosition() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCurrentPosition.()I", this)).intValue();
        } else {
            return currentPosition;
        }
    }

    public void setCurrentPosition(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCurrentPosition.(I)V", this, new Integer(position));
        } else {
            // Computing from the old position keeps basePosition at the old tab, and an offset of
            // the full distance then draws the bar at the new one at once, e.g. start 360 and end
            // 560 give offset 200.
            updateIndicatorPosition(currentPosition, position);
            indicatorOffset = indicatorEnd - indicatorStart;
            currentPosition = position;
            invalidate();
        }
    }

    /**
     * 动画选择位置
     *
     * @param oldPosition 原位置
     * @param newPosition 新位置
     */
    private void animateIndicator(int oldPosition, int newPosition, boolean instant) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(IIZ)V", this, new Integer(oldPosition), new Integer(newPosition),
                    new Boolean(instant));
        } else {
            // An animator still running is marked finishing, so on its next frame it jumps to its
            // own target and stops reposting instead of moving on.
            if (animator != null && animator.running) {
                animator.finishing = true;
            }
            updateIndicatorPosition(oldPosition, newPosition);
            // Signed: moving to a tab on the left gives a negative distance, which the animator
            // scales the same way.
            int distance = indicatorEnd - indicatorStart;
            animator = new SlideAnimator()
                    .setStartPosition(oldPosition)
                    .setTargetPosition(newPosition)
                    .setDistance(distance)
                    .start();
            animator.instant = instant;
            // Frames run on the UI thread at the next animation tick, so setting running right
            // after posting still happens before the first run.
            ViewCompat.postOnAnimation(this, animator);
            animator.running = true;
        }
    }

    /**
     * 选择位置计算指示器的起始位置和终点位置
     */
    private void updateIndicatorPosition(int startPos, int endPos) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(II)V", this, new Integer(startPos), new Integer(endPos));
        } else {
            if (useTextWidth) {
                // Bar start is the tab's left, plus the title's left inside the tab, plus an
                // eighth of the title width, e.g. 300 + 40 + 160 / 8 = 360.
                indicatorStart = tabViews.get(startPos).getLeft() + tabTitles.get(startPos).getLeft() + tabTitles.get(startPos).getWidth() / 8;
                indicatorEnd = tabViews.get(endPos).getLeft() + tabTitles.get(endPos).getLeft() + tabTitles.get(endPos).getWidth() / 8;
            } else {
                // Centres a fixed-width bar under the title, e.g. 300 + 40 + 80 - 30 = 390 for a
                // 160px title and a 60px bar.
                indicatorStart = tabViews.get(startPos).getLeft() + tabTitles.get(startPos).getLeft() + tabTitles.get(startPos).getWidth() / 2 - indicatorWidth / 2;
                indicatorEnd = tabViews.get(endPos).getLeft() + tabTitles.get(endPos).getLeft() + tabTitles.get(endPos).getWidth() / 2 - indicatorWidth / 2;
            }
            // basePosition becomes the start tab's edge; the move itself is carried by
            // indicatorOffset.
            basePosition = indicatorStart;
        }
    }

    /**
     * Lets code reached through $flashChange run FrameLayout's drawing without re-entering this
     * override.
     */
    public void super$dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Called with the tab's index in the current list and its view, before the indicator moves.
     */
    public interface OnTabClickListener {
        /**
         * 点击位置
         *
         * @param position 第几个
         */
        void onTabClick(int position, View v);
    }

    /**
     * 位移动画
     */
    public class SlideAnimator implements Runnable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1828988133836354456L;
        /**
         * Set by animateIndicator right after posting, and cleared when the slide ends.
         */
        private boolean running;
        private int startPosition, targetPosition;
        private int distance;
        /**
         * Set when a newer slide starts; the next run then ends this one.
         */
        private boolean finishing;
        private boolean instant;
        private long duration;
        private long startTime;

        /**
         * Built only by the enclosing view, through the setter chain that ends in start().
         */
        private SlideAnimator() {}

        public SlideAnimator setStartPosition(int startPosition) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (SlideAnimator) change._access$dispatch("a.(I)Lcom/syvero/hotel/common/widget/TabSlidingIndicator$c;",
                        this, new Integer(startPosition));
            } else {
                this.startPosition = startPosition;
                return this;
            }
        }

        public SlideAnimator setTargetPosition(int targetPosition) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (SlideAnimator) change._access$dispatch("b.(I)Lcom/syvero/hotel/common/widget/TabSlidingIndicator$c;",
                        this, new Integer(targetPosition));
            } else {
                this.targetPosition = targetPosition;
                return this;
            }
        }

        public SlideAnimator setDistance(int distance) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (SlideAnimator) change._access$dispatch("c.(I)Lcom/syvero/hotel/common/widget/TabSlidingIndicator$c;",
                        this, new Integer(distance));
            } else {
                this.distance = distance;
                return this;
            }
        }

        public SlideAnimator start() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (SlideAnimator) change._access$dispatch("a.()Lcom/syvero/hotel/common/widget/TabSlidingIndicator$c;",
                        this);
            } else {
                // Duration grows by 100 ms per tab crossed and is capped at 300, e.g. 0 to 2 gives
                // 200 and 0 to 5 gives 300.
                duration = Math.min(Math.abs(startPosition - targetPosition) * 100, 300);
                startTime = System.currentTimeMillis();
                return this;
            }
        }

        @Override
        public void run() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("run.()V", this);
            } else if (running && finishing) {
                // Ending early puts the bar and the selected title at the target at once and does
                // not post again.
                currentPosition = targetPosition;
                running = false;
                finishing = false;
                indicatorOffset = distance;
                invalidate();
            } else {
                // Progress is measured against a fixed 300 ms; e.g. 150 ms elapsed gives fraction
                // 0.5, which the accelerate-decelerate curve also maps to 0.5, so a 200px distance
                // gives offset 100.
                float fraction = (System.currentTimeMillis() - startTime) / 300.0F;
                if (fraction >= 1.0f) fraction = 1.0f;
                // This local basePosition holds the eased fraction and hides the field of the same
                // name; the field is not touched here.
                float basePosition = interpolator.getInterpolation(fraction);
                indicatorOffset = distance * basePosition;

                // The slide ends within 5px of the target, e.g. at 195 of 200, snapping the offset
                // to the full distance and not posting again.
                if (Math.abs(indicatorOffset) >= Math.abs(distance) - 5) {
                    currentPosition = targetPosition;
                    running = false;
                    finishing = false;
                    indicatorOffset = distance;
                    invalidate();
                    return;
                }
                invalidate();
                // Each frame posts itself again until one of the two ending branches runs.
                ViewCompat.postOnAnimation(TabSlidingIndicator.this, this);
            }
        }


    }




}
