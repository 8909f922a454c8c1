/*
 * Flash-sale module: a title and one group per time slot. Each group has an id, its products, a
 * display time such as "13:00" and its own time limit.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class SalesSecKillModule implements Serializable {

	public static final long serialVersionUID = -5645712668907942959L;

	public transient static volatile FlashChange $flashChange;

	public String title;
	public List<SecKillGroup> groups;

	/**
	 * One time slot. Its timeLimit is separate from the module's, so each slot can start and end
	 * on its own.
	 */
	public static class SecKillGroup {

		public static final long serialVersionUID = 6806193003626795686L;

		public transient static volatile FlashChange $flashChange;

		public int id;

		/** 商品列表 */
		public List<SalesProduct> products;

		/**
		 * 本秒杀场次展示时间 格式 13:00
		 */
		public String displayTime;

		// 本秒杀场次时间信息
		public SalesTimeLimit timeLimit;
	}
}
