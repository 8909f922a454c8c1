/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper and reports each stage to the
 * ItemTouchAdapter given at construction. A long press starts a drag unless
 * setLongPressDrag(false) is called. Drags may go in all four directions, and swiping is off. Each
 * move reaches the adapter as onItemMove, a pick-up as onItemSelected, and the end as onItemClear.
 * When $flashChange is set, each method hands its call to it instead.
 */
package com.syvero.publishhouse.utils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.adapter.ItemTouchAdapter;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8853976287132323670L;

    private ItemTouchAdapter mAdapter;
    /**
     * Read by isLongPressDragEnabled; while true, a long press on an item starts a drag with no
     * extra call.
     */
    private boolean isLongPressDrag = true;

    public SimpleItemTouchHelperCallback(ItemTouchAdapter itemTouchAdapter) {
        this.mAdapter = itemTouchAdapter;
    }

    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
        FlashChange change = $flashChange;
        // ItemTouchHelper reads this as a fraction of the item's size, so an item counts as moved
        // after it is dragged a fifth of its height or width.
        return change != null ? ((Number) change._access$dispatch("getMoveThreshold.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)F", this, viewHolder)).floatValue() : 0.2F;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        FlashChange change = $flashChange;
        // 15 combines UP, DOWN, LEFT and RIGHT (1|2|4|8) as drag directions; the swipe flags of 0
        // allow no swipe.
        return change != null ? ((Number) change._access$dispatch("getMovementFlags.(Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)I", this, recyclerView, viewHolder)).intValue() : makeMovementFlags(15, 0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        FlashChange change = $flashChange;
        return change != null ? ((Boolean) change._access$dispatch("isItemViewSwipeEnabled.()Z", this)).booleanValue() : false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        FlashChange change = $flashChange;
        return change != null ? ((Boolean) change._access$dispatch("isLongPressDragEnabled.()Z", this)).booleanValue() : this.isLongPressDrag;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onMove.(Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$ViewHolder;Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)Z", this, recyclerView, viewHolder, target)).booleanValue();
        }
        // Always returns true, so ItemTouchHelper treats every move as done; the adapter's
        // onItemMove must reorder the data and notify the list.
        this.mAdapter.onItemMove(viewHolder, target);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSelectedChanged.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, viewHolder, new Integer(actionState));
            return;
        }
        super.onSelectedChanged(viewHolder, actionState);
        // Any state other than 0 (ACTION_STATE_IDLE) means an item was picked up, so the idle
        // callback sent on drop never reaches onItemSelected.
        if (actionState != 0) {
            this.mAdapter.onItemSelected(viewHolder);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Has no body apart from the dispatch check; with zero swipe flags, ItemTouchHelper offers
        // no swipe direction to report here.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSwiped.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, viewHolder, new Integer(direction));
        }
    }

    public void setLongPressDrag(boolean isLongPressDrag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLongPressDrag.(Z)V", this, new Boolean(isLongPressDrag));
        } else {
            this.isLongPressDrag = isLongPressDrag;
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clearView.(Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)V", this, recyclerView, viewHolder);
            return;
        }
        super.clearView(recyclerView, viewHolder);
        // While the RecyclerView is computing layout, the adapter is not told, because
        // RecyclerView rejects adapter change notifications in that state. The superclass view
        // reset above still runs.
        if (recyclerView.isComputingLayout()) {
            return;
        }
        this.mAdapter.onItemClear(viewHolder);
    }

    /**
     * This method and the next call the ItemTouchHelper.Callback versions directly, without this
     * class's adapter calls.
     */
    public void super$clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    public void super$onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }
}
