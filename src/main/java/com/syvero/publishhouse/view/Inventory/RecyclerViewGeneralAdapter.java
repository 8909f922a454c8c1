/*
 * Wraps a RecyclerView adapter behind one or two fixed rows and maps positions both ways with
 * offset(). View types, binding and item count are shifted on the way in. The wrapped adapter's
 * change notifications are shifted by the same amount on the way out. Each fixed row is a single
 * view instance, handed to every holder the list creates for it, so it is detached from any old
 * parent first. The spacer lives inside the leading FrameLayout, so adding or removing it changes
 * no positions. Setting the header shifts every wrapped item and rebinds the whole list.
 */
package com.syvero.publishhouse.view.Inventory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list's adapter with rows above its items: a leading row that is always there (it holds
 * the spacer view when one is added, and is empty otherwise), then the header view when one is
 * set. So the wrapped item at position p is shown at p + 1, or p + 2 with a header. Changes of the
 * wrapped adapter are passed on.
 */
public class RecyclerViewGeneralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told when the leading row's pull state changes (only while pulling to refresh is on). */
    public interface OnStateChangedListener {
        void onStateChanged(int oldState, int newState);
    }

    /**
     * Taken from the bottom of the int range to stay apart from the wrapped adapter's types; a
     * wrapped type equal to either value would be created as a fixed row.
     */
    private static final int TYPE_LEADING = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;

    /**
     * Raw type, which is why binding through it is marked unchecked.
     */
    private final RecyclerView.Adapter inner;
    /**
     * Created once and kept for the adapter's life; it is the view of position 0's holder, with or
     * without a spacer inside.
     */
    private final FrameLayout leadingRow;
    private final boolean pullRefreshEnabled;
    private View headerView;
    private View spacerView;
    private OnStateChangedListener stateListener;

    public RecyclerViewGeneralAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter inner,
                                      boolean pullRefreshEnabled) {
        this.inner = inner;
        this.pullRefreshEnabled = pullRefreshEnabled;
        this.leadingRow = new FrameLayout(context);
        leadingRow.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Registered once here; reported positions are shifted by offset() as it stands when the
        // notification arrives, so with a header an insert at 0 is announced at 2.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + offset(), itemCount);
            }

            // notifyItemMoved moves a single item, so a moved range has no one-call equivalent and
            // the whole list is rebound instead.
            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.stateListener = listener;
    }

    /**
     * Null removes the header; either way every wrapped item moves by one position, hence the full
     * rebind.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public View getSpacerView() {
        return spacerView;
    }

    public int getSpacerCount() {
        return spacerView != null ? 1 : 0;
    }

    /** Puts the spacer into the leading row, in place of any earlier one. */
    public void addSpacerView(View spacer) {
        // Clearing first keeps at most one spacer in the row.
        leadingRow.removeAllViews();
        if (spacer.getParent() instanceof ViewGroup) {
            ((ViewGroup) spacer.getParent()).removeView(spacer);
        }
        // Width always fills the row; height comes from the spacer's own layout params when it has
        // any, else it wraps its content.
        leadingRow.addView(spacer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                spacer.getLayoutParams() != null ? spacer.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT));
        spacerView = spacer;
    }

    /**
     * The field is cleared only when the given view is the current spacer, so removing a stale one
     * leaves getSpacerCount at 1.
     */
    public void removeSpacerView(View spacer) {
        leadingRow.removeView(spacer);
        if (spacer == spacerView) {
            spacerView = null;
        }
    }

    /**
     * Number of fixed rows ahead of the wrapped items: 1 for the leading row, 2 once a header is
     * set.
     */
    private int offset() {
        return headerView != null ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_LEADING;
        }
        if (headerView != null && position == 1) {
            return TYPE_HEADER;
        }
        // Example: with a header, position 4 asks the wrapped adapter for its item 2.
        return inner.getItemViewType(position - offset());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LEADING) {
            // A view can have only one parent, so the single leading row is pulled out of its old
            // parent before a new holder wraps it.
            detach(leadingRow);
            return new FixedHolder(leadingRow);
        }
        if (viewType == TYPE_HEADER) {
            detach(headerView);
            return new FixedHolder(headerView);
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fixed rows have nothing to bind.
        if (position >= offset()) {
            inner.onBindViewHolder(holder, position - offset());
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 wrapped items and a header give 7 rows.
        return inner.getItemCount() + offset();
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }
}
