/*
 * A base list adapter that adds one footer row after the data rows and picks the footer's content
 * from hasMore and loading. Subclasses supply getDataSize and getDataView, and getView routes each
 * position to a data row or to the footer by comparing it with getDataSize. When hasMore is false,
 * the footer shows a progress bar and asks the registered OnLoadMoreListener for more, at most
 * once until setHasMore clears loadRequested. When hasMore is true and loading is false, the
 * footer is an underlined link that opens OrderListActivity. Each method first hands the call to
 * $flashChange when that is set.
 */
package com.syvero.hotel.business.profile.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.OrderListActivity;
import com.syvero.tav.R;
import com.syvero.tools.Logger;

import app.tracking.ActionTracker;

public abstract class LoadMoreAdapter2 extends BaseAdapter {
    public static final long serialVersionUID = 7031700262178002202L;
    public static transient volatile FlashChange $flashChange;

    /**
     * Changed through setHasMore, which also clears loadRequested. getLoadMoreView reads it to
     * choose the footer layout.
     */
    public boolean hasMore;
    /**
     * Stops triggerLoadMore from firing the listener more than once. Only setHasMore resets it.
     */
    public boolean loadRequested;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Fixed at construction; when false, getCount never adds the footer row.
     */
    private boolean showLoadMoreFooter;
    public LayoutInflater inflater;
    public Context context;

    /**
     * Set only through setLoading and read only when a footer view is built.
     */
    private boolean loading;

    /**
     * Defaults to showing the footer row.
     */
    public LoadMoreAdapter2(Context context) {
        this(context, true);
    }

    public LoadMoreAdapter2(Context context, boolean showLoadMoreFooter) {
        this.context = context;
        this.showLoadMoreFooter = showLoadMoreFooter;
        // context must be non-null here. The inflater is fetched once and reused for every footer
        // view.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getCount.()I", this))
                    .intValue();
        }
        // With 5 data rows and the footer on, the count is 6 and position 5 is the footer. With 0
        // data rows the count stays 0, so an empty list shows no footer.
        int size = getDataSize();
        // one extra row for the footer when there is data
        if (showLoadMoreFooter && size != 0) {
            size++;
        }

        return size;
    }

    @Override
    public Object getItem(int position) {
        if ($flashChange != null) {
            return $flashChange._access$dispatch("getItem.(I)Ljava/lang/Object;",
                    this, new Integer(position));
        }
        // Returns null for every position unless a subclass overrides it.
        return null;
    }

    @Override
    public long getItemId(int position) {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getItemId.(I)J", this,
                    new Integer(position))).longValue();
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getViewTypeCount.()I",
                    this)).intValue();
        }

        // getItemViewType here yields only 0 for data rows and 1 for the footer.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch(
                    "getItemViewType.(I)I", this, new Integer(position)))
                    .intValue();

        }
        // Positions below getDataSize are data rows. Given getCount, the only other position is
        // the footer at index getDataSize.
        if (getDataSize() > position) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($flashChange != null) {
            return (View) $flashChange
                    ._access$dispatch(
                            "getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                            this, new Integer(position), convertView, parent);
        }

        // Any type other than 1 is drawn by getDataView, so a subclass that returns extra types
        // still gets data rows.
        switch (getItemViewType(position)) {
            case 0:
                return getDataView(position, convertView, parent);
            case 1:
                return getLoadMoreView(position, convertView, parent);
            default:
                return getDataView(position, convertView, parent);
        }
    }

    /**
     * Only stores the flag. The footer reflects it the next time getView builds it, which happens
     * after the caller calls notifyDataSetChanged.
     */
    public void setLoading(boolean loading) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Z)V", this, new Boolean(loading));
            return;
        }
        this.loading = loading;
    }

    public abstract int getDataSize();

    public abstract View getDataView(int position, View convertView,
                                     ViewGroup parent);

    /**
     * A single listener shared by every link footer. It opens OrderListActivity with
     * extra_order_list_type set to true and records a tracking event. The cast requires context to
     * be a BaseActivity; otherwise a ClassCastException is thrown after startActivity has already
     * run.
     */
    public View.OnClickListener loadMoreClickListener = new View.OnClickListener() {
        public static final long serialVersionUID = 4006673260062063650L;
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onClick(View v) {
            if ($flashChange != null) {
                $flashChange._access$dispatch(
                        "onClick.(Landroid/view/View;)V", this, v);

                return;
            }
            // Passes the listener and the clicked view to TASMDispatcher before the navigation
            // runs.
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            Intent intent = new Intent(context,
                    OrderListActivity.class);
            intent.putExtra("extra_order_list_type", true);
            context.startActivity(intent);
            ActionTracker.TabTracker.OrderCardTracker.trackViewAllOrders((BaseActivity) context, 3, "订单列表底部");
        }
    };

    public View getLoadMoreView(int position, View convertView, ViewGroup parent) {
        if ($flashChange != null) {
            return (View) $flashChange._access$dispatch("b.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position), convertView, parent);
        }

        // A new footer view is inflated on every call and convertView is ignored, so footer views
        // are never recycled.
        View layout = null;
        // When hasMore is true and loading is false, the footer is an underlined link wired to
        // loadMoreClickListener.
        if (hasMore && !loading) {
            layout = inflater.inflate(R.layout.more, parent, false);
            TextView more = (TextView) layout
                    .findViewById(R.id.moreText);

            more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            more.setOnClickListener(loadMoreClickListener);
        } else if (hasMore && loading) {
            layout = inflater.inflate(R.layout.loading, parent, false);
            ProgressBar loading = (ProgressBar) layout
                    .findViewById(R.id.loadingBar);
            TextView loadingText = (TextView) layout.findViewById(R.id.loadingText);
            loading.setVisibility(View.GONE);
            loadingText.setText("没有更多了");
            Logger.info("DEBUG", "show load more bar...");
        } else {
            layout = inflater.inflate(R.layout.loading, parent, false);
            ProgressBar loading = (ProgressBar) layout
                    .findViewById(R.id.loadingBar);
            TextView loadingText = (TextView) layout.findViewById(R.id.loadingText);
            loading.setVisibility(View.VISIBLE);
            loadingText.setText("加载中...");
            // This branch runs each time the footer is drawn, so the request may be attempted many
            // times. loadRequested keeps the actual callback to one.
            triggerLoadMore(layout);
        }

        return layout;
    }

    /**
     * set loadMore flag
     */
    public void setHasMore(boolean hasMore) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Z)V", this, new Boolean(hasMore));
            return;
        }
        // Clearing loadRequested lets the next footer build fire onLoadMore again.
        this.hasMore = hasMore;
        this.loadRequested = false;
    }

    private void triggerLoadMore(View convertView) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/view/View;)V", this, convertView);
            return;
        }

        // Once a request has been made, nothing happens until setHasMore resets the flag.
        if (loadRequested)
            return;
        // The flag is set before the callback, so a getView reached during onLoadMore will not
        // fire it again. Without a listener, the footer view is hidden and the flag stays false.
        if (null != loadMoreListener) {
            loadRequested = true;
            loadMoreListener.onLoadMore();
        } else {
            convertView.setVisibility(View.GONE);
        }
    }

    /**
     * setHasMore is the only call that allows another onLoadMore after one has fired.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/profile/adapter/b$a;)V", this, loadMoreListener);
            return;
        }
        // May be null; triggerLoadMore then hides the footer instead of requesting more.
        this.loadMoreListener = loadMoreListener;
    }

}
