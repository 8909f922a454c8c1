/*
 * Shows a flat list of CalendarDayInfo cells in a RecyclerView and keeps per-day selection state
 * on those cells. Each cell's type picks a title, header or day holder. On every bind the adapter
 * pushes its current listeners, header count, mHouseGuid and multi-select flag into that holder
 * before binding the cell. Selection changes go through setSelected for one cell,
 * selectRangeChange for an inclusive span and unSelectAll. These calls flip the cells' selected
 * flag and refresh each changed row at its index plus headersSize. Selecting refuses full days
 * and, outside multi mode, days that have orders or tips.
 */
package com.syvero.publishhouse.view.calendar.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.utils.ListUtils;
import unnamed.StringUtils2;
import com.syvero.publishhouse.model.response.CalendarResponse;
import com.syvero.publishhouse.view.calendar.data.CalendarDayInfo;
import com.syvero.publishhouse.view.calendar.data.CalendarType;
import com.syvero.publishhouse.view.calendar.listener.CalendarActionListener;
import com.syvero.publishhouse.view.calendar.listener.DateSelectListener;
import com.syvero.publishhouse.view.calendar.listener.WeekViewScrollListener;
import com.syvero.publishhouse.view.calendar.viewholder.DateViewHolder;
import com.syvero.publishhouse.view.calendar.viewholder.HeaderViewHolder;
import com.syvero.publishhouse.view.calendar.viewholder.TitleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CalendarDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static hook: when set, each method other than the constructors forwards its arguments to it
     * and returns its result instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4994181508774016697L;
    public static final int CALENDAR_TODAY = 50;
    /**
     * Passed to HeaderViewHolder on each bind; a new value takes effect only when header rows are
     * bound again.
     */
    private int mSelectPosition = 0;
    /**
     * Held by reference, so selection flags set here are seen by whoever owns the list; bind and
     * view-type lookups index it with the adapter position as given.
     */
    private List<CalendarDayInfo> dateList;
    private DateSelectListener dateSelectListener;
    private CalendarActionListener calendarHouseCardListener;
    private WeekViewScrollListener calendarWeekViewScrollListener;
    private PositionChangedListener calendarPositionChangedListener;
    private Context context;
    /**
     * Added to a list index when notifying a change (index + headersSize), while bind, view type
     * and item count use positions without this offset.
     */
    private int headersSize;
    private String mHouseGuid;
    /**
     * When true, a day with orders or tips can still be selected; a full day never can.
     */
    private boolean isMultiMode;

    /**
     * This constructor leaves dateSelectListener null until setDateClickListener is called.
     */
    public CalendarDateAdapter(Context context, List<CalendarDayInfo> dateList) {
        this.context = context;
        this.dateList = dateList;
    }

    public CalendarDateAdapter(Context context, List<CalendarDayInfo> dateList, DateSelectListener dateSelectListener) {
        this.context = context;
        this.dateList = dateList;
        this.dateSelectListener = dateSelectListener;
    }

    /**
     * Only stored: no refresh is triggered, and day holders receive the new value on their next
     * bind.
     */
    public void setHeadersSize(int headersSize) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHeadersSize.(I)V", this, new Integer(headersSize));
            return;
        }
        this.headersSize = headersSize;
    }

    public int getHeadersSize() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getHeadersSize.()I", this)).intValue();
        }
        return headersSize;
    }

    public int getmSelectPosition() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getmSelectPosition.()I", this)).intValue();
        }
        return mSelectPosition;
    }

    public void setmSelectPosition(int mSelectPosition) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setmSelectPosition.(I)V", this, new Integer(mSelectPosition));
            return;
        }
        this.mSelectPosition = mSelectPosition;
    }

    /**
     * Applies to later select calls right away and to day holders on their next bind; cells
     * already selected are not re-checked.
     */
    public void setMultiMode(boolean multiMode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMultiMode.(Z)V", this, new Boolean(multiMode));
            return;
        }
        isMultiMode = multiMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RecyclerView.ViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;",
                    this, parent, new Integer(viewType));
        }
        RecyclerView.ViewHolder viewHolder = null;

        // Any type other than MONTH_TAG and HEADER, including blank and unselectable cells, gets a
        // DateViewHolder.
        if (viewType == CalendarType.MONTH_TAG.getType()) {
            viewHolder = new TitleViewHolder(parent);
        } else if (viewType == CalendarType.HEADER.getType()) {
            viewHolder = new HeaderViewHolder(parent);
        } else {
            viewHolder = new DateViewHolder(parent);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this,
                    holder, new Integer(position));
            return;
        }
        // Holders are reused across positions, so listeners and flags are set on every bind rather
        // than once at creation; setter changes reach a holder only through a later bind.
        if (holder instanceof DateViewHolder) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            dateViewHolder.setCalendarSelectListener(dateSelectListener);
            dateViewHolder.setHeadersSize(headersSize);
            dateViewHolder.setHouseGuid(mHouseGuid);
            dateViewHolder.setMultiMode(isMultiMode);
            dateViewHolder.onBindTargetViewHolder(dateViewHolder, dateList.get(position));
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.setSelectAllListener(dateSelectListener);
            titleViewHolder.onBindTargetViewHolder(titleViewHolder, dateList.get(position));
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.setmSelectPosition(mSelectPosition);
            headerViewHolder.setCalendarHouseCardListener(calendarHouseCardListener);
            headerViewHolder.setCalendarWeekViewScrollListener(calendarWeekViewScrollListener);
            headerViewHolder.onBindTargetViewHolder(headerViewHolder, dateList.get(position));
        }

    }

    public int getHeaderSize() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getHeaderSize.()I", this)).intValue();
        }
        return headersSize;
    }

    @Override
    public int getItemViewType(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemViewType.(I)I", this, new Integer(position))).intValue();
        }

        // Side effect: each time RecyclerView asks for the type of a HEADER cell, the position
        // listener receives that position together with the constant 4.
        if (calendarPositionChangedListener != null && dateList.get(position).getType() == CalendarType.HEADER.getType()) {
            calendarPositionChangedListener.onRefreshItemPosition(position, 4);
        }
        return dateList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
        }
        return dateList.size();
    }

    public void setSelected(int position, boolean isSelected) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSelected.(IZ)V", this, new Integer(position), new Boolean(isSelected));
            return;
        }
        // Requesting the state a cell already has does nothing, and no refresh is sent.
        if (dateList.get(position).isSelected() == isSelected) {
            return;
        }
        if (isSelected) {
            // Only a cell with inventory and calendarShowVo can become selected: a full day is
            // refused in any mode, and in single mode so is a day with at least one order or
            // non-empty tips. When inventory is missing, nothing changes but the row is still
            // refreshed below.
            if (dateList.get(position).getInventory() != null && dateList.get(position).getInventory().calendarShowVo != null) {
                String tips = dateList.get(position).getInventory().calendarShowVo.tips;
                ArrayList<CalendarResponse.OrderForCalendar> orderList = dateList.get(position).getInventory().orderList;
                if (dateList.get(position).getInventory().calendarShowVo.full || (!isMultiMode && ((ListUtils.isNotEmpty(orderList) || StringUtils2.isNotEmpty(tips))))) {
                    return;
                }
                dateList.get(position).setSelected(true);
            }
        } else {
            dateList.get(position).setSelected(false);
        }

        notifyItemChanged(position + headersSize);
    }

    public void selectRangeChange(int startPosition, int endPosition, boolean hasSelectRange) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("selectRangeChange.(IIZ)V", this, new Integer(startPosition), new Integer(endPosition),
                    new Boolean(hasSelectRange));
            return;
        }

        // Rejects a range starting below zero or ending past the last cell; a range whose start is
        // greater than its end passes but changes nothing.
        if (startPosition < 0 || endPosition >= dateList.size()) {
            return;
        }

        if (hasSelectRange) {
            dataSelect(startPosition, endPosition);
        } else {
            dataUnSelect(startPosition, endPosition);
        }
    }

    /**
     * Handed to every DateViewHolder on bind; rows already on screen keep the old value until
     * rebound.
     */
    public void setHouseGuid(String houseGuid) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHouseGuid.(Ljava/lang/String;)V", this, houseGuid);
            return;
        }
        this.mHouseGuid = houseGuid;
    }

    private void dataSelect(int startPosition, int endPosition) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dataSelect.(II)V", this, new Integer(startPosition), new Integer(endPosition));
            return;
        }
        // Walks the inclusive range, skipping cells that are already selected so they are not
        // refreshed again.
        while (startPosition <= endPosition) {
            CalendarDayInfo dayInfo = dateList.get(startPosition);
            if (dayInfo.isSelected()) {
                startPosition++;
                continue;
            }

            // Same refusal rules as setSelected, except that a cell without inventory or
            // calendarShowVo is selected here, and the cell type is not checked.
            if (dayInfo.getInventory() != null && dayInfo.getInventory().calendarShowVo != null) {
                String tips = dayInfo.getInventory().calendarShowVo.tips;
                ArrayList<CalendarResponse.OrderForCalendar> orderList = dayInfo.getInventory().orderList;
                if (dayInfo.getInventory().calendarShowVo.full || (!isMultiMode && ((ListUtils.isNotEmpty(orderList) || StringUtils2.isNotEmpty(tips))))) {
                    startPosition++;
                    continue;
                }
            }

            dayInfo.setSelected(true);
            // Each newly selected cell is refreshed on its own at its index plus the header count.
            notifyItemChanged(getHeaderSize() + startPosition);

            startPosition++;
        }
    }

    private void dataUnSelect(int startPosition, int endPosition) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dataUnSelect.(II)V", this, new Integer(startPosition), new Integer(endPosition));
            return;
        }
        while (startPosition <= endPosition) {
            CalendarDayInfo dayInfo = dateList.get(startPosition);
            // Only cells that were selected are cleared and refreshed; other cells in the range
            // are left untouched.
            if (dayInfo.isSelected()) {
                dayInfo.setSelected(false);
                notifyItemChanged(getHeaderSize() + startPosition);
            }
            startPosition++;
        }
    }

    public void unSelectAll() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("unSelectAll.()V", this);
            return;
        }
        // For an empty list the end index is -1, so the loop never runs.
        dataUnSelect(0, dateList.size() - 1);
    }

    public void setDateClickListener(DateSelectListener dateSelectListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDateClickListener.(Lcom/syvero/publishhouse/view/calendar/listener/c;)V", this,
                    dateSelectListener);
            return;
        }
        this.dateSelectListener = dateSelectListener;
    }

    public void setCalendarHouseCardListener(CalendarActionListener calendarHouseCardListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCalendarHouseCardListener.(Lcom/syvero/publishhouse/view/calendar/listener/a;)V",
                    this, calendarHouseCardListener);
            return;
        }
        this.calendarHouseCardListener = calendarHouseCardListener;
    }

    public void setCalendarWeekViewScrollListener(WeekViewScrollListener calendarWeekViewScrollListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCalendarWeekViewScrollListener.(Lcom/syvero/publishhouse/view/calendar/listener/d;)V",
                    this, calendarWeekViewScrollListener);
            return;
        }
        this.calendarWeekViewScrollListener = calendarWeekViewScrollListener;
    }

    public void setCalendarPositionChangedListener(PositionChangedListener calendarPositionChangedListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCalendarPositionChangedListener.(Lcom/syvero/publishhouse/view/calendar/adapter/CalendarDateAdapter$a;)V",
                    this, calendarPositionChangedListener);
            return;
        }
        this.calendarPositionChangedListener = calendarPositionChangedListener;
    }

    /**
     * Receives the position of a HEADER cell each time getItemViewType looks it up, along with the
     * constant the adapter passes as when.
     */
    public interface PositionChangedListener {
        void onRefreshItemPosition(int position, int when);
    }
}
