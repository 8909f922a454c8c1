/*
 * Shows the browser title bar's right-hand button, which toggles a popup menu holding a notice
 * item and, once share data arrives, a share item. setData and refreshTitleBarMenu rebuild the
 * menu and wire its extra item to share. share chooses a WeChat share, a mini program launch or a
 * share dialog from the channel value. While the view is attached, NetworkEventCenter events and
 * window visibility keep the button indicator and the menu's notice badge in step.
 */
package com.syvero.hotel.common.widget.webView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import util.NetworkEventCenter;

import com.library.share.ShareDialog;
import com.library.share.ShareInfo;
import com.library.share.WeChatShare;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvero.hotel.common.widget.menu.IndicatorImageButton;
import com.syvero.hotel.common.widget.menu.MenuHost;
import com.syvero.hotel.common.widget.menu.MenuPopup;
import com.syvero.hy.browser.titlebar.rightView.AbsBrowsertTitleRightView;
import com.syvero.hy.webview.HyPageStatusAdapter;
import com.syvero.hy.webview.HyWebView2;
import com.syvero.libs.base.config.share.ShareInfoProvider;
import com.syvero.tav.R;

public class SyveroWebTitleRightView extends AbsBrowsertTitleRightView<ShareInfo>
		implements MenuHost {

	/**
	 * constructor
	 * 
	 * @param context
	 */
	public SyveroWebTitleRightView(Context context) {
		this(context, null);
	}

	/**
	 * constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public SyveroWebTitleRightView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 */
	public SyveroWebTitleRightView(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Runs after the super constructor, so every constructor path ends with titleMenu and
		// rightButton set.
		initView();
	}


	private MenuPopup titleMenu;

	private IndicatorImageButton rightButton;
	private HyWebView2 webView;

	/**
	 * Set only in the dialog branch of share; once it is set, pageListener forwards file-selection
	 * results to it.
	 */
	private ShareDialog shareDialog;

	/**
	 * 初始化布局
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(2131494170, this, true);
		titleMenu = new MenuPopup(getContext(), this);
		rightButton = findViewById(R.id.header_btn_right);
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				titleMenu.toggle(SyveroWebTitleRightView.this);
			}
		});
		// Before any share data arrives, the menu holds only the notice item.
		titleMenu.self().addNoticeItem()
				.populateItems();
	}

	/**
	 * 设置数据
	 * @param data
	 */
	@Override
	public void setData(ShareInfo data) {
		super.setData(data);
		if (data != null) {
			// The menu is cleared and rebuilt with notice and share items; null data leaves the
			// existing menu as it was.
			titleMenu.clearItems();
			titleMenu.self()
					.addNoticeItem()
					.addExtraItem()
					.populateItems();
			titleMenu.setExtraListener(new MenuPopup.ExtraClickListener() {
				@Override
				public void onExtraClick() {
					// Reads mData at click time, so data passed to a later refreshTitleBarMenu is
					// what gets shared.
					share(mData);
				}
			});
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with unregister on detach, so the onEvent handlers run only while the view is
		// attached.
		NetworkEventCenter.register(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		NetworkEventCenter.unregister(this);
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// On becoming visible the unread state is checked once, and the indicator and badge both
		// take that result.
		if (visibility == View.VISIBLE) {
			boolean hasUnread = titleMenu.checkUnreadNotice();
			rightButton.showIndicator(hasUnread);
			titleMenu.setNoticeBadge(hasUnread);
		}
	}

	private HyPageStatusAdapter pageListener = new HyPageStatusAdapter() {

		@Override
		public void onFileSelected(Intent data) {
			super.onFileSelected(data);
			if(shareDialog != null) {
				shareDialog.onNewIntent(data);
			}
		}
	};


	@Override
	public void refreshTitleBarMenu(HyWebView2 currentWebView, ShareInfo data) {
		mData = data;
		webView = currentWebView;
		// Only a positive channel rebuilds the menu; otherwise mData and webView are still
		// replaced and the menu stays as it was.
		if (data != null && data.getEnumAppShareChannel() > 0) {
			titleMenu.clearItems();
			titleMenu.self()
					.addNoticeItem()
					.addExtraItem()
					.populateItems();
			titleMenu.setExtraListener(new MenuPopup.ExtraClickListener() {
				@Override
				public void onExtraClick() {
					share(mData);
				}
			});
		}
		// Hooks the page listener into the current web view so that file selections on that page
		// reach shareDialog.
		webView.addHyPageStatus(pageListener);
	}

	private void share(ShareInfo data) {
		if (data != null) {
			// The channel picks the route: -1 and -2 both use WeChatShare and differ only in the
			// boolean flag, -3 opens a mini program, and any other value, such as 2, shows
			// ShareDialog under the tag share.
			if (data.getEnumAppShareChannel() == -1) {
				WeChatShare.getInstance((Activity) getContext()).share(
									data, true);
							} else if (data.getEnumAppShareChannel() == -2) {
								WeChatShare.getInstance((Activity) getContext())
										.share(data, false);
							} else if (data.getEnumAppShareChannel() == -3) {
								shareToWeChatMiniProgram(getContext(), data);
							} else {
				shareDialog = ShareDialog
						.newInstance(data);
				shareDialog
						.show(((FragmentActivity) getContext())
								.getSupportFragmentManager(), "share");
			}
		}
	}


	/**
	 * 跳转到微信小程序
	 */
	private void shareToWeChatMiniProgram(Context context, ShareInfo data) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		// 小程序原始id，未配置时使用默认值
		req.userName = TextUtils.isEmpty(ShareInfoProvider.getInstance().getAppId()) ? "YOUR_MINI_PROGRAM_ID" : ShareInfoProvider.getInstance().getAppId();
		req.path = data.getShareUrlForWeChatSmallApp();                  					//拉起小程序页面的可带参路径，不填默认拉起小程序首页
		req.miniprogramType = ShareInfoProvider.getInstance().getMiniptogram();	    // 可选打开 开发版，体验版和正式版
		api.sendReq(req);
	}


	public void showIndicator(boolean showIndicator) {
		rightButton.showIndicator(showIndicator);
	}

	@SuppressWarnings("unused")
	public void onEvent(NetworkEventCenter.NetworkChangeEvent event) {
		// Codes 3 and 14 are accepted and ignored; only 19 rechecks unread notices and updates the
		// indicator and badge.
		switch (event.getCode()) {
			case 3:
				break;

			case 14:
				break;

			case 19:
				boolean hasUnread = titleMenu.checkUnreadNotice();
				rightButton.showIndicator(hasUnread);
				titleMenu.setNoticeBadge(hasUnread);
				break;

			default:
				break;
		}
	}

	@SuppressWarnings("unused")
	public void onEvent(NetworkEventCenter.CodeTenEvent event) {
		// Code 10 turns the indicator and badge on without rechecking the unread state.
		if (event.getCode() == 10 ){
			rightButton.showIndicator(true);
			titleMenu.setNoticeBadge(true);
		}
	}

	@SuppressWarnings("unused")
	public void onEvent(NetworkEventCenter.CodeEightEvent event) {
		if (event.getCode() == 8 ){
			boolean hasUnread = titleMenu.checkUnreadNotice();
			rightButton.showIndicator(hasUnread);
			titleMenu.setNoticeBadge(hasUnread);
		}
	}

	/**
	 * Both overrides are empty, so any text or listener passed in is dropped and the button keeps
	 * its menu toggle.
	 */
	@Override
	public void setBtnText(String string) {

	}

	@Override
	public void setBtnClickListener(OnClickListener listener) {

	}
}
