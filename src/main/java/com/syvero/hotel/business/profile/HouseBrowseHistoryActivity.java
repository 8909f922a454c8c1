/*
 * Opens a fixed CRN favorites page from the rn_mix module and finishes, without reading anything
 * from the intent.
 */
package com.syvero.hotel.business.profile;

import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;

import com.syvero.hotel.router.UrlRouter;

/**
 * 我收藏的房源，重定向到RN容器
 */
public class HouseBrowseHistoryActivity extends BaseActivity {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -987437847304833091L;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		// The URL is constant and always carries noFooterTab=1 and initTab=1, whatever the caller
		// passed.
		UrlRouter.open(this, "syvero://crn?module=rn_mix&page=favoritePage&noFooterTab=1&initTab=1");
		finish();
	}

	@Override
	public void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
