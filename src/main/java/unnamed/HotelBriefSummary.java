/*
 * Holds the report home's store summary with getters only. Each figure is a RateModel carrying a
 * value and its month-on-month change, and HeaderViewHolder treats a null model or value as
 * missing and shows "--".
 */
package unnamed;

import com.library.project.m.model.TJContentAdapter;
import com.syvero.merchantcenter.report.m.model.RateModel;

/** The store-wide business summary of the report home (/v1/gethotelbriefbusinesssummary). */
public class HotelBriefSummary extends TJContentAdapter {
    /**
     * allIncome feeds the headline income figure, while income feeds the order total and its
     * change.
     */
    private RateModel allIncome;
    private RateModel income;
    private RateModel roomNight;
    private RateModel occupancy;
    private String hotelOnlineDate;

    public RateModel getAllIncome() {
        return allIncome;
    }

    public RateModel getIncome() {
        return income;
    }

    public RateModel getRoomNight() {
        return roomNight;
    }

    public RateModel getOccupancy() {
        return occupancy;
    }

    public String getHotelOnlineDate() {
        return hotelOnlineDate;
    }
}
