/*
 * Plays a one-shot falling-rectangle animation each time this view itself becomes visible.
 * onVisibilityChanged starts a two-second ValueAnimator, whose update listener stores the 0..1
 * fraction in progress and invalidates, and onDraw places every packet from that fraction. Any
 * other visibility change of the view itself cancels the run, and the end listener is told only
 * when a run ended without being cancelled.
 */
package com.syvero.hotel.business.product.search_b.searchResult.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The red packet rain of the search result banner: once shown, a few red packets fall through the
 * view one time, then the listener hears the end (the banner then goes back to its static cover).
 */
public class B_RedPacketView extends View {

    public interface OnAnimationListener {
        void onAnimationEnd();
    }

    /**
     * Number of packets; onDraw also splits the width into PACKETS * 2 slots, one packet per two
     * slots.
     */
    private static final int PACKETS = 6;
    private static final long DURATION_MS = 2000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnAnimationListener onAnimationListener;
    private ValueAnimator animator;
    private float progress;

    public B_RedPacketView(Context context) {
        this(context, null);
    }

    public B_RedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#E8402F"));
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        this.onAnimationListener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The changedView check ignores visibility changes of ancestors, so only this view's own
        // visibility starts or cancels the rain.
        if (changedView == this && visibility == VISIBLE) {
            start();
        } else if (changedView == this && animator != null) {
            animator.cancel();
        }
    }

    private void start() {
        // A repeated VISIBLE during a run does not restart it; a finished or cancelled animator is
        // replaced by a fresh one with fresh listeners.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Per-run flag: ValueAnimator calls onAnimationEnd after onAnimationCancel too, so
            // without it hiding the view would report a finished rain.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onAnimationListener != null) {
                    onAnimationListener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // Packet side, capped at a third of the height: w=600 and h=300 give min(50, 100) = 50.
        float size = Math.min(w / (float) (PACKETS * 2), h / 3f);
        for (int i = 0; i < PACKETS; i++) {
            // Each packet starts a little later than the one before and falls from above the top edge.
            float t = progress * 1.5f - i * 0.1f;
            // t runs from 0 to 1 per packet. Packet 0 falls while progress goes from 0 to 0.67,
            // and packet 5 starts at 0.33 and reaches t = 1 exactly at progress 1, so the last one
            // lands as the animation ends. Outside that range a packet is not drawn.
            if (t < 0f || t > 1f) {
                continue;
            }
            // Left edge in slot 2i+0.5 of 12: with w=600, packet 0 sits at 25 and packet 5 at 525,
            // each 0.8*size wide.
            float left = (i * 2 + 0.5f) * w / (PACKETS * 2f);
            // top moves from -size, just above the view, to h, just below it; e.g. from -50 to
            // 300.
            float top = -size + t * (h + size);
            canvas.drawRect(left, top, left + size * 0.8f, top + size, paint);
        }
    }
}
