/*
 * Extends ScrollView so that vertical drags near the top move a header through a
 * FadingActionBarHelper instead of scrolling the content, and so that scroll offsets reach
 * registered listeners. A gesture passes through onInterceptTouchEvent, which records the down
 * point, and then onTouchEvent. onTouchEvent adds up the drag in totalDx and totalDy, picks a
 * scrollMode on the first move while the mode is 0, and then either feeds each step to the helper
 * or hands the event to ScrollView. The helper must be set before any touch event arrives, and
 * touches are swallowed until setDataLoaded(true) is called.
 */
package com.syvero.hotel.common.widget.fadingactionbar;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

import unnamed.FadingActionBarHelper;

/**
 * Overridden ScrollView implementation in order to observe scroll changes
 * dispatch touch events to the helper library, etc.
 */

public class ObservableScrollView extends ScrollView {
	/**
	 * When this static field is non-null, each method that begins with a check on it hands its
	 * arguments to it and returns without running its own body.
	 */
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 1036527042774245983L;
	private FadingActionBarHelper fadingActionBarHelper;
	private boolean dataLoaded;
	private float lastTouchX;
	private float lastTouchY;
	private float totalDx;
	private float totalDy;
	private boolean headerDragging;
	private boolean fadingEdgeEnabled = true;
	/**
	 * 0 means no direction has been chosen for the current drag. Modes 1, 2 and 3 are set by the
	 * first qualifying move in onTouchEvent and stay until a touch event arrives while scrollY is
	 * 0.
	 */
	private int scrollMode = 0;

	/**
	 * True only while scrollMode is 2; on finger up it tells animateHeader which way to settle the
	 * header.
	 */
	private boolean headerExpanded;

	// Used to notify external listener if a scroll event happened.
	public interface OnScrollListener {
		void onScroll(int top);
	}

	private List<OnScrollListener> scrollListeners = new ArrayList<ObservableScrollView.OnScrollListener>();

	public void setFadingActionBarHelper(FadingActionBarHelper helper) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setFadingActionBarHelper.(Lbdb;)V",this,helper);
			return;
		}
		this.fadingActionBarHelper = helper;
	}

	public ObservableScrollView(Context context) {
		super(context);
		init(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("onScrollChanged.(IIII)V",this,l,t,oldl,oldt);
			return;
		}
		super.onScrollChanged(l, t, oldl, oldt);
		// Each listener receives the new vertical offset t, and null entries in the list are
		// skipped.
		if (null != scrollListeners) {
			for (OnScrollListener scrollListener : scrollListeners) {
				if (null != scrollListener)
					scrollListener.onScroll(t);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (null != $flashChange) {
			return ((Boolean)$flashChange._access$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z",this,ev)).booleanValue();
		}
		// While the helper blocks scrolling, this view never intercepts, so its children keep
		// every event.
		if (this.fadingActionBarHelper.isScrollBlocked())
			return false;
		// The down point is also stored here because, when a child takes ACTION_DOWN, onTouchEvent
		// never sees it, and the first move would otherwise be measured from an old point.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastTouchX = ev.getX();
			lastTouchY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (null != $flashChange) {
			return ((Boolean)$flashChange._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z",this,ev)).booleanValue();
		}
		// Ignore events before the data is loaded
		if (!dataLoaded)
			return true;
		if (this.fadingActionBarHelper.isScrollBlocked()) {
			return false;
		}
		// Coming back to the very top clears the chosen mode, so the next drag decides again.
		if (getScrollY() == 0)
			scrollMode = 0;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		// Finger pressed
		case MotionEvent.ACTION_DOWN:
			lastTouchX = ev.getX();
			lastTouchY = ev.getY();
			break;
		// Up or cancel
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastTouchX = 0;
			lastTouchY = 0;
			totalDx = 0;
			totalDy = 0;

			// Ending a header drag settles the header with animateHeader unless it is already
			// fully shown, then returns true so that ScrollView does not process the release.
			if (headerDragging) {
				if (!fadingActionBarHelper.isHeaderFullyShown()) {
					fadingActionBarHelper.animateHeader(headerExpanded, false);
				}
				headerExpanded = false;
				headerDragging = false;
				return true;
			}
			headerExpanded = false;
			break;
		// Finger moving
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			float dx = x - lastTouchX;
			float dy = y - lastTouchY;
			totalDx += dx;
			totalDy += dy;
			lastTouchX = x;
			lastTouchY = y;
			// Example: at scrollY 0, a finger moving down 30 px gives totalDy 30, and 0 <= 30
			// selects mode 2 with header dragging. A finger moving up 20 px selects mode 1 if the
			// helper can expand the header, else mode 3 when 20 is below the header threshold. If
			// no branch matches, the mode stays 0 and the next move is tested with the larger
			// total.
			if(scrollMode == 0){
				if (totalDy < 0 && fadingActionBarHelper.canExpandHeader()) {
					scrollMode = 1;
					this.headerDragging = false;
				} else if (totalDy > 0 && getScrollY() <= totalDy) {
					scrollMode = 2;
					this.headerDragging = true;
				} else if (totalDy < 0 && Math.abs(totalDy) < fadingActionBarHelper.getHeaderThreshold()) {
					scrollMode = 3;
					this.headerDragging = true;
				}
			}
			headerExpanded = scrollMode == 2;
			// Each step's dy goes to the helper, except when the header is already fully shown
			// during a mode 2 pull.
			if (!headerDragging || (fadingActionBarHelper.isHeaderFullyShown() && headerExpanded)) {
				;
			} else {
				fadingActionBarHelper.scrollHeader(dy);
				fadingActionBarHelper.moveHeader(dy);
			}
			break;
		}
		// While the header is being dragged the event is consumed here, so the content does not
		// scroll at the same time.
		if (headerDragging) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public float getTopFadingEdgeStrength() {
		if (null != $flashChange) {
			return ((Number) $flashChange._access$dispatch("getTopFadingEdgeStrength.()F", this)).floatValue();
		}
		// On API levels below 11 the strength is 0 and no fading edge is drawn; newer levels use
		// ScrollView's value.
		if (fadingEdgeEnabled && Build.VERSION.SDK_INT < 11)
			return 0;
		else
			return super.getTopFadingEdgeStrength();
	}

	@Override
	public float getBottomFadingEdgeStrength() {
		if (null != $flashChange) {
			return ((Number) $flashChange._access$dispatch("getBottomFadingEdgeStrength.()F", this)).floatValue();
		}
		if (fadingEdgeEnabled && Build.VERSION.SDK_INT < 11)
			return 0;
		else
			return super.getBottomFadingEdgeStrength();
	}

	public void setDataLoaded(boolean dataLoaded) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("setDataLoaded.(Z)V",this,dataLoaded);
			return;
		}
		this.dataLoaded = dataLoaded;
	}

	private void init(Context context) {
		if (null != $flashChange) {
			$flashChange._access$dispatch("a.(Landroid/content/Context;)V",this,context);
			return;
		}
	}

	/**
	 * These methods run ScrollView's own implementations directly, bypassing the overrides above.
	 */
	public float super$getBottomFadingEdgeStrength() {
		return super.getBottomFadingEdgeStrength();
	}

	public float super$getTopFadingEdgeStrength() {
		return super.getTopFadingEdgeStrength();
	}

	public boolean super$onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	public void super$onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public boolean super$onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

}
