/*
 * TextView for one sticker text. setTextStyleModel applies a StickerTextModeModel, and showsDash
 * sets a flag that onDraw reads to stroke a dashed frame over the text.
 */
package ctrip.base.ui.imageeditor.multipleedit.stickerv2.templates;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import ctrip.base.ui.imageeditor.multipleedit.stickerv2.model.StickerTextModeModel;
import ctrip.base.ui.imageeditor.multipleedit.utils.MultipleImagesEditUtil;

/**
 * One text of a sticker: shows the text model's text (or its placeholder as hint) in its colour
 * and size, and a dashed frame while the sticker is being edited.
 */
public class SingleTextView extends AppCompatTextView {

    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showDash;

    public SingleTextView(Context context) {
        this(context, null);
    }

    public SingleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(Color.WHITE);
        // Stroke width and dash pattern scale with density: at density 3 the frame is 3 px wide,
        // with 12 px dashes and 9 px gaps.
        float density = getResources().getDisplayMetrics().density;
        dashPaint.setStrokeWidth(density);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    public void setTextStyleModel(StickerTextModeModel model) {
        if (model == null) {
            return;
        }
        // Text and hint are set even when null, so a reused view does not keep the previous
        // model's text.
        setText(model.getText());
        setHint(model.getPlaceholder());
        // An empty or unparsable colour keeps whatever text colour the view had before.
        if (!TextUtils.isEmpty(model.getColor())) {
            try {
                setTextColor(Color.parseColor(model.getColor()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // A size of zero or less keeps the current size. Otherwise the design size is converted by
        // toPX and applied in raw pixels.
        if (model.getSize() > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, MultipleImagesEditUtil.toPX(model.getSize()));
        }
    }

    /** Shows or hides the dashed frame. */
    public void showsDash(boolean show) {
        showDash = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDash) {
            // Insets the rectangle by half the stroke so the line is not clipped at the edges: a 3
            // px stroke on a 200 px wide view runs from 1.5 to 198.5. It is drawn after
            // super.onDraw, so it lies over the text.
            float half = dashPaint.getStrokeWidth() / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, dashPaint);
        }
    }
}
