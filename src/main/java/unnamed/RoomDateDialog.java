package unnamed;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.filtercalendar.SyveroCalendarFilterView;
import com.syvero.hotel.common.widget.filtercalendar.SyveroCalendarFilterView4B;

import java.util.Date;

/**
 * The stay-date calendar of the search result screen in a dialog: it opens on the given stay and tells the picked
 * check-in and check-out dates to the search bar, then closes.
 */
public class RoomDateDialog extends Dialog implements SyveroCalendarFilterView4B.DateRangeListener {

    private SearchHeaderListener listener;

    /**
     * @param theme      the dialog theme; 0 for the default one
     * @param layoutRes  the calendar layout of the original dialog; the calendar view is built in code
     */
    public RoomDateDialog(BaseActivity activity, int theme, int layoutRes, Date checkIn, Date checkOut) {
        super(activity, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SyveroCalendarFilterView calendarView = new SyveroCalendarFilterView(activity);
        calendarView.setDate(checkIn, checkOut);
        calendarView.setOnFiltertDateListener(this);
        setContentView(calendarView);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setListener(SearchHeaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateRangeSelected(Date checkInDay, Date checkOutDay) {
        if (listener != null) {
            listener.onDateSelected(checkInDay, checkOutDay);
        }
        dismiss();
    }
}
