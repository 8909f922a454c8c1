package unnamed;

import android.content.Intent;

import java.util.Date;

/** The search bar of the search result screen: keyword and stay dates. */
public interface SearchHeaderListener {

    void updateKeywordView();

    void updateDateView(Date checkIn, Date checkOut);

    /** The keyword search screen's result (activity result code and data). */
    void onSearchResult(int resultCode, Intent data);

    /** The stay dates picked in the date dialog. */
    void onDateSelected(Date checkIn, Date checkOut);
}
