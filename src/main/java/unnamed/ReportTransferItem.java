package unnamed;

import com.library.project.m.model.TJContentAdapter;

/**
 * Response content of a house's conversion over a date range (/v1/gethouseconversionsummary):
 * visits, orders, checked-out orders and the rate of visits that became orders.
 */
public class ReportTransferItem extends TJContentAdapter {
    private Integer visitCount;
    private Integer orderCount;
    private Integer checkOutCount;
    private Float conversionRate;

    public Integer getVisitCount() {
        return visitCount;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public Integer getCheckOutCount() {
        return checkOutCount;
    }

    public Float getConversionRate() {
        return conversionRate;
    }
}
