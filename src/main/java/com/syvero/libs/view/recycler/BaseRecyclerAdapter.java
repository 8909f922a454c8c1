package com.syvero.libs.view.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.libs.view.recycler.holder.HolderRecycler;

import java.util.List;

import app.ui.header.BaseViewHolder2;

/**
 * Recycler adapter over a list of items shown in a host (fragment or activity): each row is a
 * BaseViewHolder2 made by createHolderView and given its item and position on bind. Row clicks
 * and long clicks go to the listeners set here.
 */
public abstract class BaseRecyclerAdapter<TH, TI> extends RecyclerView.Adapter<HolderRecycler<TH, TI>> {

    public interface OnItemClickListener {
        void onItemClick(HolderRecycler holder, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(HolderRecycler holder, int position);
    }

    public TH mContainer;
    public List<TI> mDataList;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseRecyclerAdapter(TH container, List<TI> dataList) {
        this.mContainer = container;
        this.mDataList = dataList;
    }

    public abstract BaseViewHolder2<TH, TI> createHolderView(ViewGroup parent, int viewType);

    @Override
    public HolderRecycler<TH, TI> onCreateViewHolder(ViewGroup parent, int viewType) {
        final HolderRecycler<TH, TI> holder = newHolder(createHolderView(parent, viewType));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && onItemLongClickListener.onItemLongClick(holder, position);
            }
        });
        return holder;
    }

    /** Wraps a row view holder for the recycler; subclasses may wrap it in their own holder type. */
    public HolderRecycler<TH, TI> newHolder(BaseViewHolder2<TH, TI> viewHolder) {
        return new HolderRecycler<>(viewHolder);
    }

    @Override
    public void onBindViewHolder(HolderRecycler<TH, TI> holder, int position) {
        bindCommonView(holder, position);
    }

    /** Gives the row its item, with the position as the data extra. */
    public void bindCommonView(HolderRecycler<TH, TI> holder, int position) {
        holder.getViewHolder().setDataAndExtra(getItem(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    /** The view type of the row at position (0 unless a subclass has several). */
    public int getViewType(int position) {
        return 0;
    }

    /** The item at position, or null past the list (a subclass's extra rows, such as an add cell). */
    public TI getItem(int position) {
        return mDataList != null && position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /** Rebinds every row from the (possibly changed) item list. */
    public void notifyMyDataSetChanged() {
        notifyDataSetChanged();
    }
}
