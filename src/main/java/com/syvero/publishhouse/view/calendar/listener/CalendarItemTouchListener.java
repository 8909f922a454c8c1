/*
 * A RecyclerView item touch listener that turns drags across calendar cells into range selection.
 * While inactive, it only watches each gesture: a mostly horizontal drag of more than 25 pixels
 * reports the cell under the finger to OnSelectStartListener, and a mostly vertical one sets the
 * down-scroll flag of CalendarGridLayoutManager. setStartSelectPosition switches it to active.
 * From then on onInterceptTouchEvent claims events, onTouchEvent moves the end cell, and
 * notifySelectRange reports only the cells added to or removed from the range since the last
 * report. Positions are kept as absolute adapter positions, and headersSize is subtracted before
 * any callback sees them.
 */
package com.syvero.publishhouse.view.calendar.listener;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.view.calendar.CalendarGridLayoutManager;
import com.syvero.publishhouse.view.calendar.CalendarRecyclerView;

public class CalendarItemTouchListener implements RecyclerView.OnItemTouchListener {
    public static final long serialVersionUID = -4376485829362839880L;
    /**
     * Every method first checks this static dispatcher and, if it is set, forwards the call to it
     * instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * This is the number of leading adapter items that are not day cells. Every position sent to a
     * listener has this value subtracted.
     */
    private int headersSize = 0;
    private boolean isActive;//是否在滑动切换
    private int start;//切换开始的position(绝对position)
    private int end;//切换移动的position(绝对position)
    private int lastStart;//上次切换开始的position(绝对position)
    private int lastEnd;//上次切换移动的position(绝对position)
    /**
     * Receives incremental light and clear ranges while active; when it is null, notifySelectRange
     * and notifySelectRangeEnd do nothing.
     */
    private OnSelectRangeUpdateListener mSelectRangeUpdateListener = null;
    private OnSelectStartListener mSelectStartListener = null;
    /**
     * The down point is the reference for measuring drag distance on later ACTION_MOVE events
     * while inactive.
     */
    private float downX = 0;
    private float downY = 0;
    private float moveX = 0;
    private float moveY = 0;
    private float upX = 0;
    private float upY = 0;

    /**
     * Starts with all four positions at RecyclerView.NO_POSITION (-1) instead of the default 0, so
     * notifySelectRange reports nothing until a start position is set.
     */
    public CalendarItemTouchListener() {
        resetListener();
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            Object[] objArr = {this, rv, e};
            return ((Boolean) flashChange._access$dispatch("onInterceptTouchEvent.(Landroidx/recyclerview/widget/RecyclerView;Landroid/view/MotionEvent;)Z", objArr)).booleanValue();
        } else {
            // getAction returns the raw value, so the cases below compare against it directly,
            // without masking.
            int action = e.getAction();
            RecyclerView.Adapter adapter = rv.getAdapter();
            // An empty adapter has no cells to select, so the listener never intercepts, whether
            // it is active or not.
            if (adapter.getItemCount() == 0) {
                return false;
            }
            // Gesture classification runs only before selection starts; once active, events go
            // straight to the intercept return below.
            if(!isActive) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN://第二根手指进入
                        // A second finger also resets the reference point, so later distances are
                        // measured from the newest down.
                        downX = e.getX();
                        downY = e.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveX = e.getX();
                        moveY = e.getY();
                        // These lines compute the absolute distance along each axis without
                        // Math.abs.
                        float xDistance = moveX < downX ? (downX - moveX) : (moveX - downX);
                        float yDistance = moveY < downY ? (downY - moveY) : (moveY - downY);
                        // A move counts only after it passes 25 pixels on either axis. For
                        // example, down at (100,100) and move to (130,110) gives xDistance 30 and
                        // yDistance 10, which takes the horizontal branch. Equal distances above
                        // the threshold take neither branch.
                        if (xDistance > 25 || yDistance > 25) {
                            if (xDistance > yDistance) {
                                //快速选点
                                if (mSelectStartListener != null) {
                                    // The hit test uses the current finger position, not the down
                                    // point, so the reported cell is the one under the finger now.
                                    View child = rv.findChildViewUnder(moveX, moveY);
                                    if (child != null) {
                                        int position = rv.getChildAdapterPosition(child);
                                        // Only positions strictly above headersSize are reported.
                                        // With headersSize 7, position 8 arrives as 1 and position
                                        // 7 is not reported. This repeats on every qualifying move
                                        // until the listener is activated.
                                        if (position > headersSize) {
                                            mSelectStartListener.OnSelectStartUpdateListener(position - headersSize);
                                        }
                                    }
                                }
                            } else if (yDistance > xDistance) {
                                // The casts require the view to be a CalendarRecyclerView and its
                                // layout manager to be a CalendarGridLayoutManager, or a
                                // ClassCastException is thrown.
                                if (moveY - downY > 0) {//向下滑动
                                    CalendarRecyclerView calenderRecyclerView = (CalendarRecyclerView) rv;
                                    // The down-scroll flag is cleared only when header scrolling
                                    // is off, the header distance is positive, and the negated
                                    // total scroll is still within that distance. Otherwise a
                                    // downward drag leaves the flag as it was.
                                    if (!calenderRecyclerView.ismHeaderScrollEnable() && (-calenderRecyclerView.getTotalDy() <= calenderRecyclerView.getmHeaderDistance()) && calenderRecyclerView.getmHeaderDistance() > 0) {
                                        if (rv.getLayoutManager() != null) {
                                            ((CalendarGridLayoutManager) rv.getLayoutManager()).setmDownScroll(false);
                                        }
                                    }
                                } else if (downY - moveY > 0) {//向上滑动
                                    // Any upward drag past the threshold sets the flag, with no
                                    // header checks.
                                    if (rv.getLayoutManager() != null) {
                                        ((CalendarGridLayoutManager) rv.getLayoutManager()).setmDownScroll(true);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            // Returning false lets RecyclerView scroll normally, and onTouchEvent of this listener
            // is not called for this gesture.
            if (!isActive) {
                return false;
            }
            // A new down while still active clears the selection state, yet this event is still
            // claimed because true is returned below.
            if (action == MotionEvent.ACTION_DOWN
                    || action == MotionEvent.ACTION_POINTER_DOWN) {
                resetListener();
            }
            return true;
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] objArr = {this, rv, e};
            flashChange._access$dispatch("onTouchEvent.(Landroidx/recyclerview/widget/RecyclerView;Landroid/view/MotionEvent;)V", objArr);
        } else if (isActive) {
            int action = e.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Each move can shift the end cell and trigger an incremental notification.
                    updateSelectRange(rv, e);
                    break;
                case MotionEvent.ACTION_UP:
                    // The end callback fires before the reset, so the listener still sees an
                    // active state when it is called.
                    notifySelectRangeEnd();
                    resetListener();
                    break;
                case MotionEvent.ACTION_CANCEL:
                // A cancel or lifted second finger drops the selection without calling
                // onSelectRangeChangedEndListener.
                case MotionEvent.ACTION_POINTER_UP:
                    resetListener();
                    break;
            }
        }
    }

    /**
     * Moves the end to the cell under the touch. Touches between cells or outside any child leave
     * the range unchanged.
     */
    public void updateSelectRange(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] objArr = {this, rv, e};
            flashChange._access$dispatch("updateSelectRange.(Landroidx/recyclerview/widget/RecyclerView;Landroid/view/MotionEvent;)V", objArr);
        } else {
            float y = e.getY();
            float x = e.getX();
            View child = rv.findChildViewUnder(x, y);
            if (child != null) {
                int position = rv.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION) {
                    // Reporting only when the cell changes avoids repeat callbacks for several
                    // moves inside one cell.
                    if (end != position) {
                        end = position;
                        notifySelectRange();
                    }
                }
            }
        }
    }

    /**
     * Without a dispatcher this does nothing, so a parent's disallow request does not reset or
     * change the selection state.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] objArr = {this, new Boolean(disallowIntercept)};
            flashChange._access$dispatch("onRequestDisallowInterceptTouchEvent.(Z)V", objArr);
        }
    }

    /**
     * Reports the change between the previous range (lastStart, lastEnd) and the new normalized
     * range as one light or clear call, then stores the new range. For example, with headersSize
     * 7, after setStartSelectPosition(10) a move to 13 gives the range 10..13. The start is
     * unchanged and the end grew from 10, so the call is (11-7, 13-7, true) = (4, 6, true).
     */
    public void notifySelectRange() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] objArr = {this};
            flashChange._access$dispatch("notifySelectRange.()V", objArr);
        } else if (mSelectRangeUpdateListener == null) {
            return;
        } else {
            // Nothing is reported until both ends are known, which means setStartSelectPosition
            // has run and no reset has happened since.
            if (start != RecyclerView.NO_POSITION && end != RecyclerView.NO_POSITION) {
                // The range is normalized so dragging backward from the start still yields start
                // <= end. For example, start 10 with end 6 becomes 6..10.
                int startPosition = Math.min(start, end);
                int endPosition = Math.max(start, end);
                if (lastStart != RecyclerView.NO_POSITION && lastEnd != RecyclerView.NO_POSITION) {
                    // When the start moved right, the cells it left, from lastStart through
                    // startPosition-1, are cleared. Only one branch reports per call, so a start
                    // change is reported before any end change.
                    if (startPosition > lastStart) {
                        //点灭
                        mSelectRangeUpdateListener.onSelectRangeChangedListener(lastStart - headersSize, startPosition - 1 - headersSize, false);
                    } else if (startPosition < lastStart) {
                        //点亮
                        mSelectRangeUpdateListener.onSelectRangeChangedListener(startPosition - headersSize, lastStart - 1 - headersSize, true);
                    } else {
                        // With the same start, a longer range lights the new tail from lastEnd+1,
                        // and a shorter one clears from endPosition+1 through lastEnd. An equal
                        // range sends nothing.
                        if (endPosition > lastEnd) {
                            //点亮
                            mSelectRangeUpdateListener.onSelectRangeChangedListener(lastEnd + 1 - headersSize, endPosition - headersSize, true);
                        } else if (endPosition < lastEnd) {
                            //点灭
                            mSelectRangeUpdateListener.onSelectRangeChangedListener(endPosition + 1 - headersSize, lastEnd - headersSize, false);
                        }
                    }
                } else {
                    //最开始
                    if (endPosition - startPosition == 1) {
                        // When the two ends are adjacent, only the start cell is reported, and the
                        // end cell is left out.
                        mSelectRangeUpdateListener.onSelectRangeChangedListener(startPosition - headersSize, startPosition - headersSize, true);
                    } else {
                        //直接点亮
                        mSelectRangeUpdateListener.onSelectRangeChangedListener(startPosition - headersSize, endPosition - headersSize, true);
                    }
                }
                // These become the baseline for the next diff. Without them, each call would
                // re-report the whole range.
                lastStart = startPosition;
                lastEnd = endPosition;
            }
        }
    }

    /**
     * This signals that the drag finished normally. It is called from ACTION_UP before the reset.
     */
    public void notifySelectRangeEnd() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] objArr = {this};
            flashChange._access$dispatch("notifySelectRangeEnd.()V", objArr);
        } else if (mSelectRangeUpdateListener == null) {
            return;
        } else {
            mSelectRangeUpdateListener.onSelectRangeChangedEndListener();
        }
    }

    public int getHeadersSize() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getHeadersSize.()I", new Object[]{this})).intValue();
        } else {
            return this.headersSize;
        }
    }

    /**
     * This must match the number of non-day items at the top of the adapter, because every
     * reported index is offset by it.
     */
    public void setHeadersSize(int headersSize) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] objArr = {this, new Integer(headersSize)};
            flashChange._access$dispatch("setHeadersSize.(I)V", objArr);
        } else {
            this.headersSize = headersSize;
        }
    }

    /**
     * Expects an absolute adapter position, headers included, because notifySelectRange subtracts
     * headersSize later. Seeding all four positions with it makes the first range a single cell,
     * so the first move reports only the cells beyond it.
     */
    public void setStartSelectPosition(int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] objArr = {this, new Integer(position)};
            flashChange._access$dispatch("setStartSelectPosition.(I)V", objArr);
        } else {
            setActive(true);
            start = position;
            end = position;
            lastStart = position;
            lastEnd = position;
        }
    }

    /**
     * Sets the listener inactive and sets every position back to NO_POSITION, so the next gesture
     * is classified again and no diff is taken against old ranges.
     */
    public void resetListener() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] objArr = {this};
            flashChange._access$dispatch("resetListener.()V", objArr);
        } else {
            setActive(false);
            start = RecyclerView.NO_POSITION;
            end = RecyclerView.NO_POSITION;
            lastStart = RecyclerView.NO_POSITION;
            lastEnd = RecyclerView.NO_POSITION;
        }
    }

    public boolean isActive() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("isActive.()Z", new Object[]{this})).booleanValue();
        } else {
            return this.isActive;
        }
    }

    /**
     * Changes only the flag and leaves the positions as they are; setStartSelectPosition and
     * resetListener set both together.
     */
    public void setActive(boolean isActive) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] objArr = {this, new Boolean(isActive)};
            flashChange._access$dispatch("setActive.(Z)V", objArr);
        } else {
            this.isActive = isActive;
        }
    }

    public void setOnSelectRangeUpdateListener(OnSelectRangeUpdateListener selectRangeUpdateListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] objArr = {this, selectRangeUpdateListener};
            flashChange._access$dispatch("setOnSelectRangeUpdateListener.(Lcom/syvero/publishhouse/view/calendar/listener/CalendarItemTouchListener$a;)V", objArr);
        } else {
            this.mSelectRangeUpdateListener = selectRangeUpdateListener;
        }
    }

    public void setOnSelectStartListener(OnSelectStartListener selectStartListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] objArr = {this, selectStartListener};
            flashChange._access$dispatch("setOnSelectStartListener.(Lcom/syvero/publishhouse/view/calendar/listener/CalendarItemTouchListener$b;)V", objArr);
        } else {
            this.mSelectStartListener = selectStartListener;
        }
    }

    /**
     * Both indexes are inclusive and already have headersSize subtracted. change is true for cells
     * to light and false for cells to clear.
     */
    public interface OnSelectRangeUpdateListener {
        /**
         * 范围更新
         *
         * @param selectedIndex 选中开始Position
         * @param lastIndex     选中结束Position
         */
        void onSelectRangeChangedListener(int selectedIndex, int lastIndex, boolean change);

        /**
         * 点亮结束
         */
        void onSelectRangeChangedEndListener();
    }

    /**
     * Called with the headers-adjusted index of the cell under a horizontal drag. It may be called
     * many times per gesture while the listener stays inactive.
     */
    public interface OnSelectStartListener {
        /**
         * 点选开始
         */
        void OnSelectStartUpdateListener(int selectedIndex);
    }

}
