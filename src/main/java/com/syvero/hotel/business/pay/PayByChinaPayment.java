/*
 * Shows a card payment page inside a WebView. The page address, order id, unit id, title and a
 * new-order flag come from the launching intent's extras. onCreate reads the extras before
 * initViews loads the page, so url must already be set when initViews runs.
 */
package com.syvero.hotel.business.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;

import unnamed.HeaderBackListener;
import unnamed.PayWebViewClient;

public class PayByChinaPayment extends BaseActivity {

	public static String payChannelTag = "PayByAliPay";
	private WebView webView;
	private Context context;
	private String url;
	private int orderId;
	private int unitId;
	private String title;
	private boolean isNewOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_page);
		context = this;
		Bundle bundle = getIntent().getExtras();
		unitId = bundle.getInt("unitid", 0);
		orderId = bundle.getInt("orderid", 0);
		url = bundle.getString("url");
		title = bundle.getString("title");
		isNewOrder = bundle.getBoolean("isneworder", false);
		initViews();
	}

	private void initViews() {
		TJCommonHeader header = (TJCommonHeader) findViewById(R.id.unit_header);
		HeaderBackListener backListener = new HeaderBackListener(this);
		int marginLeft = 0;
		header.setButtons(R.drawable.arrow_back, backListener, marginLeft, null, String.format("储蓄卡&信用卡"));
		webView = (WebView) findViewById(R.id.web_body);
		webView.getSettings().setJavaScriptEnabled(true);
		// PayWebViewClient receives this activity and can reach the private webView through the
		// static getWebView below.
		webView.setWebViewClient(new PayWebViewClient(this));
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back steps one page back in the WebView history and finishes the activity only when no
		// history remains. Other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack())
				webView.goBack();
			else
				this.finish();
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	public static WebView getWebView(PayByChinaPayment activity) {
		return activity.webView;
	}

}
