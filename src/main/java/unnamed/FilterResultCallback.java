package unnamed;

import java.util.Date;

/** Told what a {@link FilterController} panel picked. */
public interface FilterResultCallback {
    void onCalendarResultBack(Date checkIn, Date checkOut);

    void onCityFilterResultBack(int cityId);

    void onOrderFilterResultBack(int sortType, String label);
}
