/*
 * Wraps an inflated rating layout, made of a caption TextView, a GradeView and a grade-label
 * TextView, in a FrameLayout configured from styled attributes. The constructor turns the normal
 * and highlighted star drawables into bitmaps and hands them to the GradeView, with spacing and
 * star count, through a string-keyed map before setting grade 5. Later calls delegate to the inner
 * views: grade, click listener and clickable go to the GradeView, and setGradeText maps levels 1
 * to 5 to fixed labels.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ctrip.android.devtools.R;

import java.util.HashMap;

import com.syvero.hotel.common.widget.RoundDrawableView;
import unnamed.DensityUtils2;

public class GradeLayout extends FrameLayout {
    public static final long serialVersionUID = 308432313790209587L;
    private int gradeCount = 5;
    private Drawable starDrawable, highlightDrawable;
    private Bitmap falseBitmap, trueBitmap;
    private final float defaultPadding;
    private TextView gradeTextView;
    private GradeView gradeView;
    private Resources resources;
    private TextView textView;

    private float padding;

    public GradeLayout(Context context) {
        this(context, null);
    }

    public GradeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A 2 dp spacing, used when the padding attribute is absent.
        defaultPadding = DensityUtils2.dpToPx(context, 2.0F);
        TypedArray typedArray = null;
        try {
            resources = getResources();
            View view = View.inflate(context, R.layout.layout_grade, null);
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradeLatoutView);
            // Attribute indexes: 0 star count, 1 normal star, 2 highlighted star, 3 caption text,
            // 4 padding.
            String textViewText = typedArray.getString(3);
            padding = typedArray.getDimension(4, defaultPadding);
            starDrawable = typedArray.getDrawable(1);
            highlightDrawable = typedArray.getDrawable(2);

            // Only the normal star has a built-in fallback; the highlighted drawable is used as
            // read from the attributes.
            if (starDrawable == null)
                starDrawable = resources.getDrawable(R.drawable.star_false);

            gradeCount = typedArray.getInt(0, 5);

            falseBitmap = RoundDrawableView.drawableToBitmap(starDrawable);
            trueBitmap = RoundDrawableView.drawableToBitmap(highlightDrawable);

            textView = (TextView) view.findViewById(R.id.textview);
            textView.setText(textViewText);
            textView.setTextColor(Color.BLACK);

            this.gradeView = (GradeView) view.findViewById(R.id.gradeview);
            this.gradeTextView = (TextView) view.findViewById(R.id.grade_text);

            HashMap<String, Object> attr = new HashMap<String, Object>();
            attr.put("gradeview_bitmap_false", falseBitmap);
            attr.put("gradeview_bitmap_true", trueBitmap);
            attr.put("gradeview_padding", padding);
            attr.put("gradeview_count", gradeCount);
            this.gradeView.setParams(attr);
            this.gradeView.setGrade(5);
            // The View constructor has already read any id from the attributes, so the inner
            // GradeView takes this layout's id.
            gradeView.setId(getId());
            addView(view);
        } finally {
            // The TypedArray is recycled even if inflating or setup throws.
            if (typedArray != null)
                typedArray.recycle();
        }
    }

    public void setText(String text) {
        this.textView.setText(text);
    }

    public void setGradeText(int level) {
        // Levels outside 1 to 5 leave the label unchanged, though the view is still invalidated.
        switch (level) {
            case 1:
                gradeTextView.setText("失望");
                break;
            case 2:
                gradeTextView.setText("不满");
                break;
            case 3:
                gradeTextView.setText("一般");
                break;
            case 4:
                gradeTextView.setText("满意");
                break;
            case 5:
                gradeTextView.setText("很满意");
                break;
        }
        invalidate();
    }

    public void setOnGradeViewClickListener(OnGradeViewClickListener listener) {
        this.gradeView.setOnGradeViewClickListener(listener);
    }

    public void setGrade(int grade) {
        this.gradeView.setGrade(grade);
    }

    public float getGrade() {
        return this.gradeView.getGrade();
    }

    @Override
    public void setClickable(boolean clickable) {
        this.gradeView.setClickable(clickable);
    }

    public interface OnGradeViewClickListener {
        void onGradeViewClick(View v, final int gradle);
    }

}
