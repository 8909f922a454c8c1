/*
 * Rewrites a list router URL to the CRN search list page, opens it and finishes straight away.
 */
package com.syvero.hotel.business.product.search_b.searchResult;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;

import com.syvero.hotel.router.UrlRouter;

//将列表路由重定向到CRN搜索列表页
public class SearchList2CRNActivity extends BaseActivity {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -3566053513837346249L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		final String uri = intent.getStringExtra(Routers.KEY_RAW_URL);
		// A missing or empty raw URL opens nothing.
		if(!TextUtils.isEmpty(uri)){
			final String url = uri.replace("//list?", "//crn?page=SearchList&");
			UrlRouter.open(this,url);
		}
		// finish runs in both cases, so the activity never stays on the stack.
		finish();
	}

	@Override
	public void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
