/*
 * Builds a card of a fixed-size cover picture above a caption that wraps to its content. Callers
 * set the bitmap and text, then getBitMap measures the card at an exact width of 750 with
 * unbounded height, lays it out and draws it into a new ARGB_8888 bitmap.
 */
package com.syvero.merchantcenter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Off-screen share card: a cover picture over its caption. It is never attached to a window;
 * getBitMap lays it out at a fixed width and draws it.
 */
public class ShareCoveViewBg extends LinearLayout {
    /**
     * These are pixel sizes, since LayoutParams take pixels, while the caption size of 18 is in
     * sp.
     */
    private static final int WIDTH = 750;
    private static final int COVER_HEIGHT = 560;

    private final ImageView coverView;
    private final TextView contentView;

    public ShareCoveViewBg(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(WIDTH, COVER_HEIGHT));
        contentView = new TextView(context);
        contentView.setTextColor(Color.BLACK);
        contentView.setTextSize(18);
        contentView.setPadding(24, 24, 24, 24);
        addView(contentView, new LayoutParams(WIDTH, LayoutParams.WRAP_CONTENT));
    }

    public void bindData(String content) {
        contentView.setText(content);
    }

    public void setCoverImage(Bitmap bitmap) {
        coverView.setImageBitmap(bitmap);
    }

    public Bitmap getBitMap() {
        // UNSPECIFIED height lets the caption take as many lines as it needs, so the height is 560
        // plus the caption height and its padding.
        measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The view is never attached to a window, so this manual layout gives it a size; without
        // it draw would work with zero bounds.
        layout(0, 0, width, height);
        draw(canvas);
        return bitmap;
    }
}
