/*
 * Search filter content made of a list of FilterGroup entries and a list of FilterAreaModel geo
 * areas, plus nested types for building and showing filter choices. A FilterGroup holds Filter
 * items and child groups, so groups form a tree; Filter is a label and value pair, and
 * FilterForShow adds a mainLabel, an EnumFilterType and an arbitrary extra object. Static
 * factories build fresh Filter and FilterForShow instances, and removeFilterForShow drops one
 * entry from a list by value. Each method body first checks its class's static $flashChange and
 * delegates to _access$dispatch when it is set.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.model.FilterAreaModel;

import java.util.ArrayList;
import java.util.List;

public class GetSearchFilterContent {
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = 2655366064751218447L;
   public ArrayList<FilterGroup> filter;
   public ArrayList<FilterAreaModel> geo;

   /**
    * Marker interface shared by Filter and FilterGroup; its serialVersionUID field is implicitly
    * public, static and final.
    */
   public interface FilterableModel {
      long serialVersionUID = 8278402122171736510L;
   }

   public static class Filter implements GetSearchFilterContent.FilterableModel {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = -8803219801180204313L;
      /**
       * Both fields default to the empty string, so a new Filter has no null label or value unless
       * a caller assigns one.
       */
      public String label = "";
      public String value = "";

      public Filter() {
      }

      /**
       * Builds a new instance on each call, with label 不限 and an empty value, so callers may
       * change the result without affecting other callers.
       */
      public static GetSearchFilterContent.Filter getNoLimitFilter() {
         FlashChange localFlashChange = $flashChange;
         if (localFlashChange != null) {
            return (GetSearchFilterContent.Filter)localFlashChange._access$dispatch("getNoLimitFilter.()Lcom/syvero/hotel/business/product/model/GetSearchFilterContent$Filter;", new Object[0]);
         }
         GetSearchFilterContent.Filter filter = new GetSearchFilterContent.Filter();
         filter.label = "不限";
         filter.value = "";
         return filter;
      }

      public String toString() {
         FlashChange localFlashChange = $flashChange;
         return localFlashChange != null ? (String)localFlashChange._access$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "Filter [label=" + this.label + ", value=" + this.value + "]";
      }
   }

   public static class FilterForShow extends GetSearchFilterContent.Filter {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = -5421867523634316569L;
      public Object extraObj;
      /**
       * Starts as None rather than null for a freshly constructed instance.
       */
      public GetSearchFilterContent.EnumFilterType enumFilterType = GetSearchFilterContent.EnumFilterType.None;
      public String mainLabel = "";

      public FilterForShow() {
      }

      /**
       * Removes at most the first element whose value equals the given filter's value, ignoring
       * label, mainLabel and type. For example, a list with values [p1, ds4000, ds4000] minus a
       * filter with value ds4000 leaves [p1, ds4000].
       */
      public static void removeFilterForShow(List<? extends GetSearchFilterContent.FilterForShow> forShows, GetSearchFilterContent.FilterForShow removeFilterForShow) {
         FlashChange localFlashChange = $flashChange;
         if (localFlashChange != null) {
            localFlashChange._access$dispatch("removeFilterForShow.(Ljava/util/List;Lcom/syvero/hotel/business/product/model/GetSearchFilterContent$FilterForShow;)V", new Object[]{forShows, removeFilterForShow});
         } else {
            // A null or empty list returns without reading removeFilterForShow. Otherwise
            // removeFilterForShow itself and the value of each element visited before a match must
            // be non-null, or a NullPointerException is thrown.
            if (forShows != null && forShows.size() != 0) {
               int size = forShows.size();

               for(int i = 0; i < size; ++i) {
                  GetSearchFilterContent.FilterForShow filterForShow = (GetSearchFilterContent.FilterForShow)forShows.get(i);
                  if (filterForShow.value.equals(removeFilterForShow.value)) {
                     // Returning straight after remove keeps the cached size and the index valid.
                     // Continuing the loop would skip the element shifted into slot i and would
                     // read past the shrunken list.
                     forShows.remove(i);
                     return;
                  }
               }

            }
         }
      }

      /**
       * Returns a new Distance filter with the given mainLabel, label 4公里以内 and value ds4000,
       * building a separate instance on each call.
       */
      public static GetSearchFilterContent.FilterForShow getDefaultDistanceFilter(String mainLabel) {
         FlashChange localFlashChange = $flashChange;
         if (localFlashChange != null) {
            return (GetSearchFilterContent.FilterForShow)localFlashChange._access$dispatch("getDefaultDistanceFilter.(Ljava/lang/String;)Lcom/syvero/hotel/business/product/model/GetSearchFilterContent$FilterForShow;", new Object[]{mainLabel});
         } else {
            GetSearchFilterContent.FilterForShow filterForShow = new GetSearchFilterContent.FilterForShow();
            filterForShow.enumFilterType = GetSearchFilterContent.EnumFilterType.Distance;
            filterForShow.mainLabel = mainLabel;
            filterForShow.label = "4公里以内";
            filterForShow.value = "ds4000";
            return filterForShow;
         }
      }

      public String toString() {
         FlashChange localFlashChange = $flashChange;
         return localFlashChange != null ? (String)localFlashChange._access$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "FilterForShow [enumFilterType=" + this.enumFilterType + ", mainLabel=" + this.mainLabel + ", extraObj=" + this.extraObj + ", label=" + this.label + ", value=" + this.value + "]";
      }
   }

   public static class FilterForShowInfo {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 3855303623022993163L;
      public int filterType;
      public String[] labels;
   }

   public static enum EnumFilterType {
      None(0),
      Distance(1),
      Price(2),
      /**
       * Location's type is 100, while its ordinal is 3, so code must compare type values and not
       * ordinal().
       */
      Location(100);

      public static transient volatile FlashChange $flashChange;
      public int type;

      private EnumFilterType(int type) {
         this.type = type;
      }
   }

   public static class FilterGroup implements GetSearchFilterContent.FilterableModel {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 6052695408928418281L;
      public int filterType;
      public String label = "";
      /**
       * list and subGroup start empty rather than null, so a new group can be iterated at once,
       * and subGroup nests further groups into a tree.
       */
      public ArrayList<GetSearchFilterContent.Filter> list = new ArrayList();
      public int level;
      public ArrayList<GetSearchFilterContent.FilterGroup> subGroup = new ArrayList();
      public int type;

      public FilterGroup() {
      }
   }

   /**
    * Callback for selection changes: the add and remove methods take a SearchUnitSelection, while
    * the clear and isNoSelectedItem methods take an int filterType.
    */
   public interface SelectedActionCallback {
      long serialVersionUID = 5478544659933397127L;

      void addSelecedItem(SearchUnitSelection selection);

      void clearSelectedItem(int filterType);

      boolean isNoSelectedItem(int filterType, List<SearchUnitSelection> selections);

      void removeSelectedItem(SearchUnitSelection selection);
   }
}
