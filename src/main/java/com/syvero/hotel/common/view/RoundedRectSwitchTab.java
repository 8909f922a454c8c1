/*
 * A two-option switch built from two inflated TextViews that share the width equally. It paints
 * its own background. The background is a rounded rectangle split into two colored halves, with a
 * border and text colors swapped to match the selected side. Tapping a tab, or calling
 * setSelectedIndex, updates selectedIndex and invalidates. dispatchDraw then reads selectedIndex
 * to pick a shader and text colors. Only taps notify OnTabClickListener.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;

import unnamed.R;

public class RoundedRectSwitchTab extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8998205825332475681L;
    /**
     * Each bitmap is a 2x2 pixel image whose two columns hold the two colors. shader0 and shader1
     * stretch them into the split background.
     */
    private Bitmap bitmap0, bitmap1;
    private Matrix matrix;
    private TextView tab0View, tab1View;
    private OnTabClickListener onTabClickListener;
    private Paint paint;
    private RectF rect;
    private int height, width;
    private int color0, color1;
    private BitmapShader shader0, shader1;
    private int[] colors0, colors1;
    private int cornerRadius, strokeWidth;
    private int borderColor;
    /**
     * Always 0 or 1. The tap handlers set it directly, and setSelectedIndex rejects any other
     * value.
     */
    private int selectedIndex;

    public RoundedRectSwitchTab(Context context) {
        this(context, null, 0);
    }

    public RoundedRectSwitchTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedRectSwitchTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedRectSwitchTab);
        // Attributes are read by their index in the RoundedRectSwitchTab styleable, so these
        // indices must match the styleable's attribute order. Any attribute that is missing
        // defaults to 0.
        cornerRadius = a.getDimensionPixelSize(2, 0);
        strokeWidth = a.getDimensionPixelSize(1, 0);
        color0 = a.getColor(4, 0);
        color1 = a.getColor(3, 0);
        borderColor = a.getColor(0, 0);
        a.recycle();

        initViews();
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.view_rounded_rect_switch_tab, this, true);

        tab0View = (TextView) findViewById(R.id.tab0);
        tab1View = (TextView) findViewById(R.id.tab1);
        // One LayoutParams object is given to both tabs with weight 1, so they split the width
        // equally. Any later change to it affects both tabs.
        LayoutParams params = (LayoutParams) tab0View.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        params.weight = 1;
        tab0View.setLayoutParams(params);
        tab1View.setLayoutParams(params);


        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        rect = new RectF();

        // Each row is color0 then color1, so the left column is color0 and the right column is
        // color1. colors1 is the mirror image.
        colors0 = new int[]{
                color0, color1,
                color0, color1
        };
        colors1 = new int[]{
                color1, color0,
                color1, color0
        };
        bitmap0 = Bitmap.createBitmap(colors0, 2, 2, Bitmap.Config.ARGB_8888);
        bitmap1 = Bitmap.createBitmap(colors1, 2, 2, Bitmap.Config.ARGB_8888);

        matrix = new Matrix();
        // CLAMP repeats the edge pixels outward. Once the bitmap is moved to the view center,
        // everything left of center takes the left column's color and everything right of it takes
        // the right column's.
        shader0 = new BitmapShader(bitmap0, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader1 = new BitmapShader(bitmap1, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);


        tab0View.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1653913515142733975L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // The listener is notified even if this tab was already selected.
                selectedIndex = 0;
                invalidate();

                if (onTabClickListener != null) {
                    onTabClickListener.onTabSelected(0);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tab1View.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2321040833015382923L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                selectedIndex = 1;
                invalidate();
                if (onTabClickListener != null) {
                    onTabClickListener.onTabSelected(1);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }

        width = getWidth();
        height = getHeight();

        // Insetting by half the stroke width keeps the centered border stroke inside the view.
        // Integer division means a stroke of 3 gives an inset of 1.
        rect.top = 0 + strokeWidth / 2;
        rect.left = 0 + strokeWidth / 2;
        rect.bottom = height - strokeWidth / 2;
        rect.right = width - strokeWidth / 2;


        paint.setStyle(Paint.Style.FILL);
        // The alpha is restored because the border pass leaves borderColor's alpha on the paint,
        // and paint alpha also affects shader output.
        paint.setAlpha(255);
        matrix.reset();
        // Puts the 2x2 bitmap's corner at the center, so the color split falls at half the width.
        matrix.postTranslate(width / 2, height / 2);


        if (selectedIndex == 0) {
            shader0.setLocalMatrix(matrix);
            paint.setShader(shader0);

            // The text takes the opposite half's color so it contrasts with its own background.
            // For index 0 that is tab0 in color1 and tab1 in color0.
            tab0View.setTextColor(color1);
            tab1View.setTextColor(color0);
        } else {
            shader1.setLocalMatrix(matrix);
            paint.setShader(shader1);

            tab1View.setTextColor(color1);
            tab0View.setTextColor(color0);
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);


        // The shader is cleared so the border is drawn in plain borderColor rather than the split
        // fill.
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(borderColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // The children are drawn last so the tab text appears above the painted background.
        super.dispatchDraw(canvas);
    }

    public void setSelectedIndex(int newIndex) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSelectedIndex.(I)V", this, new Integer(newIndex));
            return;
        }

        // Only 0 and 1 are accepted; anything else throws. Unlike a tap, this does not call the
        // listener.
        if (newIndex < 0 || newIndex > 1) {
            throw new IllegalArgumentException("Switch tab index can only be set as 0 or 1.");
        }

        selectedIndex = newIndex;
        invalidate();
    }

    public int getSelectedIndex() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((java.lang.Number) change._access$dispatch("getSelectedIndex.()I", this)).intValue();
        }

        return selectedIndex;
    }

    public void setTab0Text(String text) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTab0Text.(Ljava/lang/String;)V", this, text);
            return;
        }

        tab0View.setText(text);
    }

    public void setTab1Text(String text) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTab1Text.(Ljava/lang/String;)V", this, text);
            return;
        }

        tab1View.setText(text);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnTabClickListener.(Lcom/syvero/hotel/common/view/RoundedRectSwitchTab$a;)V", this, listener);
            return;
        }

        this.onTabClickListener = listener;
    }

    public interface OnTabClickListener {
        void onTabSelected(int tabIndex);
    }
}
