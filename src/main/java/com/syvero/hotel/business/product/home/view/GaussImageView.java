/*
 * Shows an image with a blurred copy stacked over it, both in rounded, center-cropped image views
 * with a 1.6 ratio inside a clipping frame. A Bitmap is blurred right away with BlurUtils. A
 * resource id or an image path is first shown in the sharp view, and then buildBlur reads back
 * whatever drawable ended up there. An Animatable drawable is drawn into a new bitmap on
 * TaskExecutor's worker, with the given key passed along. The two views are exposed through
 * getters so callers can adjust them.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvero.hotel.common.view.RatioImageView;

import java.util.concurrent.Callable;

import com.syvero.base.util.TaskExecutor;
import unnamed.BlurUtils;
import unnamed.DensityUtils2;
import unnamed.ImageLoadException;
import unnamed.ImageLoader;

/**
 * Desc: 图片高斯模糊
 */
public class GaussImageView extends FrameLayout {


    private static final int mMaxBlurRadius = 5;//最大模糊度

    /**
     * Sharp image; added first, so it sits under blurView.
     */
    private RatioImageView imgView;
    /**
     * Added second, so FrameLayout draws it on top of imgView.
     */
    private RatioImageView blurView;

    public GaussImageView(Context context) {
        super(context);
        init();
    }


    public GaussImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public GaussImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }


    private void init() {
        setClipChildren(true);

        // Both children share this one params instance and fill the frame.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imgView = new RatioImageView(getContext(), 1.6f);
        imgView.setCornerRadius(DensityUtils2.dp2px(getContext(), 6));
        imgView.setLayoutParams(params);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imgView);

        blurView = new RatioImageView(getContext(), 1.6f);
        blurView.setCornerRadius(DensityUtils2.dp2px(getContext(), 6));
        blurView.setLayoutParams(params);
        blurView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(blurView);
    }


    public void setImage(final Bitmap bitmap) {
        // A recycled bitmap cannot be drawn, so such input and null leave both views unchanged.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        imgView.setImageBitmap(bitmap);
        // Blurs from the original bitmap with fixed arguments; the sharp view keeps the unblurred
        // one.
        Bitmap mBitmapBlurred = BlurUtils.blur(bitmap, 0.5f, 20);
        blurView.setImageBitmap(mBitmapBlurred);
    }


    /**
     * The Integer is auto-unboxed for setImageResource, so a null id throws NullPointerException;
     * the id's string form becomes the blur key.
     */
    public void setImage(Integer id) {
        imgView.setImageResource(id);
        buildBlur(String.valueOf(id));
    }

    public void setImage(final String imgPath) {
        // The loader fills imgView itself; the listener only reacts to the outcome.
        ImageLoader.load(imgPath).listener(new ImageLoader.ImageLoadListener() {
            @Override
            public void onLoadStart(Object resource, long startTime) {

            }

            @Override
            public void onLoadSuccess(Object resource, Object target, long duration) {
                // Runs after imgView holds the loaded drawable, which buildBlur then reads; the
                // path doubles as the task key.
                buildBlur(imgPath);
            }

            @Override
            public void onLoadFailed(Object resource, ImageLoadException reason) {
                // Falls back to the Integer overload, which shows that resource and rebuilds the
                // blur keyed by its string form.
                setImage(2131231829);
            }
        }).into(imgView);
    }


    /**
     * Branches on the drawable imgView currently holds; any other drawable type does nothing.
     */
    public void buildBlur(final String key) {

        if (imgView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) imgView.getDrawable()).getBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            if (blurView != null && blurView.getVisibility() != View.VISIBLE) {
            }
        } else if (imgView.getDrawable() instanceof Animatable) {

            // The conversion runs in the Callable on the executor, and its bitmap arrives as
            // mBitmapBlurred in onTaskSuccess.
            TaskExecutor.getInstance().execute(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    return drawableToBitamp(imgView.getDrawable());
                }
            }, new TaskExecutor.TaskCallback<Bitmap>() {
                @Override
                public void onTaskSuccess(Bitmap mBitmapBlurred, Bundle params, Object result) {
                    super.onTaskSuccess(mBitmapBlurred, params, result);
                    if (mBitmapBlurred != null && !mBitmapBlurred.isRecycled() && blurView != null && blurView.getVisibility() != View.VISIBLE) {
                    }

                }
            }, key);
        }


    }

    public ImageView getImgView() {
        return imgView;
    }

    public ImageView getBlurView() {
        return blurView;
    }

    /**
     * 将Drawable转为Bitmap
     */
    private Bitmap drawableToBitamp(Drawable drawable) {
        // Bitmap.createBitmap needs both sizes above zero, so a drawable that reports no intrinsic
        // size (-1) makes it throw.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables get RGB_565 at 2 bytes per pixel, others ARGB_8888 at 4; a 100x100
        // drawable takes 20,000 versus 40,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap before draw, or the drawable paints at its old bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
