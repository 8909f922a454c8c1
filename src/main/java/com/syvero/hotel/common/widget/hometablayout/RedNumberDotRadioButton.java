/*
 * Radio button that paints a red badge above its own content: a short rounded number badge, a
 * wider rounded text pill, or a small notice circle. Each show method sets its own flag, clears
 * the other two and calls invalidate. Each hide method clears only its own flag, so at most one
 * badge is on at a time. Positions are measured from half the width stored by onSizeChanged and
 * from the top padding, using integer pixels from dp2px. Every method hands off to $flashChange
 * instead of running its body when that field is set.
 */
package com.syvero.hotel.common.widget.hometablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tav.R;
import com.syvero.tools.Logger;

import unnamed.DensityUtils2;

public class RedNumberDotRadioButton extends AppCompatRadioButton {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4348595045211533285L;
    public static final String TAG = "RedNumberDotRadioButton";
    /**
     * Badge flags; after any sequence of show and hide calls, at most one of the three is true.
     */
    private boolean mShowDot;
    private boolean mShowText;
    private boolean mShowNoticeDot;
    private int mRedDotColor;
    private Paint mDotPaint;
    private Paint mDotTextPaint;
    /**
     * Width from the last onSizeChanged; it is zero before the first layout, which puts the badges
     * near the left edge.
     */
    private int mWidth;
    /**
     * Anchor box set in onSizeChanged: 15dp wide starting at the horizontal centre and 12dp tall
     * centred on the top padding. The number badge takes its text baseline from the bottom of this
     * box.
     */
    private RectF mRectF;

    private DensityUtils2 mScreenUtil;
    private static final int SHOW_RED_TEXT_SIZE_DP = 9;
    private int showRedTextSize = SHOW_RED_TEXT_SIZE_DP;
    private String mText;
    /**
     * Bounds of mText measured at 9dp, used to stretch the text pill.
     */
    private Rect mTextStringRect;
    /**
     * Only its centerX is read, to centre the pill text.
     */
    private RectF mTextRectF;

    public RedNumberDotRadioButton(Context context) {
        this(context, null);

    }



    public RedNumberDotRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public RedNumberDotRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        internalInit(context, attrs);
    }



    /**
     * Builds the two paints. mDotPaint is a filled red paint with round stroke caps, so a short,
     * thick line drawn with it becomes a rounded pill. mDotTextPaint draws white, bold, centred
     * text at 9dp. Every constructor runs this after super, so the fields exist before any size or
     * draw callback.
     */
    private void internalInit(Context context, AttributeSet attrs) {
        FlashChange change = $flashChange;
        if (change != null) {

            change._access$dispatch("internalInit.(Landroid/content/Context;Landroid/util/AttributeSet;)V",  this, context, attrs);

        } else {
            mScreenUtil = new DensityUtils2(context);
            mRedDotColor =  mRedDotColor =  context.getResources().getColor(R.color.tj_widget_ff666);


            showRedTextSize = mScreenUtil.dp2px(9f);


            mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mDotPaint.setColor(mRedDotColor);
            mDotPaint.setFakeBoldText(true);
            mDotPaint.setAntiAlias(true);
            mDotPaint.setTextAlign(Paint.Align.CENTER);
            mDotPaint.setStyle(Paint.Style.FILL);
            mDotPaint.setStrokeCap(Paint.Cap.ROUND);


            mDotTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mDotTextPaint.setColor(Color.WHITE);
            mDotTextPaint.setFakeBoldText(true);


            mDotTextPaint.setAntiAlias(true);
            mDotTextPaint.setTextAlign(Paint.Align.CENTER);
            mDotTextPaint.setStyle(Paint.Style.FILL);
            mDotTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    SHOW_RED_TEXT_SIZE_DP, context.getResources().getDisplayMetrics()));


            mTextStringRect = new Rect();
            mRectF = new RectF();
            mTextRectF=new RectF();

        }
    }



    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        FlashChange change = $flashChange;
        if (change != null) {

            change._access$dispatch("onSizeChanged.(IIII)V", this, new Integer(w), new Integer(h),
                    new Integer(oldw), new Integer(oldh));

        } else {
            super.onSizeChanged(w, h, oldw, oldh);
            mWidth = w;
            // Example with width 200, top padding 20 and 2x density: left 100, top 20 - 12 = 8,
            // right 130, bottom 32. Integer division rounds each half down.
            mRectF.set(mWidth / 2, getPaddingTop() - (mScreenUtil.dp2px(12f)) / 2, (mWidth / 2 + mScreenUtil
                            .dp2px(15f)),
                    (getPaddingTop() + (mScreenUtil.dp2px(12f)) / 2));
        }
    }



    @Override
    public void onDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {

            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);

        } else {
            super.onDraw(canvas);

            if(mShowDot)
            {
                if(mRectF != null){
                    // The number badge is a 3.5dp line drawn with an 8.5dp round-capped stroke. It
                    // is centred 11dp right of centre on the top padding line, giving a pill 12dp
                    // wide and 8.5dp tall.
                    mDotPaint.setStrokeWidth(mScreenUtil.dp2px(8.5f));
                    canvas.drawLine(mWidth / 2 + (mScreenUtil.dp2px(22f) / 2)-(mScreenUtil.dp2px(3.5f)/2),getPaddingTop(),mWidth / 2+(mScreenUtil.dp2px(22f)/2)+(mScreenUtil.dp2px(3.5f)/2),getPaddingTop(),mDotPaint);
                    // The size is reset to 6dp on every draw because the text-pill branch sets the
                    // same paint to 9dp.
                    mDotTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            6, getContext().getResources().getDisplayMetrics()));
                    // The text is centred on the pill, with its baseline a third of 12dp (4dp)
                    // above the anchor box bottom.
                    canvas.drawText(mText, mWidth / 2 + (mScreenUtil.dp2px(22f) / 2), mRectF.bottom-(float)(mScreenUtil.dp2px(12f) / 3), mDotTextPaint);
                    Logger.error(TAG, "show Number Dot");
                }
            }else if(mShowText){
                if(mRectF!=null){

                    Paint.FontMetricsInt fontMetricsInt = mDotTextPaint.getFontMetricsInt();

                    float baseline =mRectF.bottom-fontMetricsInt.bottom - mRectF.top+fontMetricsInt.top;//计算绘制文字的基线
                    mDotTextPaint.setTextAlign(Paint.Align.CENTER);
                    mDotTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            SHOW_RED_TEXT_SIZE_DP, getContext().getResources().getDisplayMetrics()));
                    // Bounds are measured after the size is set to 9dp, so the pill matches the
                    // text actually drawn.
                    mDotTextPaint.getTextBounds(mText, 0, mText.length(), mTextStringRect);

                    // Each round cap adds 6dp beyond an end of the 12dp stroke, so the pill spans
                    // text width - 6dp + 12dp, starting 17dp right of centre at y 10dp. For
                    // example, 40px text at 2x density gives a 28px line and a pill 52px wide.
                    mDotPaint.setStrokeWidth(mScreenUtil.dp2px(12f));
                    canvas.drawLine(mWidth / 2 + (mScreenUtil.dp2px(34f) / 2), mScreenUtil.dp2px(10f),mWidth / 2 + (mScreenUtil.dp2px(34f) / 2)+(mTextStringRect.width()-mScreenUtil.dp2px(6f)), mScreenUtil.dp2px(10f),mDotPaint);
                    mTextRectF.set(mWidth / 2 + (mScreenUtil.dp2px(34f) / 2), mScreenUtil.dp2px(10f)+mScreenUtil.dp2px(2f),mWidth / 2 + (mScreenUtil.dp2px(34f) / 2)+(mTextStringRect.width()-mScreenUtil.dp2px(6f)), mScreenUtil.dp2px(10f)+mScreenUtil.dp2px(2f));
                    // The text is centred on the line's midpoint, with its baseline 3dp below the
                    // line's centre.
                    canvas.drawText(mText, mTextRectF.centerX(), mScreenUtil.dp2px(10f)+mScreenUtil.dp2px(3f), mDotTextPaint);
                    Logger.error(TAG, "show Dot Text");
                }
            }
            // Checked apart from the two branches above. It draws a 3dp-radius circle centred
            // 12.5dp right of centre on the top padding line, and the paint's FILL style makes the
            // stroke width irrelevant.
            if (mShowNoticeDot&&mRectF != null) {
                int radius = mScreenUtil.dp2px(3f);
                mDotPaint.setStrokeWidth(mScreenUtil.dp2px(0f));
                canvas.drawCircle(mWidth / 2 + mScreenUtil.dp2px(9.5f) + radius, getPaddingTop(), radius, mDotPaint);
                Logger.error(TAG, "show Dot");
            }
        }
    }



    /**
     * 显示数字红点
     * @param text 数字或者字符串
     */
    public void showDot(String text) {
        FlashChange change = $flashChange;
        if (change != null) {

            change._access$dispatch("showDot.(Ljava/lang/String;)V", this, text);

        } else {
            mShowDot = true;
            mShowText = false;
            mShowNoticeDot = false;
            // The text must be non-null while this badge shows, because onDraw passes it to
            // drawText.
            mText = text;
            invalidate();
        }
    }



    /**
     * Clears only the number badge; the other flags keep their values.
     */
    public void hideDot() {
        FlashChange change = $flashChange;
        if (change != null) {

            change._access$dispatch("hideDot.()V", this);

        } else {
            mShowDot = false;
            invalidate();
        }
    }



    /**
     * Replaces any number badge or notice circle with the text pill; the text must be non-null for
     * onDraw.
     */
    public void showText(String text){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showText.(Ljava/lang/String;)V", this, text);
        }else {
            mShowText = true;
            mShowDot = false;
            mShowNoticeDot = false;
            mText=text;
            invalidate();
        }
    }



    public void hideText(){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("hideText.()V", this);
        }else {
            mShowText = false;
            invalidate();
        }
    }



    public void showNoticeDot() {
        FlashChange change = $flashChange;
        if (change != null) {

            change._access$dispatch("showNoticeDot.()V",  this);

        } else {
            // mText is left as it was; the circle does not use it.
            mShowNoticeDot = true;
            mShowText = false;
            mShowDot = false;
            invalidate();
        }
    }



    public void hideNoticeDot() {
        FlashChange change = $flashChange;
        if (change != null) {

            change._access$dispatch("hideNoticeDot.()V", this);

        } else {
            mShowNoticeDot = false;
            invalidate();
        }
    }



    /**
     * Calls AppCompatRadioButton's onDraw directly, without this class's badge drawing.
     */
    public void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }



    /**
     * Calls the parent onSizeChanged directly, without updating mWidth or mRectF.
     */
    public void super$onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
