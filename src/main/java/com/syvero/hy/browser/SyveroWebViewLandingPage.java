/*
 * Trampoline activity: it reads share info, a menu-hiding flag, a navigation-bar type, a title and
 * a URL from its intent, opens them through BrowserOpener, then finishes itself at once.
 */
package com.syvero.hy.browser;

import android.os.Bundle;

import com.library.share.ShareInfo;
import com.syvero.project.BaseActivity;

public class SyveroWebViewLandingPage extends BaseActivity {
	public static final long serialVersionUID = -3128999642460221011L;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		internalInitData();
	}

	private void internalInitData() {
		ShareInfo shareSetting = (ShareInfo) getIntent().getSerializableExtra(
				"shareSetting");
		boolean hideNavigationBar = getIntent().getBooleanExtra(
				"extra_hide_menu_pop", false);
		String type = getIntent().getStringExtra("type");

		BrowserOpener.Builder builder = BrowserOpener.createBuilder(this);
		if (shareSetting != null) {
			builder.setShareInfo(shareSetting);
		}
		builder.setHideNavBar(hideNavigationBar);
		final String tmpUrl = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		// A missing title becomes an empty string, while a null URL is passed to open() unchanged.
		if (title == null)
			title = "";
		builder.setMode(2).setTitle(title).setNavBarType(type).open(tmpUrl);
		finish();
	}
}
