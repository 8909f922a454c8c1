/*
 * Supplies the indicator icons for a looping pager: each of the two factory methods loads a
 * drawable resource and, when its configured size is positive, rescales it to a square of that
 * size. Rescaling renders the drawable into a bitmap at its intrinsic size, using 9dp for any side
 * reported as zero or less, then scales that bitmap with a matrix. When $flashChange is set, every
 * method hands its call to it and returns its result instead of running its own body.
 */
package com.syvero.hotel.common.widget.LoopViewPager.hintview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.DensityUtils;

/**
 * image hint view
 * normal showing a normal icon
 * selected show a selected icon
 */
public class IconHintView extends ShapeHintView {

    /**
     * Static and volatile, so one assignment switches the forwarding for every instance at once
     * and is seen by all threads.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1039111096544450170L;
	private int normalResId;
	private int selectedResId;
	//需要代码里resize一下
	private int normalSize;
	/**
	 * For both sizes, zero or less returns the loaded drawable unscaled; a positive value becomes
	 * the target width and height in pixels.
	 */
	private int selectedSize;

	public IconHintView(Context context,@DrawableRes int normalResId,@DrawableRes int selectedResId ,int normalSize ,int selectedSize) {
		super(context);
		this.normalResId = normalResId;
		this.selectedResId = selectedResId;
		this.normalSize = normalSize;
		this.selectedSize = selectedSize;
	}

	@Override
	public Drawable createSelectedDrawable() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Drawable) change._access$dispatch("a.()Landroid/graphics/drawable/Drawable;", this);
        }

        Drawable res = getContext().getResources().getDrawable(normalResId);
		if(normalSize > 0){
			res = resizeDrawable(res, normalSize, normalSize);
		}
		return res;
	}

	@Override
	public Drawable createNormalDrawable() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Drawable) change._access$dispatch("b.()Landroid/graphics/drawable/Drawable;", this);
        }

        Drawable res = getContext().getResources().getDrawable(selectedResId);
		if(selectedSize > 0){
			res = resizeDrawable(res, selectedSize, selectedSize);
		}
		return res;
	}


	private Drawable resizeDrawable(Drawable drawable, int nw, int nh) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Drawable) change._access$dispatch("a.(Landroid/graphics/drawable/Drawable;II)Landroid/graphics/drawable/Drawable;",
                    this, drawable, new Integer(nw), new Integer(nh));
        }

        // The scale is the target size over the source size; for example, an 18px intrinsic width
        // with nw 12 gives 0.667, so the 18px bitmap comes out 12px wide.
        int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		// Uses the same 9dp fallback as drawableToBitmap, so w and h match the bitmap's real size
		// and the crop region passed to createBitmap stays within it.
		if(w <= 0){
			w = DensityUtils.dp2px(getContext(), 9.0F);
		}
		if(h <= 0){
			h = DensityUtils.dp2px(getContext(), 9.0F);
		}
		Bitmap bm = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) nw / w);
        float scaleHeight = ((float) nh / h);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, w, h, matrix, true);
        return new BitmapDrawable(null, newbm);
	}

	private Bitmap drawableToBitmap(Drawable drawable) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Bitmap) change._access$dispatch("a.(Landroid/graphics/drawable/Drawable;)Landroid/graphics/Bitmap;",
                    this, drawable);
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
		if(width <= 0){
		    width = DensityUtils.dp2px(getContext(), 9.0F);
		}
		if(height <= 0){
		    height = DensityUtils.dp2px(getContext(), 9.0F);
		}
		// Anything not fully opaque needs the alpha channel of ARGB_8888, while opaque drawables
		// use the smaller RGB_565.
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into whatever bounds it already
        // had instead of filling the bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
	 }
}
