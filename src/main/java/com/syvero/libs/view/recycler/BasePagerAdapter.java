package com.syvero.libs.view.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.syvero.libs.base.m.model.impl.ImageAdapter;

import java.util.List;

/**
 * A pager over a list of images shown in a host: each page is {@link #onCreateItemView}; a tap on a
 * page goes to the item listener, and the page count to the pager listener whenever the list changes.
 */
public abstract class BasePagerAdapter<TH, TI extends ImageAdapter> extends PagerAdapter {

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }

    /** Told the page count each time the pages change. */
    public interface PagerAdapterListener {
        void onPageCountChanged(int count);
    }

    public TH mContext;
    public List<TI> mDatas;
    private OnItemClickListener<TI> itemClickListener;
    private PagerAdapterListener pagerAdapterListener;

    public BasePagerAdapter(TH context, List<TI> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public abstract View onCreateItemView(TI data, int pos);

    public void setOnItemClickListener(OnItemClickListener<TI> listener) {
        this.itemClickListener = listener;
    }

    public void setPagerAdapterListener(PagerAdapterListener listener) {
        this.pagerAdapterListener = listener;
        if (listener != null) {
            listener.onPageCountChanged(getCount());
        }
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final TI data = mDatas.get(position);
        View view = onCreateItemView(data, position);
        view.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, data);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt on every change, as their images may have moved. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (pagerAdapterListener != null) {
            pagerAdapterListener.onPageCountChanged(getCount());
        }
    }
}
