/*
 * Draws a row of star bitmaps for a rating and lets a tap choose the rating. Two bitmaps, one lit
 * and one unlit, come from styled attributes or setParams; computeSize derives the row width from
 * them, onMeasure shrinks them to the measured height, and onSizeChanged turns the row width into
 * one left edge per star. onDraw paints lit bitmaps up to the grade, and a down touch maps its x
 * position to a star index and sets the grade, which also notifies the listener. Every method
 * except the constructors and the super$ bridges first checks the shared static $flashChange and,
 * when it is set, hands the call to it instead of running its own body.
 */
package com.syvero.hotel.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.syvero.hotel.common.widget.RoundDrawableView;
import unnamed.DensityUtils2;
import unnamed.R;

/**
 * 评价星数view
 */
@SuppressLint("ClickableViewAccessibility")
public class GradeView extends View {
    public static final long serialVersionUID = 2553650662659837462L;
    /**
     * Static and volatile, so one value is seen by all instances and threads; when non-null each
     * method passes its arguments to it under a signature string and returns that result.
     */
    public static transient volatile FlashChange $flashChange;

    /** 不显示星的状态 bitmap */
    private Bitmap falseBitmap;
    /** 显示星的状态 bitmap */
    private Bitmap trueBitmap;
    /** view 内容宽度-最终展示的星的宽度 */
    private float totalWidth;
    /** 星之间的间距 */
    private float padding;
    /**
     * Two dp converted to pixels; used when the padding attribute is absent.
     */
    private final float defaultPadding;
    /** 单个图片的高度 */
    private float bitmapHeight;

    /** 是否可以点击 */
    private boolean clickable = true;
    /** 标记所有点的坐标 */
    private List<Point> points = new ArrayList<Point>();
    /** 星图片的宽度 */
    private int scaledWidth;
    /** 星图片的高度 */
    private int scaledHeight;
    /** 星的总个数 */
    private int count;
    /**
     * Set from the measured height in onMeasure and again in onSizeChanged; zero before the first
     * measure, which makes resizeBitmaps skip scaling.
     */
    private float viewHeight;
    /**
     * Right edge of the last star's touch zone in getTouchIndex.
     */
    private float viewWidth;

    /**
     * Number of lit stars counted from the left; not bounded, so values above count light all
     * stars and zero or less lights none.
     */
    private int grade;
    private GradeLayout.OnGradeViewClickListener listener;
    private Paint paint;
    private Resources resources;

    @SuppressLint("CustomViewStyleable")
    public GradeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resources = context.getResources();
        defaultPadding = DensityUtils2.dip2px(context, 2.0F);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        TypedArray typedArray = null;
        try {
            // Attribute indices used: 0 is the star count (default 5), 1 the unlit drawable, 2 the
            // lit drawable and 4 the padding.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradeLatoutView);
            Drawable _falseDrawable = typedArray.getDrawable(1);
            Drawable _trueDrawable = typedArray.getDrawable(2);
            count = typedArray.getInt(0, 5);
            padding = typedArray.getDimension(4, defaultPadding);
            // Returning here still runs the finally block, but leaves both bitmaps null until
            // setParams supplies them.
            if (_trueDrawable == null || _falseDrawable == null) {
                return;
            }
            falseBitmap = RoundDrawableView.drawableToBitmap(_falseDrawable);
            trueBitmap = RoundDrawableView.drawableToBitmap(_trueDrawable);
            computeSize();
            // Starts fully rated; the listener is still null here, so no callback fires.
            setGrade(5);
        } finally {
            if (typedArray != null)
                typedArray.recycle();
        }
    }

    public GradeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Same forwarding check as in every other method of this class.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSizeChanged.(IIII)V", this, w, h, oldw, oldh);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Points depend on totalWidth and count, so they are rebuilt on each size change; before
        // the first one the list is empty and nothing is drawn or hit.
        buildPoints();
    }

    /**
     * Returns true only when the bitmaps were shrunk. Example: bitmap height 40 and viewHeight 20
     * give s = 0.5, so both bitmaps become half size and computeSize runs again.
     */
    private boolean resizeBitmaps() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.()Z", this);
        }
        boolean needRescale = false;
        int w = falseBitmap.getWidth(), h = falseBitmap.getHeight();
        float s = 1.0F;
        if (h > viewHeight && viewHeight != 0) {
            s = viewHeight / h;
            needRescale = true;
        }
        // 产生reSize后的Bitmap对象
        Matrix matrix = new Matrix();
        matrix.postScale(s, s);
        // The bitmaps are recreated even when s stays 1; both are cut using the unlit bitmap's
        // width and height.
        falseBitmap = Bitmap.createBitmap(falseBitmap, 0, 0, w, h, matrix, true);
        trueBitmap = Bitmap.createBitmap(trueBitmap, 0, 0, w, h, matrix, true);
        scaledWidth = falseBitmap.getWidth();
        scaledHeight = falseBitmap.getHeight();
        if (needRescale) {
            // Only after shrinking do bitmapHeight and totalWidth change, so the size is
            // recomputed just in that case.
            computeSize();
        }

        return needRescale;
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        super.onDraw(canvas);
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            // Grade 3 lights indices 0, 1 and 2 and leaves the rest unlit.
            if (grade - 1 >= i) {
                drawBitmap(canvas, trueBitmap, point.x, point.y, scaledWidth, scaledHeight, 0, 0);
            } else {
                drawBitmap(canvas, falseBitmap, point.x, point.y, scaledWidth, scaledHeight, 0, 0);
            }
        }
    }

    /**
     * Copies a width by height region starting at (x1, y1) of the bitmap to the same-sized
     * rectangle at (x, y), so nothing is stretched; onDraw passes 0, 0 to draw the whole scaled
     * bitmap.
     */
    public void drawBitmap(Canvas canvas, Bitmap bitmap, int x, int y, int width, int height, int x1, int y1) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/graphics/Canvas;Landroid/graphics/Bitmap;IIIIII)V", this, canvas, bitmap, x, y, width, height, x1, y1);
            return;
        }
        Rect rectSrc = new Rect();
        Rect rectDest = new Rect();

        rectSrc.left = x1;
        rectSrc.top = y1;
        rectSrc.right = x1 + width;
        rectSrc.bottom = y1 + height;

        rectDest.left = x;
        rectDest.top = y;
        rectDest.right = x + width;
        rectDest.bottom = y + height;

        canvas.drawBitmap(bitmap, rectSrc, rectDest, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, event);
        }
        // Only ACTION_DOWN sets a grade; a miss returns -1 and so sets grade 0.
        if (clickable && event.getAction() == MotionEvent.ACTION_DOWN) {
            int index = getTouchIndex(event);
            setGrade(index + 1);
        }
        // Always true, so the view takes the whole gesture even when clicks are off.
        return true;
    }

    /**
     * Each star owns the span from its left edge to the next star's left edge, and the last one
     * runs to viewWidth. Example: edges 0, 21, 42, 63, 84 with viewWidth 108: x = 50 falls in 42
     * to 63 and gives index 2; x = 108 or more gives -1.
     */
    private int getTouchIndex(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Landroid/view/MotionEvent;)I", this, event)).intValue();
        }
        float x = event.getX();
        int index = -1;
        for (int i = 0; i < points.size(); i++) {
            Point _point = null;
            if (i >= points.size() - 1) {
                _point = points.get(i);
                if (x >= _point.x && x < viewWidth) {
                    index = i;
                    break;
                }
            } else {
                _point = points.get(i + 1);
                Point point2 = points.get(i);
                if (x >= point2.x && x < _point.x) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    private void buildPoints() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Example: 20 px stars, count 5 and padding 2 give totalWidth 108 and space (int) 21.6 =
        // 21, so left edges are 0, 21, 42, 63 and 84, all with y 0.
        int space = (int) (totalWidth / count);
        points.clear();
        for (int i = 0; i < count; i++) {
            points.add(new Point(space * i, 0));
        }
    }

    /**
     * set the current grade
     */
    public void setGrade(int grade) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setGrade.(I)V", this, grade);
            return;
        }
        this.grade = grade;
        invalidate();
        if (listener != null) {
            // Fires on every call, whether from a touch, the constructor or other code, even when
            // the grade is unchanged.
            listener.onGradeViewClick(GradeView.this, grade);
        }
    }

    public int getGrade() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getGrade.()I", this)).intValue();
        }
        return grade;
    }

    public void setParams(Map<String, Object> params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setParams.(Ljava/util/Map;)V", this, params);
            return;
        }
        // Each key is read only when present, with a cast to Bitmap, Integer or Float that throws
        // on a value of another type.
        if (params.containsKey("gradeview_bitmap_false")) {
            falseBitmap = (Bitmap) params.get("gradeview_bitmap_false");
        }
        if (params.containsKey("gradeview_bitmap_true")) {
            trueBitmap = (Bitmap) params.get("gradeview_bitmap_true");
        }
        if (params.containsKey("gradeview_count")) {
            count = (Integer) params.get("gradeview_count");
        }
        if (params.containsKey("gradeview_padding")) {
            padding = (Float) params.get("gradeview_padding");
        }
        // The fields are assigned before these checks, so a rejected call still leaves them
        // changed.
        if (falseBitmap == null || trueBitmap == null) {
            throw new IllegalArgumentException("invalid param");
        }
        if (count <= 0 || padding <= 0) {
            throw new IllegalArgumentException("invalid param");
        }
        computeSize();
    }

    public void setOnGradeViewClickListener(GradeLayout.OnGradeViewClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnGradeViewClickListener.(Lcom/syvero/hotel/common/view/GradeLayout$a;)V", this, listener);
            return;
        }
        this.listener = listener;
    }

    @Override
    public void setClickable(boolean clickable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setClickable.(Z)V", this, clickable);
            return;
        }
        this.clickable = clickable;
    }

    private void computeSize() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        bitmapHeight = falseBitmap.getHeight();
        // Star widths plus padding between neighbours: five 20 px stars with 2 px padding give 100
        // + 8 = 108.
        totalWidth = falseBitmap.getWidth() * count + padding * (count - 1);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Height must be measured first because resizeBitmaps scales to it and may change
        // totalWidth, which measureWidth then reads.
        int height = measureHeight(heightMeasureSpec);
        viewHeight = height;
        resizeBitmaps();
        int width = measureWidth(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(I)I", this, measureSpec)).intValue();
        }
        int result;
        // The mode of the spec is not read; the result is the smaller of its size and totalWidth.
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specSize > totalWidth) {
            result = (int) totalWidth;
        } else {
            result = specSize;
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.(I)I", this, measureSpec)).intValue();
        }
        int result;
        // The mode is ignored here too; the result is the smaller of the spec size and the bitmap
        // height.
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specSize > bitmapHeight) {
            result = (int) bitmapHeight;
        } else {
            result = specSize;
        }
        return result;
    }

    /**
     * Lets code outside this class reach View's onDraw, which a call on this object would route
     * back to the override.
     */
    public void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Same bridge for View's onSizeChanged.
     */
    public void super$onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
