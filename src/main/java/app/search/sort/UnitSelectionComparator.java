/*
 * Sorts SearchUnitSelection items in ascending order by their value strings read as integers.
 * compare casts both arguments, so any other type throws ClassCastException, and hands them to
 * compareByValue. Whenever the static $flashChange field is set, it takes over either method.
 */
package app.search.sort;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.Comparator;

public class UnitSelectionComparator implements Comparator {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8809561511863692919L;

    @Override
    public int compare(Object leftObject, Object rightObject) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("compare.(Ljava/lang/Object;Ljava/lang/Object;)I", this, leftObject, rightObject)).intValue();
        } else {
            return this.compareByValue((SearchUnitSelection) leftObject, (SearchUnitSelection) rightObject);
        }
    }

    // Orders by numeric value; values that fail to parse compare as equal.
    public int compareByValue(SearchUnitSelection leftObject, SearchUnitSelection rightObject) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/search/model/SearchUnitSelection;Lcom/syvero/hotel/business/product/search/model/SearchUnitSelection;)I", this, leftObject, rightObject)).intValue();
        } else {
            int leftValue;
            int rightValue;
            try {
                // Parsing the values as numbers puts "9" before "10", which plain string order
                // would not.
                leftValue = Integer.valueOf(leftObject.value);
                rightValue = Integer.valueOf(rightObject.value);
            } catch (Exception e) {
                return 0;
            }
            // Explicit comparisons are used instead of subtraction to avoid int overflow:
            // Integer.MAX_VALUE minus -1 would wrap to a negative result and reverse the order.
            return leftValue > rightValue ? 1 : (leftValue < rightValue ? -1 : 0);
        }
    }
}
