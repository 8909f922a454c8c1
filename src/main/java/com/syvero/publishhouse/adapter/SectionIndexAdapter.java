/*
 * Base for sectioned list adapters: subclasses supply the row views and the mapping between item
 * positions and section indexes. getView binds each item with a flag telling whether it opens its
 * section. As a scroll listener, the class passes the first visible position to an
 * AmazingListView. getItemKind uses the same mapping to find the last item of a section.
 */
package com.syvero.publishhouse.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.syvero.widget.sectionListView.AmazingListView;

public abstract class SectionIndexAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer {

    public static final String TAG = "c";

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = obtainItemView(position, convertView, parent);
        // The flag comes from mapping the position to its section and back. With sections starting
        // at 0, 3 and 7, position 3 maps to section 1, whose start is 3, so the flag is true.
        // Position 4 also maps back to 3, so it is false.
        bindItem(itemView, position, getPositionForSection(getSectionForPosition(position)) == position);
        return itemView;
    }

    public abstract View obtainItemView(int position, View convertView, ViewGroup parent);

    public abstract void bindSectionTitle(View view, int sectionPosition, int viewType);

    public abstract void bindItem(View view, int position, boolean isFirstItemInSection);

    /**
     * 获取给定位置所属的组索引
     *
     * @param position
     * @return
     */
    public abstract int getSectionForPosition(int position);

    /***
     * 获取给定组位置所对应的位置
     *
     * @param sectionPosition
     * @return
     */
    @Override
    public abstract int getPositionForSection(int sectionPosition);

    /***
     * 列表滑动状态变化事件
     *
     * @param view
     * @param scrollState
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /***
     * 列表滑动事件
     *
     * @param view
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only an AmazingListView gets the header update on scroll; other list views ignore
        // it.
        if (view instanceof AmazingListView) {
            AmazingListView list = (AmazingListView) view;
            list.configureHeaderView(firstVisibleItem);
        }
    }

    /***
     * 获取每一项的类型
     *
     * @param position
     * @return 0 位置无效或列表为空，2 分组的最后一项，1 其他
     */
    public int getItemKind(int position) {
        if (position < 0 || getCount() == 0) return 0;
        // Looks up where the following section begins; a -1 result means there is none, so the
        // item is not marked as last. With sections at 0, 3 and 7, position 6 gives 7 - 1 = 6 and
        // returns 2.
        int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }
}
