package unnamed;

import com.syvero.hotel.common.view.adapter.SimpleMonthAdapter;

/** The screen behind a DayPickerView: told of a tapped day and of a completed check-in/check-out range. */
public interface DayPickerController {
    int getMaxYear();

    void onDayOfMonthSelected(int year, int month, int day);

    void onDateRangeSelected(SimpleMonthAdapter.Range<SimpleMonthAdapter.Day> selectedDays);
}
