/*
 * Drags an item across a RecyclerView whose children each hold a nested RecyclerView, so an item
 * can be reordered inside one nested list or carried into another. startDrag opens a drag from a
 * holder, and onTouchEvent then takes the touch events: it records raw screen coordinates, moves
 * the floating copy, repositions the item and ends the drag on up, cancel or outside.
 * moveDraggedItem keeps three pieces of shared state in step: hoverPosition (outer position of the
 * hovered section), currentRecyclerView (the nested list in it) and draggedPosition (the item's
 * slot there). DragStrategy allows or refuses each step and supplies positions, ratios and scroll
 * amounts, while scrollRunnable keeps scrolling near list edges.
 */
package com.syvero.publishhouse.draghelper;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * RecyclerView拖拽助手
 */

public class RecyclerDragHelper {
    /**
     * Shows, moves and hides the floating copy of the dragged item, placed from raw screen
     * coordinates.
     */
    private DragFloater dragFloater;
    /**
     * Policy consulted at each step: whether a drag may start or a move may happen, target
     * positions, swap ratio, scale and edge scroll amounts. It is DefaultDragStrategy until
     * setStrategy replaces it.
     */
    private DragStrategy strategy;
    /**
     * Outer list whose children contain the nested lists; each hit test starts here.
     */
    private RecyclerView recyclerView;
    /**
     * Nested list the item currently belongs to; null after startDrag until the first entry in
     * moveDraggedItem, and refreshScroll only scrolls while it is set.
     */
    private RecyclerView currentRecyclerView;
    /**
     * Outer adapter position of the child holding currentRecyclerView, or -1 when no nested list
     * has been entered yet in this drag.
     */
    private int hoverPosition;
    /**
     * Position of the dragged item inside currentRecyclerView, updated after each accepted move so
     * later swaps compare against the new slot.
     */
    private int draggedPosition;
    /**
     * Last raw screen coordinates from onTouchEvent, read by startDrag, the floater and
     * scrollRunnable.
     */
    private float touchX;
    private float touchY;
    /**
     * True from a successful startDrag until endDrag; gates touch handling and auto-scroll.
     */
    private boolean dragging;
    /**
     * Dragged item's height plus its top and bottom margins, used by scrollToDropPosition to line
     * up the item's bottom edge.
     */
    private int itemHeight;
    // 拖拽到边缘时自动滚动，并持续投递自身
    private final Runnable scrollRunnable = new Runnable() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5951352026997613848L;

        @Override
        public void run() {
            FlashChange change = $flashChange;
            if(change != null) {
                change._access$dispatch("run.()V", this);
            } else {
                float sourceX = getTouchX(RecyclerDragHelper.this);
                float sourceY = getTouchY(RecyclerDragHelper.this);
                // Both points come from the same touch coordinates, converted into each list's own
                // space so each list decides by itself whether the finger is near its edge.
                float[] sourcePoint = toRecyclerLocalPoint(RecyclerDragHelper.this, getRecyclerView(RecyclerDragHelper.this), sourceX, sourceY);

                float currentX = getTouchX(RecyclerDragHelper.this);
                float currentY = getTouchY(RecyclerDragHelper.this);
                float[] currentPoint = toRecyclerLocalPoint(RecyclerDragHelper.this, getCurrentRecyclerView(RecyclerDragHelper.this), currentX, currentY);

                // Both lists are scrolled on each tick, so a finger near the outer edge scrolls
                // the sections while one near a nested edge scrolls inside that section.
                boolean isSourceScroll = autoScrollIfNeeded(RecyclerDragHelper.this, getRecyclerView(RecyclerDragHelper.this), (int)sourcePoint[0], (int)sourcePoint[1]);
                boolean isCurrentScroll = autoScrollIfNeeded(RecyclerDragHelper.this, getCurrentRecyclerView(RecyclerDragHelper.this), (int)currentPoint[0], (int)currentPoint[1]);

                if(isDragging(RecyclerDragHelper.this) && (isSourceScroll || isCurrentScroll)) {
                    // Scrolling moves content under a finger that stays still, so the move is
                    // re-run to swap with whatever now lies under it.
                    dispatchDragMove(RecyclerDragHelper.this, getTouchX(RecyclerDragHelper.this), getTouchY(RecyclerDragHelper.this));
                    // Dropping any pending copy before posting keeps a single chain of frames; the
                    // chain stops on the first frame in which neither list scrolls or the drag has
                    // ended.
                    getCurrentRecyclerView(RecyclerDragHelper.this).removeCallbacks(getScrollRunnable(RecyclerDragHelper.this));
                    ViewCompat.postOnAnimation(getCurrentRecyclerView(RecyclerDragHelper.this), this);
                }
            }
        }
    };
    /**
     * When this hook is set, the methods of this class other than the constructor pass their
     * arguments to it and return its result instead of running their own body; the runnable's own
     * hook works the same way.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4403184918960851072L;

    /**
     * The static accessors below let the anonymous scrollRunnable reach private fields and
     * methods; with no hook set, each returns the field or calls the private method.
     */
    public static RecyclerView getRecyclerView(RecyclerDragHelper helper) {
        FlashChange change = $flashChange;
        if(change != null) {
            return (RecyclerView)change._access$dispatch("a.(Lcom/syvero/publishhouse/draghelper/c;)Landroidx/recyclerview/widget/RecyclerView;", helper);
        }
        return helper.recyclerView;
    }

    public static boolean dispatchDragMove(RecyclerDragHelper helper, float x, float y) {
        FlashChange change = $flashChange;
        if(change != null) {
            return ((Boolean)change._access$dispatch("a.(Lcom/syvero/publishhouse/draghelper/c;FF)Z", helper, new Float(x), new Float(y))).booleanValue();
        }
        return helper.moveDraggedItem(x, y);
    }

    public static boolean autoScrollIfNeeded(RecyclerDragHelper helper, RecyclerView recyclerView, int x, int y) {
        FlashChange change = $flashChange;
        if(change != null) {
            return ((Boolean)change._access$dispatch("a.(Lcom/syvero/publishhouse/draghelper/c;Landroidx/recyclerview/widget/RecyclerView;II)Z", helper, recyclerView, new Integer(x), new Integer(y))).booleanValue();
        }
        return helper.autoScrollOnEdge(recyclerView, x, y);
    }

    public static float[] toRecyclerLocalPoint(RecyclerDragHelper helper, RecyclerView recyclerView, float x, float y) {
        FlashChange change = $flashChange;
        if(change != null) {
            return (float[])change._access$dispatch("a.(Lcom/syvero/publishhouse/draghelper/c;Landroidx/recyclerview/widget/RecyclerView;FF)[F", helper, recyclerView, new Float(x), new Float(y));
        }
        return helper.toLocalPoint(recyclerView, x, y);
    }

    public static float getTouchX(RecyclerDragHelper helper) {
        FlashChange change = $flashChange;
        if(change != null) {
            return ((Number)change._access$dispatch("b.(Lcom/syvero/publishhouse/draghelper/c;)F", helper)).floatValue();
        }
        return helper.touchX;
    }

    public static float getTouchY(RecyclerDragHelper helper) {
        FlashChange change = $flashChange;
        if(change != null) {
            return ((Number)change._access$dispatch("c.(Lcom/syvero/publishhouse/draghelper/c;)F", helper)).floatValue();
        }
        return helper.touchY;
    }

    public static RecyclerView getCurrentRecyclerView(RecyclerDragHelper helper) {
        FlashChange change = $flashChange;
        if(change != null) {
            return (RecyclerView)change._access$dispatch("d.(Lcom/syvero/publishhouse/draghelper/c;)Landroidx/recyclerview/widget/RecyclerView;", helper);
        }
        return helper.currentRecyclerView;
    }

    public static boolean isDragging(RecyclerDragHelper helper) {
        FlashChange change = $flashChange;
        if(change != null) {
            return ((Boolean)change._access$dispatch("e.(Lcom/syvero/publishhouse/draghelper/c;)Z", helper)).booleanValue();
        }
        return helper.dragging;
    }

    public static Runnable getScrollRunnable(RecyclerDragHelper helper) {
        FlashChange change = $flashChange;
        if(change != null) {
            return (Runnable)change._access$dispatch("f.(Lcom/syvero/publishhouse/draghelper/c;)Ljava/lang/Runnable;", helper);
        }
        return helper.scrollRunnable;
    }

    /**
     * Affects later calls only; a drag under way uses the new strategy from its next step.
     */
    public void setStrategy(@NonNull DragStrategy strategy) {
        FlashChange change = $flashChange;
        if(change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/draghelper/e;)V", this, strategy);
        } else {
            this.strategy = strategy;
        }

    }

    public RecyclerDragHelper(@NonNull RecyclerView recyclerView) {
        this.strategy = new RecyclerDragHelper.DefaultDragStrategy();
        this.hoverPosition = -1;
        this.draggedPosition = -1;
        this.recyclerView = recyclerView;
        this.dragFloater = new DragFloater();
    }

    /**
     * prepareDrag runs every time, but the drag starts only when canDrag allows it.
     */
    public void startDrag(@NonNull BaseViewHolder holder) {
        FlashChange change = $flashChange;
        if(change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/draghelper/BaseViewHolder;)V", this, holder);
        } else {
            View itemView = holder.itemView;
            int itemPosition = holder.getItemPosition();
            this.strategy.prepareDrag(holder);
            if(this.strategy.canDrag(itemView, itemPosition)) {
                this.dragging = true;
                // Clearing hover state makes the next moveDraggedItem treat the item as entering a
                // nested list for the first time.
                this.resetDragState();
                this.draggedPosition = itemPosition;
                this.strategy.onDragStart();
                // Uses the coordinates from the last onTouchEvent, so the floater, scaled by 1.2,
                // appears where the finger was last reported.
                this.dragFloater.show(itemView, this.touchX, this.touchY, 1.2F);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)itemView.getLayoutParams();
                // Relies on the item view carrying RecyclerView.LayoutParams, as children laid out
                // by a RecyclerView do.
                this.itemHeight = itemView.getHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            }
        }
    }

    private void resetDragState() {
        FlashChange change = $flashChange;
        if(change != null) {
            change._access$dispatch("a.()V", this);
        } else {
            this.hoverPosition = -1;
            this.currentRecyclerView = null;
        }
    }

    /**
     * Returns false while no drag runs so the event can go elsewhere; once dragging, each event is
     * consumed.
     */
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        FlashChange change = $flashChange;
        if(change != null) {
            return ((Boolean)change._access$dispatch("a.(Landroid/view/MotionEvent;)Z", this, event)).booleanValue();
        } else {
            // Raw coordinates are screen based, so they stay comparable while the lists scroll and
            // across nested lists.
            this.touchX = event.getRawX();
            this.touchY = event.getRawY();
            if(!this.dragging) {
                return false;
            } else {
                this.dragFloater.move((int)this.touchX, (int)this.touchY);
                this.moveDraggedItem(this.touchX, this.touchY);
                this.refreshScroll();
                // Masked actions 1, 3 and 4 are ACTION_UP, ACTION_CANCEL and ACTION_OUTSIDE; the
                // move above still runs for that last event before the drag ends.
                if(event.getActionMasked() == 1 || event.getActionMasked() == 3 || event.getActionMasked() == 4) {
                    this.endDrag();
                }

                return true;
            }
        }
    }

    private void refreshScroll() {
        FlashChange change = $flashChange;
        if(change != null) {
            change._access$dispatch("b.()V", this);
        } else {
            if(this.currentRecyclerView != null) {
                // Running the runnable at once reacts to the new touch point without waiting a
                // frame; removing the pending copy first avoids two parallel chains.
                this.currentRecyclerView.removeCallbacks(this.scrollRunnable);
                this.scrollRunnable.run();
                // Redraws the list so moved views show straight away.
                this.currentRecyclerView.invalidate();
            }

        }
    }

    /**
     * onDragEnd receives the current nested list, null if no list was ever entered, with the final
     * hover and dragged positions.
     */
    private void endDrag() {
        FlashChange change = $flashChange;
        if(change != null) {
            change._access$dispatch("c.()V", this);
        } else {
            if(this.dragging) {
                this.strategy.onDragEnd(this.currentRecyclerView, this.hoverPosition, this.draggedPosition);
                this.dragFloater.hide();
            }

            // Cleared even when not dragging, which also stops scrollRunnable at its next check.
            this.dragging = false;
        }
    }

    /**
     * Returns false when no nested list lies under the point, true otherwise, including when the
     * strategy refuses the move.
     */
    private boolean moveDraggedItem(float x, float y) {
        FlashChange change = $flashChange;
        if(change != null) {
            return ((Boolean)change._access$dispatch("a.(FF)Z", this, new Float(x), new Float(y))).booleanValue();
        } else {
            // The outer list finds the section under the finger: its child's adapter position
            // becomes the destination section and the RecyclerView inside that child the
            // destination list.
            float[] sourcePoint = this.toLocalPoint(this.recyclerView, x, y);
            View sourceChild = this.recyclerView.findChildViewUnder(sourcePoint[0], sourcePoint[1]);
            int dostinationPosition = this.getAdapterPosition(sourceChild);
            RecyclerView destinationRecyclerView = this.findRecyclerView(sourceChild);
            if(dostinationPosition != -1 && destinationRecyclerView != null) {
                float[] destinationPoint = this.toLocalPoint(destinationRecyclerView, x, y);
                float localX = destinationPoint[0];
                float localY = destinationPoint[1];
                View targetView = destinationRecyclerView.findChildViewUnder(localX, localY);
                // Gives -1 when the finger is over nothing or over the dragged item itself within
                // its own section, so no swap is tried there.
                int targetPosition = this.resolveDropPosition(targetView, localY, this.hoverPosition, dostinationPosition);
                // First entry only records the section; no cross-list move happens, though the
                // same-list swap below may still run.
                if(this.isFirstEntry(this.hoverPosition, dostinationPosition)) {
                    this.strategy.onEnterRecycler(destinationRecyclerView, dostinationPosition);
                    this.hoverPosition = dostinationPosition;
                    this.currentRecyclerView = destinationRecyclerView;
                } else if(this.isDistinctValid(this.hoverPosition, dostinationPosition)) {
                    targetPosition = this.resolveTargetPosition(destinationRecyclerView, targetView, targetPosition, localX, localY);
                    if(targetPosition != -1) {
                        int crossHoverPosition = this.strategy.resolveCrossPosition(this.currentRecyclerView, destinationRecyclerView, this.draggedPosition, targetPosition, this.hoverPosition, dostinationPosition);
                        targetPosition = this.strategy.adjustCrossPosition(this.currentRecyclerView, destinationRecyclerView, this.draggedPosition, targetPosition, this.hoverPosition, crossHoverPosition);
                        if(!this.strategy.canMoveCross(this.currentRecyclerView, destinationRecyclerView, this.draggedPosition, targetPosition, this.hoverPosition, crossHoverPosition)) {
                            return true;
                        }

                        // State changes only after canMoveCross accepts, so a refused move leaves
                        // the item where it was.
                        this.hoverPosition = crossHoverPosition;
                        this.currentRecyclerView = destinationRecyclerView;
                        this.draggedPosition = targetPosition;
                    }
                }

                if(targetPosition == -1) {
                    return true;
                } else {
                    // Swaps only once the finger crosses the target's swap line in the direction
                    // of travel.
                    if(this.shouldSwap(targetView, this.draggedPosition, targetPosition, localY)) {
                        int samePosition = this.strategy.resolveSamePosition(destinationRecyclerView, this.draggedPosition, targetPosition, this.hoverPosition);
                        if(!this.strategy.canMoveSame(destinationRecyclerView, this.draggedPosition, samePosition, this.hoverPosition)) {
                            return true;
                        }

                        // Must run before draggedPosition is updated, since the scroll offset
                        // reads the old position to tell direction.
                        this.scrollToDropPosition(destinationRecyclerView, targetView, samePosition);
                        this.draggedPosition = samePosition;
                    }

                    return true;
                }
            } else {
                return false;
            }
        }
    }

    private void scrollToDropPosition(RecyclerView recyclerView, View targetView, int position) {
        FlashChange change = $flashChange;
        if(change != null) {
            change._access$dispatch("a.(Landroidx/recyclerview/widget/RecyclerView;Landroid/view/View;I)V", this, recyclerView, targetView, new Integer(position));
        } else {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if(layoutManager instanceof ItemTouchHelper.ViewDropHandler) {
                // Keeps the view steady while the adapter reorders: moving down, the item's bottom
                // is lined up with the target's bottom; moving up, the target's top stays put.
                // With target start 300, end 380 and itemHeight 90, a downward move uses offset
                // 290. The cast expects any ViewDropHandler here to be a LinearLayoutManager.
                OrientationHelper helper = OrientationHelper.createVerticalHelper(layoutManager);
                int decoratedStart = helper.getDecoratedStart(targetView);
                int decoratedEnd = helper.getDecoratedEnd(targetView);
                ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(position, this.draggedPosition <= position ? decoratedEnd - this.itemHeight : decoratedStart);
            }

            // When either end of the move is the first item, the list is reset to show the first
            // item, overriding the offset above.
            if(this.draggedPosition == 0 || position == 0) {
                recyclerView.scrollToPosition(0);
            }

        }
    }

    /**
     * Maps a raw screen point into the list's own space by subtracting the list's screen position
     * and dividing by the strategy's scale. Only y is clamped into the padded content area, so a
     * finger above or below the list still hits an edge row. With list top 200, scale 1, height
     * 600 and bottom padding 20, raw y 500 gives 300, and raw y 900 gives 700, clamped to 580.
     */
    private float[] toLocalPoint(RecyclerView recyclerView, float x, float y) {
        FlashChange change = $flashChange;
        if(change != null) {
            return (float[])change._access$dispatch("a.(Landroidx/recyclerview/widget/RecyclerView;FF)[F", this, recyclerView, new Float(x), new Float(y));
        } else {
            float[] dragPoint = new float[2];
            int[] recyclerView1Localtion = new int[2];
            recyclerView.getLocationOnScreen(recyclerView1Localtion);
            dragPoint[0] = x - (float)recyclerView1Localtion[0];
            dragPoint[1] = y - (float)recyclerView1Localtion[1];
            dragPoint[0] /= this.strategy.getScale();
            dragPoint[1] /= this.strategy.getScale();
            int paddingTop = recyclerView.getPaddingTop();
            int paddingBottom = recyclerView.getHeight()-recyclerView.getPaddingBottom();
            dragPoint[1] = Math.min(Math.max(dragPoint[1],paddingTop),paddingBottom);
            return dragPoint;
        }
    }

    /**
     * Used only when the finger enters a different section, to pick the slot the item lands in.
     */
    private int resolveTargetPosition(RecyclerView recyclerView, View targetView, int position, float x, float y) {
        FlashChange change = $flashChange;
        if(change != null) {
            return ((Number)change._access$dispatch("a.(Landroidx/recyclerview/widget/RecyclerView;Landroid/view/View;IFF)I", this, recyclerView, targetView, new Integer(position), new Float(x), new Float(y))).intValue();
        } else {
            // An empty destination takes the item at 0; otherwise a finger below the target's swap
            // line inserts after it. With top 100, height 80 and ratio 0.5, y 150 turns position 4
            // into 5. A -1 position with a non-empty list and no target view stays -1.
            if(position == -1 && recyclerView.getAdapter().getItemCount() == 0) {
                position = 0;
            } else if(targetView != null && (float)targetView.getTop() + (float)targetView.getHeight() * this.strategy.getSwapRatio() < y) {
                ++position;
            }

            return position;
        }
    }

    /**
     * Depth-first search: the view itself if it is a RecyclerView, else the first RecyclerView
     * among its descendants in child order, or null.
     */
    public RecyclerView findRecyclerView(View view) {
        FlashChange change = $flashChange;
        if(change != null) {
            return (RecyclerView)change._access$dispatch("a.(Landroid/view/View;)Landroidx/recyclerview/widget/RecyclerView;", this, view);
        } else if(view == null) {
            return null;
        } else if(view instanceof RecyclerView) {
            return (RecyclerView)view;
        } else {
            if(view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup)view;
                int childCount = group.getChildCount();

                for(int index = 0; index < childCount; ++index) {
                    RecyclerView found = this.findRecyclerView(group.getChildAt(index));
                    if(found != null) {
                        return found;
                    }
                }
            }

            return null;
        }
    }

    /**
     * The returned flag drives scrollRunnable, which keeps posting itself only while either list
     * scrolled.
     */
    private boolean autoScrollOnEdge(RecyclerView recyclerView, int x, int y) {
        FlashChange change = $flashChange;
        if(change != null) {
            return ((Boolean)change._access$dispatch("a.(Landroidx/recyclerview/widget/RecyclerView;II)Z", this, recyclerView, new Integer(x), new Integer(y))).booleanValue();
        } else if(!this.dragging) {
            return false;
        } else {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int scrollX = 0;
            int scrollY = 0;
            // Axes the layout manager cannot scroll stay 0, so only supported directions move.
            if(layoutManager.canScrollHorizontally()) {
                scrollX = this.strategy.getHorizontalScroll(recyclerView, x, y);
            }

            if(layoutManager.canScrollVertically()) {
                scrollY = this.strategy.getVerticalScroll(recyclerView, x, y);
            }

            if(scrollX != 0 || scrollY != 0) {
                recyclerView.scrollBy(scrollX, scrollY);
            }

            return scrollX != 0 || scrollY != 0;
        }
    }

    private int resolveDropPosition(View view, float y, int currentRecyclerPosition, int destinationRecyclerPosition) {
        FlashChange change = $flashChange;
        if(change != null) {
            return ((Number)change._access$dispatch("a.(Landroid/view/View;FII)I", this, view, new Float(y), new Integer(currentRecyclerPosition), new Integer(destinationRecyclerPosition))).intValue();
        } else {
            int pos = this.getAdapterPosition(view);
            if(pos == -1) {
                return pos;
            } else if(pos == this.draggedPosition && currentRecyclerPosition == destinationRecyclerPosition) {
                // The finger is over the item's own slot in its own section, so there is nothing
                // to move.
                return -1;
            } else {
                return pos;
            }
        }
    }

    /**
     * The swap line lies at top + height * swapRatio. Moving up (dragged > future) swaps once y is
     * above it, moving down once below it. With top 100, height 80 and ratio 0.5 the line is 140:
     * dragging 5 to 3 swaps at y 130, dragging 2 to 3 swaps at y 150. Equal positions, -1 or no
     * view give false.
     */
    private boolean shouldSwap(View view, int draggedPosition, int futurePosition, float y) {
        FlashChange change = $flashChange;
        if(change != null) {
            return ((Boolean)change._access$dispatch("a.(Landroid/view/View;IIF)Z", this, view, new Integer(draggedPosition), new Integer(futurePosition), new Float(y))).booleanValue();
        } else if(view != null && draggedPosition != -1 && futurePosition != -1 && draggedPosition != futurePosition) {
            int swapLine = (int)((float)view.getTop() + (float)view.getHeight() * this.strategy.getSwapRatio());
            return draggedPosition > futurePosition?y < (float)swapLine:y > (float)swapLine;
        } else {
            return false;
        }
    }

    /**
     * Null gives -1, and getViewAdapterPosition can also report -1 when the view's position is not
     * known.
     */
    private int getAdapterPosition(View view) {
        FlashChange change = $flashChange;
        if(change != null) {
            return ((Number)change._access$dispatch("b.(Landroid/view/View;)I", this, view)).intValue();
        } else if(view == null) {
            return -1;
        } else {
            try {
                return ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition();
            } catch (Exception exception) {
                // Any failure reading the params, such as params of another type, is printed and
                // treated as no position.
                exception.printStackTrace();
                return -1;
            }
        }
    }

    /**
     * True when both positions are valid and differ, meaning the finger moved into a different
     * section.
     */
    private boolean isDistinctValid(int hoverPosition, int destinationPosition) {
        FlashChange change = $flashChange;
        if(change != null) {
            return ((Boolean)change._access$dispatch("a.(II)Z", this, new Integer(hoverPosition), new Integer(destinationPosition))).booleanValue();
        } else {
            return hoverPosition != destinationPosition && hoverPosition != -1 && destinationPosition != -1;
        }
    }

    /**
     * True only before any section is entered in this drag, with a valid section under the finger.
     */
    private boolean isFirstEntry(int hoverPosition, int destinationPosition) {
        FlashChange change = $flashChange;
        if(change != null) {
            return ((Boolean)change._access$dispatch("b.(II)Z", this, new Integer(hoverPosition), new Integer(destinationPosition))).booleanValue();
        } else {
            return hoverPosition == -1 && destinationPosition != -1;
        }
    }

    /**
     * Default policy set by the constructor; it adds no overrides, so all behaviour comes from
     * DragStrategy.
     */
    public static class DefaultDragStrategy extends DragStrategy {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3770081374825629619L;

        public DefaultDragStrategy() {
        }
    }
}
