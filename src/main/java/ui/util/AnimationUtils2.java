/*
 * Chains view animations for swapping two views. slideInSwitch slides one view in from the right,
 * keeps it in place for 1500 ms after the slide ends, then hands both views to switchViews.
 * switchViews slides that view out to the left, marks it GONE and disabled, and fades the other
 * view in. Each step starts from the previous animation's end callback, so the sequence runs once
 * per call and does not loop.
 */
package ui.util;

import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils2 {

    public static final long serialVersionUID = 1665787452026873298L;

    public static void fadeIn(View v) {

        fadeInView(v);
    }

    /**
     * The first argument is the view that leaves; the second is the one faded in.
     */
    public static void switchViews(View hidenView, View shownView) {

        slideOutAndFadeIn(hidenView, shownView);
    }

    public static void slideInSwitch(final View shownView, final View hiddenView) {

        // X moves from one own width to zero, so the view enters from the right to its laid-out
        // place; Y does not move.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {

            public static final long serialVersionUID = 1278649756920970823L;
            @Override
            public void onAnimationStart(Animation animation) {

                shownView.setVisibility(View.VISIBLE);
                // The other view is hidden as soon as the slide begins rather than when it ends.
                hiddenView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                new Handler().postDelayed(new Runnable() {

                    public static final long serialVersionUID = 6193495214979657117L;

                    @Override
                    public void run() {

                        // Roles swap here: the view that just slid in is now the one slid out.
                        switchViews(shownView, hiddenView);
                    }
                }, 1500);
            }
        });
        shownView.startAnimation(anim);
    }

    private static void slideOutAndFadeIn(final View outView, final View inView) {

        // X moves from zero to minus one own width, sliding the view left off its position.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setFillAfter(false);
        anim.setAnimationListener(new Animation.AnimationListener() {

            public static final long serialVersionUID = -6274986473227540899L;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Without fill-after the view would snap back when the animation ends, so it is
                // set GONE here and disabled.
                outView.setVisibility(View.GONE);
                outView.setEnabled(false);
                fadeIn(inView);
            }
        });
        outView.startAnimation(anim);
    }

    private static void fadeInView(final View view) {

        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(500);
        anim.setAnimationListener(new Animation.AnimationListener() {

            public static final long serialVersionUID = 1391309945475507689L;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The view becomes VISIBLE only once the 500 ms alpha ramp from 0 to 1 finishes.
                view.setVisibility(View.VISIBLE);
            }
        });
        view.startAnimation(anim);
    }
}
