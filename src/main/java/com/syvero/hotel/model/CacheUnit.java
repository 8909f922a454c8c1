/*
 * Holds one locally cached listing row, used for both visit history and favorites according to
 * cacheUsage. getContentValues flattens the fields into ContentValues for a database write, and
 * fromCursor reads them back from a cursor row, so both methods must use the same column keys. The
 * score field is stored under the key reviewScore in both. The static factories build an entry
 * from a server favorite, a domestic unit detail or a worldwide unit detail, and each sets its own
 * cacheUsage and sortId. convertByFavorite maps a favorite list through constructByFavorite.
 */
package com.syvero.hotel.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录本地缓存的类型类（主要有浏览历史、收藏）
 * @see 对应ContentValues中的键
 */
public class CacheUnit implements Serializable {
	// 房屋ID
	public long unitID;
	// 房屋名称
	public String unitName;
	// 城市编号
	public int cityID;
	// 城市名称
	public String cityName;
	// 房屋主图片地址
	public String listPictureURL;
	// 居室数
	public String roomCount;
	// 房型标签
	public String houseTypeLabel;
	// 面积
	public int grossArea;
	// 床数量
	public int bedCount;
	// 区
	public String district;
	// 次区
	public String subDistrict;
	// 是否国际邮轮
	public boolean isWorldWide = false;
	// 最后一次访问/收藏时间；存储时，将取得的毫秒数转换为long型
	public long sortId;
	// 缓存用途
	public int cacheUsage = EnumCacheUsage.VisitHistory.getValue();

	// 商品价格
	public int productPrice;
	// 立减
	public int reduce;
	// 会员立减
	public int memberReduce;
	// 会员立返
	public int memberCashback;
	// 显示价格
	public int displayPrice;
	// 评分
	public float commentScore;
	// 立返
	public int cashback;
	// 评论数量
	public int commentCount;
	// 是否有促销
	public boolean hasPromotion;

	// 大图
	public String bigPictureURL;

	//立返类型（退钱或者赠送产品）
	public int returnType;
	//推荐人数
	public int recommendedGuests;
	//返钱金额
	public int returnAmount;
	//房源来源（如甜蜜之家）
	public int unitSource;
	//房源附加标记(如马上确认)
    public int unitAdditionalFeature;

	/**
	 * 构造本地数据库存储的Key-Value集合
	 * @return Key-Value集合
	 */
	public ContentValues getContentValues() {
		// Every field is written, including any a factory left at its default. The two booleans
		// are stored as 1 or 0 and read back by comparing with 1.
		ContentValues cv = new ContentValues();

		// 房屋ID
		cv.put("unitID", unitID);
		// 房屋名称
		cv.put("unitName", unitName);
		// 城市编号
		cv.put("cityID", cityID);
		// 城市名称
		cv.put("cityName", cityName);
		// 房屋主图片地址
		cv.put("listPictureURL", listPictureURL);
		// 居室数
		cv.put("roomCount", roomCount);
		// 房型标签
		cv.put("houseTypeLabel", houseTypeLabel);
		// 面积
		cv.put("grossArea", grossArea);
		// 床数量
		cv.put("bedCount", bedCount);
		// 区
		cv.put("district", district);
		// 次区
		cv.put("subDistrict", subDistrict);
		// 是否国际邮轮
		cv.put("isWorldWide", isWorldWide ? 1 : 0);
		// 最后一次访问/收藏时间；存储时，将取得的毫秒数转换为long型
		cv.put("sortId", sortId);

		// 缓存用途
		cv.put("cacheUsage", cacheUsage);
		// 商品价格
		cv.put("productPrice", productPrice);
		// 立减
		cv.put("reduce", reduce);
		// 会员立减
		cv.put("memberReduce", memberReduce);
		// 会员立返
		cv.put("memberCashback", memberCashback);
		// 显示价格
		cv.put("displayPrice", displayPrice);
		// 评分
		cv.put("reviewScore", commentScore);
		// 立返
		cv.put("cashback", cashback);
		// 评论数量
		cv.put("commentCount", commentCount);
		// 是否有促销
		cv.put("hasPromotion", hasPromotion ? 1 : 0);

		// 大图
		cv.put("bigPictureURL", bigPictureURL);
		//立返类型
		cv.put("returnType", returnType);
		//recommendedGuests
		cv.put("recommendedGuests", recommendedGuests);
		//returnAmount
		cv.put("returnAmount", returnAmount);
        //房源来源（如甜蜜之家）
        cv.put("unitSource", unitSource);
        //房源附加标记(如马上确认)
        cv.put("unitAdditionalFeature", unitAdditionalFeature);
		return cv;
	}

	/**
	 * 返回结果集中取得cacheUnit;(根据事先定义)
	 * @param cursor
	 *            数据集
	 */
	public void fromCursor(Cursor cursor) {
		// Reads the row the cursor currently points at, so the caller must already have moved it
		// onto a row. Each column is found by the same key getContentValues writes, so renaming a
		// key in only one of the two methods breaks the round trip.
		unitID = cursor.getLong(cursor.getColumnIndex("unitID"));
		cityID = cursor.getInt(cursor.getColumnIndex("cityID"));
		unitName = cursor.getString(cursor.getColumnIndex("unitName"));
		cityName = cursor.getString(cursor.getColumnIndex("cityName"));
		listPictureURL = cursor.getString(cursor
				.getColumnIndex("listPictureURL"));
		roomCount = cursor.getString(cursor.getColumnIndex("roomCount"));
		houseTypeLabel = cursor.getString(cursor
				.getColumnIndex("houseTypeLabel"));
		grossArea = cursor.getInt(cursor.getColumnIndex("grossArea"));
		bedCount = cursor.getInt(cursor.getColumnIndex("bedCount"));
		district = cursor.getString(cursor.getColumnIndex("district"));
		subDistrict = cursor.getString(cursor.getColumnIndex("subDistrict"));
		// Any stored value other than 1 reads back as false.
		isWorldWide = cursor.getInt(cursor.getColumnIndex("isWorldWide")) == 1;
		sortId = cursor.getLong(cursor.getColumnIndex("sortId"));
		cacheUsage = cursor.getInt(cursor.getColumnIndex("cacheUsage"));
		productPrice = cursor.getInt(cursor.getColumnIndex("productPrice"));
		reduce = cursor.getInt(cursor.getColumnIndex("reduce"));
		memberReduce = cursor.getInt(cursor.getColumnIndex("memberReduce"));
		memberCashback = cursor.getInt(cursor.getColumnIndex("memberCashback"));
		displayPrice = cursor.getInt(cursor.getColumnIndex("displayPrice"));
		// The score is read from the column reviewScore, not commentScore, matching the key
		// written in getContentValues.
		commentScore = cursor.getFloat(cursor.getColumnIndex("reviewScore"));
		cashback = cursor.getInt(cursor.getColumnIndex("cashback"));
		commentCount = cursor.getInt(cursor.getColumnIndex("commentCount"));
		hasPromotion = cursor.getInt(cursor.getColumnIndex("hasPromotion")) == 1;

		// 大图
		bigPictureURL = cursor.getString(cursor
				.getColumnIndex("bigPictureURL"));
		     //立返类型
		returnType = cursor.getInt(cursor.getColumnIndex("returnType"));
		// recommendedGuests
		recommendedGuests = cursor.getInt(cursor
				.getColumnIndex("recommendedGuests"));
		     // returnAmount
		returnAmount = cursor.getInt(cursor
				.getColumnIndex("returnAmount"));

        //房源来源（如甜蜜之家）
        unitSource = cursor.getInt(cursor
                .getColumnIndex("unitSource"));
        //房源附加标记(如马上确认)
        unitAdditionalFeature = cursor.getInt(cursor
                .getColumnIndex("unitAdditionalFeature"));
	}

	/**
	 * 根据收藏数据返回本地缓存数据
	 * @param fav
	 *            在服务端保存的收藏
	 * @return 本地数据库的缓存集合
	 */
	public static CacheUnit constructByFavorite(Favorite fav) {
		// Copies a server favorite into an entry tagged as Favorite, with sortId set to the
		// favorite's add time in epoch milliseconds. Both fav and its add time are dereferenced,
		// so neither may be null. For a worldwide favorite the district is filled with the city
		// name instead of the district. grossArea and unitSource are not set here and keep their
		// default 0.
		CacheUnit cu = new CacheUnit();

		// 房屋ID
		cu.unitID = fav.getUnitID();
		// 房屋名称
		cu.unitName = fav.getUnitName();
		// 城市编号
		cu.cityID = fav.getCityID();
		// 城市名称
		cu.cityName = fav.getCityName();
		// 房屋主图片地址
		cu.listPictureURL = fav.getPictureURL();
		// 居室数
		cu.roomCount = fav.getRoomCount();
		// 房型标签
		cu.houseTypeLabel = fav.getHouseTypeLabel();
		// 床数量
		cu.bedCount = fav.getBedCount();
		// 区
		// 新加有国际城市，故用城市取代区
		if (fav.isWorldwide())
			cu.district = fav.getCityName();
		else
			cu.district = fav.getDistrict();
		// 次区
		cu.subDistrict = fav.getSubDistrict();
		// 是否国际邮轮
		cu.isWorldWide = fav.isWorldwide();
		// 最后一次访问时间；取得的是毫秒数转换为long型
		cu.sortId = fav.getAddTime().getTime();

		// 缓存用途
		cu.cacheUsage = EnumCacheUsage.Favorite.getValue();
		// 商品价格
		cu.productPrice = fav.getProductPrice();
		// 立减
		cu.reduce = fav.getReduce();
		// 会员立减
		cu.memberReduce = fav.getMemberReduce();
		// 会员立返
		cu.memberCashback = fav.getMemberCashback();
		// 显示价格
		cu.displayPrice = fav.getDisplayPrice();
		// 评分
		cu.commentScore = fav.getCommentScore();
		// 立返
		cu.cashback = fav.getCashback();
		// 评论数量
		cu.commentCount = fav.getCommentCount();

		// 大图
		cu.bigPictureURL = fav.getBigPictureURL();
		cu.hasPromotion = fav.getHasPromotion();
		//立返类型（退钱或者赠送产品）
		cu.returnType = fav.getReturnType();
		//推荐人数
		cu.recommendedGuests = fav.getRecommendedGuests();
		//返钱金额
		cu.returnAmount = fav.getReturnAmount();
		//房源附加标记
		cu.unitAdditionalFeature = fav.getUnitAdditionalFeature();
		return cu;
	}

    /**
     * 房屋详情返回房源基类
     *
     * @param unitDetail 房屋详情
     * @return 本地数据库的缓存集合
     */
    public static CacheUnit constructByUnitDetail(unitDetail unitDetail) {
        // Builds a visit-history entry from a domestic unit detail, with sortId set to the current
        // time in milliseconds. cityID is fixed at 0, houseTypeLabel at an empty string and
        // isWorldWide at false. unitSource becomes 1 for a Sweetome hotel and 0 otherwise, and
        // price fields stay 0.
        CacheUnit cu = new CacheUnit();

        // 房屋ID
        cu.unitID = unitDetail.unitID;
        // 房屋名称
        cu.unitName = unitDetail.unitName;
        // 城市编号
        cu.cityID = 0;
        // 城市名称
        cu.cityName = unitDetail.unitName;
        // 房屋主图片地址
        cu.listPictureURL = unitDetail.defaultPictureURL;

        // 推荐人数
        cu.recommendedGuests = unitDetail.recommendedGuests;
        // 评分
        if (unitDetail.unitCommentSummary != null) {
            // The score is taken only when a comment summary exists; otherwise commentScore stays
            // 0.
            cu.commentScore = unitDetail.unitCommentSummary.overall;
        }
        // 居室数
        cu.roomCount = unitDetail.roomCountSummary;
        // 房型标签
        cu.houseTypeLabel = "";
        // 床数量
        cu.bedCount = unitDetail.bedCount;
        // 区
        cu.district = unitDetail.district;
        // 次区
        cu.subDistrict = unitDetail.subDistrict;
        // 是否国际邮轮
        cu.isWorldWide = false;
        // 最后一次访问时间；取得的是毫秒数转换为long型
        cu.sortId = System.currentTimeMillis();

        // 缓存用途
        cu.cacheUsage = EnumCacheUsage.VisitHistory.getValue();

        //房源来源（如甜蜜之家）
        cu.unitSource =  unitDetail.isSweetomeHotel ? 1 : 0;
        //房源附加标记(如马上确认)
        cu.unitAdditionalFeature = unitDetail.unitAdditionalFeature;
        return cu;
    }

	/**
	 * 房屋详情返回房源基类(WorldWide)
	 *
	 * @param unitDetailWW
	 * @return  本地数据库的缓存集合
	 */
	public static CacheUnit constructByUnitDetailWW(unitDetailWW unitDetailWW) {
		// Builds a visit-history entry from a worldwide unit detail. isWorldWide is true, the city
		// name fills both cityName and district, subDistrict is empty, and bedCount and cityID are
		// 0.
		CacheUnit cu = new CacheUnit();

		// 房屋ID
		cu.unitID = unitDetailWW.unitID;
		// 房屋名称
		cu.unitName = unitDetailWW.unitName;
		// 城市编号
		cu.cityID = 0;
		// 城市名称
		cu.cityName = unitDetailWW.cityName;
		// 房屋主图片地址
		cu.listPictureURL = unitDetailWW.defaultPictureURL;

		// 推荐人数
		cu.recommendedGuests = unitDetailWW.recommendedGuests;
		// 评分
        cu.commentScore = unitDetailWW.commentAverageRating;
		// 居室数
        if (unitDetailWW.bedroomCount > 0) {
            // roomCount stays null when there are no bedrooms; for example, 2 bedrooms gives "2室".
            cu.roomCount = unitDetailWW.bedroomCount + "室";
        }

        // 卫生间数
        if (unitDetailWW.washroomCount > 0) {
            // Washrooms are appended to any bedroom text, with null treated as empty. For example,
            // 2 bedrooms and 1 washroom give "2室1卫", 0 bedrooms and 1 washroom give "1卫", and with
            // both at 0 roomCount stays null.
            cu.roomCount = (cu.roomCount == null ? "" : cu.roomCount) + unitDetailWW.washroomCount + "卫";
        }
		// 房型标签
		cu.houseTypeLabel = unitDetailWW.houseTypeLabel;
		// 床数量
		cu.bedCount = 0;
		// 区
		// 新加有国际城市，故用城市取代区
		cu.district =unitDetailWW.cityName;

		// 次区
		cu.subDistrict = "";
		// 是否国际邮轮
		cu.isWorldWide = true;
		// 最后一次访问时间；取得的是毫秒数转换为long型
		cu.sortId = System.currentTimeMillis();

		// 缓存用途
		cu.cacheUsage = EnumCacheUsage.VisitHistory.getValue();

		return cu;
	}

    /**
     * 根据收藏集合返回房源基类集合
     * @param lstFavorite
     *            在服务端保存的收藏集合
     * @return 本地数据库的缓存集合
     */
    public static ArrayList<CacheUnit> convertByFavorite(List<Favorite> lstFavorite) {
        // Returns null, not an empty list, when the input is null or empty, so callers must
        // null-check the result.
        ArrayList<CacheUnit> result = null;
        if ((lstFavorite != null) && (lstFavorite.size() >= 1)) {
            result = new ArrayList<CacheUnit>();
            CacheUnit cu = null;
            for (Favorite fav : lstFavorite) {
                // Each favorite is converted in turn, so the result keeps the input order and has
                // the same size as the input.
                cu = CacheUnit.constructByFavorite(fav);
                result.add(cu);
                cu = null;
            }
        }
        return result;
    }
}
