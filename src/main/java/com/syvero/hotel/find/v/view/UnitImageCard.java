/*
 * Builds a card that shows one image with a title and subtitle. The constructor stores its inputs
 * and inflates the root view, and bindViews then finds the child views, sets the text, sizes the
 * image to the full screen width at a 3:2 ratio and loads it or falls back to a default drawable.
 * getImageView exposes the image view after that.
 */
package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.find.m.model.ImageVo;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

public class UnitImageCard extends TrackableView {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5761777948057975984L;

    private ImageView imageView;
    private TextView titleView, subtitleView;
    private ImageVo imageVo;
    private String title, subtitle;
    private Context context;

    public UnitImageCard(ImageVo imageVo, String title, String subtitle, Context context) {
        this.imageVo = imageVo;
        this.title = title;
        this.subtitle = subtitle;
        this.context = context;
        // bindViews reads rootView and the stored fields, so it runs only after both have been
        // assigned.
        rootView = LayoutInflater.from(context).inflate(2131493472, null);
        bindViews();
    }

    private void bindViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        imageView = rootView.findViewById(R.id.iv_unit_image);
        titleView = rootView.findViewById(R.id.tv_title);
        subtitleView = rootView.findViewById(R.id.tv_subtitle);

        // Title and subtitle are set as given, with no emptiness check, unlike the image below.
        titleView.setText(title);
        subtitleView.setText(subtitle);

        // Image spans the screen width with a 3:2 aspect ratio
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The image's parent in the layout must supply RelativeLayout.LayoutParams, or this cast
        // throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = screenWidth;
        // Example: a 1080-pixel-wide screen gives a 1080 by 720 image; the height is truncated
        // from the floating-point result.
        params.height = (int) (screenWidth * 2 / 3.0);
        imageView.setLayoutParams(params);
        // A null ImageVo and an empty url both lead to the default drawable instead of a load.
        if (imageVo != null && !TextUtils.isEmpty(imageVo.url)) {
            ImageEngine.loadInto(imageVo.url, imageView, R.drawable.default_unit_big);
        } else {
            imageView.setImageResource(R.drawable.default_unit_big);
        }
    }

    /**
     * Returns the view that bindViews found, typed as a plain View.
     */
    public View getImageView() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("a.()Landroid/view/View;", this);
        }

        return imageView;
    }
}
