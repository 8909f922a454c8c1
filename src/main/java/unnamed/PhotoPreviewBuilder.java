/*
 * Builds a picture preview through chained setters, then shows it. show() puts one image per
 * picture in a horizontal row inside a scroll view on a black full-screen dialog. showAt() only
 * hands the selection to the photo list screen. The setters only store values, and show() reads
 * them once while building its views, so all setters must be called before show(); changing them
 * later does not touch a dialog already shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.newUnitDetail.PhotoListActivity;
import com.syvero.hotel.model.Picture;

import java.util.ArrayList;

/**
 * A preview of a house's pictures: show() lays them side by side in a dialog, each at the set
 * width and height, with the picture count when the indicator is on; showAt() opens the full photo
 * list at the picked picture.
 */
public class PhotoPreviewBuilder {
    private ArrayList<Picture> pictures = new ArrayList<>();
    private int width;
    private int height;
    private boolean showIndicator;

    public PhotoPreviewBuilder setPictures(ArrayList<Picture> pictures) {
        // Null becomes an empty list so show() can call isEmpty() without a null check; the list
        // given is kept itself, not copied.
        this.pictures = pictures != null ? pictures : new ArrayList<Picture>();
        return this;
    }

    public PhotoPreviewBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public PhotoPreviewBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public PhotoPreviewBuilder setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    public void show(Context context) {
        // No pictures means no dialog at all, rather than an empty black screen.
        if (pictures.isEmpty()) {
            return;
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (Picture picture : pictures) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A width or height of zero or less falls back to WRAP_CONTENT; for example width 300
            // and height 0 give an image 300 px wide and as high as its content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtils.dp2px(context, 4);
            row.addView(image, params);
            // A null picture or URL still leaves an empty image slot in the row, so the
            // indicator's count still equals the list size.
            if (picture != null && picture.url != null) {
                ImageLoader.load(picture.url).into(image);
            }
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(row);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        root.addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (showIndicator) {
            TextView count = new TextView(context);
            count.setTextColor(Color.WHITE);
            count.setText(String.valueOf(pictures.size()));
            root.addView(count, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        // The listener captures the dialog, so it is set once the dialog exists; a tap anywhere on
        // the root closes it.
        root.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** Opens the photo list at the picture of the selection (the picture's place on screen is where the list grows from). */
    public void showAt(int x, int y, int w, int h, PhotoBookingBean selection, BaseActivity activity) {
        // A missing activity or selection, or an activity that is finishing, makes this do
        // nothing, so no screen is started from an activity that is going away.
        if (activity == null || selection == null || activity.isFinishing()) {
            return;
        }
        PhotoListActivity.startMe(activity, selection);
    }
}
