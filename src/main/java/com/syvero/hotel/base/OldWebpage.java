/*
 * Shows a web page inside a WebView and connects it to native screens. onCreate reads the intent
 * extras and rewrites the URL with a client marker, user parameters and the fragment. It then
 * either routes away (an app deep link, or a URL carrying a tjmcode command that maps to a native
 * screen) or sets up the WebView and loads the page. Page scripts send JSON commands through a
 * JavaScript interface; each command is posted to the main-thread handler, dispatched by its
 * action name, and answered by loading a "javascript:" URL that calls the output function the page
 * named. Actions that open another screen (login, register, order, share) first store that action
 * and output function in fields, so onActivityResult, the share popup's dismiss listener or
 * onResume can reply later.
 */
package com.syvero.hotel.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mzule.activityrouter.router.RouterCallback;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.m7.imkfsdk.chat.ChatActivity;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.activity.RegMobileActivity;
import com.syvero.hotel.business.order.CreateOrder;
import com.syvero.hotel.business.product.ThemeDetailActivity;
import com.syvero.hotel.business.product.model.EnumAppShareChannel;
import com.syvero.hotel.business.product.model.EnumSearchUnitSorting;
import com.syvero.hotel.business.product.model.ShareSetting;
import com.syvero.hotel.business.product.search.searchResult.SearchResultReconsitutionActivity;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.sale.GlobalSaleActivity;
import com.syvero.hotel.business.villa.activity.VillaArticleActivity;
import com.syvero.hotel.business.villa.activity.VillaMultiUnitActivity;
import com.syvero.hotel.business.villa.activity.VillaSingleUnitActivity;
import com.syvero.hotel.business.worldwide.NewSearchResultWWActivity;
import com.syvero.hotel.business.worldwide.UnitDetailWW;
import com.syvero.hotel.common.view.FlagTailLayout;
import com.syvero.hotel.common.view.ShareView;
import com.syvero.hotel.common.widget.menu.MenuPopup;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.JSCommand;
import com.syvero.hotel.model.JsCommandResult;
import com.syvero.hotel.model.SaleProductResponse;
import com.syvero.hotel.model.SearchUnitConditionWW;
import com.syvero.hotel.model.enumCooperationMode;
import com.syvero.hotel.model.unitDetail;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.UrlRouter;
import com.syvero.webbridge.BridgeWebViewClient;
import database.CityDatabaseService;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BitmapCallback;
import unnamed.ChatSettings;
import unnamed.ClickTracker;
import unnamed.DensityUtils;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.JsResultCode;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.UrlParamUtil;
import unnamed.WwConstants;

/**
 * An activity built around one WebView. Its fields carry the rewritten URL, share settings, the
 * pending JavaScript reply target and the file-upload callbacks between lifecycle methods and
 * callbacks.
 */
@TargetApi(11)
public class OldWebpage extends BaseActivity {

    /**
     * 海外搜索结果页
     */
    private static final String TJMCODE_TO_SEARCH_RESULT_WW = "8";

    /**
     * 活动页面
     */
    private static final String TJMCODE_TO_BARGAIN_LIST = "13";

    /**
     * 单套别墅详情
     */
    private static final String TJMCODE_TO_VILLA_SINGLE = "10";

    /**
     * 多套别墅套列表
     */
    private static final String TJMCODE_TO_VILLA_MUITL = "11";

    /**
     * 别墅精品页
     */
    private static final String TJMCODE_TO_VILLA_ARTICLE = "12";
    /**
     * Request code for the register screen; onActivityResult tests the literal 12, so both values
     * must stay equal.
     */
    final int REGISTER = 12;
    /**
     * Request code shared by both order-creation commands; results with it are answered by
     * handleCreatOrderResult.
     */
    final int REQUEST_BOOKING = 13;
    /**
     * Dialog id passed to showDialog and matched in onCreateDialog to build the loading dialog.
     */
    private final int DIALOG_PROGRESS = 0;
    protected WebView mWebView;
    /**
     * Starts as the "url" extra; getIntentData rewrites it in place before onCreate parses or
     * loads it.
     */
    protected String mCmsUrl;
    public String mShareTitle;
    public String mShareDescription;
    public String mShareImageUrl;
    protected String mCmsTitleString;
    protected Context mContext;
    /**
     * When true, preInit hides the header menu and toShareSetting adds no share item.
     */
    private boolean mHideMenuPop;
    private TJCommonHeaderWithMenu mHeader;
    private ProgressDialog mProgressDlg;
    /**
     * When true, back finishes the activity instead of walking WebView history, and no close
     * button is created. It also turns true after any load error reported to onReceivedError.
     */
    private boolean mIsActivityBack = false;
    private boolean mIsShowLoadingDlg = false;// 是否显示加载对话框
    /**
     * Pending upload callback for the older openFileChooser variants; onActivityResult delivers to
     * it and clears it.
     */
    private ValueCallback<Uri> mUploadMessage;// 上传一个file
    /**
     * Pending upload callback for onShowFileChooser; checked only when mUploadMessage is null.
     */
    private ValueCallback<Uri[]> mUploadMessages;// a callback for android
                                                 // android 5.0+
    private static final int FILECHOOSER_RESULTCODE = 64;
    /**
     * The initializer is overwritten in getIntentData, and Bundle.getBoolean returns false when
     * the extra is missing, so page statistics run only when "mStatsMode" is passed as true.
     */
    private boolean mStatsMode = true;
    private String mFromString = "";
    private TextView mCloseTextView;
    /**
     * Parses the eight-digit year-month-day "ds" and "de" parameters of unit-detail command URLs.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMdd");
    private FlagTailLayout cancle;
    /**
     * Together with the next fields, share extras read in getIntentData; initShareSetting uses
     * them only when no ready-made ShareSetting was passed.
     */
    private boolean isAppendUser;
    private String pic;
    private String shareUrl;
    private int shareChannel;
    private PopupWindow sharePop;
    /**
     * Directory and file path the camera intent writes to. onActivityResult uses the path when the
     * chooser result carries no URI.
     */
    private File mCameraDataDir;
    private String mCameraFilePath;
    /**
     * Action name and output function of the last command that waits for a later reply; login,
     * register, order and share replies all read these two fields.
     */
    private String actionName;
    private String outPutCommand;
    private boolean isReturnSuccess;
    /**
     * Set when a page-requested share popup is shown, so onStop knows to mark it as interrupted.
     */
    private boolean isJsShareShow;
    /**
     * Set by onStop and cleared in onResume; while it is set, the popup's dismiss listener does
     * not report a cancel.
     */
    private boolean isJsShareShowStoped;
    /**
     * Created during construction on the main thread, so runnables posted from the JavaScript
     * bridge and onResume run on the UI thread.
     */
    private Handler handler = new Handler();
    private ProgressBar mProgressBar;
    /**
     * Set in finish(); WebView callbacks check it so they do no routing or script injection after
     * the activity has been asked to close.
     */
    private boolean isFinished;
    /**
     * Starts true and is only ever set to false by router callbacks in processDeeplink; it is
     * never set back to true.
     */
    private boolean isOpenUrl = true;
    /**
     * The last URL retried after a load error, so each failing URL is reloaded at most once in a
     * row.
     */
    private String mReloadedUrl;
    private ShareView shareView;
    /**
     * Menu share configuration, taken from the extra, built by initShareSetting, or built from the
     * first ShowShareMenu command.
     */
    private ShareSetting shareSetting;

    @Override
    protected void onNewIntent(Intent intent) {
        // Forwards new intents to the current share view, which may be waiting for a result
        // delivered this way.
        super.onNewIntent(intent);
        if (shareView != null) {
            shareView.handleNewIntent(intent);
        }
    }

    /**
     * Sets up the layout and header, and fills the header menu. getIntentData must run first,
     * because the title, the hide flag and the share extras are read here.
     */
    private void preInit() {
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.web_page);
        mHeader = (TJCommonHeaderWithMenu) findViewById(R.id.web_header);
        mHeader.init(R.drawable.arrow_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        }, mCmsTitleString);
        // Must run before the check below, because it may create shareSetting from the share
        // extras.
        initShareSetting();
        if (!mHideMenuPop) {
            // The share item is added only for a positive share channel; otherwise the menu has
            // only the home and notice items.
            if (shareSetting != null && shareSetting.enumAppShareChannel > 0) {
                mHeader.getMenuPop().addHomeItem().addNoticeItem().addShareItem().populateItems();
                mHeader.getMenuPop().setOnShareClickListener(new MenuPopup.OnShareClickListener() {
                    @Override
                    public void onShareClick() {
                        toShare();
                    }
                });
            } else {
                mHeader.getMenuPop().addHomeItem().addNoticeItem().populateItems();
            }
        } else {
            mHeader.hideMenu();
        }
    }

    /**
     * Opens the Webpage activity for a non-empty URL and does nothing for an empty or null one.
     * The share setting is attached only when its channel is not None, so the started page shows
     * no share item otherwise.
     */
    public static void startMe(Context context, String url, ShareSetting shareSetting, String from) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, Webpage.class);
            intent.putExtra("url", url);
            intent.putExtra("from", from);
            if (shareSetting != null && shareSetting.enumAppShareChannel != EnumAppShareChannel.None.getValue()) {
                intent.putExtra("shareSetting", shareSetting);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Same as the other overload but without share settings.
     */
    public static void startMe(Context context, String url, String from) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, Webpage.class);
            intent.putExtra("url", url);
            intent.putExtra("from", from);
            context.startActivity(intent);
        }
    }

    /**
     * Builds shareSetting from the share extras only when none was passed and a shareUrl extra
     * exists. Example: no share title and a page title "Spa" gives the default title followed by
     * ",Spa". The return value is always false, and preInit ignores it.
     */
    private boolean initShareSetting() {
        if (shareSetting == null && StringUtils.isNotEmpty((CharSequence)shareUrl)) {
            shareSetting = new ShareSetting();
            shareSetting.enumAppShareChannel = shareChannel;
            shareSetting.isAppendShareUser = isAppendUser;
            shareSetting.isReturnShareResult = isReturnSuccess;
            shareSetting.shareUrl = isAppendUser ? appendUserId(shareUrl) : shareUrl;
            shareSetting.shareTitle = TextUtils.isEmpty(mShareTitle) ? "我在途家网发现了一个活动" : mShareTitle;
            // The share message joins the fixed text, the page title and the final share URL with
            // commas.
            shareSetting.shareMessage = "我在途家网发现了一个活动," + mCmsTitleString + ","
                    + shareSetting.shareUrl;
            shareSetting.shareDescription = TextUtils.isEmpty(mShareDescription) ? ""
                    : mShareDescription;
            // Falls back to the "pic" extra when no share image URL was given.
            shareSetting.shareImageUrl = TextUtils.isEmpty(mShareImageUrl) ? pic : mShareImageUrl;
            if (StringUtils.isNotEmpty((CharSequence)mCmsTitleString) && TextUtils.isEmpty(mShareTitle)) {
                shareSetting.shareTitle = shareSetting.shareTitle + "," + mCmsTitleString;
            }
        }
        return false;
    }

    private void popDismiss() {
        if (sharePop != null && sharePop.isShowing()) {
            sharePop.dismiss();
        }
    }

    /**
     * Shows the menu-driven share popup from shareSetting. It is only reachable through the menu
     * share listener, which is registered only after shareSetting is non-null.
     */
    private void toShare() {
        shareView = new ShareView(this, true, shareSetting.enumAppShareChannel);// 初始化ShareView
        shareView.setReturnSuccess(shareSetting.isReturnShareResult);
        shareView.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
            }
        });
        shareView.findViewById(R.id.totalLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
            }
        });

        shareView.setShareMessage(shareSetting.shareMessage);
        // Adds the user id to the shared URL when the setting asks for it.
        String url1 = shareSetting.isAppendShareUser ? appendUserId(shareSetting.shareUrl)
                : shareSetting.shareUrl;
        shareView.setUnitUrl(url1);
        shareView.setImgUrl(shareSetting.shareImageUrl);
        ImageLoader.load(shareSetting.shareImageUrl).setCallback(new BitmapCallback() {
            @Override
            public void onBitmapStarted() {
            }

            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }
        });
        shareView.setShareTittle(shareSetting.shareTitle);
        shareView.setDescription(shareSetting.shareDescription);
        ((FlagTailLayout)shareView.findViewById(R.id.cancle)).setOnClickListener(new OnClickListener() {// 取消
            @Override
            public void onClick(View v) {
                sharePop.dismiss();
            }
        });

        // A full-screen popup with a translucent background; a tap on totalLayout anywhere outside
        // the panel dismisses it through the listener above.
        sharePop = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sharePop.setFocusable(true);// 否则按返回不起作用
        sharePop.setTouchable(true);// 如果不能点击，我们PopupWindow也就无用了
        sharePop.setOutsideTouchable(false);// 点击外边不隐藏
        sharePop.setAnimationStyle(R.style.popwin_anim_style);
        sharePop.setBackgroundDrawable(getResources().getDrawable(R.color.translucent_bg));
        sharePop.update();
        // Anchored to the WebView at the bottom-right; with MATCH_PARENT size it covers the
        // window.
        sharePop.showAtLocation((View) findViewById(R.id.web_body), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    /**
     * Shows the share popup for a page Share command. A null ShareParams shows a toast instead.
     * This popup also reports a cancel result to the page when dismissed.
     */
    private void toShare(ShareParams shareParams) {
        if (shareParams == null) {
            showToast("请传入有效的分享数据");
            return;
        }
        shareView = new ShareView(this, true, shareParams.shareChannel);// 初始化ShareView
        shareView.setReturnSuccess(shareParams.isReturnSuccess);
        shareView.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
            }
        });
        shareView.findViewById(R.id.totalLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
            }
        });
        shareView.setShareMessage(shareParams.shareMessage);
        shareView.setUnitUrl(shareParams.shareUrl);

        shareView.setImgUrl(shareParams.shareImageUrl);
        shareView.setShareTittle(shareParams.shareTitle);
        shareView.setDescription(shareParams.shareDescription);
        cancle = (FlagTailLayout)shareView.findViewById(R.id.cancle);// 取消
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popDismiss();
            }
        });
        sharePop = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sharePop.setFocusable(true);// 否则按返回不起作用
        sharePop.setTouchable(true);// 如果不能点击，我们PopupWindow也就无用了
        sharePop.setOutsideTouchable(false);// 点击外边不隐藏
        sharePop.setAnimationStyle(R.style.popwin_anim_style);
        sharePop.setBackgroundDrawable(getResources().getDrawable(R.color.translucent_bg));
        sharePop.update();
        // onStop sets isJsShareShowStoped before it dismisses the popup, so that dismissal sends
        // nothing. onResume then reports the app-wide share result instead.
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!isJsShareShowStoped) {
                    handleShareResult(-1);
                }
            }
        });
        // Anchored to webLayout, unlike the menu share popup, which uses web_body.
        sharePop.showAtLocation((View) findViewById(R.id.webLayout), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    /**
     * Adds a hidden "close" button to the header, just to the right of the back button, that
     * finishes the activity. ensureShowCloseButton shows it once the WebView has history.
     */
    private void setCommonHeader() {
        mCloseTextView = new TextView(this);
        mCloseTextView.setPadding(DensityUtils.dip2px(mContext, 10),
                DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 10),
                DensityUtils.dip2px(mContext, 5));
        mCloseTextView.setBackgroundResource(R.drawable.bg_grey_corner);
        mCloseTextView.setText("关闭");
        mCloseTextView.setGravity(Gravity.CENTER);
        mCloseTextView.setTextAppearance(mContext, R.style.txt_white_16);

        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.addRule(RelativeLayout.RIGHT_OF, R.id.header_btn_left);
        // A small negative margin pulls the button against the back arrow.
        params1.leftMargin = DensityUtils.dip2px(mContext, -5);
        mCloseTextView.setLayoutParams(params1);
        mCloseTextView.setVisibility(View.GONE);
        mHeader.addView(mCloseTextView);
        mCloseTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Configures the WebView found in the layout and installs the JavaScript bridge, the chrome
     * client, the download handler and the navigation client. Each call re-installs all of them on
     * the same view.
     */
    @SuppressWarnings("deprecation")
    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.web_body);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar_summary);
        WebSettings settings = mWebView.getSettings();
        settings.setDatabaseEnabled(true);
        // An app-private directory used as the geolocation database path.
        final String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE)
                .getPath();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);

        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);

        // Mixed-content mode exists only from API 21; compatibility mode lets some insecure
        // subresources load on secure pages.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setBlockNetworkImage(false);

        // Appends the app's suffix to the default user agent so pages can tell they run inside the
        // app.
        settings.setUserAgentString(settings.getUserAgentString() + SyveRoApplication.mUserAgentSuffix);
        settings.setPluginState(PluginState.ON);

        // Exposes JsBridge.androidInput to page scripts under the bridge name the injected asset
        // script uses.
        mWebView.addJavascriptInterface(new JsBridge(), "SyveroJSBridge");

        mWebView.setWebChromeClient(new FileChooserChromeClient());

        // Downloads are handed to whatever app handles ACTION_VIEW for the URL; when none
        // resolves, the download is only logged.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                Logger.i("net", "下载url：" + url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Logger.i("net", "无法下载");
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            // Both intercept overrides only log and return the default, so every request still
            // loads normally.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Logger.v("_____________________", request.toString());
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Logger.v("_____________________", url);
                return super.shouldInterceptRequest(view, url);
            }

            // Routing order: URLs with "tjmcode" go to processURL; app deep links go to the
            // router; non-web schemes go to an external intent; everything else is loaded here.
            // Returning true always means the WebView never navigates by itself. Example: a
            // "mailto:" link is not an app URI and not a browser scheme, so processForeign hands
            // it out and the page stays put.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d(TAG, "shouldOverrideUrlLoading:" + url);
                if (!TextUtils.isEmpty(url)) {
                    // Optional loading dialog from the "loadingMode" extra; onPageFinished
                    // dismisses it.
                    if (mIsShowLoadingDlg)
                        ((Activity) mContext).showDialog(DIALOG_PROGRESS);

                    if (url.contains("tjmcode") && !isFinished) {
                        processURL(url, false);
                    } else {
                        Uri uri = Uri.parse(url);
                        // Short-circuit order matters: processDeeplink runs only for app URIs, and
                        // a route that called finish() makes the result false.
                        boolean handledByDeeplink = UrlRouter.isAppUri(uri)
                                && processDeeplink(uri) && !isFinished;
                        if (!handledByDeeplink) {
                            // For a non-browser scheme, processForeign always returns true, so
                            // such links are never loaded into the WebView while the activity is
                            // alive.
                            boolean handledByForeign = !isBrowserUri(uri) && processForeign(uri)
                                    && !isFinished;
                            if (!handledByForeign) {
                                view.loadUrl(url);
                            }
                        }
                    }
                }
                return true;
            }

            // Makes a view hidden during an error reload visible again, hides the progress
            // indicators and updates the close button. With no title extra, it uses the page
            // title: a 60-character title shows its first 49 characters, and one of 50 or fewer
            // shows in full.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (getWebviewVisibility() == View.INVISIBLE) {
                    setWebViewVisibility(View.VISIBLE);
                }
                mProgressBar.setVisibility(View.GONE);
                if (mProgressDlg != null && mProgressDlg.isShowing()) {
                    mProgressDlg.dismiss();
                }
                if (!isFinished) {
                    ensureShowCloseButton();
                }
                if (StringUtils.isEmpty((CharSequence)mCmsTitleString)
                        && StringUtils.isNotEmpty((CharSequence)mWebView.getTitle())) {
                    String title = mWebView.getTitle().length() > 50 ? mWebView.getTitle()
                            .substring(0, 49) : mWebView.getTitle();
                    mHeader.setTitle(title);
                }
            }

            // GONE means an error reload is in progress; switching to INVISIBLE keeps the view
            // hidden but laid out until onPageFinished shows it. The bridge script is injected
            // again on every page start.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.d(TAG, "onPageStarted:" + url);
                if (getWebviewVisibility() == View.GONE) {
                    setWebViewVisibility(View.INVISIBLE);
                }

                if (!isFinished)
                    executeJSCallback();

                super.onPageStarted(view, url, favicon);
            }

            // Asks about the certificate, but both buttons call handler.cancel(), so a page with a
            // certificate error never continues loading.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(R.string.certificate_validation);
                builder.setPositiveButton(getString(R.string.certificate_validation_continue),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                builder.setNegativeButton(getString(R.string.btn_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

            // For errorCode -1 (the generic error code), it hides the view and reloads the failing
            // URL once. A second failure of the same URL is not retried, because it equals
            // mReloadedUrl. Any error also switches back to finish-on-back.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                Log.i("test", "onReceivedError:" + description + "，errorCode：" + errorCode
                        + ",failingUrl:" + failingUrl);
                if (errorCode == -1 && !TextUtils.equals(failingUrl, mReloadedUrl)) {
                    mReloadedUrl = failingUrl;
                    setWebViewVisibility(View.GONE);
                    loadWebViewUrl(failingUrl);
                }
                mProgressBar.setVisibility(View.GONE);

                mIsActivityBack = true;
            }
        });
        // Hardware layer from API 19, software layer below.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Routes a normalized app URI. It returns true once any of notFound, afterOpen or error has
     * set isOpenUrl to false; since nothing sets it back, every later call also returns true.
     * notFound and error also finish this activity.
     */
    private boolean processDeeplink(Uri uri) {
        UrlRouter.routeWithCallback(this, UrlRouter.normalizeUri(uri), new RouterCallback() {
            @Override
            public void notFound(Context context, Uri uri) {
                finish();
                isOpenUrl = false;
            }
            @Override
            public boolean beforeOpen(Context context, Uri uri) {
                Logger.d(TAG, "beforeOpen");
                return false;
            }

            @Override
            public void afterOpen(Context context, Uri uri) {
                Logger.d(TAG, "afterOpen");
                isOpenUrl = false;
            }

            @Override
            public void error(Context context, Uri uri, Throwable e) {
                Logger.d(TAG, "error");
                finish();
                isOpenUrl = false;
            }
        });

        return !isOpenUrl;
    }

    /**
     * Schemes the WebView should load itself. A URI with no scheme counts as non-browser.
     */
    private boolean isBrowserUri(Uri uri) {
        String scheme1 = uri.getScheme();

        return !TextUtils.isEmpty(scheme1) && (scheme1.equals("http") || scheme1.equals("https")
                || scheme1.equals("javascript") || scheme1.equals("file") || scheme1.equals("about"));
    }

    /**
     * Opens the URI in another app. It returns true even when startActivity throws, for example
     * when no app handles the scheme, so the link is then dropped.
     */
    private boolean processForeign(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void loadWebViewUrl(String url) {
        mWebView.loadUrl(url);
    }

    private void setWebViewVisibility(int visibility) {
        if (mWebView != null) {
            mWebView.setVisibility(visibility);
        }
    }

    /**
     * Returns -1 when the view does not exist yet; that matches no visibility constant, so the
     * callers' comparisons are false.
     */
    private int getWebviewVisibility() {
        if (mWebView != null) {
            return mWebView.getVisibility();
        }
        return -1;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order: extras and URL rewrite, then the header, then the close button unless
        // finish-on-back is set. After that the URL is either routed or loaded.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 11) {
            getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        getIntentData();
        preInit();
        if (!mIsActivityBack) {
            setCommonHeader();
        }
        Uri uri = Uri.parse(mCmsUrl);
        // A resolvable app deep link is opened natively and finish() is called. finish() does not
        // return from onCreate, so the checks below still run.
        if (UrlRouter.isAppUri(uri)) {
            Uri routerUri = UrlRouter.normalizeUri(uri);
            if (routerUri.getScheme() != null && UrlRouter.canResolve(this, routerUri)) {
                UrlRouter.open(this, routerUri);
                finish();
            }
        }
        // Command URLs may open a native screen and close this one; processURL itself falls back
        // to loading http URLs.
        if (mCmsUrl.contains("tjmcode")) {
            processURL(mCmsUrl, true);
        } else {
            initWebView();
            // Without a network connection nothing is loaded; the view stays empty.
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                loadWebViewUrl(mCmsUrl);
            }
        }
    }

    private void getIntentData() {
        mHideMenuPop = getIntent().getBooleanExtra("extra_hide_menu_pop", false);
        mContext = this;
        mCmsUrl = getIntent().getExtras().getString("url");
        mCmsTitleString = getIntent().getExtras().getString("title");

        mFromString = getIntent().getExtras().getString("from");
        mIsActivityBack = getIntent().getExtras().getBoolean("mode");
        mStatsMode = getIntent().getExtras().getBoolean("mStatsMode");
        pic = getIntent().getExtras().getString("pic");
        shareUrl = getIntent().getExtras().getString("shareUrl");
        mIsShowLoadingDlg = getIntent().getExtras().getBoolean("loadingMode");
        isAppendUser = getIntent().getExtras().getBoolean("isAppendUser");
        isReturnSuccess = getIntent().getExtras().getBoolean("isReturnSuccess");
        shareChannel = getIntent().getExtras().getInt("shareChannel");
        shareSetting = (ShareSetting)getIntent().getExtras().getSerializable("shareSetting");

        mShareTitle = getIntent().getExtras().getString("shareTitle");
        mShareImageUrl = getIntent().getExtras().getString("shareImageUrl");
        mShareDescription = getIntent().getExtras().getString("shareDescription");
        String anchorPart = null;
        if (!StringUtils.isEmpty((CharSequence)mCmsUrl)) {
            int pos = mCmsUrl.indexOf("#");
            // The fragment is cut off first so query parameters go before it, then added back at
            // the end.
            if (pos > -1) {
                anchorPart = mCmsUrl.substring(pos);
                mCmsUrl = mCmsUrl.substring(0, pos);
            }
            if (!mCmsUrl.contains("mref=client")) {// 用于网站判断是否是H5版用户
                if (mCmsUrl.contains("?")) {
                    // A URL ending in "?" gets the parameter without a separator; one with an
                    // existing query gets "&".
                    if (mCmsUrl.lastIndexOf("?") == mCmsUrl.length() - 1) {
                        mCmsUrl = mCmsUrl + "mref=client";
                    } else {
                        mCmsUrl = mCmsUrl + "&mref=client";
                    }
                } else {
                    mCmsUrl = mCmsUrl + "?mref=client";
                }
            }
            // Safe to join with "&" because the mref step above guarantees a query exists.
            if (isAppendUser) {
                mCmsUrl = mCmsUrl + "&usid=" + SyveRoApplication.getInstance().usid;
            }
            // The user id and token go only to logged-in users on the app's own hosts; everything
            // else gets tjuserid=0.
            if (SyveRoApplication.getInstance().isLogin() && BridgeWebViewClient.isOwnHost(Uri.parse(mCmsUrl).getHost())) {// 向mCmsUrl增加用户信息，以便于网站端获取登陆用户
                mCmsUrl = mCmsUrl + "&tjuserid=" + SyveRoApplication.getInstance().getCurrentUser().userID
                        + "&tjusertoken=" + SyveRoApplication.getInstance().getCurrentUser().userToken;
            } else {
                mCmsUrl = mCmsUrl + "&tjuserid=" + 0;
            }
            if (!TextUtils.isEmpty(anchorPart)) {
                mCmsUrl = mCmsUrl + anchorPart;
            }
        }
    }

    /**
     * Builds the loading dialog for DIALOG_PROGRESS; other ids get no dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_PROGRESS:// 加载进度框
                mProgressDlg = DialogHelper.createProgressDialog(mContext, true, null);
                return mProgressDlg;
            default:
                return null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is fully consumed here and handled by onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void goBack() {
        onBackPressed();
    }

    /**
     * The close button appears only when there is history to go back to and back does not finish
     * the activity directly. The null check covers the case where setCommonHeader was skipped.
     */
    private void ensureShowCloseButton() {
        if (mWebView.canGoBack() && !mIsActivityBack && mCloseTextView != null) {
            mCloseTextView.setVisibility(View.VISIBLE);
        } else {
            if (mCloseTextView != null)
                mCloseTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Walks WebView history first; with finish-on-back set, no view or no history, the
        // activity closes.
        if (!mIsActivityBack && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 处理URL全匹配(全匹配URL解析成命令)
     * 
     * @param url
     *            ：URL
     */
    private void processURL(String url, boolean isFromCreate) {
        // Maps a tjmcode command URL to an action. When isFromCreate is true, a successful native
        // launch also closes this page. A channel code in the URL overrides the "from" extra, but
        // only for links followed inside the page.
        HashMap<String, String> params = UrlParamUtil.parseParams(url);
        String tagTempString = "";
        if (!isFromCreate) {
            tagTempString = UrlParamUtil.getParam(url, "syvero.com_MobileContext_PromotionChannelCode");
        }
        String from = StringUtils.isEmpty((CharSequence)tagTempString) ? mFromString : tagTempString;
        if (params.containsKey("tjmcode")) {
            String urlCommand = params.get("tjmcode");
            if (urlCommand != null) {
                urlCommand = urlCommand.trim();
            }
            // Codes 2 and 3 return RESULT_OK with "result" false or true; 4 returns
            // RESULT_CANCELED. From in-page links the result is set but the page stays open.
            if ("2".equals(urlCommand)) {
                Intent intent = new Intent();
                intent.putExtra("result", false);
                this.setResult(RESULT_OK, intent);
                if (isFromCreate) {
                    finish();
                }
                return;
            } else if ("3".equals(urlCommand)) {
                Intent intent = new Intent();
                intent.putExtra("result", true);
                this.setResult(RESULT_OK, intent);
                if (isFromCreate) {
                    finish();
                }
                return;
            } else if ("4".equals(urlCommand)) {
                this.setResult(RESULT_CANCELED);
                if (isFromCreate) {
                    finish();
                }
                return;
            } else if ("5".equals(urlCommand)) {
                // Each launch helper returns false when its parameters do not identify a target;
                // the method still returns and does not fall back to loading the URL.
                if (startSearchResultActivity(url, params, from)) {
                    if (isFromCreate) {
                        finish();
                    }
                }
                return;
            } else if ("6".equals(urlCommand)) {
                if (startUnitDetailActivity(params, from)) {
                    if (isFromCreate) {
                        finish();
                    }
                }
                return;
            } else if ("7".equals(urlCommand)) {
                if (startThemeDetailActivity(params, from)) {
                    if (isFromCreate) {
                        finish();
                    }
                }
                return;
            } else if (TJMCODE_TO_SEARCH_RESULT_WW.equals(urlCommand)) {
                if (startSearchResultWWActivity(url, params, from)) {
                    if (isFromCreate) {
                        finish();
                    }
                }
                return;
            } else if (TJMCODE_TO_VILLA_SINGLE.equals(urlCommand)) {
                if (startVillaSingleActivity(params, from)) {
                    if (isFromCreate) {
                        finish();
                    }
                }
                return;
            } else if (TJMCODE_TO_VILLA_MUITL.equals(urlCommand)) {
                if (startVillaMultActivity(params, from)) {
                    if (isFromCreate) {
                        finish();
                    }
                }
                return;
            } else if (TJMCODE_TO_VILLA_ARTICLE.equals(urlCommand)) {
                if (startVillaArticleActivity(params, from)) {
                    if (isFromCreate) {
                        finish();
                    }
                }
                return;
            } else if (TJMCODE_TO_BARGAIN_LIST.equals(urlCommand)) {
                if (startBargainListActivity(params, from)) {
                    if (isFromCreate) {
                        finish();
                    }
                }
                return;
            }
        }
        if (!TextUtils.isEmpty(url) && url.toLowerCase().trim().startsWith("http")) {
            int index = url.indexOf("&tjmcode");
            if (index > -1) {
                url = url.substring(0, index);
            }
            initWebView();
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                loadWebViewUrl(url);
            }
        } else {
            finish();
        }
    }

    /**
     * Needs a non-empty "tjmid"; Integer.parseInt throws for a non-decimal value. The next three
     * helpers follow the same rule.
     */
    private boolean startVillaMultActivity(HashMap<String, String> params, String from) {
        if (params != null && StringUtils.isNotEmpty((CharSequence)params.get("tjmid"))) {
            int severalUnitId = Integer.parseInt(params.get("tjmid"));
            Intent intent = new Intent(this, VillaMultiUnitActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("severalUnitId", severalUnitId);
            bundle.putString("from", from);
            intent.putExtras(bundle);
            startActivity(intent);
            return true;
        }
        return false;
    }

    private boolean startVillaSingleActivity(HashMap<String, String> params, String from) {
        if (params != null && StringUtils.isNotEmpty((CharSequence)params.get("tjmid"))) {
            int singleUnitId = Integer.parseInt(params.get("tjmid"));
            Intent intent = new Intent(this, VillaSingleUnitActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("singleUnitId", singleUnitId);
            bundle.putString("from", from);
            intent.putExtras(bundle);
            startActivity(intent);
            return true;
        }
        return false;
    }

    private boolean startBargainListActivity(HashMap<String, String> params, String from) {
        if (params != null && StringUtils.isNotEmpty((CharSequence)params.get("tjmid"))) {
            int bargainId = Integer.parseInt(params.get("tjmid"));
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            // The id and the bundle holding only "from" are passed to the sale screen's own
            // starter.
            GlobalSaleActivity.startActivity(this, bargainId, false, bundle);
            return true;
        }
        return false;
    }

    /**
     * Unlike the other villa helpers, this one passes no "from" value.
     */
    private boolean startVillaArticleActivity(HashMap<String, String> params, String from) {
        if (params != null && StringUtils.isNotEmpty((CharSequence)params.get("tjmid"))) {
            int articleId = Integer.parseInt(params.get("tjmid"));
            Intent intent = new Intent(this, VillaArticleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("articleId", articleId);
            intent.putExtras(bundle);
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 到unitdetail页面
     * 
     * @param params
     * @param from
     */
    private boolean startUnitDetailActivity(HashMap<String, String> params, String from) {
        // A missing or non-numeric "uid" becomes 0.
        String s_unitId = params.get("uid");
        int unitID = 0;
        if (StringUtils.isNotEmpty((CharSequence)s_unitId)) {
            try {
                unitID = Integer.parseInt(s_unitId);
            } catch (NumberFormatException e) {
                unitID = 0;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("unitid", unitID);
        bundle.putInt("launchmode", 0);
        bundle.putString("from", from);
        // Dates arrive as eight-digit year-month-day strings and are reformatted to the app's date
        // format; an unparsable value is skipped and the launch goes ahead.
        if (StringUtils.isNotEmpty((CharSequence)params.get("ds"))) {
            try {
                bundle.putString("checkInDate",
                        SyveRoApplication.dateFormat.format(mDateFormat.parse(params.get("ds"))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (StringUtils.isNotEmpty((CharSequence)params.get("de"))) {
            try {
                bundle.putString("checkOutDate",
                        SyveRoApplication.dateFormat.format(mDateFormat.parse(params.get("de"))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Ids at or above the overseas start value open the overseas detail screen; positive ids
        // below it open the domestic one; 0 or negative ids launch nothing and return false.
        if (unitID >= WwConstants.WW_UNIT_ID_START) {// 海外房源
            Intent intent = new Intent(mContext, UnitDetailWW.class);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return true;
        } else if (unitID > 0) {// 国内房源
            Intent intent = new Intent(mContext, UnitDetailActivity.class);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 到searcherResult页面
     * 
     * @param url
     * @param params
     * @param from
     */
    private boolean startSearchResultActivity(String url, HashMap<String, String> params,
            String from) {
        // A missing "cid" gives 0; a non-numeric one throws from parseInt.
        int cityId = params != null && StringUtils.isNotEmpty((CharSequence)params.get("cid")) ? Integer
                .parseInt(params.get("cid")) : 0;
        CityModel gcity = CityDatabaseService.getInstance(this).getCityById(cityId, false);
        // Launches when the city is found, or when the URL contains "_gongyu" even without a city;
        // then the city name and id are left out of the bundle.
        if (gcity != null || url.contains("_gongyu")) {
            Bundle bundle = new Bundle();
            bundle.putString("H5Url", url);
            if (gcity != null) {
                bundle.putString("cityName", gcity.getName());
                bundle.putInt("cityId", gcity.getId());
            }
            bundle.putString("from", from);
            Intent intent = new Intent(mContext, SearchResultReconsitutionActivity.class);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * 到 ThemeDetailActivity 页面
     * 
     * @param params
     * @param from
     */
    private boolean startThemeDetailActivity(HashMap<String, String> params, String from) {
        if (params != null && StringUtils.isNotEmpty((CharSequence)params.get("id"))) {
            int id = Integer.parseInt(params.get("id"));
            Intent intent = new Intent(this, ThemeDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            bundle.putString("from", from);
            intent.putExtras(bundle);
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Takes the city id from the first "gongyu_r" followed by digits in the URL. Example:
     * "...gongyu_r123..." gives 123. The prefix with no digits leaves an empty string, parseInt
     * throws, and the id stays 0, so nothing is launched.
     */
    private boolean startSearchResultWWActivity(String url, HashMap<String, String> params,
            String from) {
        if (params != null && !TextUtils.isEmpty(url)) {
            String _REGX_MATCH = "(gongyu_r)[0-9]*";

            Pattern _PATTERN_MATCH = Pattern.compile(_REGX_MATCH);
            String tmpCode = null;
            Matcher matcher = _PATTERN_MATCH.matcher(url);
            if (matcher.find()) {
                tmpCode = matcher.group();
            }
            int cityID = 0;
            if (!TextUtils.isEmpty(tmpCode)) {
                String tmpCode2 = tmpCode.substring("gongyu_r".length(), tmpCode.length());
                try {
                    cityID = Integer.parseInt(tmpCode2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (cityID > 0) {
                // The true flag makes this an overseas city lookup, unlike the domestic lookup
                // with false.
                CityModel gcity = CityDatabaseService.getInstance(this).getCityById(cityID, true);
                String checkInDate = params.get("startdate");
                String checkOutDate = params.get("enddate");
                if (gcity != null) {
                    Intent intent = new Intent(this, NewSearchResultWWActivity.class);
                    SearchUnitConditionWW condition = new SearchUnitConditionWW();
                    condition.cityID = cityID;
                    condition.sortType = EnumSearchUnitSorting.BySyveroRecommendedDescending
                            .GetValue();
                    // Dates are copied only as a pair; one date alone is dropped.
                    if (!TextUtils.isEmpty(checkInDate) && !TextUtils.isEmpty(checkOutDate)) {
                        condition.checkInDate = checkInDate;
                        condition.checkOutDate = checkOutDate;
                    }
                    intent.putExtra("condition", StringUtils.toJson(condition));
                    intent.putExtra("h5url", url);
                    // The source is tagged with an "h5url_" prefix before the channel value.
                    intent.putExtra("from", "h5url_" + from);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Page statistics are named "Web-" plus the title extra and run only in stats mode.
     */
    @Override
    public void StatsOnResume(Context context) {
        if (mStatsMode)
            ClickTracker.onPageStart(this, "Web-" + mCmsTitleString);
    }

    @Override
    public void StatsOnPause(Context context) {
        if (mStatsMode)
            ClickTracker.onPageEnd(this, "Web-" + mCmsTitleString);
    }

    /**
     * Runs the bundled bridge script asset in the page through a "javascript:" URL. onPageStarted
     * calls it on every page start; a missing asset is only logged.
     */
    private void executeJSCallback() {

        try {
            String assetStr = "javascript:"
                    + StringUtils.streamToString(getResources().getAssets().open("SyveroJSBridge.min.js"));
            mWebView.loadUrl(assetStr);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Only the first ShowShareMenu command has an effect, and only when no share setting came from
     * the extras. A share item is then added to the menu, unless the menu is hidden.
     */
    private void toShareSetting(JSCommand command) {
        if (shareSetting == null) {
            Log.d("ShareSetting", "toShareSetting");
            shareSetting = new ShareSetting();
            actionName = command.action;
            outPutCommand = command.output;
            // Parameter values are cast to String directly; numbers go through
            // getIntValueFromObject, and flags count as true only when they equal 1.
            shareSetting.shareUrl = (String)command.parameter.get("sharedUrl");
            shareSetting.enumAppShareChannel = (int) getIntValueFromObject(command.parameter
                    .get("sharedChannel"));
            shareSetting.isReturnShareResult = getIntValueFromObject(command.parameter
                    .get("isReturnSuccess")) == 1;
            shareSetting.isAppendShareUser = getIntValueFromObject(command.parameter
                    .get("isAppendUser")) == 1;
            shareSetting.shareTitle = (String)command.parameter.get("sharedTitle");
            shareSetting.shareDescription = (String)command.parameter.get("sharedDescription");
            shareSetting.shareImageUrl = (String)command.parameter.get("sharedImageUrl");
            shareSetting.shareMessage = (String)command.parameter.get("sharedText");
            if (!mHideMenuPop) {
                mHeader.getMenuPop().addShareItem().populateItems();
                mHeader.getMenuPop().setOnShareClickListener(new MenuPopup.OnShareClickListener() {
                    @Override
                    public void onShareClick() {
                        toShare();
                    }
                });
            }
        }
    }
    /**
     * Opens the feedback screen through the router with the landlord flag set to false.
     */
    public void  appGoFeedbackH(JSCommand command) {
      Routers.open(mContext, "syvero://feedBack?isLandlord=false");
    }
    /**
     * Opens the customer-service chat only when chat setup has finished; otherwise it shows a
     * toast.
     */
    public void appGoCustomerSvc(JSCommand command) {
        if (ChatSettings.isReady) {
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("HelperMsg", "");
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "客服尚未初始化", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the user id and token only to a logged-in session on an app-owned page; otherwise it
     * answers NOT_LOGGED_IN. The reply calls the page's output function with the JSON wrapped in
     * single quotes.
     */
    private void doJsIsLogined(JSCommand command) {
        JsCommandResult result = new JsCommandResult();
        if (SyveRoApplication.getInstance().isLogin() && isOwnPage()) {
            result.result = JsResultCode.SUCCESS;

            Map<String, Object> p = new HashMap<String, Object>();
            p.put("userId", SyveRoApplication.getInstance().getCurrentUser().userID);
            p.put("userToken", SyveRoApplication.getInstance().getCurrentUser().userToken);
            result.parameter = p;
        } else {
            result.result = JsResultCode.NOT_LOGGED_IN;
        }
        result.action = command.action;
        String outPutData = StringUtils.toJson(result);
        mWebView.loadUrl("javascript:" + command.output + "('" + outPutData + "')");
    }

    /**
     * Takes the id and token from the page only when nobody is logged in and the page is
     * app-owned. Failures are swallowed, and SUCCESS is reported in every case.
     */
    private void doJsLogin(JSCommand command) {
        if (!SyveRoApplication.getInstance().isLogin() && isOwnPage()) {
            try {
                SyveRoApplication.getInstance().setUser(new user(
                        (int) getIntValueFromObject(command.parameter.get("userId")),
                        (String)command.parameter.get("userToken")));
                refreshUserInfo();
            } catch (Exception e) {

            }
        }
        JsCommandResult result = new JsCommandResult();
        result.result = JsResultCode.SUCCESS;
        result.action = command.action;
        String outPutData = StringUtils.toJson(result);
        mWebView.loadUrl("javascript:" + command.output + "('" + outPutData + "')");
    }

    /** Whether the page the web view shows now is one of the app's own. */
    private boolean isOwnPage() {
        String url = mWebView.getUrl();
        // A page with no URL yet counts as not owned.
        return url != null && BridgeWebViewClient.isOwnHost(Uri.parse(url).getHost());
    }

    /**
     * Stores the reply target before the login screen opens; the reply is sent from
     * onActivityResult when request code 11 or 12 comes back.
     */
    private void doJsShowLogined(JSCommand command) {
        actionName = command.action;
        outPutCommand = command.output;
        gotoLoginPage();
    }


    /**
     * The answer for unknown actions goes to the command's exception callback, not its output
     * callback.
     */
    private void doJsExeption(JSCommand command) {
        JsCommandResult result = new JsCommandResult();
        result.errorCode = JsResultCode.NOT_SUPPORTED;
        result.errorMessage = " 当前客户端不支持这个方法";
        String outPutData = StringUtils.toJson(result);
        mWebView.loadUrl("javascript:" + command.exception + "('" + outPutData + "')");
    }

    /**
     * Uses REGISTER as the request code, so the result is answered by handlLoginSuccess.
     */
    private void goRegister(JSCommand command) {
        actionName = command.action;
        outPutCommand = command.output;
        RegMobileActivity.startMeForResult(this, REGISTER,
                (String)command.parameter.get("channelCode"), false);
    }


    /**
     * Reports, for each requested name, whether it is in the listed set. Example: ["Share","Foo"]
     * gives {Share:true, Foo:false}. The list must match the actions JsBridge dispatches.
     */
    private void doCheckJsApi(JSCommand command) {
        if (command != null) {
            JsCommandResult result = new JsCommandResult();
            result.result = JsResultCode.SUCCESS;
            result.action = command.action;
            List apiList = (List)command.parameter.get("apiList");
            Map p = new HashMap<String, Object>();

            @SuppressWarnings({
                    "rawtypes", "unchecked"
            })
            List<String> invalidApiLi = Arrays.asList(new String[] {
                    "IsLogin", "Login", "ShowLogin", "ShowRegister", "CreateOrder", "Share",
                    "checkJsApi", "CreateOrder_3_9", "ShowShareMenu", "appGoFeedback", "appGoCustomerSvc"
            });

            for (String apiStr : (List<String>)apiList) {
                if (invalidApiLi.contains(apiStr)) {
                    p.put(apiStr, true);
                } else {
                    p.put(apiStr, false);
                }
            }
            result.parameter = p;
            String outPutData = StringUtils.toJson(result);

            mWebView.loadUrl("javascript:" + command.output + "('" + outPutData + "')");
        }
    }

    @SuppressWarnings({
            "unused"
    })
    private void doJsShare(JSCommand command) {
        // Ignored while a share popup is already showing.
        if (command != null && (sharePop == null || !sharePop.isShowing())) {
            actionName = command.action;
            outPutCommand = command.output;
            int shareType = (int) getIntValueFromObject(command.parameter.get("sharedChannel"));
            String shareUrl = (String)command.parameter.get("sharedUrl");
            String sharedImageUrl = (String)command.parameter.get("sharedImageUrl");
            String shareMessage = (String)command.parameter.get("sharedText");
            String title = (String)command.parameter.get("sharedTitle");
            String description = (String)command.parameter.get("sharedDescription");

            boolean isAppendUser = getIntValueFromObject(command.parameter.get("isAppendUser")) == 1;

            boolean isRetrunSuccess = getIntValueFromObject(command.parameter
                    .get("isReturnSuccess")) == 1;

            final ShareParams shareParams = new ShareParams();
            shareParams.isAppendUser = isAppendUser;
            shareParams.isReturnSuccess = isRetrunSuccess;
            shareParams.shareChannel = shareType;

            shareParams.shareImageUrl = sharedImageUrl;
            // The user id is added to the shared URL only when isAppendUser equals 1.
            shareParams.shareUrl = shareParams.isAppendUser ? appendUserId(shareUrl) : shareUrl;
            shareParams.shareDescription = description;
            shareParams.shareTitle = title;
            shareParams.shareMessage = shareMessage;
            ImageLoader.load(sharedImageUrl).setCallback(new BitmapCallback() {
                @Override
                public void onBitmapStarted() {
                }

                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }
            });
            // Resets the app-wide share result to 0 before showing the popup, so the onResume
            // check reports -3 unless something changes that code.
            isJsShareShow = true;
            SyveRoApplication.getInstance().jsShareResultCode = 0;
            AppInsntance.getInstance().setJsShareResultCode(SyveRoApplication.getInstance().jsShareResultCode);
            toShare(shareParams);
        }
    }

    /**
     * Builds the product and unit from command parameters and opens order creation. Flags count as
     * true only for 1; isLandlord ORs the Merchant bit into the cooperation mode.
     */
    private void toCreateOrder(JSCommand command) {
        actionName = command.action;
        outPutCommand = command.output;
        String channelCode = (String)command.parameter.get("channelCode");
        SaleProductResponse.SaleProductModel saleProductModel = new SaleProductResponse.SaleProductModel();
        saleProductModel.setId((int) getIntValueFromObject(command.parameter.get("productId")));
        saleProductModel.setName((String)command.parameter.get("productName"));
        saleProductModel.setStrategyName((String)command.parameter.get("strategyName"));
        if (getIntValueFromObject(command.parameter.get("isExpressBooking")) == 1) {
            saleProductModel.setExpressBooking(true);
        } else {
            saleProductModel.setExpressBooking(false);
        }
        unitDetail unitDetail = new unitDetail();
        unitDetail.unitID = getIntValueFromObject(command.parameter.get("unitID"));
        unitDetail.unitName = (String)command.parameter.get("unitName");
        unitDetail.defaultPictureURL = (String)command.parameter.get("defaultImageURL");
        unitDetail.recommendedGuests = (int) getIntValueFromObject(command.parameter
                .get("recommendedGuests"));
        unitDetail.extraBedLimit = (int) getIntValueFromObject(command.parameter
                .get("extraBedLimit"));
        if (getIntValueFromObject(command.parameter.get("supportFullPrepay")) == 1) {
            unitDetail.supportFullPrepay = true;
        } else {
            unitDetail.supportFullPrepay = false;
        }
        boolean isLandlord = getIntValueFromObject(command.parameter.get("isLandlord")) == 1;

        if (isLandlord) {
            unitDetail.enumCooperationMode_2 |= enumCooperationMode.Merchant.GetValue();
        }
        // Both dates use "yyyy/MM/dd"; if either fails to parse, neither is passed on.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date checkinDate = null;
        Date checkoutDate = null;
        try {
            checkinDate = format.parse((String)command.parameter.get("checkInDate"));
            checkoutDate = format.parse((String)command.parameter.get("checkOutDate"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, CreateOrder.class);
        Bundle b = new Bundle();

        b.putSerializable("product", saleProductModel);
        b.putSerializable("unit", unitDetail);
        if (checkinDate != null && checkoutDate != null) {
            b.putString("checkInDate", SyveRoApplication.dateFormat.format(checkinDate));
            b.putString("checkOutDate", SyveRoApplication.dateFormat.format(checkoutDate));
        }
        b.putString("from", channelCode);

        intent.putExtras(b);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The result comes back as REQUEST_BOOKING and is answered by handleCreatOrderResult using
        // the stored reply target.
        startActivityForResult(intent, REQUEST_BOOKING);

    }

    /**
     * A shorter order command: only the product id, unit id and dates are taken from the page.
     */
    private void toCreateOrderNew(JSCommand command) {
        actionName = command.action;
        outPutCommand = command.output;
        String channelCode = (String)command.parameter.get("channelCode");
        SaleProductResponse.SaleProductModel saleProductModel = new SaleProductResponse.SaleProductModel();
        saleProductModel.setId((int) getIntValueFromObject(command.parameter.get("productId")));
        unitDetail unitDetail = new unitDetail();
        unitDetail.unitID = getIntValueFromObject(command.parameter.get("unitID"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date checkinDate = null;
        Date checkoutDate = null;
        try {
            checkinDate = format.parse((String)command.parameter.get("checkInDate"));
            checkoutDate = format.parse((String)command.parameter.get("checkOutDate"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, CreateOrder.class);
        Bundle b = new Bundle();

        b.putSerializable("product", saleProductModel);
        b.putSerializable("unit", unitDetail);
        if (checkinDate != null && checkoutDate != null) {
            b.putString("checkInDate", SyveRoApplication.dateFormat.format(checkinDate));
            b.putString("checkOutDate", SyveRoApplication.dateFormat.format(checkoutDate));
        }
        b.putString("from", channelCode);

        intent.putExtras(b);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, REQUEST_BOOKING);
    }

    /**
     * 上传控件交互
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login (11) and register (12) results both reply through handlLoginSuccess, and booking
        // results through handleCreatOrderResult. Every result is also passed on to the share
        // view.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {// 登录成功
            handlLoginSuccess();
        } else if (requestCode == 12) {// 注册
            handlLoginSuccess();
        } else if (REQUEST_BOOKING == requestCode) {
            handleCreatOrderResult(data);
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage != null) {
                // The legacy upload callback gets null on cancel or missing data, and is then
                // cleared.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else if (mUploadMessages != null) {
                Uri[] results = {
                    data == null || resultCode != RESULT_OK ? null : data.getData()
                };
                // With no returned URI, the photo the camera wrote to mCameraFilePath is used if
                // that file exists.
                if (results[0] == null && StringUtils.isNotEmpty((CharSequence)mCameraFilePath)) {
                    File f = new File(mCameraFilePath);
                    if (f != null && f.exists()) {
                        results[0] = Uri.fromFile(new File(mCameraFilePath));
                    }
                }
                // The array callback is answered and cleared only when a URI was found; otherwise
                // it stays pending.
                if (results[0] != null) {
                    mUploadMessages.onReceiveValue(results);
                    mUploadMessages = null;
                    mCameraFilePath = "";
                }
            }
        }
        if (shareView != null) {
            shareView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Always reports RETURNED to the stored output function; "orderId" is added only for an id
     * above 0 (-1 when missing).
     */
    private void handleCreatOrderResult(Intent data) {
        JsCommandResult result = new JsCommandResult();
        result.result = JsResultCode.RETURNED;
        result.action = actionName;
        if (data != null) {
            long orderId = data.getLongExtra("orderid", -1);
            if (orderId > 0) {
                Map<String, Object> p = new HashMap<String, Object>();
                p.put("orderId", orderId);
                result.parameter = p;
            }
        }
        String outPutData = StringUtils.toJson(result);
        mWebView.loadUrl("javascript:" + outPutCommand + "('" + outPutData + "')");
    }

    /**
     * Reports SUCCESS with the credentials only for a logged-in user on an app-owned page;
     * otherwise it reports RETURNED.
     */
    private void handlLoginSuccess() {
        JsCommandResult result = new JsCommandResult();
        if (SyveRoApplication.getInstance().isLogin() && isOwnPage()) {
            result.result = JsResultCode.SUCCESS;
            Map<String, Object> p = new HashMap<String, Object>();
            p.put("userId", SyveRoApplication.getInstance().getCurrentUser().userID);
            p.put("userToken", SyveRoApplication.getInstance().getCurrentUser().userToken);
            result.parameter = p;
        } else {
            result.result = JsResultCode.RETURNED;
        }
        result.action = actionName;
        String outPutData = StringUtils.toJson(result);
        mWebView.loadUrl("javascript:" + outPutCommand + "('" + outPutData + "')");
    }

    /**
     * Handle shareDialog result by actionName
     */
    private void handleShareResult(int result) {
        if (StringUtils.isNotEmpty((CharSequence)actionName) && actionName.equals("Share")) {
            JsCommandResult result_Json = new JsCommandResult();
            result_Json.action = actionName;
            result_Json.result = result;

            String outPutData = StringUtils.toJson(result_Json);
            mWebView.loadUrl("javascript:" + outPutCommand + "('" + outPutData + "')");
        }
    }

    /**
     * 接收Js调用
     */
    class JsBridge {
        /**
         * Only the enclosing activity creates the bridge, in initWebView.
         */
        private JsBridge() {
        }

        /**
         * WebView calls this method off the UI thread. The JSON is decoded here and the dispatch
         * is posted to the main-thread handler; malformed JSON or a null result is ignored.
         */
        @JavascriptInterface
        public void androidInput(final String str) {
            Logger.i("webviewtest", "" + str);
            try {
                final Gson gson = new Gson();
                final JSCommand command = gson.fromJson(str, JSCommand.class);
                if (command != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The action names here must stay in line with the supported list in
                            // doCheckJsApi; any other name gets a not-supported answer.
                            if ("IsLogin".equals(command.action)) {
                                doJsIsLogined(command);
                            } else if ("Login".equals(command.action)) {
                                doJsLogin(command);
                            } else if ("ShowLogin".equals(command.action)) {
                                doJsShowLogined(command);
                            } else if ("ShowRegister".equals(command.action)) {
                                goRegister(command);
                            } else if ("CreateOrder".equals(command.action)) {
                                toCreateOrder(command);
                            } else if ("Share".equals(command.action)) {
                                doJsShare(command);
                            } else if ("checkJsApi".equals(command.action)) {
                                doCheckJsApi(command);
                            } else if ("CreateOrder_3_9".equals(command.action)) {
                                toCreateOrderNew(command);
                            } else if ("ShowShareMenu".equals(command.action)) {
                                toShareSetting(command);
                            } else if ("appGoFeedback".equals(command.action)) {
                                  appGoFeedbackH(command);
                            } else if ("appGoCustomerSvc".equals(command.action)) {
                                appGoCustomerSvc(command);
                            } else {
                                doJsExeption(command);
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Marks the activity as finishing so WebView callbacks stop routing and injecting scripts.
     */
    @Override
    public void finish() {
        super.finish();
        isFinished = true;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        // The view is detached from its parent before being destroyed.
        if (mWebView != null) {
            mWebView.removeAllViews();
            ((ViewGroup)mWebView.getParent()).removeView(mWebView);
            mWebView.freeMemory();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    private String appendUserId(String url) {
        if (SyveRoApplication.getInstance().isLogin()) {
            if (url.contains("?")) {
                if (url.lastIndexOf("?") == url.length() - 1) {
                    url = url + "uid=" + SyveRoApplication.getInstance().getCurrentUser().userID;
                } else {
                    url = url + "&uid=" + SyveRoApplication.getInstance().getCurrentUser().userID;
                }
            } else {
                url = url + "?uid=" + SyveRoApplication.getInstance().getCurrentUser().userID;
            }
        }
        return url;
    }

    /**
     * Turns loosely typed command values into a number. A Double, which is how Gson decodes JSON
     * numbers into untyped values, is truncated through int, so 3.9 gives 3. An Integer is copied,
     * and a String goes through Long.valueOf. Null, other types or an unparsable string give 0.
     */
    private long getIntValueFromObject(Object object) {
        long value = 0;
        try {
            if (object != null) {
                if (object instanceof Double) {
                    value = (int)(double)(Double)object;
                } else if (object instanceof Integer) {
                    value = (Integer)object;
                } else if (object instanceof String) {
                    value = Long.valueOf((String)object);
                }
            }
        } catch (Exception e) {

        }
        return value;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no popup visible, the share outcome is read 500 ms later and sent through
        // handleShareResult, which does nothing unless the last stored action is Share.
        if (sharePop == null || !sharePop.isShowing()) {
            isJsShareShow = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SyveRoApplication.getInstance().jsShareResultCode == 0) {
                        handleShareResult(-3);
                    } else if (SyveRoApplication.getInstance().jsShareResultCode == 1) {
                        handleShareResult(0);
                    } else if (SyveRoApplication.getInstance().jsShareResultCode == -1) {
                        handleShareResult(-1);
                    } else if (SyveRoApplication.getInstance().jsShareResultCode == -2) {
                        handleShareResult(-2);
                    }
                }
            }, 500);
        }
        // Cleared on every resume, so a later dismissal of the popup reports a cancel again.
        isJsShareShowStoped = false;
        if (mWebView != null) {
            ScreenUtil.hideSoftInput(this, mWebView);
            if (sharePop != null && sharePop.isShowing()) {
                sharePop.dismiss();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a page-requested share popup is dismissed here, and the stop flag is set first so
        // its dismiss listener sends no cancel.
        if (isJsShareShow) {
            isJsShareShowStoped = true;
            if (sharePop != null && sharePop.isShowing()) {
                sharePop.dismiss();
            }
        }
    }

    /**
     * openFileChooser overloads are called by older WebView versions, and onShowFileChooser from
     * API 21. Each stores its callback for onActivityResult and starts a picker with
     * FILECHOOSER_RESULTCODE.
     */
    public class FileChooserChromeClient extends WebChromeClient {

        /**
         * Callback for Android < 3.0
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Image Chooser"),
                    FILECHOOSER_RESULTCODE);
        }

        // Android 3.0 +
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            // The untyped callback is stored in the Uri callback field; this variant accepts any
            // file type.
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"),
                    FILECHOOSER_RESULTCODE);
        }

        // Android 4.1 +
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Image Chooser"),
                    FILECHOOSER_RESULTCODE);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Offers the camera as an extra choice next to an image picker. Returning true means
            // the callback will be answered from onActivityResult.
            mUploadMessages = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            Intent chooserIntent = createChooserIntent(createCameraIntent());
            chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
            return true;
        }

        private Intent createChooserIntent(Intent... intents) {
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
            return chooserIntent;
        }

        /**
         * The photo goes to a timestamped jpg in a "browser-photo" folder under the public DCIM
         * directory, created when missing. The path is kept for the fallback in onActivityResult.
         */
        private Intent createCameraIntent() {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File externalDataDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            mCameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator
                    + "browser-photo");
            if (!mCameraDataDir.exists()) {
                mCameraDataDir.mkdirs();
            }
            mCameraFilePath = mCameraDataDir.getAbsolutePath() + File.separator
                    + System.currentTimeMillis() + ".jpg";
            cameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            cameraIntent.putExtra("outputX", 200);
            cameraIntent.putExtra("outputYden", 200);
            cameraIntent.putExtra("scale", true);
            cameraIntent.putExtra("return-data", false); // true为直接获取数据
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
            return cameraIntent;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress bar shows until progress reaches 100.
            if (newProgress >= 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                GeolocationPermissions.Callback callback) {
            // Location is granted only to origins on the app's own hosts, and the choice is not
            // retained.
            callback.invoke(origin, BridgeWebViewClient.isOwnHost(Uri.parse(origin).getHost()), false);
        }

    }

    /**
     * Share data sent by a page's Share command, built by doJsShare and read by
     * toShare(ShareParams).
     */
    class ShareParams {
        public String shareImageUrl;
        public int shareChannel;
        public String shareMessage;
        public String shareTitle;
        public String shareDescription;
        public String shareUrl;
        public boolean isReturnSuccess;
        public boolean isAppendUser;
    }

}
