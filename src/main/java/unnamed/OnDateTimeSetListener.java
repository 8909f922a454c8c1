package unnamed;

import java.util.Date;

/** Told the date and time picked in a {@link DateTimePicker}. */
public interface OnDateTimeSetListener {
    void onDateTimeSet(Date date);
}
