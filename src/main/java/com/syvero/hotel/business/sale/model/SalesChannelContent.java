/*
 * Top-level content of the sale channel. Its fields hold theme, flash-sale and ad modules, plus
 * two forms of global sale data. newSpecialSale marks whether the modular format is in use.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.MobileNavigationModuleModel;

/**
 * 特卖频道内容 Model
 */
public class SalesChannelContent {
	public transient static volatile FlashChange $flashChange;

	public static final long serialVersionUID = -656227001435834883L;

	/** 是否启用新的特卖模块化的格式 */
	public boolean newSpecialSale;

	/** 特卖主题的模块化分类 **/
	public SalesThemeModule themeModule;

	/** 秒杀的模块化分类 **/
	public SalesSecKillModule seckillModule;

	/** 特卖/今日特卖 的广告位 **/
	public MobileNavigationModuleModel adModule;

	public MobileNavigationModuleModel todaySaleAdModule;

	/**
	 * specialSaleModule groups cities as two GlobalSaleGroups. globalSpecialSale holds flat city
	 * lists with products per city.
	 */
	public SalesGlobalSaleModule specialSaleModule;

	public NewGlobalSaleModule globalSpecialSale;

}
