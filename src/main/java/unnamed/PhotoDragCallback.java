/*
 * Allows drags in all four directions and no swipes; each step of a drag asks
 * HousePhotoAdapter.moveImage to move the photo from the source position to the target position.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Lets the house photo grid's photos be dragged to another place (started by a long press), while dragging is enabled. */
public class PhotoDragCallback extends ItemTouchHelper.Callback {
    private final HousePhotoAdapter adapter;
    private boolean dragEnabled = true;

    public PhotoDragCallback(HousePhotoAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // With dragging disabled both flag sets are zero, so the helper starts no drag at all.
        int dragFlags = dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // The helper's own long-press start is off, so a drag begins only when the host starts it
        // on a holder.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        adapter.moveImage(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
