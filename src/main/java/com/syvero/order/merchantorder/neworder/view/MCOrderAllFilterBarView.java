/*
 * Shows a horizontally scrolling bar of filter tabs and keeps one of them marked selected.
 * initView wires a RecyclerView to an OrderAllFilterTypeAdapter whose item taps come back here.
 * setDataList fills the adapter, and a tap rewrites every item's selected flag, redraws the list,
 * scrolls the tapped tab into view and then tells the listener given to setListener.
 * setFilterRlvScrollPosition scrolls the bar from outside after a short delay. Each public method
 * first checks the static $flashChange field and, when it is set, hands the call over instead of
 * running its own body.
 */
package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.neworder.adapter.OrderAllFilterTypeAdapter;
import com.syvero.order.merchantorder.neworder.model.response.ClassificationMenuModel;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ListUtils;

public class MCOrderAllFilterBarView extends LinearLayout {

    /**
     * When set, every method here that reads it forwards its call and arguments to this object and
     * returns at once.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1742869125637448307L;
    /**
     * Kept so initView can build the inflater, layout manager and adapter after the superclass
     * constructor has run.
     */
    private Context context;
    /**
     * Last list that setDataList accepted; null until then, and returned as is by getDataList.
     */
    private List<ClassificationMenuModel> dataList;
    private OrderAllFilterTypeAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Stays null until setListener is called; while null, tab taps change nothing.
     */
    private OnFilterItemSelectedListener listener;

    public MCOrderAllFilterBarView(Context context) {
        this(context, null);
    }

    public MCOrderAllFilterBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MCOrderAllFilterBarView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        // Every constructor ends up here, so initView runs once per instance.
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        LayoutInflater mInflater = LayoutInflater.from(context);
        View layout = mInflater.inflate(R.layout.include_mc_order_all_list_filter, this, true);
        recyclerView = layout.findViewById(R.id.rlv_filter);
        // Horizontal and not reversed, so tabs run left to right in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new OrderAllFilterTypeAdapter(context, new OrderAllFilterTypeAdapter.OnFilterTypeClickListener() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2743549603820862931L;

            @Override
            public void onItemSelected(int position) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(I)V", this, new Integer(position));
                    return;
                }
                // With no listener the whole tap is ignored, selection flags included, so the bar
                // does not change until setListener has been called.
                if (listener != null) {

                    // Reads the list back from the adapter rather than the dataList field, so the
                    // flags are set on the items the adapter is drawing.
                    List<ClassificationMenuModel> dataList = adapter.getItems();
                    if (CollectionUtils.isNotEmpty(dataList)) {
                        int size = dataList.size();
                        // Only the item at position ends up selected: with four items and position
                        // 2, items 0, 1 and 3 become false and item 2 true; a position outside the
                        // list clears every flag.
                        for (int i = 0; i < size; i++) {
                            ClassificationMenuModel orderAllFilterTypeModel = dataList.get(i);
                            if (i == position) {
                                orderAllFilterTypeModel.selected = true;
                            } else {
                                orderAllFilterTypeModel.selected = false;
                            }
                        }
                        // A full refresh, since the old and new selected rows can be anywhere in
                        // the list.
                        adapter.notifyDataSetChanged();
                    }
                    //滑动到当前可见
                    recyclerView.smoothScrollToPosition(position);
                    // The listener is told after the redraw and scroll have been started, with the
                    // same position the adapter reported.
                    listener.onItemSelected(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * 设置数据源
     */
    public void setDataList(List<ClassificationMenuModel> data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, data);
            return;
        }
        // A list that ListUtils.isEmpty reports as empty is ignored, so the bar keeps showing its
        // previous items instead of being cleared.
        if ((ListUtils.isEmpty(data))) {
            return;
        }
        dataList = data;
        // adapter is created in initView, so this check only matters when initView handed its work
        // off and left it null.
        if (adapter != null) {
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置是否显示
     */
    public void setVisible(boolean isVisible) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setVisible.(Z)V", this, new Boolean(isVisible));
            return;
        }
        // GONE rather than INVISIBLE, so a hidden bar takes no space in its parent.
        if (isVisible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 滑动到指定位置
     */
    public void setFilterRlvScrollPosition(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setFilterRlvScrollPosition.(I)V", this, new Integer(position));
            return;
        }
        // The scroll is queued to run 200 milliseconds later on the UI thread instead of at once;
        // position is read from the captured parameter when the task runs.
        postDelayed(new Runnable() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -538171294794495748L;

            @Override
            public void run() {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("run.()V", this);
                    return;
                }
                recyclerView.smoothScrollToPosition(position);
            }
        }, 200);
    }

    /**
     * 设置事件监听
     */
    public void setListener(OnFilterItemSelectedListener onFilterItemSelectedListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setListener.(Lcom/syvero/order/merchantorder/neworder/view/MCOrderAllFilterBarView$a;)V", this, onFilterItemSelectedListener);
            return;
        }
        // A later call replaces the listener, and passing null turns tap handling off again.
        listener = onFilterItemSelectedListener;
    }

    /**
     * 获取数据源
     */
    public List<ClassificationMenuModel> getDataList() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List<ClassificationMenuModel>) change._access$dispatch("getDataList.()Ljava/util/List;", this);
        }
        return dataList;
    }

    /**
     * 获取适配器
     */
    public OrderAllFilterTypeAdapter getAdapter() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OrderAllFilterTypeAdapter) change._access$dispatch("getAdapter.()Lcom/syvero/order/merchantorder/neworder/adapter/OrderAllFilterTypeAdapter;", this);
        }
        return adapter;
    }


    /**
     * 事件监听
     */
    public interface OnFilterItemSelectedListener {
        //选中了
        void onItemSelected(int position);
    }
}
