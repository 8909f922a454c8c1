package com.syvero.publishhouse.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder of a photo grid: the ItemTouchHelper callback hands moves to the adapter and
 * tells the dragged holder when it is picked up and put down. Drags start only when the page asks
 * (OnStartDragListener), not on long press, and rows are never swiped away.
 */
public class RecyclerViewItemTouchHelper extends ItemTouchHelper.Callback {

    /** An adapter whose rows can be moved by dragging. */
    public interface ItemTouchAdapter {
        boolean onItemMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

        void onItemDismiss(int position);
    }

    /** A row told when it is picked up and when it is put down again. */
    public interface ItemTouchViewHolder {
        void onItemSelected();

        void onItemClear();
    }

    /** The page that starts a drag when a row asks for it. */
    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder holder);
    }

    /**
     * A grid that can be dragged in: a layout pass that meets an adapter whose data was replaced
     * during a drag lays out again on the next frame instead of crashing.
     */
    public static class TouchGridLayoutManager extends GridLayoutManager {
        private final RecyclerView recyclerView;

        public TouchGridLayoutManager(Context context, int spanCount, RecyclerView recyclerView) {
            super(context, spanCount);
            this.recyclerView = recyclerView;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.requestLayout();
                    }
                });
            }
        }
    }

    private final ItemTouchAdapter adapter;

    public RecyclerViewItemTouchHelper(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return adapter.onItemMove(recyclerView, source, target);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemClear();
        }
    }
}
