/*
 * Base class for H5 bridge plugins that keeps the host references subclasses rely on and routes
 * their JavaScript callbacks. The constructors or setAttachedView fill in the fragment, web view
 * and activity. callBackToH5 first passes the tag name to handleDefaultActionForTagName: empty
 * tags are dropped, and home tags open the app home URL and finish the activity instead of
 * reaching JavaScript. Other tags go to the H5Fragment's web view when it has one, else to
 * mWebView, else nowhere. mHandler is bound to the main looper so subclasses can post UI work to
 * it.
 */
package ctrip.android.view.h5.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

public class H5Plugin{

	/**
	 * Empty here; subclasses declare their own TAG field, which hides this one.
	 */
	public String TAG = "";
	protected H5URLCommand urlCommand;
	protected H5WebView mWebView;
	protected CtripBaseActivity h5Activity;
	/**
	 * Of these tags, only the three home tags are acted on in this class.
	 */
	protected static final String kHomeTagName = "home";
	protected static final String kHomeTextTagName = "home_text";
	protected static final String kMoreHomeTagName = "more_home";
	protected static final String kSearchTextTagName = "search_text";
    protected static final String kSearchTagName = "search";
	protected static final String kCallTextTagName = "call_text";
	protected static final String kCallTagName = "call";
	/**
	 * Request codes for subclasses' permission requests; none is read in this class.
	 */
	public static final int REQUEST_CODE_LOCATE = 1;
	public static final int REQUEST_CODE_CAMERA = 2;
	public static final int REQUEST_CODE_READ_PHONE_STATE = 3;
	public static final int REQUEST_CODE_READ_CONTACT = 5;
	public static final int REQUEST_CODE_CALL_PHONE = 6;
	public static final int REQUEST_CODE_WRITE_CALENDAR = 7;
	public static final int REQUEST_CODE_HY_CAMERA = 8;
	public static final int REQUEST_CODE_HY_READ_CONTACT = 9;
	public static final int REQUEST_CODE_HY_READ_PHONE_STATE = 16;
	public static final int REQUEST_CODE_HY_LOCATE = 17;
    public static final int REQUEST_CODE_LIVE_NESS_CAMERA = 18;
	protected Handler mHandler = new Handler(Looper.getMainLooper());
	protected H5Fragment h5Fragment;
	protected Fragment mfragment;
	/**
	 * Taken once from FoundationContextHolder when the plugin is built, not from the host fragment
	 * or activity.
	 */
	protected Context mContext = FoundationContextHolder.getContext(); 


	public H5Plugin() {
	}

	public H5Plugin(H5Fragment h5Fragment) {
		this();
		this.h5Fragment = h5Fragment;
		// The host activity must be a CtripBaseActivity or this cast throws ClassCastException; a
		// fragment not yet attached gives a null activity.
		this.h5Activity = (CtripBaseActivity)h5Fragment.getActivity();
	}
	
	public H5Plugin(Fragment mPFragment) {
		this();
		mfragment = mPFragment;
		this.h5Activity = (CtripBaseActivity)mfragment.getActivity();
	}
	
	/**
	 * Leaves h5Activity null, so home tags cannot finish an activity and subclass code that needs
	 * the activity skips its work.
	 */
	public H5Plugin(H5WebView webview) {
		this();
		this.mWebView = webview;
	}

	/**
	 * Branches are tested in order, so a view that is an H5Fragment never reaches the Fragment
	 * branch. A null view changes nothing; the webView argument is ignored for H5Fragment and
	 * H5WebView, kept only when non-null for a Fragment, and always assigned for an activity.
	 */
	public void setAttachedView(Object view, H5WebView webView) {
		if (view != null) {
			if (view instanceof H5Fragment) {
				this.h5Fragment = (H5Fragment) view;
				this.h5Activity = (CtripBaseActivity)h5Fragment.getActivity();
			} else if(view instanceof H5WebView){
				this.mWebView = (H5WebView)view;
			}else if(view instanceof Fragment){
				mfragment = (Fragment)view;
				if(webView != null){
					this.mWebView = webView;
				}
				this.h5Activity = (CtripBaseActivity)mfragment.getActivity();
			}else if(view instanceof CtripBaseActivity){
				this.h5Activity = (CtripBaseActivity)view;
				this.mWebView = webView;
			}
		}
	}

	/**
	 * Empty hook; subclasses override it to set themselves up for a web view.
	 */
	public void init(H5WebView webview) {

	}

	public void init(H5Fragment h5Fragment) {

	}

	/**
	 * callBackToH5 回调到前端js
	 */
	public void callBackToH5(String tagName, Object paramObj) {
		// Runs first, so an empty or home tag never reaches JavaScript.
		if (!handleDefaultActionForTagName(tagName)) {
			// The fragment's web view takes precedence over mWebView even when both are set.
			if (h5Fragment != null && h5Fragment.mWebView != null) {
				h5Fragment.mWebView.callBackToH5(tagName, paramObj);
			} else if(mWebView != null){
				mWebView.callBackToH5(tagName, paramObj);
			}
		}
	}

	/**
	 * callBackToH5 回调前端js
	 */
	public void callBackToH5(String tagName, String responseText, Object paramObj) {
		// Same tag filtering and web view choice as the two-argument form, with responseText
		// passed through as well.
		if (!handleDefaultActionForTagName(tagName))
		{
			if (h5Fragment != null && h5Fragment.mWebView != null) {
				h5Fragment.mWebView.callBackToH5(tagName, responseText, paramObj);
			} else if(mWebView != null) {
				mWebView.callBackToH5(tagName, responseText, paramObj);
			}
		}
	}
	
	public H5URLCommand getUrlCommand() {
		return urlCommand;
	}
	
	public void clear() {
		// Call when the plugin is discarded so the event bus stops delivering events to it.
		CtripEventBus.unregister(this); 
	}

	/**
	 * Grants every permission regardless of its arguments; subclasses can override it to check for
	 * real.
	 */
	public boolean permissionIsGranted(String permissionName, String permissionReason) {
		return true;
	}

	/**
	 * 在测试环境或开启日志时，把参数写入H5页面的日志
	 */
	public void writeLog(final String paramObj)
	{
		// Logging happens only in the test environment or when xlg logging is on, and only through
		// the H5Fragment's web view; a plugin attached only to mWebView writes nothing.
		if (Env.isTestEnv() || LogUtil.xlgEnabled())
		{
			if (null != mHandler)
			{
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (h5Fragment != null && h5Fragment.mWebView != null) {
							h5Fragment.mWebView.writeLog("参数:" + paramObj);
						}
					}
				});
			}
		}
	}

	/**
	 * 空标签或首页标签由这里处理，返回true时不再回调到js
	 */
	private boolean handleDefaultActionForTagName(String tagName)
	{
		// A null or empty tag counts as handled, which suppresses the callback entirely.
		if (StringUtil.emptyOrNull(tagName))
		{
			return true;
		}

		boolean handled = false;
		// Matching ignores case, so "HOME" or "Home_Text" also jump to the app home URL and close
		// the current activity.
		if (tagName.equalsIgnoreCase(kHomeTagName) || tagName.equalsIgnoreCase(kHomeTextTagName) || tagName.equalsIgnoreCase(kMoreHomeTagName))
		{
			HybridConfigV2.getHybridUrlConfig().jumpByUrl("ctrip://wireless/");
			if (h5Activity != null) {
				h5Activity.finish();
			}
			handled = true;
		}
        return handled;
	}

	@Override
	public String toString() {
		// Gives the runtime class name, e.g. "H5StoragePlugin" for a storage plugin.
		return this.getClass().getSimpleName();
	}



}
