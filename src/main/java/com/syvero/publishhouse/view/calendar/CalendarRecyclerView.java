package com.syvero.publishhouse.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.publishhouse.view.calendar.listener.CalendarHouseScrollListener;

/**
 * The calendar list of the calendar tab. It reports each scroll with the distance scrolled from the
 * top to the house scroll listener and starts a refresh when pulled down at the top. While a date
 * selection is active, header scrolling is off: CalendarItemTouchListener then stops the layout
 * manager from scrolling back into the header (its distance is the header top given here).
 * Row 0 is the refresh row, so the given adapter's rows start at 1.
 */
public class CalendarRecyclerView extends RecyclerView {

    /** The view type of the refresh row. */
    public static final int TYPE_REFRESH_HEADER = 10000;

    private LoadingListener loadingListener;
    private CalendarHouseScrollListener calendarHouseScrollListener;
    private boolean selectionActive;
    private boolean headerScrollEnabled = true;
    private int headerDistance;
    /** The scroll offset, negative once the list has scrolled down. */
    private int totalDy;
    private boolean refreshing;
    private float downY;

    public CalendarRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CalendarRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the adapter's rows after the refresh row. */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setCalendarHouseScrollListener(CalendarHouseScrollListener listener) {
        this.calendarHouseScrollListener = listener;
    }

    /** Ends the running refresh, so the next pull starts a new one. */
    public void refreshComplete() {
        refreshing = false;
    }

    public boolean isSelectionActive() {
        return selectionActive;
    }

    public void setSelectionActive(boolean selectionActive) {
        this.selectionActive = selectionActive;
    }

    public void headerScrollEnable(boolean enable, int headerDistance) {
        this.headerScrollEnabled = enable;
        this.headerDistance = headerDistance;
    }

    public boolean ismHeaderScrollEnable() {
        return headerScrollEnabled;
    }

    public int getmHeaderDistance() {
        return headerDistance;
    }

    public int getTotalDy() {
        return totalDy;
    }

    public void setTotalDy(int totalDy) {
        this.totalDy = totalDy;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        totalDy -= dy;
        if (calendarHouseScrollListener != null) {
            calendarHouseScrollListener.onCalendarHouseScrolled(dy, -totalDy);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!refreshing && headerScrollEnabled && !canScrollVertically(-1)
                        && e.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && loadingListener != null) {
                    refreshing = true;
                    loadingListener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Row 0 is the refresh row (an empty view), rows 1.. are the adapter's. The adapter's change notifications are
     * passed on at the positions it gives, so it adds the refresh row itself (CalendarDateAdapter's headersSize).
     */
    private static class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> adapter;

        WrapAdapter(Adapter<ViewHolder> adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                View view = new View(parent.getContext());
                view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                return new ViewHolder(view) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position > 0) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_REFRESH_HEADER : adapter.getItemViewType(position - 1);
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 1;
        }
    }

    /**
     * Told when the list is pulled down at the top (refresh) or reaches its end (load more).
     */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
