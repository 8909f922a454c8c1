/*
 * Keeps one shared count of active filter selections and picks the first geographic selection from
 * a list. updateFilterCount recomputes the count from zero on each call, and getActiveFilterCount
 * only returns the last computed value, so the count is stale until updateFilterCount runs again
 * after the selections change. findFirstGeoSelection does not touch the count. Each method
 * forwards to $flashChange when that static field is set.
 */
package app.search;

import android.text.TextUtils;

import app.util.ListUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.EnumSearchFilterGroupType;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.Iterator;
import java.util.List;

public class SearchFilterState {
   /**
    * Created eagerly when the class is initialised, so getInstance never returns null on its
    * direct path.
    */
   private static SearchFilterState instance = new SearchFilterState();
   /**
    * Zero until updateFilterCount runs.
    */
   private int activeFilterCount = 0;
   public static volatile transient FlashChange $flashChange;
   public static final long serialVersionUID = 4707531876078497758L;

   private SearchFilterState() {
   }

   public static SearchFilterState getInstance() {
      FlashChange change = $flashChange;
      return (SearchFilterState)(change != null?change._access$dispatch("a.()Lby/a;", new Object[0]):instance);
   }

   public int getActiveFilterCount() {
      FlashChange change = $flashChange;
      int count;
      if(change != null) {
         count = ((Number)change._access$dispatch("b.()I", new Object[]{this})).intValue();
      } else {
         count = this.activeFilterCount;
      }

      return count;
   }

   /**
    * Returns null for a null or empty list, and also when every geo selection is filtered out.
    * Example: geo entries with values "13_x", "7" and a type-8 entry give the "7" entry.
    */
   public SearchUnitSelection findFirstGeoSelection(List<SearchUnitSelection> selections) {
      FlashChange change = $flashChange;
      if(change != null) {
         return (SearchUnitSelection)change._access$dispatch("b.(Ljava/util/List;)Lcom/syvero/hotel/business/product/search/model/SearchUnitSelection;", new Object[]{this, selections});
      } else {
         SearchUnitSelection result = null;
         if(ListUtils.isNotEmpty(selections)) {
            List<SearchUnitSelection> geoSelections = SearchUnitSelection.getSelectionByGType(selections, EnumSearchFilterGroupType.Geo.type);
            Iterator<SearchUnitSelection> iterator = geoSelections.iterator();

            // skip entries whose value starts with "13_" or "14_", and entries of type 8
            while(iterator.hasNext()) {
               SearchUnitSelection item = iterator.next();
               if(!TextUtils.isEmpty(item.value) && (item.value.startsWith("13_") || item.value.startsWith("14_")) || item.type == 8) {
                  // Removes from the list returned by getSelectionByGType, not from the list that
                  // was passed in.
                  iterator.remove();
               }
            }

            if(ListUtils.isNotEmpty(geoSelections)) {
               result = geoSelections.get(0);
            }
         }

         return result;
      }
   }

   /**
    * A null list throws NullPointerException at iterator() after the count has already been reset
    * to 0.
    */
   public void updateFilterCount(List<SearchUnitSelection> selections) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(Ljava/util/List;)V", new Object[]{this, selections});
      } else {
         this.activeFilterCount = 0;
         Iterator iterator = selections.iterator();

         while(true) {
            SearchUnitSelection selection;
            // The inner loops skip every selection outside the Filter group and every selection
            // whose scope is not 0.
            do {
               do {
                  if(!iterator.hasNext()) {
                     return;
                  }

                  selection = (SearchUnitSelection)iterator.next();
               } while(selection.gType != EnumSearchFilterGroupType.Filter.type);
            } while(selection.scope != 0);

            // a price selection only counts when a range other than 0-100000 is set
            if(selection.type == EnumSearchLabelType.PRICE.type) {
               // The range is read from the whole list, not from this selection, so each counted
               // price entry is judged by the same range.
               int[] priceRange = SearchUnitSelection.getPriceSelectionValue(selections);
               // A null range is also skipped; [0, 100000] is skipped, while [0, 500] or [200,
               // 100000] counts.
               if(priceRange == null || priceRange[0] == 0 && priceRange[1] == 100000) {
                  continue;
               }
            }

            ++this.activeFilterCount;
         }
      }
   }
}
