/*
 * Home-page global sale data. It holds a title, a time limit, a list of ad banners (each with a
 * picture URL and a navigation URL), and a block of city lists with one product list per city.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.sale.model.GlobalSaleGroup.GlobalSaleCity;

import java.util.List;

public class NewGlobalSaleModule {
	public static final long serialVersionUID = -7645619978048948433L;

	public transient static volatile FlashChange $flashChange;

	public String title;
	public SalesTimeLimit timeLimit;
	public List<SpecialSaleAdModule> specialSaleAdModule;


	public static class SpecialSaleAdModule {

		public static final long serialVersionUID = -588095026778131851L;

		public transient static volatile FlashChange $flashChange;

		public String pictureUrl;
		public String navigateUrl;
	}


	public SpecialSaleHomeProducts specialSaleHomeProducts;
	public static class SpecialSaleHomeProducts {

		public static final long serialVersionUID = 4626955086216768447L;

		public transient static volatile FlashChange $flashChange;

		/**
		 * cities and wcities are the two city lists. cityProductsList holds one product list per
		 * city.
		 */
		public List<GlobalSaleCity> cities;
		public List<GlobalSaleCity> wcities;
		public List<CitySalesProduct> cityProductsList;

		// 当前要显示的城市
		public int currentCityId;
	}


	/**
	 * Pairs one cityId with that city's products, which lets the products for currentCityId be
	 * found within cityProductsList.
	 */
	public static class CitySalesProduct {

		public static final long serialVersionUID = 7476575353488157904L;

		public transient static volatile FlashChange $flashChange;

		public int cityId;
		public List<SalesProduct> products;
	}
}
