package unnamed;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The swipe hint of a two-page article pager (page 0 the cover with its text, page 1 the units): the hint image
 * nudges sideways over and over, and the hint and the cover text fade out as page 1 slides in.
 */
public class PageIndicator {
    private ImageView mIndicatorImage;
    private TextView mContentTv;
    private final Animation mNudge;

    public PageIndicator(Activity activity, ImageView indicatorImage, TextView contentTv) {
        this.mIndicatorImage = indicatorImage;
        this.mContentTv = contentTv;
        float distance = 10 * activity.getResources().getDisplayMetrics().density;
        mNudge = new TranslateAnimation(0, -distance, 0, 0);
        mNudge.setDuration(600);
        mNudge.setRepeatMode(Animation.REVERSE);
        mNudge.setRepeatCount(Animation.INFINITE);
        indicatorImage.startAnimation(mNudge);
    }

    /** Called from the outer pager's scroll: fully shown on page 0, gone on page 1. */
    public void onPageScrolled(int position, float positionOffset) {
        if (mIndicatorImage == null) {
            return;
        }
        float alpha = position == 0 ? 1 - positionOffset : 0;
        mIndicatorImage.setAlpha(alpha);
        mContentTv.setAlpha(alpha);
    }

    /** Stops the nudge and lets go of the views. */
    public void release() {
        mNudge.cancel();
        if (mIndicatorImage != null) {
            mIndicatorImage.clearAnimation();
        }
        mIndicatorImage = null;
        mContentTv = null;
    }
}
