package com.syvero.house.publish.view.dialog;

import com.syvero.publishhouse.model.response.HouseCalendarInfo;

import java.util.ArrayList;

/**
 * The house chooser of the calendar tab. Holds the listener the house lists (HouseBottomSheet) tell
 * which house was chosen.
 */
public class FullScreenCalendarHouseDialog {

    /**
     * Told the chosen position together with the whole list shown.
     */
    public interface CalendarHouseSelectListener {
        void onSelect(int selectPosition, ArrayList<HouseCalendarInfo.HouseListInfo> houseList);
    }
}
