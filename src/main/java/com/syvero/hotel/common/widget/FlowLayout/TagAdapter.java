package com.syvero.hotel.common.widget.FlowLayout;

import android.view.View;

import java.util.List;

/**
 * The tags of a {@link TagFlowLayout}: one view per item of the list, in its order. The list is read again each time
 * {@link #notifyDataChanged()} is called, so callers refill it in place.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Rebuilds the tags of the layout showing this adapter. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.reloadTags();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
