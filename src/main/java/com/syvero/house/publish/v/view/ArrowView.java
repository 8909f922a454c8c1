/*
 * Draws an editable arrow and lets the user drag it. Key points given in relative coordinates are
 * mapped to screen pixels on the first size change. computeArrow then turns the apex points[0] and
 * the direction to points[1] into a filled triangular head and tipPoint, the centre of the head's
 * base, where subclass drawArrow overrides start their shaft. In edit mode onDraw also draws a
 * dashed bounding box, the point handles and a close button, and touch handling reuses that box
 * for body drags and button placement. A press can drag one key point, move the whole arrow or hit
 * the close button, and each geometry change goes to OnArrowListener.
 */
package com.syvero.house.publish.v.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.LogUtil;
import unnamed.R;

public class ArrowView extends View {

    /**
     * onPointsChanged receives the live screen-point array after every geometry recompute,
     * onTouchDown fires on each ACTION_DOWN, and onCloseClicked fires only when a press starts and
     * ends on the close button.
     */
    public interface OnArrowListener {
        void onPointsChanged(PointF[] points);

        void onCloseClicked();

        void onTouchDown();
    }

    /**
     * Empty implementations, so a listener can override only the callbacks it needs.
     */
    public static abstract class ArrowListenerAdapter implements OnArrowListener {

        @Override
        public void onPointsChanged(PointF[] points) {

        }

        @Override
        public void onCloseClicked() {

        }

        @Override
        public void onTouchDown() {

        }
    }

    /**
     * Shared by every drawing step here and in subclasses; each step sets the colour, style, width
     * and path effect it relies on, because earlier steps leave theirs on it.
     */
    Paint paint;

    // 记录箭头上的关键点
    PointF[] points;

    /**
     * Copy of points taken on ACTION_DOWN in edit mode; body drags add the total finger offset to
     * this snapshot rather than to the moving points, so repeated moves do not compound.
     */
    private PointF[] originalPoints;

    // 箭头的头部的三个点
    PointF[] headPoints = new PointF[]{new PointF(), new PointF(), new PointF()};
    /**
     * Centre of the head's base, headLength pixels from the apex toward points[1]; shafts start
     * here so they do not poke through the head.
     */
    PointF tipPoint = new PointF();

    // 触摸点
    PointF touchedPoint;

    // 箭头图形的关键定点。相对坐标
    PointF[] arrowPoints;
    // 箭头图形的边界，用于绘图板边界。
    float boundsLeft;
    /**
     * The four bounds are written only by drawBounds, which runs only in edit mode, so hit tests
     * use the box from the last edit-mode frame; before that frame they are all 0.
     */
    float boundsTop;
    float boundsRight;
    float boundsBottom;
    // 图像宽高
    int viewWidth;
    /**
     * Set in onSizeChanged and used only to clamp dragged points; updateScreenPoints maps from the
     * visible rect instead.
     */
    int viewHeight;

    // 箭头路径
    Path arrowPath;

    // 是否是编辑模式
    boolean editMode = true;

    Bitmap closeBitmap;
    /**
     * Null outside edit mode, which makes isOnCloseButton return false.
     */
    PointF closeButtonCenter;

    private OnArrowListener listener;


    public ArrowView(Context context) {
        super(context);
        init();
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, and subclasses that override it must call super so paint, path
     * and bitmap exist before drawing.
     */
    void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(60);
        paint.setStrokeCap(Paint.Cap.ROUND);

        arrowPath = new Path();

        closeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_close_orange_56px);
    }

    public void setArrowPoints(PointF[] arrowPoints) {
        // Only two- or three-point arrays are accepted, and anything else is ignored. Before the
        // view has a size the array is only stored; after that it replaces points at once,
        // dropping any dragged positions.
        if (arrowPoints == null || arrowPoints.length <= 1 || arrowPoints.length >= 4)
            return;
        this.arrowPoints = arrowPoints;
        if (viewHeight > 0 && viewWidth > 0) {
            updateScreenPoints();
            updateArrowGeometry();
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Subclasses may leave arrowPoints unset, so the default shape is filled in at the first
        // size change.
        if (arrowPoints == null) {
            initDefaultPoints();
        }
        // Points are mapped only once, so later size changes keep dragged positions and only
        // update the clamping limits.
        if (points == null) {
            updateScreenPoints();
        }

        // computeArrow reads points[0] and points[1], so at least two points must exist by now.
        updateArrowGeometry();
    }

    /**
     * Maps relative coordinates onto the visible part of the view, shifted by its top: with a
     * visible top of 100 and height 800, a relative y of 0.25 becomes 300. The local width and
     * height shadow the fields of the same name.
     */
    private void updateScreenPoints() {
        // 用可视界面的宽高，
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        int viewHeight = rect.bottom - rect.top;
        int viewWidth = rect.right - rect.left;

        if (arrowPoints != null) {
            points = new PointF[arrowPoints.length];
            for (int i = 0; i < points.length; i++) {
                PointF arrowPoint = arrowPoints[i];
                points[i] = new PointF(arrowPoint.x * viewWidth, arrowPoint.y * viewHeight + rect.top);
            }
        }
    }

    // 默认的箭头关键点（相对坐标）
    protected void initDefaultPoints() {
        // The apex is on the right, the corner on the left and the end below the corner, so the
        // head points right.
        arrowPoints = new PointF[]{new PointF(0.7f, 0.3f), new PointF(0.25f, 0.3f), new PointF(0.25f, 0.75f)};
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        invalidate();
    }

    public boolean isEditMode() {
        return editMode;
    }

    private void updateParentIntercept() {
        try {
            if (editMode) {
                // While editing, the parent is asked not to intercept as long as the press is on
                // the close button, a key point or the body, so a scrolling parent cannot take
                // over the drag; a missing parent ends up in the catch.
                getParent().requestDisallowInterceptTouchEvent(pointInClose || touchedPoint != null || touchedBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until points are mapped there is nothing to hit-test, so default handling applies.
        if (points == null)
            return super.onTouchEvent(event);

        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouchDown();
                }

                // The press position anchors both the 10px move threshold and the body-drag
                // offset.
                downX = x;
                downY = y;
                pointInClose = isOnCloseButton(x, y);
                LogUtil.d("LogU", "PointInClose:" + pointInClose);
                if (!pointInClose) {
                    // A press within 50px of a key point takes priority; only when none is hit is
                    // the padded box checked for a body drag.
                    touchedPoint = findTouchedPoint(x, y);
                    if (touchedPoint == null)
                        touchedBody = isInsideBounds(x, y);

                    if (editMode) {
                        originalPoints = new PointF[points.length];
                        for (int i = 0; i < points.length; i++) {
                            PointF pointF = points[i];
                            originalPoints[i] = new PointF(pointF.x, pointF.y);
                        }
                    }
                }
                updateParentIntercept();
                break;

            case MotionEvent.ACTION_MOVE:
                if (!pointInClose) {
                    // moved latches once the finger is more than 10px from the press point and
                    // stays set until ACTION_UP.
                    if (!moved) {
                        moved = isMovedFar(downX, downY, x, y);
                    }
                    if (editMode) {
                        if (touchedPoint != null) {
                            // Whatever the name says, this is true only when the finger is more
                            // than 10px from the point's current position, so small jitter does
                            // not move it.
                            if (isNearTouchedPoint(x, y)) {
                                // Each axis is clamped on its own, so a finger past the right edge
                                // still moves the point vertically.
                                if (isXInBounds(x)) {
                                    touchedPoint.x = x;
                                }
                                if (isYInBounds(y)) {
                                    touchedPoint.y = y;
                                }
                                updateArrowGeometry();
                                invalidate();
                            }
                        } else {
                            // A body drag starts only after the 10px threshold, so a tap inside
                            // the box still counts as a click.
                            if (moved && touchedBody) {
                                moveArrowPoints(x - downX, y - downY);
                                updateArrowGeometry();
                                invalidate();
                            }
                        }
                    }
                }

                LogUtil.d("LogU", "mTouchedPoint:" + touchedPoint);
                updateParentIntercept();
                break;

            case MotionEvent.ACTION_UP:
                if (pointInClose) {
                    // The close callback needs both the press and the release to land on the
                    // button.
                    if (isOnCloseButton(x, y)) {
                        if (listener != null) {
                            listener.onCloseClicked();
                        }
                    }
                } else {
                    if (touchedPoint != null) {
                        touchedPoint = null;
                    } else {
                        // The view performs a click unless the press was a body drag that actually
                        // moved; releasing a key point never clicks.
                        if (!touchedBody || !moved) {
                            super.performClick();
                        }
                    }
                }
                touchedBody = false;
                moved = false;
                updateParentIntercept();
                break;
        }

        // Every event is consumed once points exist, so this view receives the rest of the
        // gesture.
        return true;
    }

    // 是否在箭头的边界范围内
    boolean isInsideBounds(float x, float y) {
        return x > boundsLeft && x < boundsRight && y > boundsTop && y < boundsBottom;
    }

    boolean pointInClose;

    //是否点中右上角关闭按钮
    boolean isOnCloseButton(float x, float y) {
        // The hit radius is 56px, twice the drawn radius of 28px.
        return closeButtonCenter != null && Math.sqrt(Math.pow(closeButtonCenter.x - x, 2) + Math.pow(closeButtonCenter.y - y, 2)) < 56;
    }

    boolean touchedBody;
    float downX;
    float downY;
    boolean moved;

    // 移动整个箭头的所有点
    void moveArrowPoints(float xDiff, float yDiff) {
        // x、y方向是否都还在边界内
        boolean xInBounds = true;
        boolean yInBounds = true;

        // Offsets every point from originalPoints by the total drag. If any point would leave the
        // view on an axis, that axis is left unchanged for all points, so the shape never
        // stretches. For a 1000px-wide view with points at x 100 and 900, a 150px drag to the
        // right would put one at 1050, so only the y offset applies.
        PointF[] newPoints = new PointF[originalPoints.length];
        for (int i = 0; i < newPoints.length; i++) {
            PointF originalPoint = originalPoints[i];
            float x = originalPoint.x;
            float y = originalPoint.y;
            if (xInBounds) {
                x = originalPoint.x + xDiff;
                if (!isXInBounds(x)) {
                    xInBounds = false;
                    x = points[i].x;
                }
            }
            if (yInBounds) {
                y = originalPoint.y + yDiff;
                if (!isYInBounds(y)) {
                    yInBounds = false;
                    y = points[i].y;
                }
            }
            newPoints[i] = new PointF(x, y);
        }
        // Only the axes that stayed inside the view are copied; if neither did, points stay as
        // they were.
        if (xInBounds && yInBounds) {
            points = newPoints;
        } else if (xInBounds) {
            for (int i = 0; i < newPoints.length; i++) {
                points[i].x = newPoints[i].x;
            }
        } else if (yInBounds) {
            for (int i = 0; i < newPoints.length; i++) {
                points[i].y = newPoints[i].y;
            }
        }
    }

    private boolean isXInBounds(float x) {
        // The comparisons are strict, so 0 and viewWidth themselves count as outside.
        return x > 0 && x < viewWidth;
    }

    private boolean isYInBounds(float y) {
        return y > 0 && y < viewHeight;
    }

    //查找条件的点
    PointF findTouchedPoint(float x, float y) {
        // Returns the first point within 50px in array order, so when handles overlap the lower
        // index wins.
        for (PointF point : points) {
            if (isNearPoint(point, x, y))
                return point;
        }
        return null;
    }

    //是否触摸到了某个点
    boolean isNearPoint(PointF point, float x, float y) {
        int minDistance = 50;
        return Math.sqrt(Math.pow(point.x - x, 2) + Math.pow(point.y - y, 2)) < minDistance;
    }

    //是否离开当前被触摸的点足够远
    boolean isNearTouchedPoint(float x, float y) {
        return isMovedFar(touchedPoint.x, touchedPoint.y, x, y);
    }

    //是否移动了足够长的距离阈值
    boolean isMovedFar(float x1, float y1, float x2, float y2) {
        int minDistance = 10;
        return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2)) > minDistance;
    }

    // 计算、记录各按点及箭头
    void updateArrowGeometry() {
        // The head is 70px long and half of its base width is 22px.
        computeArrow(70, 22);
    }

    /**
     * Works in a y-up frame centred on the apex. It finds the base centre (x2, y2) headLength
     * along the line toward points[1], then the two base corners headWidth away on either side
     * along the perpendicular. It converts back to screen coordinates by adding each x to
     * points[0].x and subtracting each y from points[0].y.
     */
    void computeArrow(int headLength, int headWidth) {
        float xDiff = points[1].x - points[0].x;
        // The subtraction is reversed so that a positive value means points[1] is above the apex
        // on screen.
        float yDiff = points[0].y - points[1].y;
        float x3;
        float y3;
        float x4;
        float y4;

        // 水平的箭头
        if (yDiff == 0) {
            // Coincident points also land here: xDiff 0 is not positive, so the base goes 70px to
            // the left of the apex.
            xDiff = xDiff > 0 ? headLength : -headLength;
            x3 = xDiff;
            y3 = headWidth;
            x4 = xDiff;
            y4 = -headWidth;
        }
        // 垂直的箭头
        else if (xDiff == 0) {
            yDiff = yDiff > 0 ? headLength : -headLength;
            x3 = -headWidth;
            y3 = yDiff;
            x4 = headWidth;
            y4 = yDiff;
        } else {
            // Example: an apex at (0,0) with points[1] at (100,-100) on screen gives k 1 and x2 =
            // y2 = 49.5; the quadratic gives base corners (65.1,-33.9) and (33.9,-65.1), and
            // tipPoint is (49.5,-49.5).
            float k = yDiff / xDiff;
            // (x2, k·x2) is headLength from the apex, and the sign follows xDiff so the base lies
            // toward points[1].
            float x2 = (float) Math.sqrt(headLength * headLength / (k * k + 1));
            if (xDiff < 0) {
                x2 = -x2;
            }
            float y2 = k * x2;

            // 垂线斜率
            float kp = -1 / k;
            // Substituting the perpendicular through (x2, y2) into a circle of radius headWidth
            // around that point gives this quadratic, with roots x2 ± headWidth/√(kp²+1).
            float A = kp * kp + 1;
            float B = -(2 * kp * kp * x2 + 2 * x2);
            float C = kp * kp * x2 * x2 + x2 * x2 - headWidth * headWidth;


            // The discriminant simplifies to 4·A·headWidth², which is positive, so both roots are
            // real.
            float disc = (float) Math.sqrt(B * B - 4 * A * C);
            x3 = (-B + disc) / 2 / A;
            x4 = (-B - disc) / 2 / A;

            y3 = kp * x3 + y2 - kp * x2;
            y4 = kp * x4 + y2 - kp * x2;

            // 屏幕坐标系y轴向下，所以y用起点的y相减
            headPoints[1].x = x3 + points[0].x;
            headPoints[1].y = points[0].y - y3;
            headPoints[2].x = x4 + points[0].x;
            headPoints[2].y = points[0].y - y4;

            // xDiff and yDiff now hold the base-centre offset, which sets tipPoint below.
            xDiff = x2;
            yDiff = y2;
        }
        tipPoint.x = xDiff + points[0].x;
        tipPoint.y = points[0].y - yDiff;

        headPoints[0].x = points[0].x;
        headPoints[0].y = points[0].y;
        // 把相对箭头起点的偏移换算成屏幕坐标
        headPoints[1].x = x3 + points[0].x;
        headPoints[1].y = points[0].y - y3;
        headPoints[2].x = x4 + points[0].x;
        headPoints[2].y = points[0].y - y4;

        if (listener != null) {
            // This runs on every recompute, including each drag step, and passes the live array.
            listener.onPointsChanged(points);
        }
    }

    /**
     * Returns the live screen-pixel array, not the relative arrowPoints, and null before the first
     * size change.
     */
    public PointF[] getArrowPoints() {
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points == null)
            return;

        if (editMode) {
            drawBounds(canvas);
        }

        // The shaft is drawn before the head, so the filled triangle covers the shaft's end.
        drawArrow(canvas);

        // 画箭头尖头
        arrowPath.reset();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        arrowPath.moveTo(headPoints[0].x, headPoints[0].y);
        arrowPath.lineTo(headPoints[1].x, headPoints[1].y);
        arrowPath.lineTo(headPoints[2].x, headPoints[2].y);
        arrowPath.close();
        canvas.drawPath(arrowPath, paint);

        if (editMode) {
            // 画关键点，先画白色描边，再画橙色填充
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
            for (PointF point : points) {
                canvas.drawCircle(point.x, point.y, 16, paint);
            }
            paint.setColor(getResources().getColor(R.color.orange));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(16);

            for (PointF point : points) {
                canvas.drawCircle(point.x, point.y, 16, paint);
            }
        }

        // 画关闭按钮
        drawCloseButton(canvas);
    }

    private void drawCloseButton(Canvas canvas) {
        if (editMode) {
            // Scales the bitmap to 56px wide; the translation by 28 then centres it on
            // closeButtonCenter.
            float scale = 56f / closeBitmap.getWidth();

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            closeButtonCenter = new PointF(boundsRight, boundsTop);

            // 按钮超出视图边界时移到边界框的另一侧
            if (boundsRight + 56f / 2 > viewWidth) {
                closeButtonCenter.x = boundsLeft;
            }
            if (boundsTop < 56f / 2) {
                closeButtonCenter.y = boundsBottom;
            }

            matrix.postTranslate(closeButtonCenter.x - 28,
                    closeButtonCenter.y - 28);

            canvas.drawBitmap(closeBitmap, matrix, paint);
        } else {
            closeButtonCenter = null;
        }

        LogUtil.d("LogU", "drawCloseBitmap");
    }

    /**
     * Subclasses draw the shaft here. onDraw calls it after the bounds box and before the head,
     * with paint still holding whatever earlier steps set.
     */
    void drawArrow(Canvas canvas) {

    }

    private void drawBounds(Canvas canvas) {
        // 画边界,先找范围
        float left = viewWidth, top = viewHeight, right = 0, bottom = 0;
        for (PointF point : points) {
            if (point.x < left)
                left = point.x;
            if (point.x > right)
                right = point.x;
            if (point.y < top)
                top = point.y;
            if (point.y > bottom)
                bottom = point.y;
        }
        for (PointF point : headPoints) {
            if (point.x < left)
                left = point.x;
            if (point.x > right)
                right = point.x;
            if (point.y < top)
                top = point.y;
            if (point.y > bottom)
                bottom = point.y;
        }

        boundsLeft = left -= 44;
        boundsTop = top -= 44;
        boundsRight = right += 44;
        boundsBottom = bottom += 44;

        DashPathEffect effect = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);
        paint.setColor(Color.WHITE);
        paint.setPathEffect(effect);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left, top, right, bottom, paint);

        // Clears the dash so later steps draw solid lines.
        paint.setPathEffect(null);

    }

    public void setOnArrowListener(OnArrowListener l) {
        listener = l;
    }
}
