/*
 * Gives bridge handlers one place to act on the hosting activity, its title header and its web
 * view: it registers and calls handlers through the web view, sets titles, shows toasts, manages
 * header buttons and loads pages. Back navigation is chosen in one of two ways. When the web view
 * client reports unified navigation, its unified stack is popped. Otherwise the current
 * EnumGoBackType picks between finishing the activity, the web view's own history and the client's
 * action stack. The left button and checkback share this choice, but the button captures it when
 * built, so setGoBackType or resetLeftBtnClickListener must run again after the mode changes. It
 * also opens routed app screens, and it downloads an image into the system gallery, returning the
 * outcome as JSON.
 */
package com.syvero.webbridge.handler;

import com.syvero.hy.browser.model.ImageToAbumResult;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetworkUtils;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.webbridge.ActionInfo;
import com.syvero.webbridge.BridgeWebView;
import com.syvero.webbridge.BridgeWebViewClient;
import com.syvero.webbridge.CallBackFunction;
import com.syvero.webbridge.WebManager;
import com.syvero.webbridge.base.BaseCommonServiceActivity;
import com.syvero.webbridge.jsHandler.AppWindowOpenOption;
import com.syvero.webbridge.jsHandler.SaveImageToAlbumModel;
import com.syvero.webbridge.jsHandler.SaveImageToAlbumResponse;
import com.syvero.webbridge.jsHandler.YouzanMarketModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import unnamed.JsonUtils;
import unnamed.LoginManager;
import unnamed.PayCore;
import unnamed.R;
import unnamed.StringUtil;
import unnamed.TitleHeader;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import app.util.RequestHeaderBuilder;

public class BridgeHandlerContext {
    /**
     * Created once in the constructor and reused, so each showToast call only swaps the text and
     * shows it again.
     */
    private Toast toast;

    private BaseActivity mActivity;
    private TitleHeader mHeader;
    private BridgeWebView mWebView;
    /**
     * Set only by the four-argument constructor; every back-navigation, stack and
     * unified-navigation method uses it directly, so those methods need that constructor.
     */
    private BridgeWebViewClient mWebViewClient;
    /**
     * Set by setupCloseButton and cleared by hideCloseBtn; ensureCloseButton shows the button only
     * while this is true and shouldDisplayCloseButton also holds.
     */
    private boolean enableCloseButton;

    /**
     * Decides how the left button and checkback go back when unified navigation is off: None
     * closes the page without going back, WebBrowserBack uses the browser's history, and
     * UrlStackBack uses the history the app saved.
     */
    public enum EnumGoBackType {
        None(0, "不后退页面，直接关闭本页面"),
        WebBrowserBack(1, "使用浏览器默认后退功能"),
        UrlStackBack(2, "使用APP保存的历史记录后退");

        private final int value;
        private final String name;

        EnumGoBackType(int key, String name) {
            this.value = key;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    //默认情况
    private EnumGoBackType mGoBackType = EnumGoBackType.None;

    public BridgeHandlerContext(BaseActivity aActivity, TitleHeader aHeader, BridgeWebView aWebView) {
        mActivity = aActivity;
        mHeader = aHeader;
        mWebView = aWebView;

        toast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
    }

    /**
     * Runs the shared setup in the three-argument constructor first, then keeps the client that
     * navigation and stacks depend on.
     */
    public BridgeHandlerContext(BaseActivity aActivity, TitleHeader aHeader, BridgeWebView aWebView, BridgeWebViewClient aWebViewClient) {
        this(aActivity, aHeader, aWebView);
        mWebViewClient = aWebViewClient;
    }

    public BaseActivity getActivity() {
        return mActivity;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        mWebView.registerNativeHandler(handlerName, handler);
    }

    public Map<String, BridgeHandler> getMessageHandlers() {
        return mWebView.getMessageHandlers();
    }

    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        mWebView.callJSHandler(handlerName, data, callback);
    }

    public void setTitle(String title) {
        mHeader.setTitle(title);
    }

    public void showToast(String text) {
        toast.setText(text);
        toast.show();
    }

    //高级接口：直接设置左侧返回按钮的回调方法
    public void setLeftBtnClickListener(View.OnClickListener listener) {
        mHeader.setLeftBtnClickListener(listener);
    }

    /**
     * Rebuilds the listener for the current go-back type, replacing any listener installed through
     * the public setLeftBtnClickListener.
     */
    public void resetLeftBtnClickListener() {
        setLeftBtnClickListener(mGoBackType);
    }

    //按后退方式设置左侧返回按钮的点击行为
    private void setLeftBtnClickListener(EnumGoBackType backType) {
        // The choice is made when the listener is built. If unified navigation is toggled later,
        // the button keeps its old behaviour until this method runs again.
        if (mWebViewClient.isUseUnifiedNavigation()) {
            setLeftBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unifiedGoBack();
                }
            });
        } else {
            switch (backType) {
                case None:
                    setLeftBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.finish();
                        }
                    });
                    break;
                case WebBrowserBack:
                    setLeftBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goBack();
                        }
                    });
                    break;
                case UrlStackBack:
                    setLeftBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customGoBack();
                        }
                    });
                    break;
            }
        }
    }

    //低级接口：按当前的后退方式执行后退
    public void checkback() {
        // Makes the same choice as the left button, but at call time, so it follows the current
        // flag and go-back type; None finishes the activity through the default branch.
        if (mWebViewClient.isUseUnifiedNavigation()) {
            unifiedGoBack();
        } else {
            switch (mGoBackType) {
                case WebBrowserBack:
                    goBack();
                    break;
                case UrlStackBack:
                    customGoBack();
                    break;
                default:
                    mActivity.finish();
            }
        }
    }

    /**
     * 显示右侧按钮
     */
    public void showRightBtn(String btnName, View.OnClickListener clickListener) {
        mHeader.setRightBtn(btnName, clickListener);
    }

    /**
     * 隐藏右侧按钮
     */
    public void hideRightBtn() {
        mHeader.clearRightBtn();
        mHeader.hideRightBtnView();
    }

    /**
     * 设置关闭按钮的标题及点击后调用的JS处理方法
     */
    public void setupCloseButton(String aTitle, String aHandler) {
        enableCloseButton = true;

        // A blank title falls back to the localized close label. A blank handler makes the click
        // finish the activity instead of calling into the page.
        final String title = StringUtil.isEmpty(aTitle) ? mActivity.getString(R.string.btn_close) : aTitle;
        final String handler = aHandler;
        mHeader.setCloseBtn(title, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StringUtil.isNotEmpty(handler)) {
                    // Calls the page's handler with empty data and no callback, leaving it to the
                    // page to decide what closing means.
                    mWebView.callJSHandler(handler, "", null);
                } else {
                    mActivity.finish();
                }
            }
        });
        if (shouldDisplayCloseButton()) mHeader.showCloseBtn();
        else mHeader.hideCloseBtn();
    }

    public void hideCloseBtn() {
        enableCloseButton = false;
        mHeader.hideCloseBtn();
    }

    /**
     * Recomputes visibility from the current history; a close button that was never set up, or was
     * hidden by hideCloseBtn, stays hidden.
     */
    public void ensureCloseButton() {
        if (enableCloseButton && shouldDisplayCloseButton()) {
            mHeader.showCloseBtn();
        } else mHeader.hideCloseBtn();
    }

    /**
     * True only when there is somewhere to go back to. Under WebBrowserBack the web view must have
     * history. Under UrlStackBack either the action stack or the unified stack must allow going
     * back. Under None it is always false.
     */
    private boolean shouldDisplayCloseButton() {
        return (mGoBackType == EnumGoBackType.WebBrowserBack && mWebView.canGoBack()) || (mGoBackType == EnumGoBackType.UrlStackBack && (mWebViewClient.getActionStack().canGoBack() || mWebViewClient.getUnifiedNavigation().canGoback()));
    }

    /**
     * Stores the type and rebuilds the left button listener at once, because the listener fixes
     * its behaviour when it is built.
     */
    public void setGoBackType(EnumGoBackType aGoBackType) {
        mGoBackType = aGoBackType;
        setLeftBtnClickListener(mGoBackType);
    }

    /**
     * Clears both the action stack and the unified navigation stack, so neither back path keeps
     * earlier entries.
     */
    public void clearActionStack() {
        mWebViewClient.getActionStack().clear();
        mWebViewClient.getUnifiedNavigation().clear();
    }

    //后退功能的实现
    private void goBack() {
        // Uses the web view's own history; with nothing to go back to, the page closes by
        // finishing the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mActivity.finish();
        }
    }

    //自定义的后退方法
    protected void customGoBack() {
        // Pops the saved entry and reloads its URL through go, which adds the network headers; a
        // null entry finishes the activity.
        ActionInfo action = mWebViewClient.getActionStack().pop();
        if (action != null) {
            go(action.url);
        } else {
            mActivity.finish();
        }
    }

    //自定义的后退方法，一层二次封装
    protected void unifiedGoBack() {
        // appPop gives the URL to return to; a null result finishes the activity instead.
        String url = mWebViewClient.getUnifiedNavigation().appPop();
        if (url != null) {
            go(url);
        } else {
            mActivity.finish();
        }
    }

    //退出当前页面
    protected void appQuit() {
        // With unified navigation a quit only steps back one entry, and the activity finishes only
        // when the unified stack yields no URL.
        if (mWebViewClient.isUseUnifiedNavigation()) {
            unifiedGoBack();
        } else {
            getActivity().finish();
        }
    }

    public void go(String url) {
        go(url, true);
    }

    public void go(String url, boolean withHeaders) {
        // Stops any load in progress before the new one starts; pauseTimers and resumeTimers
        // bracket the loadUrl call.
        mWebView.stopLoading();
        mWebView.pauseTimers();
        // Network headers are attached to every page load so that it carries the same request
        // headers, except a load that a page asks for on another host.
        if (withHeaders) {
            mWebView.loadUrl(url, NetworkUtils.getHeaders());
        } else {
            mWebView.loadUrl(url);
        }
        mWebView.resumeTimers();
    }

    // A page's own load request: only an http(s) address with a host is opened, and the network
    // headers go only with a page on the current page's scheme and host.
    public void loadRequest(String url) {
        // An address that fails the check is dropped with no callback or message.
        if (!RequestHeaderBuilder.isValidUrl(url)) {
            return;
        }
        // The comparison uses the web view's current URL, so the header decision is made relative
        // to the page on screen, not the page being loaded.
        go(url, RequestHeaderBuilder.isSameHost(url, mWebView.getUrl()));
    }

    //设置加载的URL是否需要加入到ActionStack
    public void setNeedAddURLToStack(boolean bEnable) {
        // Passes the flag to the web view client, whose action stack is what customGoBack pops.
        mWebViewClient.setNeedAddToStack(bEnable);
    }

    public void appGoCustomerSvc() {
        // Each routed screen is opened by building a router model from a path and parameters, then
        // handing its string form to UrlRouter as a URI.
        RouterModel builder = new RouterModel.Builder().setPath("startKF").build();
        UrlRouter.open(mActivity, Uri.parse(builder.toString()));
    }

    public void appGoFeedbackH() {
        RouterModel builder = new RouterModel.Builder().setPath("feedBack").addParam("isLandlord", "false").build();
        UrlRouter.open(mActivity, Uri.parse(builder.toString()));
    }

    public void logout() {
        LoginManager.logoutWithCode(100);
    }

    public PayCore getPayCore() {
        // Only a BaseCommonServiceActivity supplies a pay core; for any other activity this
        // returns null, so callers must check.
        return mActivity instanceof BaseCommonServiceActivity ? ((BaseCommonServiceActivity) mActivity).getPayCore() : null;
    }

    public void showShare(String aStr) {
    }

    public void showLoading() {
    }

    public void hideLoading() {
        mActivity.hideLoadingDialog();
    }

    public void enableNavigation(boolean bEnableNav) {
        if (mHeader != null) {
            // GONE also removes the header from layout, so the page takes its space.
            mHeader.setVisibility((bEnableNav ? View.VISIBLE : View.GONE));
        }
    }

    public void appGoYouzanMarket(final YouzanMarketModel model) {
        // Does nothing when there is no model or no URL; the title is passed as it is, even when
        // empty.
        if (model == null || TextUtils.isEmpty(model.url)) return;
        RouterModel builder = new RouterModel.Builder().setPath("youzanMarket").addParam("url", model.url).addParam("title", model.title).build();
        UrlRouter.open(mActivity, Uri.parse(builder.toString()));
    }

    public String saveImageToAlbum(final SaveImageToAlbumModel model) {
        // A null model becomes a null URL, which saveImageToPhotos reports as an error rather than
        // throwing.
        final ImageToAbumResult result = saveImageToPhotos(getActivity(), model != null ? model.url : null);
        SaveImageToAlbumResponse response = new SaveImageToAlbumResponse();
        if (result != null) {
            // Success means a download path was recorded. The message is whatever errorMsg holds,
            // which after a save is the saved file's path.
            response.success = !TextUtils.isEmpty(result.downloadURL);
            response.message = result.errorMsg;
        } else {
            response.success = false;
            response.message = "发生未知错误";
        }
        return JsonUtils.getGson().toJson(response);
    }

    public void setIsUseUnifiedNavigation(boolean isUse) {
        mWebViewClient.setUseUnifiedNavigation(isUse);
    }

    public void appWindowOpen(AppWindowOpenOption option) {
        // The web carrier maps the requested mode to an activity class; when no class comes back
        // nothing opens, otherwise the URL travels in the url extra.
        Class c = WebManager.getInstance().getWebCarrier().getWebClass(option.mode);
        if (c != null) {
            Intent intent = new Intent(mActivity, c);
            intent.putExtra("url", option.url);
            mActivity.startActivity(intent);
        }
    }

    public String getUnifiedUrls() {
        return mWebViewClient.getUnifiedNavigation().h5GetUrlStack4Json();
    }

    public void appPushUnifiedUrl(String urlJoinStack4Json) {
        mWebViewClient.getUnifiedNavigation().h5Push(urlJoinStack4Json);
    }

    public void appPopToUnifiedUrl(String urlPopToStack4Json) {
        mWebViewClient.getUnifiedNavigation().h5Pop(urlPopToStack4Json);
    }

    public void appIgnoreUnifiedUrl(String urlIgnore) {
        // An empty argument means the page that last finished loading is the one to ignore.
        String url = TextUtils.isEmpty(urlIgnore) ? mWebViewClient.getCurrentFinishedUrl() : urlIgnore;
        mWebViewClient.getUnifiedNavigation().h5AddIgnoreUrl(url);
    }

    public void appUnifiedGoHistory(int backStep) {
        // Moves the unified stack by the given number of steps, then navigates through
        // unifiedGoBack, which loads the URL appPop returns or finishes the activity.
        mWebViewClient.getUnifiedNavigation().h5GoHistory(backStep);
        unifiedGoBack();
    }

    /**
     * Slides the header up by its measured height over 300 ms and sets it GONE at the end. A
     * header that is not a TJCommonHeader gives a height of 0, so nothing moves but it is still
     * hidden. setFillAfter keeps the final offset.
     */
    private Animation getHideNavigationAnimation() {
        int viewHeight = 0;
        if (mHeader instanceof TJCommonHeader) {
            viewHeight = ((TJCommonHeader) mHeader).getMeasuredHeight();
        }
        TranslateAnimation hideAnimation = new TranslateAnimation(0, 0, 0, -viewHeight);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(300);// 设置动画时间
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHeader.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return hideAnimation;
    }

    private Animation getShowNavigationAnimation() {
        int viewHeight = 0;
        if (mHeader instanceof TJCommonHeader) {
            viewHeight = ((TJCommonHeader) mHeader).getMeasuredHeight();
        }
        // Mirrors the hide animation, starting one header height above and sliding down into
        // place. It changes no visibility, so the header must already be visible for it to show.
        TranslateAnimation showAnimation = new TranslateAnimation(0, 0, -viewHeight, 0);
        showAnimation.setFillAfter(true);
        showAnimation.setDuration(300);// 设置动画时间
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return showAnimation;
    }

    /**
     * Works in three stages on the calling thread: download the bitmap, write it as a JPEG under
     * external storage, then insert it into the media store and broadcast a scan. Each failure is
     * reported through the returned result rather than thrown.
     */
    private ImageToAbumResult saveImageToPhotos(Context context, String bitmapUrl) {
        ImageToAbumResult retval = new ImageToAbumResult();
        if (TextUtils.isEmpty(bitmapUrl)) {
            retval.errorMsg = "url为空";
            return retval;
        }

        ImageToAbumResult imageResult = downloadBitmap(bitmapUrl);
        // A download that threw returns with errorMsg set. A stream that decodes to no bitmap also
        // returns here, possibly with no message, which saveImageToAlbum reports as a failure.
        if (imageResult.bitmap == null || !TextUtils.isEmpty(imageResult.errorMsg)) {
            return imageResult;
        }

        Bitmap bm = imageResult.bitmap;

        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "pic_syvero");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Naming by millisecond timestamp keeps files from saves made at different milliseconds
        // apart.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Throwable e) {
            e.printStackTrace();
            imageResult.errorMsg = e.getMessage();
            return imageResult;
        } finally {
            // Flush and close each sit in their own try, so a failing flush still lets the stream
            // close.
            if (fos != null) {
                try {
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 其次把文件插入到系统图库
        String filePath = null;
        // A failed insert is only logged; the file written above is kept and still broadcast for
        // scanning.
        try {
            filePath = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // When the media store returns a location, the app's own copy is deleted and that location
        // is used from here on.
        if (!TextUtils.isEmpty(filePath)) {
            // 保存的时候就清除缓存
            file.delete();
            file = new File(filePath);
        }

        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        // Both fields get the final path: downloadURL marks success for saveImageToAlbum, and
        // errorMsg becomes the message sent back.
        imageResult.downloadURL = file.getAbsolutePath();
        imageResult.errorMsg = file.getAbsolutePath();
        return imageResult;
    }

    /**
     * Blocks while it opens an HTTP connection and decodes the response body into a bitmap, and it
     * returns a result object on every path. Any Throwable, such as a malformed URL, becomes
     * errorMsg; the finally block stores whatever bitmap was decoded and closes the stream.
     */
    public static final ImageToAbumResult downloadBitmap(String url) {
        Bitmap bitmap = null;
        InputStream input = null;
        ImageToAbumResult result = new ImageToAbumResult();
        try {
            // 通过HttpURLConnection来进行数据的请求
            URL mImageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) mImageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            // 文件流读取
            input = conn.getInputStream();
            // 将网络图片拿到，通过BitmapFactory返回一个bitmap对象
            bitmap = BitmapFactory.decodeStream(input);
        } catch (Throwable t) {
            t.printStackTrace();
            result.errorMsg = t.getMessage();
        } finally {
            result.bitmap = bitmap;
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
