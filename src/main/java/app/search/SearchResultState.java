/*
 * Plain mutable holder for one search's state: city, dates, keyword, selections, filter groups,
 * loaded units and paging data. Most of it sits in public fields that callers may read or write
 * directly as well as through the accessors. The constructor fixes the page size at 10 and starts
 * the filter group list, the selection list and the id list empty. The selections field stays null
 * until getSelections creates it on first read. isSearchResultPattern rereads a saved preference
 * on each call, and each method forwards to $flashChange when that static field is set.
 */
package app.search;

import searchview.ContextHost;
import searchview.SearchContext;

import loader.PageLoader;

import app.util.PrefUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.MobileNavigationVo;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Nothing here keeps related fields in step, e.g. city, cityCode and cityName are set separately.
 */
public class SearchResultState {
   public static volatile transient FlashChange $flashChange;
   public static final long serialVersionUID = -5746586419613927489L;
   public CityModel city;
   public String cityCode;
   public String cityName;
   public SearchContext searchContext;
   public Date checkInDate;
   public Date checkOutDate;
   /**
    * Stored as given and returned by getResultCount; no shown code derives it from unitBriefs.
    */
   public int resultCount;
   public KeywordSearchItem keywordItem;
   public PageLoader pageLoader;
   /**
    * Starts as an empty list, not null.
    */
   public List<Long> selectedIds;
   public List<unitBrief> unitBriefs;
   public List<MobileNavigationVo> navigationItems;
   /**
    * Set only through setNearbySearch or direct field access.
    */
   public boolean nearbySearch;
   public ContextHost searchParam;
   /**
    * Starts empty in the constructor and is a separate field from selections; no shown code copies
    * between the two.
    */
   public List<SearchUnitSelection> selectionList;
   /**
    * May be null; getSelections replaces a null value with a new empty list.
    */
   public List<SearchUnitSelection> selections;
   public SearchUnitFullContent fullContent;
   public boolean locationSearch;
   /**
    * Stored as a raw int with no range check.
    */
   public int distanceType;
   public SearchUnitFilterGroup landmarkFilterGroup;
   public SearchUnitFilterGroup areaFilterGroup;
   public SearchUnitFilterGroup brandFilterGroup;
   public SearchUnitFilterGroup facilityFilterGroup;
   /**
    * Starts as an empty list.
    */
   public List<SearchUnitFilterGroup> filterGroups;
   private String emptyText;
   /**
    * Fixed at 10 by the constructor and cannot be reassigned.
    */
   public final int pageSize;
   public boolean autoLocate;
   public SearchUnitSelection selectedItem;
   /**
    * Separate from keywordItem; setKeyword does not change keywordItem.
    */
   private String keyword;
   /**
    * Overwritten on every isSearchResultPattern call, so it only holds the value from the last
    * read.
    */
   private boolean searchResultPattern;
   /**
    * Starts false; no shown method changes it.
    */
   public boolean hasLoaded;

   /**
    * Assigns the initial values that the fields above rely on: page size 10 and non-null lists for
    * filterGroups, selectionList and selectedIds.
    */
   public SearchResultState() {
      this.pageSize = 10;
      this.emptyText = "";
      this.filterGroups = new ArrayList();
      this.selectionList = new ArrayList();
      this.selectedIds = new ArrayList();
      this.hasLoaded = false;
   }

   /**
    * Static pass-through that returns SearchConditionHolder.defaultText.
    */
   public static String getDefaultText() {
      FlashChange change = $flashChange;
      return change != null?(String)change._access$dispatch("m.()Ljava/lang/String;", new Object[0]):SearchConditionHolder.defaultText;
   }

   /**
    * Only drops this holder's reference; MapDataManager keeps its own context field.
    */
   public void clearSearchContext() {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("l.()V", new Object[]{this});
      } else {
         this.searchContext = null;
      }
   }

   /**
    * Returns the stored reference, so a caller's changes to the city object are seen here.
    */
   public CityModel getCity() {
      FlashChange change = $flashChange;
      CityModel result;
      if(change != null) {
         result = (CityModel)change._access$dispatch("d.()Lcom/syvero/hotel/model/CityModel;", new Object[]{this});
      } else {
         result = this.city;
      }

      return result;
   }

   public String getCityName() {
      FlashChange change = $flashChange;
      String result;
      if(change != null) {
         result = (String)change._access$dispatch("e.()Ljava/lang/String;", new Object[]{this});
      } else {
         result = this.cityName;
      }

      return result;
   }

   public SearchUnitFullContent getFullContent() {
      FlashChange change = $flashChange;
      SearchUnitFullContent result;
      if(change != null) {
         result = (SearchUnitFullContent)change._access$dispatch("b.()Lcom/syvero/hotel/business/product/search/model/SearchUnitFullContent;", new Object[]{this});
      } else {
         result = this.fullContent;
      }

      return result;
   }

   public SearchUnitFilterGroup getLandmarkFilterGroup() {
      FlashChange change = $flashChange;
      SearchUnitFilterGroup result;
      if(change != null) {
         result = (SearchUnitFilterGroup)change._access$dispatch("j.()Lcom/syvero/hotel/business/product/search/model/SearchUnitFilterGroup;", new Object[]{this});
      } else {
         result = this.landmarkFilterGroup;
      }

      return result;
   }

   /**
    * Returns whatever was last stored in resultCount.
    */
   public int getResultCount() {
      FlashChange change = $flashChange;
      int result;
      if(change != null) {
         result = ((Number)change._access$dispatch("i.()I", new Object[]{this})).intValue();
      } else {
         result = this.resultCount;
      }

      return result;
   }

   /**
    * Returns the item itself, so a label written into it by the geocode callback in MapDataManager
    * appears here if it is the same object.
    */
   public KeywordSearchItem getKeywordItem() {
      FlashChange change = $flashChange;
      KeywordSearchItem result;
      if(change != null) {
         result = (KeywordSearchItem)change._access$dispatch("c.()Lcom/syvero/hotel/business/product/model/KeywordSearchItem;", new Object[]{this});
      } else {
         result = this.keywordItem;
      }

      return result;
   }

   public SearchUnitSelection getSelectedItem() {
      FlashChange change = $flashChange;
      SearchUnitSelection result;
      if(change != null) {
         result = (SearchUnitSelection)change._access$dispatch("h.()Lcom/syvero/hotel/business/product/search/model/SearchUnitSelection;", new Object[]{this});
      } else {
         result = this.selectedItem;
      }

      return result;
   }

   /**
    * Never returns null on its direct path: after setSelections(null), the next call creates an
    * empty list, stores it and returns it, so later calls share that list.
    */
   public List<SearchUnitSelection> getSelections() {
      FlashChange change = $flashChange;
      List result;
      if(change != null) {
         result = (List)change._access$dispatch("g.()Ljava/util/List;", new Object[]{this});
      } else {
         List current = this.selections;
         result = current;
         if(current == null) {
            this.selections = new ArrayList();
            result = this.selections;
         }
      }

      return result;
   }

   public SearchUnitFilterGroup getAreaFilterGroup() {
      FlashChange change = $flashChange;
      SearchUnitFilterGroup result;
      if(change != null) {
         result = (SearchUnitFilterGroup)change._access$dispatch("k.()Lcom/syvero/hotel/business/product/search/model/SearchUnitFilterGroup;", new Object[]{this});
      } else {
         result = this.areaFilterGroup;
      }

      return result;
   }

   /**
    * Reflects the last setAutoLocate call or a direct field write.
    */
   public boolean isAutoLocate() {
      FlashChange change = $flashChange;
      boolean result;
      if(change != null) {
         result = ((Boolean)change._access$dispatch("f.()Z", new Object[]{this})).booleanValue();
      } else {
         result = this.autoLocate;
      }

      return result;
   }

   /**
    * Rereads the preference through PrefUtils on every call, passing true as the last argument,
    * then caches the value in searchResultPattern.
    */
   public boolean isSearchResultPattern() {
      FlashChange change = $flashChange;
      boolean result;
      if(change != null) {
         result = ((Boolean)change._access$dispatch("a.()Z", new Object[]{this})).booleanValue();
      } else {
         this.searchResultPattern = PrefUtils.getBoolean("SearchResultPattern", "search_result_pattern", true);
         result = this.searchResultPattern;
      }

      return result;
   }

   /**
    * Stores the flag only; nothing here starts locating.
    */
   public void setAutoLocate(boolean autoLocate) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(Z)V", new Object[]{this, Boolean.valueOf(autoLocate)});
      } else {
         this.autoLocate = autoLocate;
      }
   }

   /**
    * Stored as given; no check ties it to checkOutDate.
    */
   public void setCheckInDate(Date checkInDate) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(Ljava/util/Date;)V", new Object[]{this, checkInDate});
      } else {
         this.checkInDate = checkInDate;
      }
   }

   /**
    * Stored as given, with no ordering check against checkInDate.
    */
   public void setCheckOutDate(Date checkOutDate) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("b.(Ljava/util/Date;)V", new Object[]{this, checkOutDate});
      } else {
         this.checkOutDate = checkOutDate;
      }
   }

   /**
    * Does not update cityCode or cityName.
    */
   public void setCity(CityModel city) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(Lcom/syvero/hotel/model/CityModel;)V", new Object[]{this, city});
      } else {
         this.city = city;
      }
   }

   /**
    * Leaves city and cityName unchanged.
    */
   public void setCityCode(String cityCode) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, cityCode});
      } else {
         this.cityCode = cityCode;
      }
   }

   public void setCityName(String cityName) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, cityName});
      } else {
         this.cityName = cityName;
      }
   }

   /**
    * No validation; any int is kept.
    */
   public void setDistanceType(int distanceType) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(I)V", new Object[]{this, Integer.valueOf(distanceType)});
      } else {
         this.distanceType = distanceType;
      }
   }

   public void setFullContent(SearchUnitFullContent fullContent) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(Lcom/syvero/hotel/business/product/search/model/SearchUnitFullContent;)V", new Object[]{this, fullContent});
      } else {
         this.fullContent = fullContent;
      }
   }

   /**
    * Writes the private keyword field only.
    */
   public void setKeyword(String keyword) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, keyword});
      } else {
         this.keyword = keyword;
      }
   }

   /**
    * Replaces the item reference.
    */
   public void setKeywordItem(KeywordSearchItem keywordItem) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(Lcom/syvero/hotel/business/product/model/KeywordSearchItem;)V", new Object[]{this, keywordItem});
      } else {
         this.keywordItem = keywordItem;
      }
   }

   public void setLandmarkFilterGroup(SearchUnitFilterGroup landmarkFilterGroup) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(Lcom/syvero/hotel/business/product/search/model/SearchUnitFilterGroup;)V", new Object[]{this, landmarkFilterGroup});
      } else {
         this.landmarkFilterGroup = landmarkFilterGroup;
      }
   }

   public void setNearbySearch(boolean nearbySearch) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("b.(Z)V", new Object[]{this, Boolean.valueOf(nearbySearch)});
      } else {
         this.nearbySearch = nearbySearch;
      }
   }

   /**
    * Replaces the reference; null is accepted.
    */
   public void setSearchContext(SearchContext searchContext) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(Lbz/c;)V", new Object[]{this, searchContext});
      } else {
         this.searchContext = searchContext;
      }
   }

   public void setSelectedItem(SearchUnitSelection selectedItem) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(Lcom/syvero/hotel/business/product/search/model/SearchUnitSelection;)V", new Object[]{this, selectedItem});
      } else {
         this.selectedItem = selectedItem;
      }
   }

   /**
    * Accepts null, which the next getSelections call replaces with a new empty list.
    */
   public void setSelections(List<SearchUnitSelection> selections) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(Ljava/util/List;)V", new Object[]{this, selections});
      } else {
         this.selections = selections;
      }
   }
}
