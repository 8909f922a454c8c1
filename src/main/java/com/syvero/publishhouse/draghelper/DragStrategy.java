package com.syvero.publishhouse.draghelper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a {@link RecyclerDragHelper} drag may do, and how: which rows can be picked up, where a row
 * may go inside its own list or into another nested list, how the lists scroll at their edges and
 * how far over a row the finger must be before the two swap. By default any row can be dragged
 * within its own photo list (not into another one), and a move is made in the adapter's data.
 */
public abstract class DragStrategy {
    /** Share of the list's size, at each end, in which the list scrolls while dragging. */
    private static final float EDGE_RATIO = 0.15f;
    /** Largest scroll step, in pixels, when the finger is at the very edge. */
    private static final int MAX_SCROLL_STEP = 40;

    private BaseViewHolder draggedHolder;

    /** Runs before {@link #canDrag} with the holder about to be dragged. */
    public void prepareDrag(BaseViewHolder holder) {
        draggedHolder = holder;
    }

    /** The row of the prepared holder can be picked up unless its photo list does not allow reordering. */
    public boolean canDrag(View itemView, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.Adapter adapter = draggedHolder == null ? null : draggedHolder.getBindingAdapter();
        return !(adapter instanceof SectionPhotoItemAdapter) || ((SectionPhotoItemAdapter) adapter).isItemTypeCanDrag();
    }

    public void onDragStart() {
    }

    /** The drag ended over the nested list at hoverPosition (-1: none) with the row at draggedPosition. */
    public void onDragEnd(RecyclerView recyclerView, int hoverPosition, int draggedPosition) {
        draggedHolder = null;
    }

    /** The finger entered the nested list at outer position recyclerPosition for the first time. */
    public void onEnterRecycler(RecyclerView recyclerView, int recyclerPosition) {
    }

    /** The outer position the drag hovers after crossing into another nested list. */
    public int resolveCrossPosition(RecyclerView from, RecyclerView to, int draggedPosition, int targetPosition,
                                    int hoverPosition, int destinationPosition) {
        return destinationPosition;
    }

    /** The row position in the new list the dragged row would take. */
    public int adjustCrossPosition(RecyclerView from, RecyclerView to, int draggedPosition, int targetPosition,
                                   int hoverPosition, int crossHoverPosition) {
        return targetPosition;
    }

    /** Whether a row may leave its list for another one; photos stay in their own category. */
    public boolean canMoveCross(RecyclerView from, RecyclerView to, int draggedPosition, int targetPosition,
                                int hoverPosition, int crossHoverPosition) {
        return false;
    }

    /** The position inside the same list the dragged row moves to. */
    public int resolveSamePosition(RecyclerView recyclerView, int draggedPosition, int targetPosition, int hoverPosition) {
        return targetPosition;
    }

    /** Moves the row when the target is another real row of the list; false leaves everything as it is. */
    public boolean canMoveSame(RecyclerView recyclerView, int fromPosition, int toPosition, int hoverPosition) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || fromPosition == toPosition || fromPosition < 0 || toPosition < 0) {
            return false;
        }
        if (adapter instanceof SectionPhotoItemAdapter) {
            int size = ((SectionPhotoItemAdapter) adapter).getDataList().size();
            if (fromPosition >= size || toPosition >= size) {
                return false;
            }
        }
        onItemMoved(recyclerView, fromPosition, toPosition);
        return true;
    }

    /** Moves the row in the adapter's data (or only on screen for another adapter). */
    public void onItemMoved(RecyclerView recyclerView, int fromPosition, int toPosition) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof SectionPhotoItemAdapter) {
            ((SectionPhotoItemAdapter) adapter).moveDataItem(fromPosition, toPosition);
        } else if (adapter != null) {
            adapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    /** Scale of the lists relative to the screen (touch points are divided by it). */
    public float getScale() {
        return 1f;
    }

    /** How far over a row (share of its height) the finger must be before the rows swap. */
    public float getSwapRatio() {
        return 0.5f;
    }

    public int getHorizontalScroll(RecyclerView recyclerView, int x, int y) {
        return edgeScroll(x, recyclerView.getWidth());
    }

    public int getVerticalScroll(RecyclerView recyclerView, int x, int y) {
        return edgeScroll(y, recyclerView.getHeight());
    }

    /** Negative near the start, positive near the end, faster the closer to the edge; 0 in between. */
    private static int edgeScroll(int position, int size) {
        int edge = (int) (size * EDGE_RATIO);
        if (edge <= 0) {
            return 0;
        }
        if (position < edge) {
            return -(int) (MAX_SCROLL_STEP * (edge - Math.max(position, 0)) / (float) edge);
        }
        if (position > size - edge) {
            return (int) (MAX_SCROLL_STEP * (Math.min(position, size) - (size - edge)) / (float) edge);
        }
        return 0;
    }
}
