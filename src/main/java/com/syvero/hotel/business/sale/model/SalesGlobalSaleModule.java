/*
 * Global sale block: a title, a time limit, and two city groups held as internal and world.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.flash.core.runtime.FlashChange;

public class SalesGlobalSaleModule {
	public transient static volatile FlashChange $flashChange;

	public static final long serialVersionUID = 5389032466084546856L;

	public String title;

	public SalesTimeLimit timeLimit;

	public GlobalSaleGroup internal;
	public GlobalSaleGroup world;
}
