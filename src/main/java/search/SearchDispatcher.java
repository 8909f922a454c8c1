/*
 * Routes search results, errors, date ranges, selections and index changes from one caller to
 * whichever listeners are set, and keeps a selected index. Every method first hands the call to
 * the static $flashChange when it is set, then returns. Otherwise it reads the target field into a
 * local and calls it only if it is non-null, so an event with no listener is silently dropped. The
 * dispatcher holds no state besides these references and the selected index.
 */
package search;

import android.content.Context;

import searchview.ContextHost;
import bz.DateRangeCalendar;
import bz.DateRangeListener;
import bz.ResultListener;
import bz.SelectionListener;

import com.android.volley.VolleyError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.Date;
import java.util.List;

public class SearchDispatcher {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -8689208022457590539L;

    /**
     * The listener and host fields are read but never assigned in this class, so each one stays
     * null until something else sets it; every dispatch checks its target before calling.
     */
    private ResultListener resultListener;
    private DateRangeListener dateRangeListener;
    private SelectionListener selectionListener;
    private ContextHost contextHost;
    private DateRangeCalendar calendar;
    private ResetListener resetListener;
    /**
     * Plain stored value that is 0 until setSelectedIndex is called; nothing here checks its
     * range.
     */
    private int selectedIndex;

    public void dispatchContent(SearchUnitFullContent content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/search/model/SearchUnitFullContent;)V", new Object[] { this, content });
            return;
        }
        // The reset listener runs only when a result listener exists, and always before onResult,
        // so the reset comes before the new content is delivered.
        ResultListener listener = resultListener;
        if (listener != null) {
            if (resetListener != null) {
                resetListener.onReset();
            }
            listener.onResult(content);
        }
    }

    public void dispatchError(VolleyError error) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/android/volley/VolleyError;)V", new Object[] { this, error });
            return;
        }
        ResultListener listener = resultListener;
        if (listener != null) {
            listener.onError(error);
        }
    }

    public void dispatchIndex(int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", new Object[] { this, Integer.valueOf(index) });
            return;
        }
        // Index changes go to the context host, not to any of the listener fields.
        ContextHost contextHost = this.contextHost;
        if (contextHost != null) {
            contextHost.onIndex(index);
        }
    }

    public void dispatchDateRange(Date dateStart, Date dateEnd) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/Date;Ljava/util/Date;)V", new Object[] { this, dateStart, dateEnd });
            return;
        }
        // The calendar is told first, then the date range listener; either one may be absent
        // without affecting the other.
        DateRangeCalendar calendar = this.calendar;
        if (calendar != null) {
            calendar.onDateRange(dateStart, dateEnd);
        }
        DateRangeListener listener = this.dateRangeListener;
        if (listener != null) {
            listener.onDateRange(dateStart, dateEnd);
        }
    }

    public void dispatchReset() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", new Object[] { this });
            return;
        }
        // This reset reaches only the date range listener, not resetListener or the calendar;
        // dispatchCalendarClear is the method that handles the calendar.
        DateRangeListener listener = this.dateRangeListener;
        if (listener != null) {
            listener.onReset();
        }
    }

    public void dispatchCalendarClear() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", new Object[] { this });
            return;
        }
        DateRangeCalendar calendar = this.calendar;
        if (calendar != null) {
            calendar.onClear();
        }
    }

    public void dispatchSelection(List<SearchUnitSelection> selectionContent, SearchUnitFullContent fullContent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;Lcom/syvero/hotel/business/product/search/model/SearchUnitFullContent;)V", new Object[] { this, selectionContent, fullContent });
            return;
        }
        // Both arguments are passed through unchanged, and a null list is not checked here.
        SelectionListener selectionListener = this.selectionListener;
        if (selectionListener != null) {
            selectionListener.onSelection(selectionContent, fullContent);
        }
    }

    public Context getContext() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("c.()Landroid/content/Context;", new Object[] { this });
        }
        // Returns null when no context host is set, so callers must handle a missing Context.
        ContextHost contextHost = this.contextHost;
        if (contextHost != null) {
            return contextHost.getContext();
        }
        return null;
    }

    public void setSelectedIndex(int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(I)V", new Object[] { this, Integer.valueOf(index) });
            return;
        }
        // There is no bounds check: any int, including a negative one, is stored as given.
        this.selectedIndex = index;
    }

    public int getSelectedIndex() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatched result is unboxed through Number, so it must be a non-null numeric
            // object.
            return ((Number) change._access$dispatch("d.()I", new Object[] { this })).intValue();
        }
        return selectedIndex;
    }

    /**
     * Notified by dispatchContent ahead of each delivered result.
     */
    public interface ResetListener {
        void onReset();
    }


}
