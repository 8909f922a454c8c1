/*
 * Loads an image into an ImageView with Glide, falling back to Picasso when the Glide path throws.
 * Both methods return at once on an empty url or a null view or context. loadResizedImage treats
 * url as a local file path and centre-crops it; loadImage passes url to the library unchanged.
 */
package com.syvero.hy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.R;

import java.io.File;

public class ImageLoader {
    public static final long serialVersionUID = -199079843992004152L;

    public static transient volatile FlashChange $flashChange;

    public static void loadResizedImage(Context context, String url, int width, int height, ImageView imageView, @DrawableRes int defaultImageResId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;IILandroid/widget/ImageView;I)V", context, url, new Integer(width), new Integer(height), imageView, new Integer(defaultImageResId));
            return;
        }
        if (TextUtils.isEmpty(url) || imageView == null || context == null) {
            return;
        }
        try {
            // Class.forName throws when Glide is not on the classpath, which sends control to the
            // Picasso branch below; an exception from the Glide call itself does the same.
            if (Class.forName("com.bumptech.glide.Glide") != null) {
                RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(defaultImageResId);
                // The size override applies only when both sides are positive, so width 200 with
                // height 0 keeps Glide's own sizing.
                if(width > 0 && height > 0) {
                    requestOptions = requestOptions.override(width, height);
                }
                com.bumptech.glide.Glide.with(context).load(new File(url)).apply(requestOptions).into(imageView);
                return;
            }
        } catch (Exception e) {
            // Glide unavailable or failed, fall back to Picasso
            try {
                if (Class.forName("com.squareup.picasso.Picasso") != null) {
                    Picasso.get().load("file://" + url).centerCrop().resize(width, height).placeholder(R.Drawable.hy_placeholder).into(imageView);
                }
            } catch (Exception e2) {
                // no image library available
            }
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Landroid/widget/ImageView;)V", context, url, imageView);
            return;
        }
        if (TextUtils.isEmpty(url) || imageView == null || context == null) {
            return;
        }
        try {
            // Same fallback rule as loadResizedImage: Picasso is tried only after Glide throws,
            // and a failure there is ignored.
            if (Class.forName("com.bumptech.glide.Glide") != null) {
                com.bumptech.glide.Glide.with(context).load(url).into(imageView);
                return;
            }
        } catch (Exception e) {
            // Glide unavailable or failed, fall back to Picasso
            try {
                if (Class.forName("com.squareup.picasso.Picasso") != null) {
                    Picasso.get().load(url).placeholder(R.Drawable.hy_placeholder).into(imageView);
                }
            } catch (Exception e2) {
                // no image library available
            }
        }
    }
}
