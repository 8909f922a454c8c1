/*
 * A calendar view holder that inflates an empty-cell layout and binds nothing to it; the only work
 * in binding is to pass the call to the static $flashChange handler when one is set.
 */
package com.syvero.publishhouse.view.calendar.viewholder;

import android.view.ViewGroup;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.view.calendar.data.CalendarDayInfo;

public class EmptyViewHolder extends CalendarBaseViewHolder<CalendarDayInfo> {
    /**
     * Static and volatile, so one handler is shared by every instance.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2028593117340453111L;

    public EmptyViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_viewholder_empty);
    }

    /**
     * Lets callers reuse this no-op binding with a different layout.
     */
    public EmptyViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void onBindTargetViewHolder(CalendarBaseViewHolder holder, CalendarDayInfo item) {
        // Hot-patch hook: delegate to the patched implementation when present
        FlashChange change = $flashChange;
        // Reading the field once into a local keeps the null check and the dispatch on the same
        // handler.
        if (change != null) {
            change._access$dispatch("onBindTargetViewHolder.(Lcom/syvero/publishhouse/view/calendar/viewholder/CalendarBaseViewHolder;Lcom/syvero/publishhouse/view/calendar/data/a;)V",
                    this, holder, item);
            return;
        }
    }
}
