/*
 * Holds one page of a unit search result for a client to render: the matched unit briefs with
 * their counts, banner and campaign links, the filter tree, the active selections and hot filters,
 * and recommended navigation and units. Nested enums pair each numeric code with a display label.
 * The filter classes form a tree in which groups hold items and nested subGroups. Static factories
 * build "no limit" catch-all items or copy items from other sources. Everything is public mutable
 * fields with no shared state, so callers fill and read them directly.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.MobileNavigationVo;
import com.syvero.hotel.model.unitBrief;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ListUtils;
import com.syvero.hotel.business.product.search.model.RecommendNavigation;
import com.syvero.hotel.business.product.search.model.SearchUnitRedExtend;

import unnamed.StringUtils;

public class SearchUnitFullContent {
	public List<unitBrief> list;
	public int total;
	public int count;
	public String leaderboardPictureUrl;
	public String leaderboardNavigateUrl;
	/** The picture shown over the list in a campaign, and the page it opens. */
	public String atmospherePictureUrl;
	public String atmosphereNavigateUrl;
	public List<SearchUnitFilterGroup> allConditions;// 筛选的分组条件
	public List<SearchUnitSelection> conditions;// 搜索条件
	public List<SearchUnitSelection> hotFilters;// 热门标签
	public String destName;
	public String targetPoint;
	public String commentUrl;// 点评的网址
	public String topTip;// 顶部提示
	public List<MobileNavigationVo> navigations;
	public List<RecommendNavigation> recommendNavigations;// 推荐导航
	public List<unitBrief> recommendItems;// 推荐房源
	public SearchUnitRedExtend extend;// 砍价活动等
	public int totalUnitResult;
	public int instanceTotal;
	public int instanceCount;

	/**
	 * Has no members; it only lets groups and items be treated as one type, such as in mixed
	 * lists.
	 */
	public interface FilterableItem {

	}

	/**
	 * Each constant carries an int code that goes into the int gType fields below; for example,
	 * the no-limit factories store Filter.type, which is 1.
	 */
	public static enum EnumSearchUnitFilterGroupType {

		None(0, "无"), Filter(1, "筛选"), Geo(2, "位置"), Price(3, "价格"), Sort(4, "排序");

		private EnumSearchUnitFilterGroupType(int type, String label) {
			this.type = type;
			this.label = label;
		}

		public int type;
		public String label;
	}

	// 供用户选择筛选的type值
	public static enum EnumSearchUnitFilterSelectType {
		None(0), Single(1), Multi(2), Switch(3);
		public int type;

		EnumSearchUnitFilterSelectType(int type) {
			this.type = type;
		}
	}

	// SearchUnitSelectionType 对应
	public static enum EnumSearchUnitSelectionType {
		/**
		 * The codes are not in declaration order, so ordinal() does not match type: Price has
		 * ordinal 2 but code 21. A stored int must be matched against type, not against ordinal or
		 * values() index.
		 */
		None(0, "无"), Distance(10, "距离"), Price(21, "房价"), DesId(42, "目的地id"), Keyword(43, "关键字"),
		BaiDuLocation(44, "百度地标关键字"), Location(45, "经纬度点"), LocationRange(46, "经纬度范围"), Date(47, "日期"),
		SortType(48, "排序类型"), HouseManagement(30, "房屋管理公司"), Subdistrict(5, "小区"), PeopleCount(8,
				"人数"), Villa(54, "别墅");

		public int type;
		public String label;

		private EnumSearchUnitSelectionType(int type, String label) {
			this.type = type;
			this.label = label;
		}
	}

	/**
	 * A node of the filter tree; gType and sType hold raw int codes, and items and subGroups may
	 * both be filled, giving leaves and nested groups at one level.
	 */
	public static class SearchUnitFilterGroup implements FilterableItem, Serializable {
		public int gType;
		public int sType;
		public String label;
		public String itemTypeLabel;
		public List<SearchUnitFilterItem> items;
		public List<SearchUnitFilterGroup> subGroups;
		public FilterSettingGroupStyle style;
		public boolean isNew;
	}

	/**
	 * One selectable filter value; type holds a selection code such as Price's 21, and gType a
	 * group code.
	 */
	public static class SearchUnitFilterItem implements FilterableItem, Serializable {
		public String label;
		public String value;
		public int type;
		public int gType;
		public boolean isSelected;
		public boolean isNew;
		public String percentageUser;
		public boolean isHotRecommend;

		/**
		 * Files the price catch-all under group code 1 (Filter), not Price's 3, with selection
		 * code 21. value and percentageUser stay null here, while createFilterNoLimitItem sets
		 * them to empty strings.
		 */
		public static SearchUnitFilterItem createPriceNoLimitItem() {
			SearchUnitFilterItem item = new SearchUnitFilterItem();
			item.gType = EnumSearchUnitFilterGroupType.Filter.type;
			item.type = EnumSearchUnitSelectionType.Price.type;
			item.isSelected = false;
			item.isNew = false;
			item.label = "价格不限";
			return item;
		}

		/**
		 * A catch-all for any selection type the caller passes; the label argument is not used,
		 * because every item gets the same fixed label.
		 */
		public static SearchUnitFilterItem createFilterNoLimitItem(int type, String label) {
			SearchUnitFilterItem item = new SearchUnitFilterItem();
			item.gType = EnumSearchUnitFilterGroupType.Filter.type;
			item.type = type;
			item.isSelected = false;
			item.isNew = false;
			item.label = "不限";
			item.value = "";
			item.percentageUser = "";
			item.isHotRecommend = false;
			return item;
		}

		/**
		 * Copies field by field, so the new item shares the source's String references. A null
		 * source gives an item with default values rather than null.
		 */
		public static SearchUnitFilterItem copyUnitFilterItem(SearchUnitFilterItem srcItem) {
			SearchUnitFilterItem newItem = new SearchUnitFilterItem();
			if (srcItem != null) {
				newItem.gType = srcItem.gType;
				newItem.isNew = srcItem.isNew;
				newItem.isSelected = srcItem.isSelected;
				newItem.label = srcItem.label;
				newItem.type = srcItem.type;
				newItem.value = srcItem.value;
				newItem.percentageUser = srcItem.percentageUser;
				newItem.isHotRecommend = srcItem.isHotRecommend;
			}
			return newItem;
		}

		/**
		 * conditionType becomes type, and isSelected and isNew keep their false defaults. A null
		 * model gives an empty item.
		 */
		public static SearchUnitFilterItem copyFilterAreaItem(FilterAreaModel areaModel) {
			SearchUnitFilterItem item = new SearchUnitFilterItem();
			if (areaModel != null) {
				item.gType = areaModel.gType;
				item.label = areaModel.label;
				item.type = areaModel.conditionType;
				item.value = areaModel.value;
			}
			return item;
		}
	}

	/**
	 * A separate tree for intention filters, whose leaves are the coordinate-carrying subclass.
	 */
	public static class SearchUnitFilterGroupForIntention implements FilterableItem, Serializable {
		public String label;
		public List<SearchUnitFilterItemForIntention> filters;
		public List<SearchUnitFilterGroupForIntention> subGroups;
	}

	/**
	 * Inherits every SearchUnitFilterItem field and adds a point as latitude and longitude.
	 */
	public static class SearchUnitFilterItemForIntention extends SearchUnitFilterItem {
		public double latitude;
		public double longitude;

		/**
		 * Hides the parent's static copy for this subtype. It copies gType, isNew, isSelected,
		 * label, type and value plus the coordinates; percentageUser and isHotRecommend keep their
		 * defaults of null and false.
		 */
		public static SearchUnitFilterItemForIntention copyUnitFilterItem(SearchUnitFilterItemForIntention srcItem) {
			SearchUnitFilterItemForIntention newItem = new SearchUnitFilterItemForIntention();
			if (srcItem != null) {
				newItem.gType = srcItem.gType;
				newItem.isNew = srcItem.isNew;
				newItem.isSelected = srcItem.isSelected;
				newItem.label = srcItem.label;
				newItem.type = srcItem.type;
				newItem.value = srcItem.value;
				newItem.latitude = srcItem.latitude;
				newItem.longitude = srcItem.longitude;
			}
			return newItem;
		}
	}

}
