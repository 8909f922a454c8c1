package com.syvero.publishhouse.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.publishhouse.view.calendar.listener.CalendarHouseScrollListener;

/**
 * The calendar list of the calendar tab. It reports each scroll with the distance scrolled from the
 * top to the house scroll listener and starts a refresh when pulled down at the top. While a date
 * selection is active, header scrolling is off: CalendarItemTouchListener then stops the layout
 * manager from scrolling back into the header (its distance is the header top given here).
 */
public class CalendarRecyclerView extends RecyclerView {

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
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!refreshing && headerScrollEnabled && !canScrollVertically(-1) && e.getY() > downY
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
     * Told when the list is pulled down at the top (refresh) or reaches its end (load more).
     */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
