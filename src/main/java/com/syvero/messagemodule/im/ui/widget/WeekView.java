/*
 * Draws one row of seven weekday names across its width for the chat time bar, with a thin white
 * line along the bottom edge. Every constructor runs initPaints, which builds the paints and
 * measures one character. onMeasure fixes the height from that measurement, onSizeChanged records
 * the laid-out size, and onDraw uses both through drawDays. Each method first checks the static
 * $flashChange hook; when it is set, the call goes to the hook and the method's own body is
 * skipped.
 */
package com.syvero.messagemodule.im.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.Calendar;
import java.util.Locale;

import unnamed.R;

/**
 * 次View仅用于展示聊天界面时间条里面的那一排星期几
 *
 */
public class WeekView extends View {
    /**
     * Shared by all instances of the class. When it is non-null, each method passes its arguments
     * to this object and returns without running the code that follows.
     */
    public static transient volatile FlashChange $flashChange = null;
    /**
     * 版本号.
     */
    public static final long serialVersionUID = 3814930242993434585L;
    /**
     * Static, so every new instance overwrites it in initPaints with the same dimension resource
     * value.
     */
    public static int textSize;
    // 星期几   周日 一
    private String[] dayNames = {"日", "一", "二", "三", "四", "五", "六"};
    // 系统语言中新的一个是以哪天为开始的 一般是周一 或 周日
    public int firstDayOfWeek = Calendar.SUNDAY;

    private int textColor;
    private Paint textPaint;

    private Paint linePaint;
    /**
     * Width of 日. Every name is a single character, so this width is used when centring every
     * label.
     */
    private float charWidth;
    /**
     * Both stay 0 until onSizeChanged runs, and drawDays positions everything from them.
     */
    private int height, width;
    private Calendar calendar;
    private String typefaceName;
    /**
     * Tight ink height of 日. drawDays uses it for the baseline and onMeasure uses it for the
     * measured height.
     */
    private int textHeight;

    public WeekView(Context context) {
        super(context);
        initPaints();
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        drawDays(canvas);
    }

    /**
     * 初始化部分变量
     */
    private void initPaints() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        calendar = Calendar.getInstance();
        typefaceName = getResources().getString(R.string.sans_serif);

        textColor = getResources().getColor(R.color.week_text_color);

        textSize = getResources().getDimensionPixelSize(R.dimen.text_size_week);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.create(typefaceName, Typeface.NORMAL));
        // 计算出一个字的宽度
        charWidth = textPaint.measureText(dayNames[0]);

        //因为汉字的宽度和高度不是一样，所以计算目标高度
        Rect tempRect = new Rect();
        // getTextBounds returns the tight glyph box, which is shorter than the font's line height,
        // so a label can be centred on its visible ink.
        textPaint.getTextBounds(dayNames[0], 0, dayNames[0].length(), tempRect);
        textHeight = tempRect.height();

        //星期线画笔初始化
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.FILL);
    }

    private void drawDays(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        // Puts the baseline half a glyph height below the centre, so the glyph sits vertically
        // centred. For example, height 60 and textHeight 20 give baseline 40, and the glyph spans
        // about 20 to 40.
        int y = textHeight / 2 + height / 2;
        // 宽度被分为：星期，空白，星期，空白，星期，空白，星期，空白，星期，空白，星期，空白，星期   共14个单位
        int unit_width = width / 14;
        int halfCharWidth = (int) (charWidth / 2);
        //星期几的text
        for (int i = 0; i < 7; i++) {
            // 取模得0时，宽松模式下的Calendar会将其换算为星期六
            int index = (firstDayOfWeek + i) % 7;
            // Reading the field back turns the 1-to-7 day into a 0-based name index. With
            // firstDayOfWeek 1, i=0 gives 1, which reads back as 1, so dayNames[0] 日 is drawn. i=6
            // gives 0, which reads back as 7, so dayNames[6] 六 is drawn.
            calendar.set(Calendar.DAY_OF_WEEK, index);
            // Uppercasing changes only cased letters, so the Chinese names are drawn unchanged.
            canvas.drawText(dayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1].toUpperCase
                            (Locale.getDefault()),
                    (i * 2 + 1) * unit_width - halfCharWidth, y, textPaint);
        }
        //一条线
        y = height - (int) (linePaint.getStrokeWidth() / 2);
        canvas.drawLine(0, y, this.getWidth(), y, linePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSizeChanged.(IIII)V", this, new Integer(w), new Integer(h), new Integer(oldw),
                    new Integer(oldh));
            return;
        }
        width = w;
        height = h;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec),
                    new Integer(heightMeasureSpec));
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is always the glyph height plus 40 pixels, whatever the parent offers. The
        // width takes its size from the spec.
        int height = textHeight + 40;
        setMeasuredDimension(width, height);
    }
}
