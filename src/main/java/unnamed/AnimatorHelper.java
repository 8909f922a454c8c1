/*
 * Runs the zoom between a thumbnail and the full-screen image of an image viewer. init supplies
 * the root layout, the source rectangle and the image size. prepareShowAnimation pins the overlay
 * view's pivot to its top-left corner and clears the background; startShowAnimation then scales
 * and translates the view to the fitted position while the root background fades to black.
 * startHideAnimation animates the last bound view back to scale 1 and no translation while the
 * black fades out, and resizeImageView jumps straight to the fitted pose.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.hotel.model.ImageBrowserInfo;
import com.syvero.hotel.model.ImageInfo;

/**
 * Opening and closing animation of the image viewers: the overlay image view starts on the
 * thumbnail's on-screen rectangle (ImageBrowserInfo) and is moved and scaled to the image fitted
 * into the screen (ImageInfo's size), while the root layout's black background fades in; closing
 * plays the same in reverse.
 */
public class AnimatorHelper {

    private static final long DURATION = 300L;

    public interface AnimatorHelperListener {
        void showAnimationStart(Animator animator, ImageView imageView);

        void showAnimationEnd(Animator animator, ImageView imageView);

        /** After the show animation: the overlay may hand over to the pager. */
        default void showMoveAnimaEnd(Animator animator, ImageView imageView) {
        }

        void hideAnimationStart(Animator animator, ImageView imageView);

        void hideAnimationEnd(Animator animator, ImageView imageView);
    }

    /**
     * Optional: every callback checks it for null, so the animations run without one.
     */
    private AnimatorHelperListener listener;
    private ViewGroup rootLayout;
    private ImageInfo targetInfo;
    private ImageBrowserInfo sourceInfo;
    private ImageView imageView;
    /**
     * Taken from the display metrics at construction; the setters replace them, and refresh then
     * re-fits the shown view to the new size.
     */
    private int screenWidth;
    private int screenHeight;

    public AnimatorHelper(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public void setAnimatorHelperListener(AnimatorHelperListener listener) {
        this.listener = listener;
    }

    public void setAnimatorListener(AnimatorHelperListener listener) {
        this.listener = listener;
    }

    public void init(ViewGroup rootLayout, ImageInfo targetInfo, ImageBrowserInfo sourceInfo) {
        this.rootLayout = rootLayout;
        this.targetInfo = targetInfo;
        this.sourceInfo = sourceInfo;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void updateImageInfo(ImageInfo info) {
        this.targetInfo = info;
    }

    public void setTargetImageInfo(ImageInfo info) {
        this.targetInfo = info;
    }

    public void bindImageView(ImageView view) {
        prepareShowAnimation(view);
    }

    /** The view is scaled and moved from its top-left corner, where it sits on the thumbnail. */
    public void prepareShowAnimation(ImageView view) {
        this.imageView = view;
        // With the pivot at the top-left, scaling keeps that corner fixed, so the translations
        // from target() move exactly that corner; a centred pivot would put the image off its
        // computed spot.
        view.setPivotX(0f);
        view.setPivotY(0f);
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /** The target transform: {scale, translationX, translationY} that fits the image into the screen. */
    private float[] target() {
        // A missing source or a zero-sized thumbnail gives the identity transform {1, 0, 0}, so
        // the view stays where it is.
        float viewW = sourceInfo != null ? sourceInfo.getViewWidth() : 0f;
        float viewH = sourceInfo != null ? sourceInfo.getViewHeight() : 0f;
        if (viewW <= 0f || viewH <= 0f) {
            return new float[]{1f, 0f, 0f};
        }
        // A missing or non-positive image size falls back to the thumbnail's size, so the image is
        // taken to have the thumbnail's aspect.
        float imgW = targetInfo != null && targetInfo.getWidth() > 0 ? targetInfo.getWidth() : viewW;
        float imgH = targetInfo != null && targetInfo.getHeight() > 0 ? targetInfo.getHeight() : viewH;
        // Example: screen 1080x1920, thumbnail 270x270 at (100, 400), image 2000x1000: fit =
        // min(0.54, 1.92) = 0.54, scale = 0.54*2000/270 = 4, left = (1080-1080)/2 = 0, top =
        // (1920-1080)/2 = 420, so the view grows fourfold and moves by (-100, 20).
        float fit = Math.min(screenWidth / imgW, screenHeight / imgH);
        float scale = fit * imgW / viewW;
        float left = (screenWidth - viewW * scale) / 2f;
        float top = (screenHeight - viewH * scale) / 2f;
        return new float[]{scale, left - sourceInfo.getX(), top - sourceInfo.getY()};
    }

    public void startShowAnimation(final ImageView view) {
        this.imageView = view;
        float[] t = target();
        // Alpha runs from 0 to 255, so the root background fades from transparent black to opaque
        // black.
        AnimatorSet set = transform(view, t[0], t[1], t[2], 0, 255);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.showAnimationStart(animation, view);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.showAnimationEnd(animation, view);
                    // showAnimationEnd is called before showMoveAnimaEnd, both after the last
                    // frame.
                    listener.showMoveAnimaEnd(animation, view);
                }
            }
        });
        set.start();
    }

    public void startHideAnimation() {
        final ImageView view = imageView;
        // With no bound view the listener is told at once that hiding ended, with null animator
        // and view, so the caller can still close.
        if (view == null) {
            if (listener != null) {
                listener.hideAnimationEnd(null, null);
            }
            return;
        }
        // Scale 1 and zero translation return the view to the thumbnail's rectangle, where it was
        // laid out.
        AnimatorSet set = transform(view, 1f, 0f, 0f, 255, 0);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.hideAnimationStart(animation, view);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.hideAnimationEnd(animation, view);
                }
            }
        });
        set.start();
    }

    private AnimatorSet transform(View view, float scale, float dx, float dy, int fromAlpha, int toAlpha) {
        AnimatorSet set = new AnimatorSet();
        // The fade runs on the root layout, or on the image view itself when init supplied no
        // root.
        ObjectAnimator background = ObjectAnimator.ofArgb(rootLayout != null ? rootLayout : view, "backgroundColor",
                Color.argb(fromAlpha, 0, 0, 0), Color.argb(toAlpha, 0, 0, 0));
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", scale), ObjectAnimator.ofFloat(view, "scaleY", scale),
                ObjectAnimator.ofFloat(view, "translationX", dx), ObjectAnimator.ofFloat(view, "translationY", dy), background);
        set.setDuration(DURATION);
        return set;
    }

    /** The screen size changed: the shown image is placed again for the new size. */
    public void refresh() {
        updateTarget();
    }

    public void updateTarget() {
        // Only a view whose scale differs from 1 is re-fitted; at scale 1 it sits in its untouched
        // thumbnail pose.
        if (imageView != null && imageView.getScaleX() != 1f) {
            resizeImageView(imageView);
        }
    }

    public void refreshImageView(ImageView view) {
        resizeImageView(view);
    }

    public void resizeImageView(ImageView view) {
        this.imageView = view;
        float[] t = target();
        view.setPivotX(0f);
        view.setPivotY(0f);
        // Applies the fitted pose at once, with no animation and no background change.
        view.setScaleX(t[0]);
        view.setScaleY(t[0]);
        view.setTranslationX(t[1]);
        view.setTranslationY(t[2]);
    }
}
