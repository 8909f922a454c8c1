/*
 * SeekBar that reads a text colour, a text size and a touch lock from XML, and can draw the
 * current progress as a number above the track. init reserves side padding of half the width of
 * "100" so the number fits at either end, and adds top padding only when top text is supported.
 * onDraw draws the number only when both isShowTopText and isSupportShowTopText are true. With the
 * touch lock on, touch input is refused.
 */
package ctrip.business.pic.edit.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import ctrip.android.commoncomponent.R;
import ctrip.foundation.util.DeviceUtil;

public class CTFilterSelectSeekBar extends AppCompatSeekBar {

    //文本的颜色
    private int mTextColor;
    //进度文本
    private String mText;
    //文本大小
    private float mTextSize;
    //绘制工具
    private Paint mPaint;
    //显示文字区域宽度
    private int mTextAreaWidth;

    private final int textMarginTop= DeviceUtil.getPixelFromDip(4f);

    private final int mTextAreaHeight=DeviceUtil.getPixelFromDip(18f);
    /**
     * 是否支持顶部文字
     */
    private boolean isSupportShowTopText;
    /**
     * 是否显示文字
     */
    private boolean isShowTopText;
    /**
     * 是否禁止拖动
     */
    private boolean mCancelTouch;

    //-------------------------------函数---------------------------//

    //构造函数
    public CTFilterSelectSeekBar(Context context) {
        super(context);
        init(context,null);
    }

    public CTFilterSelectSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public CTFilterSelectSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        if (attrs!=null){

            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CTFilterSelectSeekBar);
            int n =ta.getIndexCount();
            // Only attributes present in the XML are visited, so an absent attribute keeps its
            // field default, not the fallback passed to getColor or getDimension.
            for (int i=0;i<n;i++){
                int attr =ta.getIndex(i);

                if (attr == R.styleable.CTFilterSelectSeekBar_textColor){
                    mTextColor = ta.getColor(attr, Color.WHITE);;

                } else if (attr == R.styleable.CTFilterSelectSeekBar_textSize){
                    mTextSize = ta.getDimension(attr, 14);

                } else if(attr == R.styleable.CTFilterSelectSeekBar_cancelTouch){
                    mCancelTouch =ta.getBoolean(attr,false);
                }
            }
            ta.recycle();
        }

        //初始化绘制文本格式
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);

        //计算预绘制字符串宽度，用于占位
        mTextAreaWidth = getTextWidth("100", mPaint)+3;

        //预留出数值宽度的一半，当滑块位于开始和结束位置时，数值刚好能够显示
        int margin = Math.round(mTextAreaWidth / 2f);
        // Top padding is the 18dp text height plus the 4dp gap, leaving room for the number above
        // the track.
        setPadding(margin, isSupportShowTopText ? Math.round(mTextAreaHeight)+textMarginTop :0, margin, 0);
    }

    /**
     * 设置是否显示文字
     * @param isShowText
     */
    public void setShowText(boolean isShowText){
        this.isShowTopText =isShowText;
        invalidate();
    }

    /**
     * Only asks for a redraw, so onDraw reads getProgress again for the label.
     */
    public void onMyProgressChanged(){
        invalidate();
    }


    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!isShowTopText||!isSupportShowTopText){
            return;
        }

        //获取绘制文本和文本区域
        mText = String.valueOf(getProgress());
        Rect rect = getProgressDrawable().getBounds();

        float textWidth = getTextWidth(mText, mPaint);
        float textAreaAdd = (mTextAreaWidth - textWidth)/2;


        // The left edge scales the track width by progress/max, then centres the text in the
        // reserved area. For example, a 600 px track at progress 50 of 100, with a 30 px area and
        // 20 px of text, gives 300 + 5 = 305.
        float textX = (float) (rect.width() * getProgress()) / getMax() + textAreaAdd;

        // The baseline sits at the bottom of the reserved text height, inside the top padding.
        float textY = mTextAreaHeight;

        canvas.drawText(mText, textX, textY, mPaint);


    }

    /**
     * 计算字符串宽度，后面会用来设置SeekBar的左右padding值，
     * 当滑块在最左边和最右边时，可以显示完整的值。
     * @param text
     * @param paint
     * @return
     */
    private int getTextWidth(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Adds the left bearing to the width, so the value spans from the origin to the right edge
        // of the glyphs.
        return rect.left + rect.width();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击不能拖动
        if (mCancelTouch) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

}
