package com.syvero.publishhouse.view.calendar.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.publishhouse.R;
import com.syvero.publishhouse.view.calendar.data.CalendarDayInfo;
import com.syvero.publishhouse.view.calendar.listener.DateSelectListener;

/**
 * The month title row of the calendar list: the month text, "select the whole month", and the hot
 * event entry when a day of the month is a hot spot. Both report the position of the month's first
 * cell, the row after the title.
 */
public class TitleViewHolder extends CalendarBaseViewHolder<CalendarDayInfo> {

    private final TextView tvMonth;
    private final View tvSelectAll;
    private final View ivHotSpot;
    private DateSelectListener selectAllListener;

    public TitleViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_title_viewholder);
        tvMonth = (TextView) itemView.findViewById(R.id.item_title_tv_month);
        tvSelectAll = itemView.findViewById(R.id.item_title_tv_select_all);
        ivHotSpot = itemView.findViewById(R.id.item_title_iv_hot_spot);
    }

    public void setSelectAllListener(DateSelectListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }

    @Override
    public void onBindTargetViewHolder(CalendarBaseViewHolder holder, CalendarDayInfo item) {
        tvMonth.setText(item.getMonthText());
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list's refresh row comes first, so this title's adapter position is its month's first day.
                if (selectAllListener != null) {
                    selectAllListener.onDateSelectAllListener(getAdapterPosition());
                }
            }
        });
        ivHotSpot.setVisibility(item.isHasHotSpot() ? View.VISIBLE : View.GONE);
        ivHotSpot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectAllListener != null) {
                    selectAllListener.onShowHotEventListener(getAdapterPosition());
                }
            }
        });
    }
}
