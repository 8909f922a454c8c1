package com.syvero.hotel.business.product.search.model;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.EnumSearchUnitFilterGroupType;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.EnumSearchUnitSelectionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ListUtils;
import unnamed.StringUtils;

/** One search condition (destination, dates, price, filter item, …) of the search screens, with the helpers that edit a list of them. */
public class SearchUnitSelection implements SearchUnitFullContent.FilterableItem, Serializable {
	public String label;
	public String value;
	public String sentValue;
	public int type;
	public int gType;
	public boolean isLandmark;
	public boolean isHotRecommend;
	public boolean isSelected;
	public boolean isNew;
	public boolean redPoint;
	public String font;
	public String labelDesc;
	public String pingYin;
	public int scope;
	public boolean hotRecommend;
	public String percentageUser;
	public boolean isExposure;
	public int conditionType;
	public boolean expressBooking;
	public boolean selectedIcon;
	public ItemStyle itemStyle;
	public List<SearchUnitSelection> subFilterItems;
	public int selectedType;

	/**
	 * Copies only label, type and value from each keyword condition; gType and sentValue are
	 * not carried over. A condition whose type and value already match an existing entry is
	 * skipped, so this adds no duplicates.
	 */
	public static void addSelectionsFromKeywordSearch(KeywordSearchItem item, List<SearchUnitSelection> conditions) {
		if (item != null && ListUtils.isNotEmpty(item.conditions) && conditions != null) {
			for (SearchUnitSelection sel : item.conditions) {
				// The empty branch means an existing match is skipped.
				if (hasSelection(conditions, sel.type, sel.value))
					;
				else {
					SearchUnitSelection c = new SearchUnitSelection();
					c.label = sel.label;
					c.type = sel.type;
					c.value = sel.value;
					conditions.add(c);
				}
			}
		}
	}

	/**
	 * Each addXxxSelection method that calls getSelectionByType updates only the first
	 * existing selection of its type, and appends a new one only when none exists. Extra
	 * duplicates of that type are left as they are.
	 */
	public static void addDesIdSelection(List<SearchUnitSelection> conditions, int des) {
		List<SearchUnitSelection> distances = getSelectionByType(conditions, EnumSearchUnitSelectionType.DesId.type);
		if (ListUtils.isNotEmpty(distances)) {
			distances.get(0).value = "" + des;
			// Clearing the label means getDesNameSelectionValue returns an empty string after
			// the destination id changes.
			distances.get(0).label = "";
		} else {
			SearchUnitSelection cond = new SearchUnitSelection();
			cond.value = "" + des;
			cond.type = EnumSearchUnitSelectionType.DesId.type;

			conditions.add(cond);
		}
	}

	public static void addLocationSelection(List<SearchUnitSelection> conditions, double lat, double lng) {
		// A point and a range are not kept together, so setting a point always removes any
		// LocationRange first. The point is stored as "lat,lng", for example "31.2,121.5".
		clearSelectionByType(conditions, EnumSearchUnitSelectionType.LocationRange.type);
		List<SearchUnitSelection> distances = getSelectionByType(conditions, EnumSearchUnitSelectionType.Location.type);
		StringBuilder sb = new StringBuilder();
		sb.append(lat).append(",").append(lng);

		if (ListUtils.isNotEmpty(distances)) {
			distances.get(0).value = sb.toString();
		} else {
			SearchUnitSelection cond = new SearchUnitSelection();
			cond.value = sb.toString();
			cond.type = EnumSearchUnitSelectionType.Location.type;
			conditions.add(cond);
		}
	}

	/**
	 * The value is stored as "min,max" and the label as "min-max", for example 100 and 500
	 * give "100,500" and "100-500". getPriceSelectionValue parses the first two
	 * comma-separated parts back into ints.
	 */
	public static void addPriceSelection(List<SearchUnitSelection> conditions, int minPrice, int maxPrice) {
		List<SearchUnitSelection> distances = getSelectionByType(conditions, EnumSearchUnitSelectionType.Price.type);
		StringBuilder sb = new StringBuilder();
		sb.append(minPrice).append(",").append(maxPrice);
		if (ListUtils.isNotEmpty(distances)) {
			distances.get(0).value = sb.toString();
			distances.get(0).label = minPrice + "-" + maxPrice;
		} else {
			SearchUnitSelection price = new SearchUnitSelection();
			price.value = sb.toString();
			price.type = EnumSearchUnitSelectionType.Price.type;
			price.gType = EnumSearchUnitFilterGroupType.Filter.type;
			price.label = minPrice + "-" + maxPrice;
			conditions.add(price);
		}
	}

	public static void addSortTypeSelection(List<SearchUnitSelection> conditions, int sortType) {
		List<SearchUnitSelection> distances = getSelectionByType(conditions, EnumSearchUnitSelectionType.SortType.type);
		if (ListUtils.isNotEmpty(distances))
			distances.get(0).value = "" + sortType;
		else {
			SearchUnitSelection cond = new SearchUnitSelection();
			cond.value = "" + sortType;
			cond.type = EnumSearchUnitSelectionType.SortType.type;
			conditions.add(cond);
		}
	}

	/** A distance condition in the given group (Geo for a map search). */
	public static void addDistanceSelection(List<SearchUnitSelection> conditions, int meterDistance, int gType) {
		addDistanceSelection(conditions, meterDistance);
		for (SearchUnitSelection sel : getSelectionByType(conditions, EnumSearchUnitSelectionType.Distance.type)) {
			sel.gType = gType;
		}
	}

	public static void addDistanceSelection(List<SearchUnitSelection> conditions, int meterDistance) {
		List<SearchUnitSelection> distances = getSelectionByType(conditions, EnumSearchUnitSelectionType.Distance.type);
		if (ListUtils.isNotEmpty(distances)) {
			distances.get(0).value = "" + meterDistance;
			// Integer division by 1000 truncates, so a distance above 5000 that is not a
			// multiple of 1000 is labelled low: 7300 gives "7公里以内". The stored value stays the
			// raw metre count.
			distances.get(0).label = (resetDistanceValue(meterDistance) / 1000) + "公里以内";
		} else {
			SearchUnitSelection cond = new SearchUnitSelection();
			cond.label = (resetDistanceValue(meterDistance) / 1000) + "公里以内";
			cond.value = "" + meterDistance;
			cond.type = EnumSearchUnitSelectionType.Distance.type;
			cond.gType = EnumSearchUnitFilterGroupType.Filter.type;
			conditions.add(cond);
		}
	}
	/**
	 * Builds a new Villa filter selection each time it is called; it is not added to any list.
	 */
	public static SearchUnitSelection getVillaSelection(){
		SearchUnitSelection cond = new SearchUnitSelection();
		cond.label = EnumSearchUnitSelectionType.Villa.label;
		cond.value = "2";
		cond.type = EnumSearchUnitSelectionType.Villa.type;
		cond.gType = EnumSearchUnitFilterGroupType.Filter.type;
		return cond;
	}
	/**
	 * Snaps a distance in metres up to the next whole kilometre, but only up to 5000; above
	 * 5000 the value is returned unchanged. For example 1500 becomes 2000, 800 becomes 1000,
	 * and 7300 stays 7300.
	 */
	private static int resetDistanceValue(int original) {
		if (original <= 1000) {
			original = 1000;
		} else if (original > 1000 && original <= 2000) {
			original = 2000;
		} else if (original > 2000 && original <= 3000) {
			original = 3000;
		} else if (original > 3000 && original <= 4000) {
			original = 4000;
		} else if (original > 4000 && original <= 5000) {
			original = 5000;
		}
		return original;

	}

	/**
	 * Nothing is added or changed unless both dates are non-null. The value is
	 * "checkin,checkout", formatted with the application's shared date format.
	 */
	public static void addDateSelection(List<SearchUnitSelection> conditions, Date checkinDate, Date checkoutDate) {
		if (checkinDate != null && checkoutDate != null) {
			List<SearchUnitSelection> dates = getSelectionByType(conditions, EnumSearchUnitSelectionType.Date.type);
			String checkin = SyveRoApplication.dateFormat.format(checkinDate);
			String checkout = SyveRoApplication.dateFormat.format(checkoutDate);
			StringBuilder sb = new StringBuilder();
			sb.append(checkin).append(",").append(checkout);
			if (ListUtils.isNotEmpty(dates)) {
				dates.get(0).value = sb.toString();
			} else {
				SearchUnitSelection cond = new SearchUnitSelection();
				cond.value = sb.toString();
				cond.type = EnumSearchUnitSelectionType.Date.type;
				conditions.add(cond);
			}
		}
	}

	public static List<SearchUnitSelection> getSelectionByType(List<SearchUnitSelection> citems, int type) {
		List<SearchUnitSelection> result = new ArrayList<SearchUnitSelection>();

		for (SearchUnitSelection s : citems) {
			if (s.type == type)
				result.add(s);
		}

		return result;
	}

	public static List<SearchUnitSelection> getSelection(List<SearchUnitSelection> citems, int type, String value) {
		List<SearchUnitSelection> result = new ArrayList<SearchUnitSelection>();

		for (SearchUnitSelection s : citems) {
			if (s.type == type && s.value.equals(value))
				result.add(s);
		}

		return result;
	}

	/**
	 * The stored Location value is read back with index 0 as latitude and index 1 as
	 * longitude, as addLocationSelection wrote them. This returns null when there is no
	 * Location selection, when it has fewer than two parts, or when a part does not parse.
	 */
	public static double[] getLocationSelectionValue(List<SearchUnitSelection> citems) {
		List<SearchUnitSelection> result = getSelectionByType(citems, EnumSearchUnitSelectionType.Location.type);
		if (ListUtils.isNotEmpty(result)) {
			String value = result.get(0).value;
			String[] temp = value.split(",");
			if (temp.length > 1) {
				try {
					return new double[] { Double.valueOf(temp[0]), Double.valueOf(temp[1]) };
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static int[] getPriceSelectionValue(List<SearchUnitSelection> citems) {
		List<SearchUnitSelection> result = getSelectionByType(citems, EnumSearchUnitSelectionType.Price.type);

		if (ListUtils.isNotEmpty(result)) {
			String value = result.get(0).value;
			String[] temp = value.split(",");
			if (temp.length > 1) {
				try {
					int min = Integer.valueOf(temp[0]);
					int max = Integer.valueOf(temp[1]);
					return new int[] { min, max };
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

			}

		}
		return null;
	}

	/**
	 * Returns 0 when there is no Distance selection or its value does not parse. The DesId and
	 * SortType readers below behave the same way, so 0 cannot be told apart from "not set".
	 */
	public static int getDistanceSelectionValue(List<SearchUnitSelection> citems) {
		List<SearchUnitSelection> result = getSelectionByType(citems, EnumSearchUnitSelectionType.Distance.type);

		if (ListUtils.isNotEmpty(result)) {
			String value = result.get(0).value;
			try {
				return Integer.valueOf(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public static int getDesIdSelectionValue(List<SearchUnitSelection> citems) {
		List<SearchUnitSelection> result = getSelectionByType(citems, EnumSearchUnitSelectionType.DesId.type);

		if (ListUtils.isNotEmpty(result)) {
			String value = result.get(0).value;
			try {
				return Integer.valueOf(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public static String getDesNameSelectionValue(List<SearchUnitSelection> citems) {
		List<SearchUnitSelection> result = getSelectionByType(citems, EnumSearchUnitSelectionType.DesId.type);
		return ListUtils.isNotEmpty(result) ? result.get(0).label : "";
	}

	public static int getSortTypeSelectionValue(List<SearchUnitSelection> citems) {
		List<SearchUnitSelection> result = getSelectionByType(citems, EnumSearchUnitSelectionType.SortType.type);
		if (ListUtils.isNotEmpty(result)) {
			String value = result.get(0).value;
			try {
				return Integer.valueOf(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Returns the raw split parts, or null when there is no Date selection or the value has no
	 * comma. The strings are not parsed back into dates.
	 */
	public static String[] getDateSelectionValue(List<SearchUnitSelection> citems) {
		List<SearchUnitSelection> result = getSelectionByType(citems, EnumSearchUnitSelectionType.Date.type);

		if (ListUtils.isNotEmpty(result)) {
			String value = result.get(0).value;
			String[] temp = value.split(",");
			if (temp.length > 1)
				return temp;
		}
		return null;
	}

	public static void addKeywordSelection(List<SearchUnitSelection> citems, KeywordSearchItem keyword) {
		if (keyword != null && keyword.value != null && !hasSelection(citems, keyword)) {

			// Location and PeopleCount hold at most one selection each, so any existing one is
			// dropped before the new one is added. Other types may build up several selections
			// with different values.
			if (keyword.conditionType == EnumSearchUnitSelectionType.Location.type)
				clearSelectionByType(citems, EnumSearchUnitSelectionType.Location.type);
			else if (keyword.conditionType == EnumSearchUnitSelectionType.PeopleCount.type)
				clearSelectionByType(citems, EnumSearchUnitSelectionType.PeopleCount.type);

			SearchUnitSelection adding = new SearchUnitSelection();
			adding.label = keyword.label;
			adding.type = keyword.conditionType;
			adding.value = keyword.value;
			adding.gType = keyword.gType;
			citems.add(adding);
		}
	}

	/**
	 * removeAll removes by equals. SearchUnitSelection does not override equals, so only the
	 * very instances found are removed.
	 */
	public static void clearSelectionByType(List<SearchUnitSelection> citems, int type) {
		citems.removeAll(getSelectionByType(citems, type));
	}

	public static void clearSelectionByGType(List<SearchUnitSelection> citems, int gtype) {
		citems.removeAll(getSelectionByGType(citems, gtype));
	}

	public static boolean hasSelectionByType(List<SearchUnitSelection> citems, int type) {
		for (SearchUnitSelection s : citems) {
			if (s.type == type)
				return true;
		}
		return false;
	}

	public static boolean hasSelectionByGType(List<SearchUnitSelection> citems, int gtype) {
		for (SearchUnitSelection s : citems) {
			if (s.gType == gtype)
				return true;
		}
		return false;
	}

	public static boolean hasSelection(List<SearchUnitSelection> citems, KeywordSearchItem keyword) {
		return keyword == null ? false : hasSelection(citems, keyword.conditionType, keyword.value);
	}

	public static boolean changeKeywordValue(List<SearchUnitSelection> citems, KeywordSearchItem keyword) {
		if (keyword != null && !ListUtils.isEmpty(citems)) {
			for (int i = 0; i < citems.size(); i++) {
				SearchUnitSelection selection = citems.get(i);
				// Looks for a selection whose sentValue equals the keyword's value. On a match
				// it rewrites the keyword's value and gType from that selection and returns
				// true at the first hit; the keyword passed in is changed in place.
				if (StringUtils.isNotEmpty(selection.sentValue) && selection.sentValue.equals(keyword.value) && selection.type == keyword.conditionType) {
					keyword.value = selection.value;
					keyword.gType = selection.gType;
					return true;
				}
			}
		}
		return false;
	}

	public static boolean hasSelection(List<SearchUnitSelection> citems, SearchUnitFullContent.SearchUnitFilterItem citem) {
		return citem == null ? false : hasSelection(citems, citem.type, citem.value);
	}

	public static boolean hasSelection(List<SearchUnitSelection> citems, SearchUnitSelection keyword) {
		return keyword == null ? false : hasSelection(citems, keyword.type, keyword.value);
	}

	/**
	 * Matches on both type and value. It calls equals on each stored selection's value, so
	 * every selection already in the list must have a non-null value or this throws. A null
	 * argument value simply never matches.
	 */
	public static boolean hasSelection(List<SearchUnitSelection> citems, int type, String value) {
		for (int i = 0; i < citems.size(); i++) {
			SearchUnitSelection selection = citems.get(i);
			if (selection.value.equals(value) && selection.type == type)
				return true;
		}
		return false;
	}

	/**
	 * 判断当前全选的项是否被选中了：分组中任何一项已被选中时返回false
	 */
	public static boolean isGroupNoLimitChecked(List<SearchUnitSelection> selections, List<SearchUnitFullContent.SearchUnitFilterItem> items) {
		if (!ListUtils.isEmpty(selections) && !ListUtils.isEmpty(items)) {
			for (SearchUnitSelection selection : selections) {
				for (SearchUnitFullContent.SearchUnitFilterItem item : items) {
					if (selection.value.equals(item.value) && selection.type == item.type) {
						return false;
					}
				}
			}
		}

		return true;
	}

	public static List<SearchUnitSelection> getSelectionByGType(List<SearchUnitSelection> citems, int gtype) {
		List<SearchUnitSelection> result = new ArrayList<SearchUnitSelection>();
		for (SearchUnitSelection s : citems) {
			if (s.gType == gtype)
				result.add(s);
		}
		return result;
	}

	/**
	 * 获取当前的位置选择条件是：行政区，位置，地铁 号
	 */
	public static String getGeoLocationlabel(List<SearchUnitSelection> conditions) {
		List<SearchUnitSelection> result = getSelectionByGType(conditions, EnumSearchUnitFilterGroupType.Geo.type);
		// Reports the first Geo-group selection's label, and an empty string when that first
		// selection is a Location point.
		return ListUtils.isNotEmpty(result) && result.get(0).type != EnumSearchUnitSelectionType.Location.type ? result.get(0).label : "";
	}

	/**
	 * Removes only the first selection matching by type and value. The three-argument overload
	 * below removes all matches.
	 */
	public static void removeSelection(List<SearchUnitSelection> conditions, SearchUnitSelection citem) {
		int index = -1;
		for (int i = 0; i < conditions.size(); i++) {
			SearchUnitSelection s = conditions.get(i);
			if (citem.type == s.type && citem.value.equals(s.value)) {
				index = i;
				break;
			}
		}

		if (index != -1) {
			conditions.remove(index);
		}

	}

	public static void removeSelection(List<SearchUnitSelection> conditions, SearchUnitFullContent.SearchUnitFilterItem citem) {
		int index = -1;
		for (int i = 0; i < conditions.size(); i++) {
			SearchUnitSelection s = conditions.get(i);
			if (s.value.equals(citem.value) && s.type == citem.type) {
				index = i;
				break;
			}
		}

		if (index != -1) {
			conditions.remove(index);
		}

	}

	public static void removeSelection(List<SearchUnitSelection> conditions, int type, String value) {
		List<SearchUnitSelection> items = getSelection(conditions, type, value);
		conditions.removeAll(items);
	}

	public static void addSelection(List<SearchUnitSelection> citems, SearchUnitFullContent.SearchUnitFilterItem citem) {
		if (!hasSelection(citems, citem)) {
			// This applies the same single-selection rule for Location and PeopleCount as
			// addKeywordSelection. Unlike the SearchUnitSelection overload below, this one
			// also copies isHotRecommend.
			if (citem.type == EnumSearchUnitSelectionType.Location.type)
				clearSelectionByType(citems, EnumSearchUnitSelectionType.Location.type);
			else if (citem.type == EnumSearchUnitSelectionType.PeopleCount.type)
				clearSelectionByType(citems, EnumSearchUnitSelectionType.PeopleCount.type);

			SearchUnitSelection adding = new SearchUnitSelection();
			adding.value = citem.value;
			adding.type = citem.type;
			adding.gType = citem.gType;
			adding.label = citem.label;
			adding.isHotRecommend = citem.isHotRecommend;
			citems.add(adding);
		}
	}

	/**
	 * Works like the filter-item overload but does not copy isHotRecommend or sentValue.
	 */
	public static void addSelection(List<SearchUnitSelection> citems, SearchUnitSelection citem) {
		if (!hasSelection(citems, citem)) {
			if (citem.type == EnumSearchUnitSelectionType.Location.type)
				clearSelectionByType(citems, EnumSearchUnitSelectionType.Location.type);
			else if (citem.type == EnumSearchUnitSelectionType.PeopleCount.type)
				clearSelectionByType(citems, EnumSearchUnitSelectionType.PeopleCount.type);

			SearchUnitSelection adding = new SearchUnitSelection();
			adding.value = citem.value;
			adding.type = citem.type;
			adding.gType = citem.gType;
			adding.label = citem.label;
			citems.add(adding);
		}
	}

	public static boolean isSelected(List<SearchUnitSelection> citems, SearchUnitFullContent.SearchUnitFilterItem citem) {
		for (SearchUnitSelection s : citems) {
			if (s.type == citem.type && s.value.equals(citem.value))
				return true;
		}
		return false;
	}

	public static SearchUnitSelection copyUnitSelection(SearchUnitSelection src) {
		if (src == null) {
			return null;
		}
		SearchUnitSelection copy = new SearchUnitSelection();
		copy.label = src.label;
		copy.value = src.value;
		copy.sentValue = src.sentValue;
		copy.type = src.type;
		copy.gType = src.gType;
		copy.isLandmark = src.isLandmark;
		copy.isHotRecommend = src.isHotRecommend;
		copy.hotRecommend = src.hotRecommend;
		copy.isSelected = src.isSelected;
		copy.font = src.font;
		copy.labelDesc = src.labelDesc;
		copy.pingYin = src.pingYin;
		copy.scope = src.scope;
		copy.itemStyle = src.itemStyle;
		copy.subFilterItems = src.subFilterItems;
		return copy;
	}

	public static void addCheckInDateSelection(List<SearchUnitSelection> conditions, Date checkinDate) {
		addSingleDateSelection(conditions, checkinDate, EnumSearchLabelType.CHECKINDATE.type, "入住日期");
	}

	public static void addCheckOutDateSelection(List<SearchUnitSelection> conditions, Date checkoutDate) {
		addSingleDateSelection(conditions, checkoutDate, EnumSearchLabelType.CHECKOUTDATE.type, "离店日期");
	}

	private static void addSingleDateSelection(List<SearchUnitSelection> conditions, Date date, int type, String label) {
		if (conditions == null || date == null) {
			return;
		}
		clearSelectionByType(conditions, type);
		SearchUnitSelection cond = new SearchUnitSelection();
		cond.label = label;
		cond.type = type;
		cond.value = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(date);
		conditions.add(cond);
	}

	public static void addSortTypeSelection(List<SearchUnitSelection> conditions, int sortType, String label) {
		addSortTypeSelection(conditions, sortType);
		List<SearchUnitSelection> sorts = getSelectionByType(conditions, EnumSearchUnitSelectionType.SortType.type);
		if (ListUtils.isNotEmpty(sorts)) {
			sorts.get(0).label = label;
		}
	}

	/** Adds a selection chosen in the search box, replacing any earlier one of the same type. */
	public static void addSearchSelection(List<SearchUnitSelection> citems, SearchUnitSelection citem) {
		if (citems == null || citem == null) {
			return;
		}
		clearSelectionByType(citems, citem.type);
		citems.add(citem);
	}

	/** The point-location selections (type Location) of the list. */
	public static List<SearchUnitSelection> getPointLocationSelection(List<SearchUnitSelection> citems) {
		return getSelectionByType(citems, EnumSearchUnitSelectionType.Location.type);
	}

	public static boolean hasPointLocationSelection(List<SearchUnitSelection> citems) {
		return hasSelectionByType(citems, EnumSearchUnitSelectionType.Location.type);
	}

	public static boolean isSelected(List<SearchUnitSelection> citems, SearchUnitSelection citem) {
		return hasSelection(citems, citem);
	}

}
