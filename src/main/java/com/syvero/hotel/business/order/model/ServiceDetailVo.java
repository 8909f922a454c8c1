/*
 * Adds service display fields to the inherited goods form and resolves per-day prices from the
 * inherited dailyPrice list. Each day lookup formats the requested Date with the application's
 * shared dayFormat and compares it with each entry's day string, so both sides must use that same
 * format. The serviceType code is compared against the four constants to tell airport from station
 * and pick-up from drop-off. Equality and hashing rest on productId alone.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.hotel.SyveRoApplication;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.CollectionUtils;

public class ServiceDetailVo extends BaseTyingGoodsFormVo implements Serializable{

	public static final int AIRPORT_PICK_UP = 9;
	public static final int AIRPORT_DROP_OFF = 10;
	public static final int STATION_PICK_UP = 11;
	public static final int STATION_DROP_OFF = 12;

	/**
	 * <p/>
	 * 有关价格说明
	 */
	public String priceTip;

	/**
	 * <p/>
	 * 查询航班送站按钮文字
	 */
	public String queryTrafficBtText;

	/**
	 * <p/>
	 * 航班/车次标题
	 */
	public String trafficNumberTitle;

	/**
	 * <p/>
	 * 航班/车次提示
	 */
	public String trafficNumberTip;

	/**
	 * <p/>
	 * 服务时间标题
	 */
	public String serviceTimeTitle;

	/**
	 * <p/>
	 * 服务类型
	 */
	public int serviceType;

	/**
	 * <p/>
	 * 服务类型名称
	 */
	public String serviceTypeName;


	/**
	 * <p/>
	 * 份数标题
	 */
	public String countTitle;

	/**
	 * <p/>
	 * 产品对入住日期的份数提示
	 */
	public int guestCntForRecheck;


	/**
	 * Returns 0 when day is null, the list is empty or no entry's day string matches.
	 */
	public float getPrice(Date day) {
		FragmentProductDayPrice dailyProductPriceVo = getPriceItem(day);
		if (dailyProductPriceVo == null) {
			return 0;
		}
		return dailyProductPriceVo.amount;
	}

	/**
	 * Unlike getPrice, returns -1 when nothing matches, which keeps that case apart from a listed
	 * original price of 0.
	 */
	public float getPriceOrigianl(Date day) {
		FragmentProductDayPrice dailyProductPriceVo = getPriceItem(day);
		if (dailyProductPriceVo == null) {
			return -1;
		}
		return dailyProductPriceVo.originalAmount;
	}


	/**
	 * A linear scan that returns the first entry whose day equals the formatted date, so any later
	 * entry for the same day is never reached.
	 */
	public FragmentProductDayPrice getPriceItem(Date day) {
		if (day == null || CollectionUtils.isEmpty(dailyPrice)) {
			return null;
		}
		for (FragmentProductDayPrice dailyProductPriceVo : dailyPrice) {
			SyveRoApplication.getInstance();
			if (SyveRoApplication.dayFormat.format(day).equals(dailyProductPriceVo.day)) {
				return dailyProductPriceVo;
			}
		}
		return null;
	}

	/**
	 * A non-null day is returned as given. Otherwise the first dailyPrice entry's day is parsed,
	 * whether or not that entry is available. The result is null for an empty list or a parse
	 * failure.
	 */
	public Date getPickDate(Date day) {
		if (day != null) {
			return day;
		}
		if (CollectionUtils.isEmpty(dailyPrice)) {
			return null;
		}
		try {
			SyveRoApplication.getInstance();
			return SyveRoApplication.dayFormat.parse(dailyPrice.get(0).day);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * True only for service types 9 and 10.
	 */
	public boolean isAirportService() {
		return isAirportPickUp() || isAirportDropOff();
	}

	/**
	 * True only for service types 11 and 12.
	 */
	public boolean isStationService() {
		return isStationPickUp() || isStationDropOff();
	}

	public boolean isAirportPickUp() {
		return serviceType == AIRPORT_PICK_UP;
	}

	public boolean isAirportDropOff() {
		return serviceType == AIRPORT_DROP_OFF;
	}

	public boolean isStationPickUp() {
		return serviceType == STATION_PICK_UP;
	}

	public boolean isStationDropOff() {
		return serviceType == STATION_DROP_OFF;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		ServiceDetailVo that = (ServiceDetailVo) o;

		// Instances with the same productId are equal even when their prices or dates differ.
		return productId == that.productId;
	}

	@Override
	public int hashCode() {
		// Depends only on productId, which keeps it consistent with equals; the fixed string hash
		// only offsets the value.
		return "service".hashCode() * 31 + productId;
	}

	/**
	 * Collects the dates of available entries in list order. An entry whose day fails to parse is
	 * skipped after a stack trace rather than ending the loop. An empty immutable list is returned
	 * for a null or empty dailyPrice.
	 */
	public List<Date> getDates() {
		if (dailyPrice == null || dailyPrice.size() == 0) {
			return Collections.emptyList();
		}
		List<Date> dates = new ArrayList<>();
		for (FragmentProductDayPrice it : dailyPrice) {
			if (it.isAvailable()) {
				try {
					dates.add(SyveRoApplication.dayFormat.parse(it.day));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		return dates;
	}

	public static final long serialVersionUID = 3060510764879881111L;
}
