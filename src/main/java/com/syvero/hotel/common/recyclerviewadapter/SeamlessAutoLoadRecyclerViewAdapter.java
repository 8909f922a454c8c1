/*
 * Wraps another RecyclerView adapter so that header views come before its rows and footer views
 * come after them, and asks a listener for more data when a footer position is reached. Positions
 * and view types are translated in both directions: getItemViewType encodes each slot's kind into
 * a type range, onCreateViewHolder decodes that range, and onBindViewHolder hands only content
 * positions, shifted by the header count, to the inner adapter. An observer registered on the
 * inner adapter re-sends that adapter's change notifications to the RecyclerView with positions
 * shifted the same way. Most methods first read a static hook field and, when it is set, forward
 * the call and its arguments to it instead of running their own body.
 */
package com.syvero.hotel.common.recyclerviewadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadMoreListener;
import unnamed.LoadingFooterHelper;
import unnamed.LogUtil2;

public class SeamlessAutoLoadRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Hot-fix hook: when a patch is installed, calls are forwarded to it
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5773382812406416105L;

    /**
     * Stays null until setLoadMoreListener is called; while it is null, reaching a footer position
     * requests nothing.
     */
    private LoadMoreListener loadMoreListener;

    private Context context;
    private List<View> headerViews = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();
    /**
     * getItemCount, getItemViewType and onBindViewHolder call this without a null check, so an
     * adapter must be set before the list is laid out.
     */
    private RecyclerView.Adapter innerAdapter;

    private RecyclerView recyclerView;

    private boolean loadMoreEnabled;

    public SeamlessAutoLoadRecyclerViewAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, boolean loadMoreEnabled) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.loadMoreEnabled = loadMoreEnabled;
        // The loading footer is added before any other footer, so it sits at footerViews index 0,
        // which is the view getFooterView returns.
        if (loadMoreEnabled) {
            addFooterView(new RecyclerViewLoadingFooterView(context));
        }
        setAdapter(adapter);
    }

    public void setAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroidx/recyclerview/widget/RecyclerView$Adapter;)V", this, adapter);
            return;
        }
        if (adapter != null && !(adapter instanceof RecyclerView.Adapter)) {
            throw new IllegalArgumentException("类型不对");
        } else {
            // The old rows are reported as removed while innerAdapter still holds the old adapter,
            // so the old count is used. The observer is then unregistered so that later changes in
            // the old adapter no longer reach this wrapper.
            if (innerAdapter != null) {
                notifyItemRangeRemoved(getHeaderCount(), innerAdapter.getItemCount());
                innerAdapter.unregisterAdapterDataObserver(adapterDataObserver);
            }
            innerAdapter = adapter;
            if (innerAdapter != null) {
                innerAdapter.registerAdapterDataObserver(adapterDataObserver);
                // With 2 headers and a new adapter of 5 rows, this reports positions 2 to 6 as
                // inserted.
                notifyItemRangeInserted(getHeaderCount(), innerAdapter.getItemCount());
            }
        }

    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Layo;)V", this, loadMoreListener);
            return;
        }
        this.loadMoreListener = loadMoreListener;
    }

    // View types: headers start at 4, footers count down from 1073741822, inner adapter types are offset by 1073741823
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RecyclerView.ViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;",
                    this, parent, new Integer(viewType));
        } else if (viewType < getHeaderCount() + 4) {
            // Header types run upward from 4, one per header index, so with 2 headers, types 4 and
            // 5 map to headerViews 0 and 1.
            return new ViewHolder(headerViews.get(viewType - 4));
        } else if (viewType < 1073741823) {
            // Footer types count down from 1073741822. With 2 headers and 5 content rows, position 7
            // gives type 1073741822, which maps to footerViews index 0.
            return new ViewHolder(footerViews.get(1073741822 - viewType));
        } else {
            // getItemViewType shifted content types up by 1073741823, so subtracting restores the
            // inner adapter's own type; for example, 1073741823 becomes 0.
            return innerAdapter.onCreateViewHolder(parent, viewType - 1073741823);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this,
                    holder, new Integer(position));
            return;
        }
        int headerCount = getHeaderCount();
        int contentCount = innerAdapter.getItemCount();
        // Header and footer holders already wrap their fixed views, so nothing is bound for them
        // and the inner adapter never sees their positions.
        if (position < headerCount || position >= contentCount + headerCount) {
            //不是innerAdapter啊
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                // In a staggered grid, a header or footer spans every column instead of taking a
                // single cell.
                p.setFullSpan(true);
            }
            return;
        }

        // With 2 headers, wrapper position 2 binds inner position 0.
        int adjPosition = position - headerCount;
        innerAdapter.onBindViewHolder(holder, adjPosition);
    }

    @Override
    public int getItemCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
        } else {
            int headerCount = getHeaderCount();
            int footerCount = getFooterCount();
            int contentCount = innerAdapter.getItemCount();
            // The total is all headers plus the inner rows plus all footers; with 2, 5 and 1, the
            // list has 8 positions.
            return headerCount + footerCount + contentCount;
        }
    }

    public void addHeaderView(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }
        if (view == null) {
            throw new RuntimeException("header is null");
        }

        headerViews.add(view);
        // A new header shifts every later position, so the whole data set is marked changed rather
        // than a single insert.
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/view/View;)V", this, view);
            return;
        }

        if (view == null) {
            throw new RuntimeException("footer is null");
        }

        footerViews.add(view);
        // The whole data set is refreshed here, as addHeaderView does, instead of reporting a
        // ranged insert.
        notifyDataSetChanged();
    }

    public View getFooterView() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("a.()Landroid/view/View;", this);
        } else {
            // Returns null when there are no footers, which happens when load more is disabled and
            // addFooterView has not been called.
            return getFooterCount() > 0 ? footerViews.get(0) : null;
        }
    }

    public int getHeaderCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.()I", this)).intValue();
        } else {
            return headerViews.size();
        }
    }

    public int getFooterCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("c.()I", this)).intValue();
        } else {
            return footerViews.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemViewType.(I)I", this, new Integer(position))).intValue();
        } else {
            int innerCount = innerAdapter.getItemCount();

            int headerCount = getHeaderCount();

            //如果是头布局，返回Header Type
            if (position < headerCount) {
                // With 2 headers, position 1 gets type 5, which onCreateViewHolder maps back to
                // headerViews index 1.
                return position + 4;
            }

            //如果是内容，返回当前内容类型
            if (headerCount <= position && position < headerCount + innerCount) {
                int contentViewType = innerAdapter.getItemViewType(position - headerCount);
                // The inner adapter's types must be below 1073741823; a larger type would overlap
                // the range used for shifted content types and is rejected here.
                if (contentViewType >= 1073741823) {
                    throw new IllegalArgumentException();
                }
                LogUtil2.log("ViewAdapter", "position : " + position + ", headerPosition : " + headerCount + ", innerCount : " + innerCount);
                return contentViewType + 1073741823;
            }

            //自动加载更多
            if (loadMoreListener != null) {
                // The load-more request runs from the type lookup, so it happens each time
                // RecyclerView asks for the type of a footer position. That can happen more than
                // once for the same footer. The listener receives the footer state read for
                // recyclerView.
                RecyclerViewLoadingFooterView.FooterState footerState = LoadingFooterHelper.getFooterState(recyclerView);
                loadMoreListener.onLoadMoreData(recyclerView, footerState);
            }

            //footer
            return 1073741822 - (position - headerCount - innerCount);
        }
    }

    /**
     * Inner positions start at 0, while the wrapper's start after the headers, so each ranged
     * callback below adds getHeaderCount before notifying the RecyclerView.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {

        // This hook is separate from the outer class's field; the observer's callbacks are
        // forwarded only when this field is set.
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5689827339310030138L;

        @Override
        public void onChanged() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onChanged.()V", this);
                return;
            }
            super.onChanged();
            // A full change in the inner adapter becomes a full refresh of the wrapper, headers
            // and footers included.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onItemRangeChanged.(II)V", this, new Integer(positionStart), new Integer(itemCount));
                return;
            }
            super.onItemRangeChanged(positionStart, itemCount);
            // With 2 headers, a change that the inner adapter reports at position 0 is sent on as
            // position 2.
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onItemRangeInserted.(II)V", this, new Integer(positionStart), new Integer(itemCount));
                return;
            }
            super.onItemRangeInserted(positionStart, itemCount);
            // The inserted rows land after the headers; for example, an inner insert at position 3
            // with 2 headers is reported at wrapper position 5.
            notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onItemRangeRemoved.(II)V", this, new Integer(positionStart), new Integer(itemCount));
                return;
            }
            super.onItemRangeRemoved(positionStart, itemCount);
            // Removals are shifted by the header count in the same way as inserts, so the header
            // views keep their positions.
            notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onItemRangeMoved.(III)V", this, new Integer(fromPosition), new Integer(toPosition),
                        new Integer(itemCount));
                return;
            }
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            int headerCount = getHeaderCount();
            notifyItemRangeChanged(fromPosition + headerCount, toPosition + headerCount + itemCount);
        }

        // These methods call the AdapterDataObserver base implementations directly, which callers
        // outside the class can't otherwise reach once the callbacks are overridden.
        public void super$onChanged() {
            super.onChanged();
        }

        public void super$onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
        }

        public void super$onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
        }

        public void super$onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }

        public void super$onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
        }
    };

    /**
     * A plain holder for header and footer views; it needs no fields because onBindViewHolder
     * returns early for those positions.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2160953213754096867L;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
