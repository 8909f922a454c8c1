package com.syvero.publishhouse.draghelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The picture of the dragged row that follows the finger: a snapshot of the row, scaled up, laid
 * over the window's content until the drag ends.
 */
public class DragFloater {
    private ImageView floatView;
    private ViewGroup container;
    private int offsetX;
    private int offsetY;

    /** Shows the snapshot of itemView at its place, grabbed where the finger (rawX, rawY) touches it. */
    public void show(View itemView, float rawX, float rawY, float scale) {
        hide();
        Activity activity = findActivity(itemView.getContext());
        if (activity == null || itemView.getWidth() <= 0 || itemView.getHeight() <= 0) {
            return;
        }
        container = (ViewGroup) activity.getWindow().getDecorView();
        Bitmap snapshot = Bitmap.createBitmap(itemView.getWidth(), itemView.getHeight(), Bitmap.Config.ARGB_8888);
        itemView.draw(new Canvas(snapshot));
        floatView = new ImageView(itemView.getContext());
        floatView.setImageBitmap(snapshot);
        floatView.setScaleX(scale);
        floatView.setScaleY(scale);
        int[] location = new int[2];
        itemView.getLocationOnScreen(location);
        offsetX = (int) rawX - location[0];
        offsetY = (int) rawY - location[1];
        container.addView(floatView, new FrameLayout.LayoutParams(itemView.getWidth(), itemView.getHeight()));
        move((int) rawX, (int) rawY);
    }

    /** Keeps the snapshot under the finger at (rawX, rawY). */
    public void move(int rawX, int rawY) {
        if (floatView == null) {
            return;
        }
        int[] origin = new int[2];
        container.getLocationOnScreen(origin);
        floatView.setTranslationX(rawX - offsetX - origin[0]);
        floatView.setTranslationY(rawY - offsetY - origin[1]);
    }

    public void hide() {
        if (floatView != null && container != null) {
            container.removeView(floatView);
        }
        floatView = null;
        container = null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
