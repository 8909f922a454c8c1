/*
 * Callbacks for selecting one date or all dates, and for showing the hot-event view.
 */
package com.syvero.publishhouse.view.calendar.listener;

public interface DateSelectListener {

    void onDateSelectOneListener(int position);

    void onDateSelectAllListener(int position);

    void onShowHotEventListener(int position);
}
