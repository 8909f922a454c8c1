/*
 * Turns a WebView into a two-way message bridge with the page's WebViewJavascriptBridge object. It
 * also shows a thin load-progress bar, forwards page titles and opens system file pickers.
 * Outgoing requests from send get a generated callback id and pass through dispatchMessage. While
 * startupMessage is non-null they are queued there; otherwise dispatchToJs escapes them and
 * injects them with loadUrl on the main thread. fetchQueue pulls the page's pending messages and
 * resolves each one. A message is either a reply, matched to a stored callback by responseId, or a
 * request, routed to a named or default handler whose answer goes back as a reply. File-picker
 * results return only if the host activity passes request code 20171 to handleFileChooserResult.
 */
package com.syvero.project.jsbridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BridgeCallback;
import unnamed.BridgeHandler;
import unnamed.BridgeMessage;
import unnamed.BridgeUtil;
import unnamed.DefaultBridgeHandler;
import unnamed.LogUtil;
import unnamed.WebConsoleLog;

@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView {

    /**
     * Used by dialPhone to start activities; init also casts it to Activity for the file chooser.
     */
    private Context context;
    FileChooserChromeClient chromeClient;
    private WebViewProgressBar progressBar;
    private Handler handler;
    /**
     * Native callbacks waiting for a page reply, keyed by a JAVA_CB_ id from sendMessage or by the
     * key loadUrlWithCallback derives; an entry is removed once answered.
     */
    private Map<String, BridgeCallback> callbacks = new HashMap<>();

    /**
     * Page-request handlers looked up by name in fetchQueue; registering a name again replaces the
     * earlier handler.
     */
    private Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();


    /**
     * Receives page requests that carry no handler name.
     */
    private BridgeHandler defaultHandler = new DefaultBridgeHandler();

    private ReceivedTitleListener titleListener;

    /**
     * Only ever incremented, so each id sendMessage builds in one view differs even when the time
     * part repeats.
     */
    private long callbackId = 0;

    /**
     * While this list is non-null, dispatchMessage appends to it instead of injecting; once it is
     * null, messages go straight to dispatchToJs. Queued messages stay here until read through
     * getStartupMessage.
     */
    private List<BridgeMessage> startupMessage = new ArrayList<BridgeMessage>();

    public interface ReceivedTitleListener {
        void onTitleChanged(String title);
    }

    /**
     * Drives the progress bar, forwards titles and starts file pickers with request code 20171;
     * picked files come back through deliverFileResult.
     */
    class FileChooserChromeClient extends WebChromeClient {
        private ValueCallback<Uri> uploadCallback;
        private ValueCallback<Uri[]> uploadCallbackArray;
        private Activity activity = null;

        public FileChooserChromeClient(Activity activity) {
            this.activity = activity;
        }

        /**
         * 处理上传文件回调
         *
         * @param intent
         */
        public void deliverFileResult(Intent intent) {
            // Exceptions from either page callback are logged and swallowed, so they never reach
            // the activity's onActivityResult.
            try {
                // A null intent, as from the resets at the start of each chooser call or a
                // cancelled pick, gives the single-file callback a null Uri.
                Uri result = intent == null ? null : intent.getData();
                if (null != uploadCallback) {
                    uploadCallback.onReceiveValue(result);
                }
                if (null != uploadCallbackArray) {
                    uploadCallbackArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, intent));
                }
            } catch (Exception e) {
                LogUtil.logThrowable("BridgeWebView", "选择文件回调FileSelected失败", e);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is filled and hidden 200 ms later by hideProgressTask; any lower
            // value makes a hidden bar visible again.
            if (newProgress == 100) {
                progressBar.setProgress(100);
                handler.postDelayed(hideProgressTask, 200);
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
            }
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (titleListener != null) {
                titleListener.onTitleChanged(title);
            }
        }

        /**
         * Single-Uri picker path used before onShowFileChooser (API 21); in all three overloads
         * acceptType and capture are ignored and any file type is offered.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            // 重置之前的文件上传回调
            deliverFileResult(null);
            uploadCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            // The result reaches the activity's onActivityResult, which must hand request code
            // 20171 to handleFileChooserResult.
            activity.startActivityForResult(Intent.createChooser(i, "文件选择"), 20171);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            deliverFileResult(null);
            uploadCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            activity.startActivityForResult(Intent.createChooser(i, "文件选择"), 20171);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            deliverFileResult(null);
            uploadCallback = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            activity.startActivityForResult(Intent.createChooser(intent, "文件选择"), 20171);
        }

        //For Android >= 5.0
        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Answers any earlier pending callback before the new one replaces it, so the page is
            // not left waiting on an overwritten request.
            deliverFileResult(null);
            LogUtil.debug("filechooser", "20171启动");
            uploadCallbackArray = filePathCallback;
            LogUtil.debug("filechooser", filePathCallback.toString());
            Intent intent = fileChooserParams.createIntent();
            try {
                activity.startActivityForResult(intent, 20171);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity.getApplicationContext(), "不能打开文件选择器", Toast.LENGTH_LONG).show();
                // Returning false tells WebView no picker was opened; true commits to answering
                // filePathCallback later through deliverFileResult.
                return false;
            }
            return true;
        }

    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public List<BridgeMessage> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<BridgeMessage> startupMessage) {
        this.startupMessage = startupMessage;
    }

    public BridgeWebView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Shared by all three constructors: it enables JavaScript and DOM storage and bypasses the
     * cache so every load goes to the network. Remote debugging is turned on only for debuggable
     * builds on KitKat and later.
     */
    private void init(Context context) {
        this.context = context;
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        WebSettings webSetting = this.getSettings();
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 4.4之后加入，打开webview调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // 添加进度条
        initProgressBar(context);
        //添加加载进度的监听事件
        chromeClient = new FileChooserChromeClient((Activity) this.context);
        setWebChromeClient(chromeClient);
    }

    // 进度条显示
    private void initProgressBar(Context context) {
        progressBar = new WebViewProgressBar(context);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar.setVisibility(View.GONE);
        // WebView is a ViewGroup, so the bar is added as a full-width child drawn over the page.
        BridgeWebView.this.addView(progressBar);
        // Bound to the constructing thread's looper; dispatchToJs and the progress callbacks post
        // work to it.
        handler = new Handler();
    }

    /**
     * 处理选择文件回调
     *
     * @param intent
     */
    public void handleFileChooserResult(Intent intent) {
        if (null != chromeClient) {
            chromeClient.deliverFileResult(intent);
        }
    }

    private Runnable hideProgressTask = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(GONE);
        }
    };

    /**
     * Empty data or handlerName leave those fields unset. A non-null callBack is stored under an
     * id such as JAVA_CB_3_1520 (third callback, thread time 1520 ms), which fetchQueue later
     * matches against a reply's responseId.
     */
    private void sendMessage(String handlerName, String data, BridgeCallback callBack) {
        BridgeMessage message = new BridgeMessage();
        if (!TextUtils.isEmpty(data)) {
            message.setData(data);
        }
        if (callBack != null) {
            String callbackStr = String.format("JAVA_CB_%s", (++callbackId) + "_" + SystemClock.currentThreadTimeMillis());
            callbacks.put(callbackStr, callBack);
            message.setCallbackId(callbackStr);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            message.setHandlerName(handlerName);
        }
        dispatchMessage(message);
        // Logged after dispatch, so the console shows the message even when it was only queued in
        // startupMessage.
        WebConsoleLog.log("@@@ [APP]发送JS请求\n" + message.toJson());
    }

    private void dispatchMessage(BridgeMessage message) {
        if (startupMessage != null) {
            startupMessage.add(message);
        } else {
            dispatchToJs(message);
        }
    }

    /**
     * Looks up the callback by the id BridgeUtil reads from the raw response, runs it once and
     * removes it; an unknown id is ignored.
     */
    public void handleResponse(String response) {
        String callbackId = BridgeUtil.getCallbackId(response);
        BridgeCallback callback = callbacks.get(callbackId);
        String responseData = BridgeUtil.getResponseData(response);
        if (callback != null) {
            callback.onCallback(responseData);
            callbacks.remove(callbackId);
        }
    }

    public void dispatchToJs(BridgeMessage message) {
        String messageJson = message.toJson();
        messageJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        final String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", messageJson);
        // loadUrl has to run on the main thread, so calls from other threads are posted to handler
        // instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.loadUrl(javascriptCommand);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeWebView.this.loadUrl(javascriptCommand);
                }
            });
        }
    }

    /**
     * Does nothing when called off the main thread. The page's reply reaches the callback that
     * loadUrlWithCallback stores, and is parsed into a batch of replies and requests.
     */
    public void fetchQueue() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.loadUrlWithCallback("javascript:WebViewJavascriptBridge._fetchQueue();", new BridgeCallback() {
                @Override
                public void onCallback(String data) {
                    List<BridgeMessage> list = null;
                    try {
                        // A parse failure drops the whole batch with no reply to the page.
                        list = BridgeMessage.parseList(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        final BridgeMessage message = list.get(i);
                        final String callbackKey = message.getResponseId();
                        if (!TextUtils.isEmpty(callbackKey)) {
                            BridgeCallback callback = callbacks
                                    .get(callbackKey);
                            String responseData = message.getResponseData();
                            if (callback != null) {
                                callback.onCallback(responseData);
                            }
                            // Removed even when no callback was found, so a second reply with the
                            // same id finds nothing.
                            callbacks.remove(callbackKey);
                            WebConsoleLog.log("@@@ JS处理完成后 回调[App]\n" + message.toJson());
                        } else {
                            final String responseId = message.getCallbackId();
                            // 是否有回调函数
                            BridgeCallback responseCallback;
                            // When the request carries a callbackId, the handler's answer is
                            // wrapped as a reply with that id as responseId. It goes back through
                            // dispatchMessage, so it too is queued while startupMessage is
                            // non-null.
                            if (!TextUtils.isEmpty(responseId)) {
                                responseCallback = new BridgeCallback() {
                                    @Override
                                    public void onCallback(String data) {
                                        BridgeMessage responseMsg = new BridgeMessage();
                                        responseMsg.setResponseId(responseId);
                                        responseMsg.setResponseData(data);
                                        dispatchMessage(responseMsg);
                                        WebConsoleLog.log("@@@ [APP]处理完成后 回调JS  \n" + responseMsg.toJson());
                                    }
                                };
                            } else {
                                responseCallback = new BridgeCallback() {
                                    @Override
                                    public void onCallback(String data) {
                                        // do nothing
                                    }
                                };
                            }
                            BridgeHandler handler;
                            // A name that was never registered yields null and the request is
                            // dropped without any reply; an empty name uses defaultHandler.
                            if (!TextUtils.isEmpty(message.getHandlerName())) {
                                handler = getMessageHandlers().get(message.getHandlerName());
                            } else {
                                handler = defaultHandler;
                            }
                            if (handler != null) {
                                handler.handle(message.getData(), responseCallback);
                            }
                            WebConsoleLog.log("@@@ [APP]处理JS请求\n" + message.toJson());
                        }
                    }
                }
            });
        }
    }

    /**
     * Injects the script, then stores the callback under the key BridgeUtil.parseFunctionName
     * derives from the URL, in the same map handleResponse searches.
     */
    public void loadUrlWithCallback(String jsUrl, BridgeCallback returnCallback) {
        this.loadUrl(jsUrl);
        callbacks.put(BridgeUtil.parseFunctionName(jsUrl), returnCallback);
    }

    /**
     * 注册handler
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored; a repeated name overwrites the earlier entry.
        if (handler != null) {
            getMessageHandlers().put(handlerName, handler);
        }
    }

    /**
     * 向js发送信息
     */
    public void send(String handlerName, String data, BridgeCallback responseCallback) {
        sendMessage(handlerName, data, responseCallback);
    }

    /**
     * 拨打电话
     *
     * @param mPhoneNum
     */
    public void dialPhone(String mPhoneNum) {
        try {
            // Strips any "tel:" prefix and percent-encodes the rest before adding one prefix back.
            // For example "tel:123 456" becomes "tel:123+456", because URLEncoder turns spaces
            // into '+'.
            mPhoneNum = URLEncoder.encode(mPhoneNum.replace("tel:",""), "UTF-8");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"+mPhoneNum));
            context.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public Map<String, BridgeHandler> getMessageHandlers() {
        return messageHandlers;
    }

    public void setReceivedTitleListener(ReceivedTitleListener titleListener) {
        this.titleListener = titleListener;
    }

}
