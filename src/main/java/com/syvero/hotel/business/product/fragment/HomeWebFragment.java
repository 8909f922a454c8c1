/*
 * Hosts a web view that loads the "url" argument and shares a WebViewConfigurer instance with
 * other callers. onAttach reads the URL and the configurer, and onCreateView inflates the layout
 * once and calls initView. initView wires the view and progress bar into the configurer, installs
 * a client and loads the resolved URL. The client hides the view while a page loads, shows it when
 * the page finishes and injects a bridge script from assets each time. Back goes back in web
 * history first; otherwise two presses within 2 seconds end the process.
 */
package com.syvero.hotel.business.product.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.common.widget.ObservableWebView;

import java.io.IOException;
import java.io.InputStream;

import unnamed.AppLogger;
import unnamed.StringUtils;
import unnamed.WebViewConfigurer;
import unnamed.AppState;
import unnamed.KeyDownHolder;

public class HomeWebFragment extends BaseFragment implements KeyDownHolder.OnKeyDownListener {

	private Context myContext;
	private View rootView;
	private ObservableWebView webView;
	/** 进度条 */
	private ProgressBar mProgressBar;

	private String webUrl;

	private WebViewConfigurer webViewConfigure;




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.myContext = activity;
		Bundle bundle = this.getArguments();
		// Arguments must be set before attach; if "url" is absent or empty, initView loads
		// nothing.
		webUrl = bundle.getString("url");
		webViewConfigure = WebViewConfigurer.getInstance();
		System.out.println();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and configured once and then reused, so the loaded page survives
		// view recreation.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.home_web_fragment, container,
					false);
			initView();
		}
		if (rootView.getParent() != null) {
			ViewGroup p = (ViewGroup) rootView.getParent();
			p.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (webViewConfigure != null) {
			webViewConfigure.onResume();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (webViewConfigure != null) {

		}
	}



	private void initView() {

		webView = (ObservableWebView) rootView.findViewById(R.id.web_body);

		mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar_summary);

		webView.setOnScrollChangedCallback(onScrollChangedCallback);

		// The configurer must be initialized and bound to this view before any URL is resolved or
		// loaded below.
		webViewConfigure.init(myContext, webView, mProgressBar, "");
		webViewConfigure.bindWebView(webView);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				AppLogger.d(TAG, "shouldOverrideUrlLoading:" + url);
				// URLs containing "tjmcode" go to the configurer instead of being loaded; any
				// other URL is loaded in this same view.
				if (url.contains("tjmcode") && webViewConfigure != null) {
					webViewConfigure.handleTjmCode(url, false);
				} else {
					view.loadUrl(url);
				}
				// 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				AppLogger.d(TAG, "onPageStarted:" + url);
				// A view hidden as GONE after an error becomes INVISIBLE, so it keeps its space
				// while the new page loads.
				if (getWebviewVisibility() == View.GONE) {
					setWebViewVisibility(View.INVISIBLE);
				}
				// Also checked at page start, because loads started by loadUrl do not pass through
				// shouldOverrideUrlLoading.
				if (url.contains("tjmcode") && webViewConfigure != null) {
					webViewConfigure.handleTjmCode(url, false);
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (getWebviewVisibility() == View.INVISIBLE) {
					setWebViewVisibility(View.VISIBLE);
				}
				mProgressBar.setVisibility(View.GONE);
				// The bridge script is injected after every finished page, so each newly loaded
				// page gets it.
				executeJSCallback();
				ensureShowBackButton();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Log.i("test", "onReceivedError:" + description + "，errorCode："
						+ errorCode + ",failingUrl:" + failingUrl);
				// For -1, which is WebViewClient.ERROR_UNKNOWN, the view is hidden and the same
				// URL is loaded again; other errors only hide the progress bar.
				if (errorCode == -1) {
					setWebViewVisibility(View.GONE);
					loadWebViewUrl(failingUrl);
				}
				mProgressBar.setVisibility(View.GONE);
			}
		});

		if (!TextUtils.isEmpty(webUrl)) {
			webUrl = webViewConfigure.resolveUrl(webUrl);
			loadWebViewUrl(webUrl);
		}
	}

	/**
	 * Reads the script from assets and runs it through a "javascript:" URL; an IO failure is only
	 * printed, and the page stays without the bridge.
	 */
	private void executeJSCallback() {
		try {
			InputStream open = mContext.getResources().getAssets()
					.open("SyveroJSBridge.min.js");
			String streamToString = StringUtils.streamToString(open);
			String jsUrl = "javascript:" + streamToString;
			webView.loadUrl(jsUrl);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	private void ensureShowBackButton() {
	}

	private void loadWebViewUrl(String url) {
		webView.loadUrl(url);
	}

	private ObservableWebView.OnScrollChangedCallback onScrollChangedCallback = new ObservableWebView.OnScrollChangedCallback() {
		@Override
		public void onScrollChanged(int t, int oldt) {
		}

	};

	/**
	 * 设置webView
	 */
	private void setWebViewVisibility(int visible) {
		if (webView != null) {
			webView.setVisibility(visible);
		}
	}

	/** 获取webView */
	private int getWebviewVisibility() {
		// Returns -1 when there is no web view; -1 matches no visibility constant, so the
		// visibility checks in the client do nothing.
		return webView != null ? webView.getVisibility() : -1;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (webViewConfigure != null) {
			// Activity results go to the configurer first, then to the base class.
			webViewConfigure.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			 // Always consumes the back press, even when it only steps back in web history.
			 onBackPressed();
			handled = true;
		}
		return handled;
	}

	public void onBackPressed() {
		// 优先本级取回退上一页
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return;
		}

		// 弹出退出窗口
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(myContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			AppState.launchState = 0;
			((Activity) myContext).finish();
			System.exit(0);
		}
	}

	private long exitTime = 0;


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void showLeftBtn() {

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}



}
