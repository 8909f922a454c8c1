/*
 * Holds one page of settlement rows and a promotion link as a content object for the shared page
 * machinery. Its empty check tells that machinery when a page has no rows. Each Item carries a
 * settled order's fields from the response, plus two fields that exist only on the phone and that
 * the screen writes to group the rows by day.
 */
package unnamed;

import com.library.project.m.model.TJContentAdapter;

import java.io.Serializable;
import java.util.List;

/** One page of the settlement details (/v1/getsettlementdetaillist) and the income promotion link. */
public class IncomeModel extends TJContentAdapter {
    /**
     * Null when the response carried no list; callers of getList must handle null as well as an
     * empty list.
     */
    private List<Item> list;
    private String incomePromotionH5Url;

    public List<Item> getList() {
        return list;
    }

    public String getIncomePromotionH5Url() {
        return incomePromotionH5Url;
    }

    @Override
    public boolean isListEmptyByBase() {
        // Null and an empty list both count as empty, so a page without rows is reported the same
        // way in either case.
        return list == null || list.isEmpty();
    }

    /** One settled order; the two local fields are set on the phone to head each day's group. */
    public static class Item implements Serializable {
        private String settledDate;
        private String customerName;
        /**
         * Plain ints, so a count that is never set reads as 0 rather than null.
         */
        private int nightCount;
        private int unitCount;
        private String unitName;
        private String unitCharge;
        /** An IncomeType value. */
        private int orderType;
        /**
         * Not filled from the response; these stay false and null until the screen sets them
         * through the setters below.
         */
        private boolean localShowTitle;
        private String localDateTitle;

        public String getSettledDate() {
            return settledDate;
        }

        public String getCustomerName() {
            return customerName;
        }

        public int getNightCount() {
            return nightCount;
        }

        public int getUnitCount() {
            return unitCount;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getUnitCharge() {
            return unitCharge;
        }

        public int getOrderType() {
            return orderType;
        }

        public boolean isLocalShowTitle() {
            return localShowTitle;
        }

        public void setLocalShowTitle(boolean localShowTitle) {
            this.localShowTitle = localShowTitle;
        }

        public String getLocalDateTitle() {
            return localDateTitle;
        }

        public void setLocalDateTitle(String localDateTitle) {
            this.localDateTitle = localDateTitle;
        }
    }
}
