/*
 * A WebView that routes calls between page JavaScript and native code, and handles file choosing,
 * load progress and titles for the page. Page calls arrive through performBridgeFunction, which
 * looks up a BridgeHandler by action name in messageHandlers (filled by registerNativeHandler).
 * The handler's result goes back through doOutputJs, which finds the JS output function in the map
 * of the BridgeWebViewClient given to setWebViewClient. Native-to-page calls go through
 * loadUrl(url, callback), which keeps the callback until handleReturnData uses it once. File
 * choosing starts an activity with REQUEST_SELECT_FILE, and the host activity must pass the result
 * back to onActivityResultFukeChooser or FileSelected.
 */
package com.syvero.webbridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.syvero.project.modle.AppInsntance;
import com.syvero.project.useraction.model.HyBridActionModel;
import com.syvero.webbridge.handler.BridgeHandler;
import com.syvero.webbridge.handler.DefaultHandler;
import com.syvero.webbridge.jsHandler.JsRegisterModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ShareModel;
import unnamed.BridgeMessage;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import unnamed.ActionTracker;
import unnamed.StringUtil;
import unnamed.TraceLogger;

@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView implements WebViewJavascriptBridge{
	private static final String TAG = "BridgeWebView";
	/**
	 * Appended to the app's internal files directory in init to form the app cache path.
	 */
	public static final String APP_WEBVIEW_CACHE_PATH = "/syvero_webview_cache";
	/**
	 * Request code for every chooser activity started here; the host activity's onActivityResult
	 * must check it before passing the result on.
	 */
	public static final int REQUEST_SELECT_FILE = 20171;
    /**
     * js 在页面上加载 js 方法 （_handleMessageFromNative）
     */
	public static final String toLoadJs = "SyveroJSBridge.min.js";
	/**
	 * 兼容第三方解析 css js
	 */
	public static final String toLoadAdapterJs = "SyveRoJSBridgeAdapter.js";
	
	/**
	 * Callbacks keyed by the JS function name that BridgeUtil parses from a javascript: URL;
	 * handleReturnData removes each one after its first use.
	 */
	private Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
	/**
	 * Action name to native handler; performBridgeFunction reads it, and registering the same name
	 * again replaces the earlier handler.
	 */
	private Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
	private BridgeHandler defaultHandler = new DefaultHandler();

	private BridgeWebChromeClient chromeClient;
	private OnBridgeListener mOnBridgeListener;

	/**
	 * Set only when setWebViewClient receives a BridgeWebViewClient; until then doOutputJs sends
	 * nothing to the page.
	 */
	private BridgeWebViewClient mBridgeWebViewClient;

	private ReceivedTitleListener mReceivedTitleListener;

	private WebViewProgressBar progressBar;
	private Handler handler;

	/**
	 * Used to start dial and SMS activities and cast to Activity for the chrome client.
	 */
	private Context mContext;

	private long uniqueId = 0;

	// 此集合用于存在原生->js的消息队列
	private List<BridgeMessage> startupMessage = new ArrayList<BridgeMessage>();

	public List<BridgeMessage> getStartupMessage() {
		return startupMessage;
	}

	/**
	 * Passing null makes queueMessage dispatch each message at once instead of adding it to the
	 * list.
	 */
	public void setStartupMessage(List<BridgeMessage> startupMessage) {
		this.startupMessage = startupMessage;
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BridgeWebView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Runs from every constructor, so each instance gets the same settings, progress bar and
	 * chrome client.
	 */
	private void init(Context pContext) {
		mContext = pContext;
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		final WebSettings webSetting = this.getSettings();
		webSetting.setDomStorageEnabled(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setAppCachePath(getContext().getFilesDir().getAbsolutePath() + APP_WEBVIEW_CACHE_PATH);
        webSetting.setAppCacheEnabled(true);
		// File URLs may not read other file URLs or content from any other origin.
		webSetting.setAllowFileAccessFromFileURLs(false);
		webSetting.setAllowUniversalAccessFromFileURLs(false);
		webSetting.setGeolocationEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setGeolocationDatabasePath(getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());

		//页面根据像素自适应,屏幕缩放
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setBlockNetworkImage(false);//获取网络图片
        
		// The mixed-content setting exists only from API 21, so older devices skip it.
		if (Build.VERSION.SDK_INT >= 21) {
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
        
		// Replaces the whole user agent with the app-supplied string instead of adding to the
		// default one.
		webSetting.setUserAgentString(AppInsntance.getInstance().getUserAgent());

		// Remote debugging of page content is turned on only from API 19 and only in debuggable
		// builds.
		if (Build.VERSION.SDK_INT >= 19
				&& (pContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			BridgeWebView.setWebContentsDebuggingEnabled(true);
		}
		
		initProgressBar(pContext);
		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		chromeClient = new BridgeWebChromeClient((Activity)mContext);
		this.setWebChromeClient(chromeClient);
	}

	@Override
	public void setWebViewClient(WebViewClient webViewClient) {
		// Other client types are still installed, but the stored bridge client reference is left
		// as it was.
		if (webViewClient instanceof BridgeWebViewClient) {
			mBridgeWebViewClient = (BridgeWebViewClient) webViewClient;
		}
		super.setWebViewClient(webViewClient);
	}

	/**
	 * The bar is a hidden child view until the first progress report below 100, and the Handler is
	 * bound to the constructing thread's looper.
	 */
	private void initProgressBar(Context pContext) {
		progressBar = new WebViewProgressBar(pContext);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		progressBar.setVisibility(View.GONE);
		addView(progressBar);
		handler = new Handler();
	}

	public void FileSelected(Intent pIntent) {
		if (chromeClient != null) {
			chromeClient.FileSelected(pIntent);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Holds the pending upload callbacks for two paths: mUploadMessage for the openFileChooser
	 * overloads and mUploadMessages for onShowFileChooser; the outer class reads and clears these
	 * fields directly.
	 */
	class BridgeWebChromeClient extends WebChromeClient {
		private String mCameraFilePath;
		private File mCameraDataDir;
		private ValueCallback<Uri> mUploadMessage;
		private ValueCallback<Uri[]> mUploadMessages;
		private Activity activity = null;

		public BridgeWebChromeClient(Activity pActivity) {
			super();
			activity = pActivity;
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// Allows geolocation only when the origin's host passes BridgeWebViewClient.isOwnHost;
			// the final false means the answer is not retained.
			callback.invoke(origin, BridgeWebViewClient.isOwnHost(Uri.parse(origin).getHost()), false);
		}

		/**
		 * Sends the selection to whichever callbacks are pending without clearing them, so each
		 * chooser method calls it with null first to cancel an earlier request.
		 */
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		public void FileSelected(Intent pIntent) {
			//onReceiveValue传入null相当于cancel，不会再回调任何js
			try {
				Uri result = null;
				if (pIntent != null) {
					result = pIntent.getData();
				}
				if (mUploadMessage != null) {
					mUploadMessage.onReceiveValue(result);
				}
				if (mUploadMessages != null) {
					// parseResult is always given RESULT_OK, so only the intent decides the
					// result; a null intent yields null.
					mUploadMessages.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, pIntent));
				}				
			} catch (Exception e) {
				TraceLogger.error(TAG, "\u9009\u62e9\u6587\u4ef6\u56de\u8c03FileSelected\u5931\u8d25",e);
			}
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is shown full and hidden 200 ms later by runnable; any lower value
			// makes it visible.
			if (newProgress == 100) {
				progressBar.setProgress(100);
				handler.postDelayed(runnable, 200);
			} else {
				if (progressBar.getVisibility() == View.GONE) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
			progressBar.setProgress(newProgress);
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (mReceivedTitleListener != null) {
				mReceivedTitleListener.onReceivedTitle(title);
			}
		}

		/**
		 * Each openFileChooser overload cancels any pending callback, stores the new one and opens
		 * a generic chooser for any MIME type; acceptType and capture are not read.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			FileSelected(null);
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			activity.startActivityForResult(Intent.createChooser(i, "\u6587\u4ef6\u9009\u62e9"), REQUEST_SELECT_FILE);
		}

		public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
			FileSelected(null);
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			activity.startActivityForResult(Intent.createChooser(i, "\u6587\u4ef6\u9009\u62e9"), REQUEST_SELECT_FILE);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			FileSelected(null);
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			activity.startActivityForResult(Intent.createChooser(i, "\u6587\u4ef6\u9009\u62e9"), REQUEST_SELECT_FILE);
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			boolean pReturnResult = true;
			FileSelected(null);
			TraceLogger.info("filechooser", "20171\u542f\u52a8");
			mUploadMessages = filePathCallback;
			TraceLogger.info("filechooser", filePathCallback.toString());
			Intent intent = fileChooserParams.createIntent();
			try {
				activity.startActivityForResult(intent, REQUEST_SELECT_FILE);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity.getApplicationContext(), "\u4e0d\u80fd\u6253\u5f00\u6587\u4ef6\u9009\u62e9\u5668", Toast.LENGTH_LONG).show();
				pReturnResult = false;
			}
			return pReturnResult;

		}

		private Intent createChooserIntent(Intent... intents) {
			Intent chooser = new Intent(Intent.ACTION_CHOOSER);
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
			chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
			return chooser;
		}

		/**
		 * Builds a capture intent that writes a JPEG named by the current time in milliseconds
		 * under DCIM/browser-photo, and records its path so onActivityResultFukeChooser can use
		 * that file when the result has no data URI.
		 */
		private Intent createCameraIntent() {
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			mCameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photo");
			if (!mCameraDataDir.exists()) {
				mCameraDataDir.mkdirs();
			}
			mCameraFilePath = mCameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
			cameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			cameraIntent.putExtra("scale", true);
			cameraIntent.putExtra("return-data", false);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));

			return cameraIntent;
		}
	}

	/**
	 * Posted 200 ms after loading reaches 100 so the full bar stays visible briefly before hiding.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			progressBar.setVisibility(View.GONE);
		}
	};

	@Override
	public void send(String data) {
		send(data, null);
	}

	@Override
	public void send(String data, CallBackFunction responseCallback) {
		doSend(null, data, responseCallback);
	}

	/**
	 * Example: handlerName "foo" and data "x" give javascript:foo("x"); the callback is stored
	 * under the name parsed from that URL.
	 */
	private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
		String javascriptUrl = "javascript:" + handlerName + "(\"" + data + "\")";
		loadUrl(javascriptUrl, responseCallback);
	}

	private void queueMessage(BridgeMessage m) {
		if (startupMessage != null) {
			startupMessage.add(m);
		} else {
			dispatchMessage(m);
		}
	}

	/**
	 * Both the function name and the data are parsed from the return URL; an unknown name is
	 * ignored, and a found callback runs once and is then removed.
	 */
	void handleReturnData(String url) {
		String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
		CallBackFunction f = responseCallbacks.get(functionName);
		String data = BridgeUtil.getDataFromReturnUrl(url);
		if (f != null) {
			f.onCallBack(data);
			responseCallbacks.remove(functionName);
		}
	}

	/**
	 * Wraps the message JSON in a single-quoted JS string for the page's _handleMessageFromNative
	 * function.
	 */
	void dispatchMessage(BridgeMessage _m) {
		String messageJson = _m.toJson();
		// Triples each backslash not followed by u, t, r or n, so an escaped quote inside the JSON
		// stays escaped once the JS literal is read.
		messageJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
		// Escapes each double quote not already preceded by a backslash; for example {"a":1}
		// becomes {\"a\":1}.
		messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
		String finalJavascriptPrefix = "SyveroJSBridge.min._handleMessageFromNative";
		String javascriptCommand = String.format("javascript:" + finalJavascriptPrefix + "('%s');", messageJson);
		// The command is loaded only on the main thread; called from any other thread, the message
		// is not sent.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			Log.e(TAG, "dispatchMessage : " + javascriptCommand);
			this.loadUrl(javascriptCommand);
		}
	}

	/**
	 * 执行js调用原生方法
	 * @param pCallbackId
	 * @param pJsonData
	 */
	public void performBridgeFunction(String pCallbackId, String pJsonData) {
		// Both the callback id and the JSON must be non-empty, or the call does nothing.
		if (!StringUtil.isNotEmpty(pCallbackId) || !StringUtil.isNotEmpty(pJsonData)) {
			return;
		}
		Log.e(TAG, "performBridgeFunction : " + pJsonData);
		JSBridgeJsonModel mJsonModule = JsonUtils.fromJson(pJsonData, JSBridgeJsonModel.class);
		if (mJsonModule != null) {
			String mAction = mJsonModule.getAction();
			// The parameter object is serialized back to a JSON string because handlers receive a
			// string.
			String mParameter = JsonUtils.toJson(mJsonModule.getParameter());
			Log.e(TAG, "performBridgeFunction parameter : " + mParameter);
			final BridgeHandler h = this.getMessageHandlers().get(mAction);
			HyBridActionModel mHyBridActionModel = new HyBridActionModel();
			mHyBridActionModel.action = mAction;
			mHyBridActionModel.parameter = mParameter;
			mHyBridActionModel.targetUrl = getUrl();
			// Every parsed call is tracked, including calls whose action has no registered
			// handler.
			ActionTracker.track(mHyBridActionModel);
			if (h != null) {
				// The callback carries pCallbackId; its listener overrides pass the getBaseUrl()
				// value as the listener's string argument.
				h.handler(mParameter, new CallBackFunctionImpl(pCallbackId) {

					@Override
					public void onShareCallback(ShareModel pShareModel) {
						if(mOnBridgeListener!=null){
							mOnBridgeListener.onShare(pShareModel, getBaseUrl());
						}
					}

					@Override
					public void onLoginCallback() {
						super.onLoginCallback();
						if(mOnBridgeListener!=null){
							mOnBridgeListener.onLogin(getBaseUrl());
						}
					}

					@Override
					public void onRegisterCallback(JsRegisterModel pModel) {
						super.onRegisterCallback(pModel);
						if(mOnBridgeListener!=null){
							mOnBridgeListener.onRegister(pModel,getBaseUrl());
						}
					}
					
					@Override
					public void onCreateOrderCallback() {
						super.onCreateOrderCallback();
						if(mOnBridgeListener!=null){
							mOnBridgeListener.onCreateOrder(getBaseUrl());
						}
					}

					@Override
					public void onShowShareMenuCallback(ShareModel pShareModel) {
						super.onShowShareMenuCallback(pShareModel);
						if(mOnBridgeListener!=null){
							mOnBridgeListener.onShowShareMenu(pShareModel, getBaseUrl());
						}
					}

					@Override
					public void onCallBack(String pResult) {
						doOutputJs(getBaseUrl(), pResult);
					}
				});
			}
		}
	}

	/**
	 * Sends output only when a bridge client is attached and its output-function map is not empty.
	 */
	private void doOutputJs(String pBaseUrl, String pResult) {
		if (mBridgeWebViewClient != null && !mBridgeWebViewClient.getBridgeOutputFunctionMap().isEmpty()) {
			String mOutputFuncName = mBridgeWebViewClient.getBridgeOutputFunctionMap().get(pBaseUrl);
			// Example: key "pageA" mapped to "onResult" with pResult {"a":1} gives
			// javascript:onResult({"a":1}); the result is used as a raw JS argument, so it must be
			// a valid expression such as JSON.
			pResult = "javascript:" + mOutputFuncName + "(" + pResult + ")";
			Log.e(TAG, "doOutputJs : " + pResult);
			loadUrl(pResult);
		}
	}

	/**
	 * 输出分享结果
	 * @param pResult
	 * @param pBaseUrl
	 */
	public void handleShareResult(int pResult, String pBaseUrl) {
		// Wraps the result code with action "Share" in the base result model and sends the JSON to
		// the output function mapped to pBaseUrl.
		JsBridgeResultJsonModel mResultJsonModel = new JsBridgeResultJsonModel();
		mResultJsonModel.setResult(pResult);
		mResultJsonModel.setAction("Share");
		JsBridgeBaseResultJsonModel mBaseModel = new JsBridgeBaseResultJsonModel(mResultJsonModel);
		String mReturnJson = JsonUtils.toJson(mBaseModel);
		doOutputJs(pBaseUrl, mReturnJson);
	}

	/**
	 * 调用h5方法，动态注入js方法并调用
	 *@param url js函数方法+参数
	 *@param returnCallback CallBackFunction js回调方法对象
	 */
	public void loadUrl(String url, CallBackFunction returnCallback) {
		// The page load starts first, then the callback, even a null one, is stored under the
		// parsed function name, replacing any earlier callback with that name.
		this.loadUrl(url);
		responseCallbacks.put(BridgeUtil.parseFunctionName(url), returnCallback);
	}

	public void registerNativeHandler(String handlerName, BridgeHandler handler) {
		if (handler != null) {
			this.getMessageHandlers().put(handlerName, handler);
		}
	}

	public void callJSHandler(String handlerName, String data, CallBackFunction responseCallback) {
		// Same as send, but the handler name becomes the called JS function.
		doSend(handlerName, data, responseCallback);
	}
	
	public void callPhone(String url) {
		try {
			// Strips "tel:" and URL-encodes the rest, so "tel:+1 234" dials "%2B1+234"; an
			// encoding failure only prints a stack trace.
			url = url.replace("tel:", "");
			url = URLEncoder.encode(url, "UTF-8");
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + url));
			mContext.startActivity(intent);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param url
	 */
	public void callNativeSMS(String url){
		// Opens the given URL with ACTION_VIEW; any exception, such as no matching activity, is
		// only logged.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
		} catch (Exception e) {
			LogUtil.error(TAG,e.getMessage());
		}
	}

	/**
	 * Returns the live map, so changes to it affect which handlers performBridgeFunction finds.
	 */
	public Map<String, BridgeHandler> getMessageHandlers() {
		return messageHandlers;
	}

	public void setReceivedTitleListener(ReceivedTitleListener pReceivedTitleListener) {
		this.mReceivedTitleListener = pReceivedTitleListener;
	}

	public void setOnBridgeListener(OnBridgeListener pListener) {
		this.mOnBridgeListener = pListener;
	}

	/**
	 * 监听webview标题回调
	 *
	 */
	public static interface ReceivedTitleListener {
		void onReceivedTitle(String pTitle);
	}

	public void clearCache() {
		// Clears the WebView cache including disk files.
		this.clearCache(true);
	}

	/**
	 * In performBridgeFunction every string argument of these methods gets the getBaseUrl() value.
	 */
	public interface OnBridgeListener {
		/**
		 * 调用分享去分享
		 *@param pShareModel
		 */
		public void onShare(ShareModel pShareModel, String pCallbackId);

		/**
		 * 登录
		 *@param pCallbackId
		 */
		public void onLogin(String pCallbackId);

		/**
		 * 注册
		 *@param pShareModel
		 */
		public void onRegister(JsRegisterModel pShareModel, String pCallbackId);

		/**
		 * 创建订单
		 *@param pCallbackId
		 */
		public void onCreateOrder(String pCallbackId);
		
		/**
		 * 调用分享去分享
		 *@param pShareModel
		 */
		public void onShowShareMenu(ShareModel pShareModel, String pCallbackId);
	}
	
	/**
	 * The int is compared with RESULT_OK, so it takes the result code; only the legacy callback is
	 * used when both are set.
	 */
	public void onActivityResultFukeChooser(int pResquctCode,Intent pData){
		if (chromeClient.mUploadMessage != null) {
			// Cancel or missing data gives the legacy callback null, and it is cleared either way.
			Uri result = (pData == null || pResquctCode != Activity.RESULT_OK) ? null : pData.getData();
			chromeClient.mUploadMessage.onReceiveValue(result);
			chromeClient.mUploadMessage = null;
		} else if (chromeClient.mUploadMessages != null) {
			Uri[] results = new Uri[] { (pData == null || pResquctCode != Activity.RESULT_OK) ? null : pData.getData() };
			// With no data URI, an existing file at the recorded camera path is used instead.
			if (results[0] == null && StringUtil.isNotEmpty(chromeClient.mCameraFilePath)) {
				File cameraFile = new File(chromeClient.mCameraFilePath);
				if (cameraFile != null && cameraFile.exists()) {
					results[0] = Uri.fromFile(new File(chromeClient.mCameraFilePath));
				}
			}
			// The array callback is answered and cleared only when a URI was found; otherwise it
			// stays pending.
			if (results[0] != null) {
				chromeClient.mUploadMessages.onReceiveValue(results);
				chromeClient.mUploadMessages = null;
				chromeClient.mCameraFilePath = "";//清空camera指向
			}
		}
	}
	
	/**
	 * 从原生返回数据给js
	 * @param pAction
	 * @param pBackFunction
	 */
	public void onActivityResultLoginSuccess(String pAction,String pBackFunction){
		// With no output-function key nothing is sent; pBackFunction is used as the key into the
		// client's output map.
		if(StringUtil.isEmpty(pBackFunction)){
			return;
		}
		JsBridgeResultJsonModel mResultJsonModel = new JsBridgeResultJsonModel();
		// Logged in gives result 0 with userId and userToken; otherwise the result is -2 with no
		// parameters.
		if(AppInsntance.getInstance().isLogin()){
			mResultJsonModel.setResult(0);//设置成功
			Map<String, Object> mParameter = new HashMap<String, Object>();
			mParameter.put("userId", AppInsntance.getInstance().getUser().userID);
			mParameter.put("userToken", AppInsntance.getInstance().getUser().userToken);
			mResultJsonModel.setParameter(mParameter);
		}else{
			mResultJsonModel.setResult(-2);
		}
		mResultJsonModel.setAction(pAction);
		JsBridgeBaseResultJsonModel mBaseModel = new JsBridgeBaseResultJsonModel(mResultJsonModel);
		String mReturnJson = JsonUtils.toJson(mBaseModel);
		doOutputJs(pBackFunction, mReturnJson);
	}

	/**
	 * 创建订单之后传给js参数
	 * @param pIntent
	 * @param pBackFunction
	 */
	public void onActivityResultCreateOrder(Intent pIntent,String pBackFunction){
		if(pIntent!=null){
			// A missing extra gives -1, so only a positive order id sends a result; otherwise the
			// page gets nothing.
			long orderid = pIntent.getLongExtra("orderid", -1);
			if(orderid>0){
				Map<String, Object> mParameter = new HashMap<String, Object>();
				mParameter.put("orderId", orderid);
				JsBridgeResultJsonModel mResultJsonModel = new JsBridgeResultJsonModel();
				mResultJsonModel.setResult(0);//设置成功
				mResultJsonModel.setAction("CreateOrder_3_9");
				mResultJsonModel.setParameter(mParameter);
				JsBridgeBaseResultJsonModel mBaseModel = new JsBridgeBaseResultJsonModel(mResultJsonModel);
				String mReturnJson = JsonUtils.toJson(mBaseModel);
				doOutputJs(pBackFunction, mReturnJson);
			}
		}
	}
}
