/*
 * Drives drag-to-reorder for an image grid. ItemTouchHelper calls getMovementFlags, which allows
 * four-way dragging only under a GridLayoutManager. It then calls onMove, which rotates entries in
 * the shared mData list and tells mAdapter about each move. clearView runs once the finger lifts:
 * it rebinds everything and hands the reordered list to the OnOrderChangedListener. Swiping and
 * long-press dragging are both off, so a drag starts only when ItemTouchHelper.startDrag is called
 * for a holder.
 */
package com.syvero.hotel.find.v.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.find.m.model.ArticleImage;

import java.util.Collections;
import java.util.List;

public class PublishItemDragCallback extends ItemTouchHelper.Callback {


    /**
     * While this static field is non-null, every method below except the constructor forwards its
     * arguments to _access$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3692598999844050648L;

    private FindPublishImageAdapter mAdapter ;
    private List<ArticleImage> mData ;
    private OnOrderChangedListener mCallback ;

    /**
     * All three references are stored as given, so onMove reorders the caller's own list in place;
     * callback may be null, which clearView checks before use.
     */
    public PublishItemDragCallback(FindPublishImageAdapter adapter , List<ArticleImage> data,OnOrderChangedListener callback) {
        mAdapter = adapter;
        mData = data;
        mCallback = callback;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getMovementFlags.(Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)I", this, recyclerView, viewHolder)).intValue();
        }
        // 网格布局时支持上下左右拖拽，不支持滑动
        int swipeFlag = 0;
        // Any other layout manager gets zero drag flags, so its items can never be picked up.
        int dragFlag = recyclerView.getLayoutManager() instanceof GridLayoutManager ?
                ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN : 0;
        return makeMovementFlags(dragFlag, swipeFlag);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onMove.(Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$ViewHolder;Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)Z", this, recyclerView, from, to)).booleanValue();
        }
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        // A move that starts or ends at the adapter's fixedPosition is refused, so that slot keeps
        // its item.
        if (fromPosition == mAdapter.fixedPosition || toPosition == mAdapter.fixedPosition) {
            return false;
        }

        // 交换列表中位置
        if (fromPosition < toPosition) {
            // Adjacent swaps rotate the range instead of exchanging the two ends. Moving 1 to 4
            // swaps (1,2), (2,3), (3,4), so the dragged item lands at 4 and items 2 to 4 each
            // shift back one, matching what notifyItemMoved animates.
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            // Mirror case: moving 4 to 1 swaps (4,3), (3,2), (2,1), so items 1 to 3 each shift
            // forward one.
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        // 交换界面中位置
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSelectedChanged.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, viewHolder, new Integer(actionState));
            return;
        }
        // Only the start of a drag is handled here; in the idle state viewHolder may be null, and
        // it is not touched.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            View view = viewHolder.itemView ;
            view.findViewById(R.id.delete_btn).setVisibility(View.GONE);
            view.findViewById(R.id.icon_main_page).setVisibility(View.GONE);
            // The lifted item grows to 110% while dragged; clearView animates it back to 1.
            ViewCompat.animate(viewHolder.itemView)
                    .setDuration(150)// 动画持续150ms
                    .scaleX(1.1f)
                    .scaleY(1.1f)
                    .start();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clearView.(Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)V", this, recyclerView, viewHolder);
            return;
        }
        View view = viewHolder.itemView ;
        // 动画回到初始状态
        ViewCompat.animate(viewHolder.itemView)
                .setDuration(150)// 动画持续150ms
                .scaleX(1)
                .scaleY(1)
                .start();
        // 手指松开
        view.findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);
        // A full rebind follows the drop so every cell redraws against the final order in mData.
        mAdapter.notifyDataSetChanged();
        if (mCallback != null){
            // The listener gets the same mData instance that onMove reordered in place.
            mCallback.onOrderChanged(mData);
        }
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isItemViewSwipeEnabled.()Z", this)).booleanValue();
        }
        // 是否支持滑动
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isLongPressDragEnabled.()Z", this)).booleanValue();
        }
        // 是否支持长按拖拽
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSwiped.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, viewHolder, new Integer(i));
            return;
        }

    }

    /**
     * Calls the ItemTouchHelper.Callback implementation directly, bypassing this class's override.
     */
    public void super$clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    public void super$onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }


    /**
     * Notified once per drop from clearView, never during the drag itself.
     */
    public interface OnOrderChangedListener{
        public void onOrderChanged(List<ArticleImage> list) ;
    }
}
