/*
 * Shows overlay views at the top of the most recently started activity's window. A view slides in,
 * is hidden after a delay, and can be dismissed by a tap or an upward swipe, which hides every
 * overlay still tracked. The singleton learns which activities are visible through its lifecycle
 * callbacks: onActivityStarted appends and onActivityStopped removes, so the list's last entry
 * counts as the top activity. Views that were actually attached are kept in addedViews, and the
 * touch handlers and dismiss animations share that list. Whenever the static $flashChange is set,
 * every method hands its arguments to it and returns its result instead of running its own body.
 */
package com.syvero.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

public class ActivityOverlayManager implements Application.ActivityLifecycleCallbacks {

    public static transient volatile FlashChange $flashChange;
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static ActivityOverlayManager instance;
    /**
     * Only views really attached to a decor view are added here, and each one leaves when its
     * slide-up ends or when a touch dismisses all of them.
     */
    private List<View> addedViews = null;
    /**
     * Compared with MotionEvent.getY differences, so it is in pixels relative to the touched view.
     */
    private int swipeThreshold = 5;
    /**
     * Starts at 0, which gives no visible slide until setSlideOffset is called, because both
     * animations would then run from 0 to 0.
     */
    private int slideOffset;
    /**
     * Milliseconds between the start of the slide-in and the automatic dismiss.
     */
    private int hideDelay = 3000;
    private int animationDuration = 500;
    /**
     * These touch fields belong to the singleton, not to a view, so every overlay's listener
     * writes the same values.
     */
    private float touchDownY;
    private float touchUpY;
    private float touchMoveY;
    /**
     * Stays null until the first onActivityStarted, and until then addViewToDecor attaches
     * nothing.
     */
    private List<Activity> activities;
    public static final long serialVersionUID = -8312191214986852760L;

    private ActivityOverlayManager() {
        addedViews = new ArrayList<>();
    }

    public static ActivityOverlayManager getInstance() {
        if (null != $flashChange) {
            return (ActivityOverlayManager) $flashChange._access$dispatch("a.()Lcom/syvero/widget/a;");
        }
        // The first check skips the lock once the instance exists, and the second stops two
        // threads from each building one.
        if (instance == null) {
            synchronized (ActivityOverlayManager.class) {
                if (instance == null) {
                    instance = new ActivityOverlayManager();
                }
            }
        }
        return instance;
    }


    /**
     * Must run on a thread with a Looper, because animateIn creates a Handler on the calling
     * thread to post the auto-hide. Animation and the touch listener are set up even when no
     * activity was available to attach the view to.
     */
    public void show(View view) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }
        addViewToDecor(view);
        animateIn(view);
        attachTouchListener(view);
    }

    private void addViewToDecor(View view) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("b.(Landroid/view/View;)V", this, view);
            return;
        }
        // Needs a started activity that is not finishing, and otherwise the view is neither
        // attached nor tracked.
        if (activities != null && activities.size() > 0 && activities.get(activities.size()-1)!= null && !activities.get(activities.size()-1).isFinishing()){

            Activity activity = activities.get(activities.size() - 1);

            ViewGroup contentView = (ViewGroup) activity
                    .getWindow()
                    .getDecorView();
            // Adding to the decor view rather than the content frame lets the overlay cover the
            // whole window.
            contentView.addView(view);
            addedViews.add(view);
        }

    }

    private void removeViewFromDecor(View view){
        if (null != $flashChange) {
            $flashChange._access$dispatch("c.(Landroid/view/View;)V", this, view);
            return;
        }
        // Removes from the parent the view was added to, even if another activity is on top now;
        // otherwise falls back to the top activity, where the indexOfChild check avoids a bad remove.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            return;
        }
        // Reached only when the view has no ViewGroup parent.
        if (activities != null && activities.size() > 0  && activities.get(activities.size()-1)!= null && !activities.get(activities.size()-1).isFinishing()){

            Activity activity = activities.get(activities.size() - 1);

            ViewGroup contentView = (ViewGroup) activity
                    .getWindow()
                    .getDecorView();
            if (contentView.indexOfChild(view) != -1) {
                contentView.removeView(view);
            }
        }
    }

    private void animateIn(View view) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("d.(Landroid/view/View;)V", this, view);
            return;
        }
        // With slideOffset 200, the view starts 200 px above its place and moves down to 0 over
        // animationDuration ms.
        ObjectAnimator slideDown = ObjectAnimator.ofFloat(view, "translationY", -slideOffset, 0)
                .setDuration(animationDuration);

        AnimatorSet set = new AnimatorSet();
        set.play(slideDown);
        set.start();

        // Hide the view after the delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs hideDelay ms after show, even if a touch has already dismissed the view.
                dismissView(view);
            }
        }, hideDelay);
    }

    /**
     * Removes the view from addedViews once the slide-up ends; callers that dismiss by touch also
     * clear the list themselves.
     */
    private void dismissView(final View view) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("e.(Landroid/view/View;)V", this, view);
            return;
        }
        // This reverses the slide-in, moving from 0 back up to -slideOffset.
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(view, "translationY", 0, -slideOffset)
                .setDuration(animationDuration);

        AnimatorSet set = new AnimatorSet();
        set.play(slideUp);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Detaching waits until the animation ends so that the slide-up stays visible.
                removeViewFromDecor(view);
                addedViews.remove(view);
            }

        });
        set.start();
    }

    private void attachTouchListener(final View view) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("f.(Landroid/view/View;)V", this, view);
            return;
        }
        //如果 view 被点击了，或者有上滑动的操作，那么就全部移除
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                // Only down, move and up are handled, and other actions still return true below.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        touchMoveY = event.getY();
                        // Up is negative in getY, so with a threshold of 5, a press at 100
                        // followed by a move to 90 gives -10, whose size is over 5, and so counts
                        // as a swipe up.
                        if (touchMoveY - touchDownY < 0 && Math.abs(touchMoveY - touchDownY) > swipeThreshold) {
                            if((addedViews != null && addedViews.size() > 0)) {
                                for (int i = 0; i< addedViews.size(); i++){
                                    dismissView(addedViews.get(i));
                                }
                                // dismissView only drops a view from the list after its animation
                                // ends, so clearing now stops later move events in the same
                                // gesture from starting the animations again.
                                addedViews.clear();
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        touchUpY = event.getY();
                        // A press at 100 released at 102 moves 2 px, which is under 5, so it is a
                        // tap. A drift of exactly the threshold counts as neither a tap nor a
                        // swipe.
                        if (Math.abs(touchUpY - touchDownY) < swipeThreshold) {
                            // Treated as a tap: click, then dismiss all overlays
                            v.performClick();
                                if((addedViews != null && addedViews.size() > 0)) {
                                    for (int i = 0; i< addedViews.size(); i++){
                                        dismissView(addedViews.get(i));
                                    }
                                addedViews.clear();
                            }

                        }

                        break;
                }
                // Consume the touch event
                return true;
            }
        });
    }

    /**
     * Read only when an event arrives, so a change affects the very next touch.
     */
    public void setSwipeThreshold(int threshold) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(I)V", this, threshold);
            return;
        }
        swipeThreshold = threshold;
    }

    /**
     * Read when an animation is built, so overlays already animating keep the old value.
     */
    public void setSlideOffset(int offset) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("b.(I)V", this, offset);
            return;
        }
        slideOffset = offset;
    }

    public void setHideDelay(int delay) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("c.(I)V", this, delay);
            return;
        }
        hideDelay = delay;
    }

    public void setAnimationDuration(int duration) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("d.(I)V", this, duration);
            return;
        }
        animationDuration = duration;
    }

    /**
     * Only the started and stopped callbacks change state, and the others just forward when
     * $flashChange is set.
     */
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", this, activity, savedInstanceState);
            return;
        }
    }

    @Override public void onActivityStarted(Activity activity) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onActivityStarted.(Landroid/app/Activity;)V", this, activity);
            return;
        }
        if (activities == null){
            activities = new ArrayList<>();
        }
        // An activity started twice without being stopped is added twice.
        activities.add(activity);
    }

    @Override public void onActivityResumed(Activity activity) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onActivityResumed.(Landroid/app/Activity;)V", this, activity);
            return;
        }
    }

    @Override public void onActivityPaused(Activity activity) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onActivityPaused.(Landroid/app/Activity;)V", this, activity);
            return;
        }
    }

    @Override public void onActivityStopped(Activity activity) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onActivityStopped.(Landroid/app/Activity;)V", this, activity);
            return;
        }
        // List.remove deletes only the first match, so a duplicate entry would stay in the list.
        if (activities != null && activities.size() > 0 && activities.contains(activity)){
            activities.remove(activity);
        }
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", this, activity, outState);
            return;
        }
    }

    @Override public void onActivityDestroyed(Activity activity) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", this, activity);
            return;
        }
    }

}
