/*
 * Shows a row of indicator dots for an image gallery. setPointCount appends ImageView dots,
 * setPoint marks one of them through its enabled state, and setBottomMargin changes the margin
 * under all of them. Every dot shares the single LayoutParams object built in init, and points
 * holds the dots in the order they were added, which is the order setPoint indexes into.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tutui.R;

import java.util.ArrayList;

/**
 * description：图片的小点control
 */
public class GalleryPoint extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2002386316418622164L;
    public ArrayList<View> points;
    public Context context;
    public ImageView pointView;
    /**
     * Shared by every dot; weight 1 splits the row's spare width evenly between them.
     */
    public LayoutParams pointParams;

    public GalleryPoint(Context context) {
        super(context);
        this.context = context;
        init();
        setOrientation(HORIZONTAL);
    }

    public GalleryPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        setOrientation(HORIZONTAL);
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
        points = new ArrayList<View>();
    }

    public void setPointCount(int count) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPointCount.(I)V", this, new Integer(count));
            return;
        }
        // Appends to the existing dots rather than replacing them; a count of zero or less adds
        // nothing.
        for (int i = 0; i < count; i++) {
            pointView = new ImageView(context);
            pointView.setAdjustViewBounds(true);
            pointView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            pointView.setImageResource(R.drawable.selector_icon_gallery_point);
            // The padding is 5 raw pixels on each side and is not scaled by density.
            pointView.setPadding(5, 0, 5, 0);
            pointView.setEnabled(false);
            pointView.setLayoutParams(pointParams);
            // Each new dot starts disabled except the very first one added; when later dots are
            // added, index 0 is enabled again, so a fresh set shows dot 0 as current.
            if (points.size() == 0) {
                pointView.setEnabled(true);
            } else {
                points.get(0).setEnabled(true);
            }
            points.add(pointView);
            this.addView(pointView);
        }
    }

    public void setPoint(int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPoint.(I)V", this, new Integer(index));
            return;
        }
        // Enables only the matching index; an index outside 0 to size-1 leaves every dot disabled
        // without throwing.
        for (int i = 0; i < points.size(); i++) {
            if (i == index) {
                points.get(index).setEnabled(true);
            } else {
                points.get(i).setEnabled(false);
            }

        }
    }

    public void setBottomMargin(int bottomMargin) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBottomMargin.(I)V", this, new Integer(bottomMargin));
            return;
        }
        // Because all dots share one params object, this single assignment changes every dot's
        // margin, including dots added later; setLayoutParams is applied again so each dot is laid
        // out anew.
        pointParams.bottomMargin = bottomMargin;
        for (int i = 0; i < points.size(); i++) {
            points.get(i).setLayoutParams(pointParams);
        }
    }
}
