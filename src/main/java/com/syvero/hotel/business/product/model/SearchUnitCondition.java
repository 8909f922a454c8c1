/*
 * Holds the criteria for one unit search: location name, city, district and sub-district IDs,
 * bedroom and price ranges, coordinate ranges, rating, prepay flags and a list of filter tokens.
 * Check-in and check-out dates are stored as text and turned back into Date on each get. The
 * distance lives inside filters as a "ds" token, which setDistanceSearchFilter writes and
 * getDistance reads back. Every method, but not the constructors, first reads the static
 * $flashChange and, when it is non-null, hands the call to its _access$dispatch with a signature
 * string and skips its own body. The three has...Condition methods let callers ask which kinds of
 * criteria are set.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.valueRange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CollectionUtils2;

public class SearchUnitCondition implements Serializable, Cloneable {
    /**
     * Shared by all instances; while it is null every method runs its own body. Each method copies
     * it into a local once, so the null check and the dispatch see the same value even if another
     * thread changes the field.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2693865178521574271L;
    /**
     * Only whether this is null is ever read here: hasLocationCondition is true for any non-null
     * value, an empty string included.
     */
    public String locationName;
    public int locationType;
    public int searchMode;
    private int sortType;
    /**
     * Starts as an empty list and is public, so callers may add tokens directly. Any entry makes
     * hasFilterCondition true, and entries starting with "ds" are treated as the distance filter
     * by getDistance and removeDistanceFilter.
     */
    public List<String> filters = new ArrayList<String>();

    private valueRange<Integer> bedroomCountRange;

    /**
     * Both dates are kept as text in SyveRoApplication.dateFormat and parsed again on every get, so
     * the String setters can store text that later reads back as null.
     */
    private String checkInDate;

    private String checkOutDate;
    /**
     * Starts empty, so setPriceRange and clearPriceRange can call clear without a null check; only
     * the first entry is ever returned by getPriceRange.
     */
    private List<valueRange<Integer>> priceRangeList = new ArrayList<valueRange<Integer>>();
    /**
     * 0 表示全部
     */
    private int unitRating;
    private valueRange<Double> longitudeRange;
    private valueRange<Double> latitudeRange;
    private int cityID;
    private int districtID;
    private int geoID;
    private int houseType;
    /**
     * 子区域id
     */
    private int subDistrictID;
    private int distance;
    public int rqId;
    public int hotelId;
    public boolean isPointer;
    public long unitId;

    public String keywords;
    public String baiduLandmarkLabel;
    /**
     * Kept as a primitive although its getter and setter use Boolean, so values are boxed and
     * unboxed on the way through.
     */
    public boolean zeroPrepay;
    /**
     * 仅支持全额先订
     */
    public boolean supportFullPrepay;
    /**
     * Matches the whole filter string, for example "ds0-3000" or "ds3000"; filterToDistance takes
     * the last number.
     */
    public static final String distanceFilterRegex = "ds(?:\\d+-)?(\\d+)";

    /**
     * Unlike filters and priceRangeList this starts null, and getUnitIDList returns it as stored.
     */
    private List<Long> unitIDList;

    /**
     * Sets nothing, so the date fields and all ranges stay null and the two lists start empty.
     */
    public SearchUnitCondition() {

    }

    /**
     * Only city and sort order are set; both date fields stay null.
     */
    public SearchUnitCondition(int cityID, int sortType) {
        this.cityID = cityID;
        this.sortType = sortType;
    }

    /**
     * Both Dates are formatted to text at once, so the getters later return a newly parsed value
     * carrying only what dateFormat writes, not the Date objects passed in.
     */
    public SearchUnitCondition(int cityID, valueRange<Integer> bedroomCountRange, Date checkInDate, Date checkOutDate, int sortType) {
        this.cityID = cityID;
        this.bedroomCountRange = bedroomCountRange;
        this.checkInDate = SyveRoApplication.dateFormat.format(checkInDate);
        this.checkOutDate = SyveRoApplication.dateFormat.format(checkOutDate);
        this.sortType = sortType;
    }

    /**
     * Same as the five-argument constructor, but the bedroom range stays null.
     */
    public SearchUnitCondition(int cityID, Date checkInDate, Date checkOutDate, int sortType) {
        this.cityID = cityID;
        this.checkInDate = SyveRoApplication.dateFormat.format(checkInDate);
        this.checkOutDate = SyveRoApplication.dateFormat.format(checkOutDate);
        this.sortType = sortType;
    }

    public int getGeoID() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The hook's result comes back as Object; primitive getters cast it to Number and
            // unbox it, so anything but a numeric wrapper would throw ClassCastException.
            return ((Number)flashChange._access$dispatch("getGeoID.()I", this)).intValue();
        }
        return geoID;
    }

    public void setGeoID(int geoID) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // Primitive arguments are boxed before being handed to the hook, and the field itself
            // is left untouched on this path.
            flashChange._access$dispatch("setGeoID.(I)V", this, new Integer(geoID));
            return;
        }
        this.geoID = geoID;
    }

    public Boolean getZeroPrepay() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean)flashChange._access$dispatch("getZeroPrepay.()Ljava/lang/Boolean;", this);
        }
        return zeroPrepay;
    }

    public void setZeroPrepay(Boolean zeroPrepay) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setZeroPrepay.(Ljava/lang/Boolean;)V", this, zeroPrepay);
            return;
        }
        // Unboxes the argument, so passing null throws NullPointerException when the hook is not
        // set.
        this.zeroPrepay = zeroPrepay;
    }

    public int getUnitRating() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number)flashChange._access$dispatch("getUnitRating.()I", this)).intValue();
        }
        return unitRating;
    }

    public void setUnitRating(int unitRating) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setUnitRating.(I)V", this, new Integer(unitRating));
            return;
        }
        this.unitRating = unitRating;
    }

    public int getCityID() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number)flashChange._access$dispatch("getCityID.()I", this)).intValue();
        }
        return cityID;
    }

    public void setCityID(int cityID) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setCityID.(I)V", this, new Integer(cityID));
            return;
        }
        this.cityID = cityID;
    }

    public valueRange<Integer> getBedroomCountRange() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (valueRange)flashChange._access$dispatch("getBedroomCountRange.()Lcom/syvero/hotel/model/valueRange;", this);
        }
        return bedroomCountRange;
    }

    public void setBedroomCountRange(valueRange<Integer> bedroomCountRange) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setBedroomCountRange.(Lcom/syvero/hotel/model/valueRange;)V", this, bedroomCountRange);
            return;
        }
        this.bedroomCountRange = bedroomCountRange;
    }

    public int getSortType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number)flashChange._access$dispatch("getSortType.()I", this)).intValue();
        }
        return sortType;
    }

    public void setSortType(int sortType) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setSortType.(I)V", this, new Integer(sortType));
            return;
        }
        this.sortType = sortType;
    }

    public valueRange<Double> getLongitudeRange() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (valueRange)flashChange._access$dispatch("getLongitudeRange.()Lcom/syvero/hotel/model/valueRange;", this);
        }
        return longitudeRange;
    }

    public void setLongitudeRange(valueRange<Double> longitudeRange) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setLongitudeRange.(Lcom/syvero/hotel/model/valueRange;)V", this, longitudeRange);
            return;
        }
        this.longitudeRange = longitudeRange;
    }

    public valueRange<Double> getLatitudeRange() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (valueRange)flashChange._access$dispatch("getLatitudeRange.()Lcom/syvero/hotel/model/valueRange;", this);
        }
        return latitudeRange;
    }

    public void setLatitudeRange(valueRange<Double> latitudeRange) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setLatitudeRange.(Lcom/syvero/hotel/model/valueRange;)V", this, latitudeRange);
            return;
        }
        this.latitudeRange = latitudeRange;
    }

    public int getDistrictID() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number)flashChange._access$dispatch("getDistrictID.()I", this)).intValue();
        }
        return districtID;
    }

    public void setDistrictID(int districtID) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setDistrictID.(I)V", this, new Integer(districtID));
            return;
        }
        this.districtID = districtID;
    }

    public int getHouseType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number)flashChange._access$dispatch("getHouseType.()I", this)).intValue();
        }
        return houseType;
    }

    public void setHouseType(int houseType) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHouseType.(I)V", this, new Integer(houseType));
            return;
        }
        this.houseType = houseType;
    }

    public List<Long> getUnitIDList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List)flashChange._access$dispatch("getUnitIDList.()Ljava/util/List;", this);
        }
        return unitIDList;
    }

    public void setUnitIDList(List<Long> unitIDList) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setUnitIDList.(Ljava/util/List;)V", this, unitIDList);
            return;
        }
        this.unitIDList = unitIDList;
    }

    public Date getCheckInDate() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Date)flashChange._access$dispatch("getCheckInDate.()Ljava/util/Date;", this);
        }
        try {
            // Parses the stored text again on every call; a parse failure is printed and returned
            // as null instead of being thrown.
            return SyveRoApplication.dateFormat.parse(checkInDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCheckInDate(Date checkInDate) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setCheckInDate.(Ljava/util/Date;)V", this, checkInDate);
            return;
        }
        // Stores the formatted text in the same field the String overload writes, so whichever
        // setter runs last decides what the getter reads.
        this.checkInDate = SyveRoApplication.dateFormat.format(checkInDate);
    }

    public Date getCheckOutDate() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Date)flashChange._access$dispatch("getCheckOutDate.()Ljava/util/Date;", this);
        }
        try {
            return SyveRoApplication.dateFormat.parse(checkOutDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCheckOutDate(Date checkOutDate) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setCheckOutDate.(Ljava/util/Date;)V", this, checkOutDate);
            return;
        }
        this.checkOutDate = SyveRoApplication.dateFormat.format(checkOutDate);
    }

    public int getSearchMode() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number)flashChange._access$dispatch("getSearchMode.()I", this)).intValue();
        }
        return searchMode;
    }

    public void setSearchMode(int searchMode) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setSearchMode.(I)V", this, new Integer(searchMode));
            return;
        }
        this.searchMode = searchMode;
    }

    public int getSubDistrictID() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number)flashChange._access$dispatch("getSubDistrictID.()I", this)).intValue();
        }
        return subDistrictID;
    }

    public void setSubDistrictID(int subDistrictID) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setSubDistrictID.(I)V", this, new Integer(subDistrictID));
            return;
        }
        this.subDistrictID = subDistrictID;
    }

    public void setCheckInDate(String checkInDate) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setCheckInDate.(Ljava/lang/String;)V", this, checkInDate);
            return;
        }
        // Stores the text as given, with no parsing; the getter only reads it back if it follows
        // the pattern of SyveRoApplication.dateFormat.
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setCheckOutDate.(Ljava/lang/String;)V", this, checkOutDate);
            return;
        }
        this.checkOutDate = checkOutDate;
    }

    /**
     * 判断是否有过滤条件
     */
    public boolean hasFilterCondition() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean)flashChange._access$dispatch("hasFilterCondition.()Z", this)).booleanValue();
        }
        // Checks run in order and the first criterion that is set returns true. Location and price
        // have their own checks below, and none of the three looks at bedroom count, the IDs or
        // the coordinate ranges.
        if (zeroPrepay) {
            return true;
        }
        if (supportFullPrepay) {
            return true;
        }
        // 评分过滤
        if (unitRating != 0) {
            return true;
        }
        // A "ds" distance token counts too, so after setDistanceSearchFilter with a non-zero
        // distance this returns true.
        if (CollectionUtils2.isNotEmpty(filters)) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否有地理位置限定
     */
    public boolean hasLocationCondition() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean)flashChange._access$dispatch("hasLocationCondition.()Z", this)).booleanValue();
        }
        // Only locationName decides this; cityID, districtID and the coordinate ranges play no
        // part.
        return locationName != null;
    }

    /**
     * 判断是否有价格限定
     */
    public boolean hasPriceCondition() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean)flashChange._access$dispatch("hasPriceCondition.()Z", this)).booleanValue();
        }
        // Counts entries, not their contents, so a list holding one null range still counts as a
        // price condition.
        return priceRangeList != null && priceRangeList.size() > 0;
    }

    public int getDistance() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number)flashChange._access$dispatch("getDistance.()I", this)).intValue();
        }
        // Uses the first token starting with "ds" and ignores the distance field. With filters
        // ["ds1000"] this gives 1000. A "ds" token that does not fully match distanceFilterRegex,
        // such as "dsabc", returns 0 at once, so later ds tokens are not tried.
        for (String filter : filters) {
            if (filter.startsWith("ds")) {
                return filterToDistance(filter);
            }
        }
        return 0;
    }

    public static int filterToDistance(String filter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // Static, so the hook receives only the filter string and no instance.
            return ((Number)flashChange._access$dispatch("filterToDistance.(Ljava/lang/String;)I", filter)).intValue();
        }
        // Compiled on every call. matches() needs the whole string to fit, so "ds100km" gives 0
        // while "ds100" gives 100.
        Pattern pattern = Pattern.compile(distanceFilterRegex);
        Matcher matcher = pattern.matcher(filter);
        if (!matcher.matches()) {
            return 0;
        }
        // The pattern has already matched, so the group is digits only. For example "ds500-2000"
        // and "ds2000" give 2000. A value too large for int throws NumberFormatException.
        return Integer.valueOf(matcher.group(1));
    }

    public void setDistanceSearchFilter(int distance) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setDistanceSearchFilter.(I)V", this, new Integer(distance));
            return;
        }
        // Every existing ds token is removed first, so afterwards at most one remains. With
        // ["ds500"] and distance 1000 the list ends as ["ds1000"]; with distance 0 it ends empty.
        // A negative value such as -5 adds "ds-5", which does not match the regex, so getDistance
        // then reads 0.
        removeDistanceFilter();
        if (distance == 0) {
            return;
        }
        filters.add("ds" + distance);
    }

    private void removeDistanceFilter() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("removeDistanceFilter.()V", this);
            return;
        }
        if (filters == null || filters.size() == 0) {
            return;
        }
        // Removes any token starting with "ds", the same prefix test getDistance uses. With
        // ["ds1","ds2","a"]: i=0 removes ds1 and steps back, i=0 again removes ds2, then i=0 keeps
        // "a".
        for (int i = 0; i < filters.size(); i++) {
            String filter = filters.get(i);
            if (filter.startsWith("ds")) {
                filters.remove(i);
                // 删除后下一个元素移到当前位置，需重新检查
                i--;
            }
        }
    }

    public valueRange<Integer> getPriceRange() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (valueRange)flashChange._access$dispatch("getPriceRange.()Lcom/syvero/hotel/model/valueRange;", this);
        }
        // Returns only the first range and gives null for a null or empty list.
        if (priceRangeList == null || priceRangeList.size() == 0) {
            return null;
        }
        return priceRangeList.get(0);
    }

    public void setPriceRange(valueRange<Integer> range) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setPriceRange.(Lcom/syvero/hotel/model/valueRange;)V", this, range);
            return;
        }
        // Clearing before adding leaves exactly one element. A null range is stored too:
        // hasPriceCondition then returns true while getPriceRange returns null.
        priceRangeList.clear();
        priceRangeList.add(range);
    }

    public void clearPriceRange() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("clearPriceRange.()V", this);
            return;
        }
        // Empties the list in place, so afterwards getPriceRange gives null and hasPriceCondition
        // gives false.
        priceRangeList.clear();
    }
}
