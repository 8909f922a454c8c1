package unnamed;

import com.syvero.hotel.business.profile.model.response.CollectCityResponse;

import java.util.Date;

/** The favourites filters' dialogs report here: the dates picked, or the city picked (with where it was picked). */
public interface CalendarResultListener {
    void onCalendarResultBack(Date checkInDate, Date checkOutDate);

    void onCityResultBack(CollectCityResponse.CollectCityContent city, int clickSource);
}
