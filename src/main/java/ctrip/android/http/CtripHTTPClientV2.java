/*
 * Builds and sends GET and POST requests through one shared OkHttp client, adding common headers
 * and, on the POST path, optional cookies and a body signature, then reports each outcome to
 * metrics, an optional global observer and the caller's CtripHTTPCallbackV2. The many overloads
 * fill in defaults and funnel into one GET builder, one byte-array POST builder and one
 * media-upload builder, each of which wraps the caller's callback with wrapCallbackWithTimeout
 * before enqueueing. That wrapper stores a RequestSaveBean in the static requestsHashMap keyed by
 * the Request. The client's first interceptor finds it when OkHttp starts the call and schedules a
 * timeout message on the shared handler thread, and whichever of timer, response or failure
 * arrives first removes the entry. Static settings such as debugMode, the pinning factory and the
 * Dns are read only in the private constructor, so they must be set before the first getInstance
 * call.
 */
package ctrip.android.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import ctrip.android.httpv2.CTHTTPException;
import ctrip.android.httpv2.CTHTTPMetricModel;
import ctrip.android.httpv2.CTHttpUtils;
import ctrip.android.httpv2.event.CTHTTPNetEventListenerFactory;
import ctrip.business.OverSeaSupportManager;
import ctrip.flipper.business.FlipperBusinessUtil;
import ctrip.flipper.business.FlipperNetworkLogger;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.cookie.CTCookieManager;
import ctrip.foundation.sign.BaseSign;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * HTTP请求客户端
 */
public class CtripHTTPClientV2 {
	/**
	 * @Fields kMinTimeout : 最小超时时间
	 */
	public static final int kMinTimeout =5000;
	/**
	 * @Fields kMaxTimeout : 最大超时时间
	 */
	public static final int kMaxTimeout =120000;
	/**
	 * @Fields kDefaultTimeout : 默认超时时间
	 */
	public static final int kDefaultTimeout = 15000;
    /**
     * @Fields CtripOKHttpCustomerTagKey : 本次网络请求单独的key值
     */
    public static final String CtripOKHttpCustomerTagKey="";
	
    /**
     * Responses with status codes 429 to 432 are passed to the anti-bot policy, if one is set,
     * before the response is otherwise handled.
     */
    public static final int RESPONSE_CODE_432 = 432;
    public static final int RESPONSE_CODE_431 = 431;
    public static final int RESPONSE_CODE_430 = 430;
    public static final int RESPONSE_CODE_429 = 429;
	
    /*
     * 唯一的https异步请求网络线程
     */
	private final static CtripHTTPThread sharedThread = new CtripHTTPThread(
			"CtripHTTPClient");
	
	/**
	 * Built once in the constructor. The no-redirect GET path and syncPostWithTimeout derive
	 * one-off clients from it with newBuilder, so they share its interceptors and connection pool.
	 */
	private OkHttpClient okClient;
	
	/**
	 * Pending-timeout bookkeeping for each in-flight asynchronous request, keyed by the built
	 * Request object. An entry is put before enqueue, read by the interceptor when the call
	 * starts, and removed on response, failure or cancel. It is static so the interceptor and
	 * callbacks can reach it from any thread.
	 */
	private static Map<Request,RequestSaveBean> requestsHashMap=new ConcurrentHashMap<Request,RequestSaveBean>();
	
	/**
	 * Read only when the singleton is built; setting it afterwards does not change the existing
	 * client.
	 */
	private static SSLPinningFactory mSSLPinningFactory;
	/**
	 * Becomes true only if a Dns was present when the client was built, so hasSetDns reports
	 * whether the live client uses it.
	 */
	private static boolean hasSetDns = false;
	public static final MediaType MediaType_JSON = MediaType
			.parse("application/json;charset=utf-8");
	 /**
	  * When true at construction, installs an SSL socket factory backed by mTrustManager, which
	  * defers to the platform's default trust store.
	  */
	 static boolean debugMode =false;
	 
	 /**
	  * When true, the GET and POST builders copy the stored cookie for the URL into a cookie
	  * header.
	  */
	 private static boolean autoSetCookie = false;
	 
	 /**
	  * Filled from DeviceUtil on the first GET that finds it empty, then reused for every later
	  * GET.
	  */
	 private static String defaultUserAgent = null;
	 
    private static final String TAG = "CtripHTTPClientV2";

	/**
	 * Optional global listener told about completed requests by URL; exceptions it throws are
	 * caught and logged.
	 */
	private static HttpResponseObserver httpResponseObserver;

	/**
	 * Only read in the constructor, like the other client-building settings.
	 */
	private static Dns dns;
	
	private static CtripHttpAntiBotPolicy ctripHttpAntiBotPolicy;
	
	/**
	 * Per-instance switch. When it is on, every request whose exact URL is not in blockWhiteList
	 * fails with code -122 instead of being sent.
	 */
	private boolean blockAllRequest=false;
	/**
	 * Holds exact URL strings only, with no prefix or host matching; duplicates are skipped on
	 * insert.
	 */
	private List<String> blockWhiteList = new ArrayList<String>();

	/**
	 * onFailed receives the request URL and either the transport exception or, for non-2xx
	 * responses, an SOAIOExceptionV2.
	 */
	public interface HttpResponseObserver {
		void onSuccess(String url);

		void onFailed(String url, Exception e);
	}

	/**
	 * Receives the status code as a decimal string, for example "429".
	 */
	public interface CtripHttpAntiBotPolicy {
		void antiBot(String responseCode);
	}


	@ProguardKeep
	public static class RequestSaveBean{
		public int time;
		public Message message;
		public OkHandler mOkHandler;
		public long inqueueTime;
		public long startTime;
	}

	/**
	 * One handler per request on sharedThread's looper. Its only message is the timeout, whose obj
	 * is the CallbackWithTimeout to fail.
	 */
	private static class OkHandler extends Handler {
		public Request request;

		public Call call;
		OkHandler(Looper looper){
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			// Fails the request first with a -109 cause, which the callback uses to set mTimeout,
			// and only then cancels the call. OkHttp's later cancellation failure is therefore
			// dropped by the isCanceled check.
			CallbackWithTimeout callback=(CallbackWithTimeout) msg.obj;
				callback.onFailure(this.call,new IOException("网络请求超时,超过设定timeout(-110)",new CTHTTPException(-109, "网络请求超时,超过设定timeout(-110)", null)));
				if(this.call!=null)
				this.call.cancel();
		}
	}
	
	private CtripHTTPClientV2() {  
		// OkHttp's own timeouts are all set to the 120000 ms maximum; the shorter per-request
		// limit is enforced by the handler timer instead.
		OkHttpClient.Builder builder= new OkHttpClient.Builder();
		
		builder.connectTimeout(kMaxTimeout, TimeUnit.MILLISECONDS);
		builder.readTimeout(kMaxTimeout,TimeUnit.MILLISECONDS);
		builder.writeTimeout(kMaxTimeout,TimeUnit.MILLISECONDS);
		
		// Keeps at most 5 idle connections alive for 60 seconds.
		builder.connectionPool(new ConnectionPool(5, 60000, TimeUnit.MILLISECONDS));
		
		// Added first, so it sees the same Request object the caller built, which is the key used
		// in requestsHashMap.
		builder.addInterceptor(new Interceptor() {
			
			@Override
			public Response intercept(Chain chain) throws IOException {
				
				RequestSaveBean bean= requestsHashMap.get(chain.request());
				if(bean!=null)
				{
					// The timer starts here, when OkHttp actually begins the call, not at enqueue.
					// Time spent waiting in the dispatcher queue therefore does not count against
					// the timeout.
					bean.startTime = System.currentTimeMillis();
					bean.mOkHandler.sendMessageDelayed(bean.message, bean.time);
				}
				// IOExceptions pass through unchanged so OkHttp reports them normally. Any other
				// exception is logged and rewrapped as an IOException so it reaches onFailure
				// rather than escaping the call thread.
				try {
					return chain.proceed(chain.request());
				}catch (IOException e) {
					throw e;
				}  catch (Exception e) {
					e.printStackTrace();
					logOtherException(e);
					throw new IOException("Other Exception:" + e.getMessage());
				} 
			}
		});
		// 调试模式下使用系统默认的https证书校验
		if(debugMode)
		{
			LogUtil.e("canShowLog https debug open");
			try {    
			    // Uses the platform-delegating trust manager; on failure the builder keeps
			    // OkHttp's default socket factory.
			    SSLContext sc = SSLContext.getInstance("TLS");
			    sc.init(null, new TrustManager[] { mTrustManager }, null);
			    builder.sslSocketFactory(sc.getSocketFactory(), mTrustManager);  
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		// Applied after the debug block, so a pinning factory replaces the debug socket factory
		// when both are present. Its interceptor runs after the timing interceptor.
		if(mSSLPinningFactory != null){
			builder
					.sslSocketFactory(mSSLPinningFactory.provideSSLSocketFactory(), mSSLPinningFactory.provideTrustManager())
					.addInterceptor(mSSLPinningFactory.provideInterceptor());
		}
        builder.eventListenerFactory(new CTHTTPNetEventListenerFactory());

		// Without a Dns the client keeps OkHttp's system resolver and hasSetDns stays false.
		if (dns!=null) {
			builder.dns(dns);
			hasSetDns = true;
        }
        
		okClient =  builder.build();
		// Synchronizing on the thread and checking for the NEW state means the thread is started
		// only once. A second start would throw IllegalThreadStateException, which is caught.
		synchronized (sharedThread) {
			//做一次线程开启检查
			if(sharedThread.getState()==Thread.State.NEW)
			{
				try {
					sharedThread.start();
				}catch (IllegalThreadStateException e) {
					e.printStackTrace();
				}
			}
		}
	}  
	   
	public static SSLPinningFactory getSSLPinningFactory() {
		return mSSLPinningFactory;
	}

	
	public static void setSSLPinningFactory(SSLPinningFactory sSLPinningFactory) {
		mSSLPinningFactory = sSLPinningFactory;
	}


	public static void setDns(Dns dns) {
		CtripHTTPClientV2.dns = dns;
	}


	public static boolean hasSetDns() {
		return hasSetDns;
	}


	public static void setHttpResponseObserver(HttpResponseObserver httpResponseObserver) {
		CtripHTTPClientV2.httpResponseObserver = httpResponseObserver;
	}


	public static void setAutoSetCookie(boolean autoSetCookie) {
		CtripHTTPClientV2.autoSetCookie = autoSetCookie;
	}


	public static void setDefaultUserAgent(String defaultUserAgent) {
		CtripHTTPClientV2.defaultUserAgent = defaultUserAgent;
	}

	public static void setCtripHttpAntiBotPolicy(CtripHttpAntiBotPolicy ctripHttpAntiBotPolicy) {
		CtripHTTPClientV2.ctripHttpAntiBotPolicy = ctripHttpAntiBotPolicy;
	}

	static CtripHttpAntiBotPolicy getCtripHttpAntiBotPolicy() {
		return ctripHttpAntiBotPolicy;
	}

	/**
	 * 获取单例
	 */
    public static CtripHTTPClientV2 getInstance() {  
        // Lazy holder idiom: the client is built on the first call, and class initialisation
        // yields a single instance.
        return SingletonHolder.INSTANCE;  
    }  
    /**
     * @return
     *  Return okHttpClient
     */
    public OkHttpClient getOkHttpClient(){
    	return okClient;
    }
    
	/**
	 * cancel OkHttpRequest
	 * 
	 * @param tag
	 */
    public void cancelRequest(final String tag){
    	// Empty tags, or a missing client, are ignored; the search and cancel run off the calling
    	// thread.
    	if(TextUtils.isEmpty(tag) || okClient==null){
    		return;
    	}
    	ThreadUtils.runOnBackgroundThread(new Runnable() {
    		@Override
    		public void run() {
    			cancelCallsWithTag(tag);
    		}
    	});
    }
   
	/** 
	 * 取消具有tag的请求（排队中和执行中的请求）
	 * 
	 * @param tag
	 */
	private void cancelCallsWithTag(Object tag) {
		Request request = null;
		if (tag == null)
			return;
		if (okClient == null)
			return;
		// When the tools logger is enabled, the cancellation is reported under the tag before any
		// call is searched.
		if (FlipperBusinessUtil.isTripToolsEnable()) {
			Map<String, Object> extInfo = new HashMap<String, Object>();
			extInfo.put("isCancel", true);
			//如果 trip tools可用，上报取消信息
			FlipperNetworkLogger.logRequest((String) tag, "HTTP", null, System.currentTimeMillis(), null, extInfo, null, null, null);
		}
		int cancel_inQueen = 0;
		int cancel_inRunning = 0;
		// Walks queued calls, then running calls, and cancels each one whose String tag equals the
		// given tag. request keeps the last match and is used only for the metric. Cancelled calls
		// reach the wrapped callback's isCanceled branch, which drops them without calling the
		// caller.
		synchronized (okClient.dispatcher().getClass())
		{
			for (Call call : okClient.dispatcher().queuedCalls()) {
				if (tag.equals(call.request().tag())) {
					request = call.request();
					call.cancel();
					cancel_inQueen = 1;
				}
			}

			for (Call call : okClient.dispatcher().runningCalls()) {
				if (tag.equals(call.request().tag())) {
					request = call.request();
					call.cancel();
					cancel_inRunning = 1;
				}
			}
		}

		// Reported as a cancel metric with code -108. When nothing matched, request is null and
		// logHTTPRequestMetrics returns without logging.
		HashMap<String, String> exp = new HashMap<String, String>();
		exp.put("CtripHttpCancelRequest", "1");
		exp.put("cancel_inQueen", "" + (cancel_inQueen == 1 ? "1" : "0"));
		exp.put("cancel_inRunning", "" + (cancel_inRunning == 1 ? "1" : "0"));
		logHTTPRequestMetrics(request, null, "-108", "ctrip http cancel request", exp, 0, false, false, 0);
	}
    
    /**
	 * 自定义超时时间及回调函数
	 * 
	 * @param url
	 * @param requestParams
	 *            GET请求参数键值对
	 * @param callback
	 *            回调函数
	 * @param timeout
	 *            超时时间 单位：毫秒
	 * @return the request tag of the OkHttp'request
	 */
	public String asyncGetWithTimeout(String url,Map<String, String> requestParams,
			CtripHTTPCallbackV2 callback, int timeout) {
		return asyncGetWithTimeout(url, requestParams, callback, timeout, null);
	}
	
	
    /**
     * 自定义超时时间及回调函数
     * @param url        
     * @param requestParams GET请求参数键值对           
     * @param callback    回调函数
     * @param timeout     超时时间  单位：毫秒
     * @param headers    HTTP头部信息
     * @return the request tag of the OkHttp'request
     */
    public String asyncGetWithTimeout(String url,Map<String, String> requestParams,CtripHTTPCallbackV2 callback,int timeout,Map<String, String> headers){
    	// Defaults: an empty tag so one is generated from the URL, metrics on, and not from CRN.
    	return asyncGetWithTimeout(url, requestParams, callback, timeout, headers,"",true,false);
    }
	
	/**
     * 自定义超时时间及回调函数
     * @param url        
     * @param requestParams GET请求参数键值对           
     * @param callback    回调函数
     * @param timeout     超时时间  单位：毫秒
     * @param headers    HTTP头部信息
     * @return the request tag of the OkHttp'request
     */
    public String asyncGetWithTimeout(String url,Map<String, String> requestParams,CtripHTTPCallbackV2 callback,int timeout,Map<String, String> headers,String requestTag_,boolean needMetrics,boolean isFromCRN){
		// Defaults recordApiStart to off.
		return asyncGetWithTimeout(url, requestParams, callback, timeout, headers,requestTag_, needMetrics,isFromCRN,false);
	}
    
    /**
     * 
     * @param requestTag_
     * @param recordApiStart 是否在request中存储第一次开始调用API的时间
     * @return
     */
    public String asyncGetWithTimeout(String url, Map<String, String> requestParams,
			CtripHTTPCallbackV2 callback, int timeout,
			Map<String, String> headers, String requestTag_, boolean needMetrics,boolean isFromCRN,boolean recordApiStart){
    	// Defaults requestPath to 4 and follows redirects.
    	return asyncGetWithTimeout(url, requestParams, callback, timeout, headers, requestTag_, needMetrics, isFromCRN, recordApiStart, 4, false);
    }
    
	/**
	 * 异步get请求
	 * 
	 * @param url
	 *            地址
	 * @param requestParams
	 *            请求参数
	 * @param callback
	 *            回调函数
	 * @param timeout
	 *            超时时间
	 * @param headers
	 *            头部信息
	 * @param requestTag_
	 *            网络请求唯一标志
	 * @param needMetrics
	 *            是否需要metrics
	 * @param isFromCRN
	 *            请求是否是从crn发出
	 * @param recordApiStart
	 *            是否在request中存储第一次开始调用API的时间
	 * @param requestPath
	 *            网络请求来源
	 * @return the request tag of the OkHttp'request
	 */
    public String asyncGetWithTimeout(String url, Map<String, String> requestParams,
			CtripHTTPCallbackV2 callback, int timeout,
			Map<String, String> headers, String requestTag_, boolean needMetrics,boolean isFromCRN,boolean recordApiStart, int requestPath){
		// Follows redirects.
		return asyncGetWithTimeout(url, requestParams, callback, timeout, headers, requestTag_, needMetrics, isFromCRN, recordApiStart, requestPath, false);
    }

    public String asyncGetWithTimeout(String url, Map<String, String> requestParams,
			CtripHTTPCallbackV2 callback, int timeout,
			Map<String, String> headers, String requestTag_, boolean needMetrics,
			boolean isFromCRN,boolean recordApiStart, int requestPath, boolean noRedirect){
    	// An empty or non-http URL fails through the callback straight away on this thread and
    	// returns the caller's tag unchanged, possibly empty. No request is built.
    	if(requestUrlIsInvalid(url)){
    		handleInvalidRequest(url,callback);
    		return requestTag_;
    	}

		// The URL is rewritten by filterUrl before parameters are appended. Parameters are encoded
		// by Uri.Builder and added after any existing query.
		Uri.Builder builder = Uri.parse(filterUrl(url)).buildUpon();
    	
    	if(requestParams!=null){
	    	for (Map.Entry<String, String> map : requestParams.entrySet()) {
	    		builder.appendQueryParameter(map.getKey(), map.getValue());
	    	}
    	}
		String builderUrl = builder.build().toString();
  
		String requestTag = requestTag_;
		if (TextUtils.isEmpty(requestTag_)) {
			requestTag = getRequestTagByURL(builderUrl);
		}
		
		// Two tags: the Map holds requestId and serverCode for tools logging, and the plain Object
		// tag is the string that cancelRequest matches.
		Request.Builder okBuilder = new Request.Builder()
				.url(builderUrl)
				.get()
				.tag(Map.class, combineFlipperParams(requestTag, url))
				.tag(requestTag);
		// Stores the time of this API call in a JSONObject tag for later readers; JSON errors are
		// ignored and the tag is simply left out.
		if (recordApiStart) {
			try {
				JSONObject startJson = new JSONObject();
				startJson.put("requestAPIStart", System.currentTimeMillis());
				okBuilder.tag(JSONObject.class, startJson);
			}
			catch (Exception e) {
				//ignore
			}
		}

		if(headers!=null)
		for (String key : headers.keySet()) {
			// Caller headers go in first. header() replaces, so later steps that set the same name
			// win: cookie, User-Agent, customer headers, DUID and udl.
			okBuilder.header(key,filterInvalidChar(headers.get(key)));
		}
		
		try {
			// The cookie lookup runs twice; any failure in it is caught so the request still goes
			// out without a cookie.
			if (autoSetCookie && CTCookieManager.getCookie(url) != null) {
				okBuilder.header("cookie", filterInvalidChar(CTCookieManager.getCookie(url)));
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

        if (TextUtils.isEmpty(defaultUserAgent)) {
            defaultUserAgent = DeviceUtil.getUserAgent();
        }
        if(!TextUtils.isEmpty(defaultUserAgent)){
			// Removing first leaves a single User-Agent, replacing any the caller supplied.
			okBuilder.removeHeader("User-Agent").addHeader("User-Agent", defaultUserAgent);
		}

		okBuilder = addCustomerHeaderInBuilder(okBuilder,headers,builderUrl);
		//添加duid
		String DUID = FoundationLibConfig.getBaseInfoProvider().getDUID();
		if(!TextUtils.isEmpty(DUID)){
			okBuilder.header("DUID",DUID);
		}
		//添加udl
		String udl = FoundationLibConfig.getBaseInfoProvider().getUDL();
		if(!TextUtils.isEmpty(udl)){
			okBuilder.header("udl",udl);
		}
		// The system code and app id are only defaulted when the caller did not pass them, unlike
		// DUID and udl, which always overwrite.
		if(headers==null|| (headers!=null&&!headers.containsKey("x-trip-syscode"))){
			okBuilder.header("x-trip-syscode", AppInfoConfig.getSystemCode());
		}
		if(headers==null|| (headers!=null&&!headers.containsKey("x-trip-clientAppId"))){
			okBuilder.header("x-trip-clientAppId", AppInfoConfig.getAppId());
		}
		
		Request request = okBuilder.build();
		Call call;
		// No-redirect requests use a throwaway client derived from okClient, so interceptors and
		// the timer still apply.
		call = noRedirect? okClient.newBuilder().followRedirects(false).build().newCall(request):okClient.newCall(request);
		// Wrapping registers the request in requestsHashMap. A blocked request is failed through
		// the same wrapper, which removes that entry and reports -122 like any other failure.
		CallbackWithTimeout cb=wrapCallbackWithTimeout(call, request,callback, timeout, isFromCRN,needMetrics,requestPath);
		if(blockAllRequest&&bloackRequest(builderUrl)){
			cb.onFailure(call, new IOException(new CTHTTPException(-122, "网络请求禁用(-122)",null)));
		}else{
		call.enqueue(cb);
		}
    	// Returns the given or generated tag, for later use with cancelRequest.
    	return requestTag;
	}
	
	/**
	 * 使用全局默认超时时间
	 * 
	 * @param url      地址
	 * @param requestParams GET请求参数键值对         
	 * @param callback 回调函数
	 * @return the request tag of the OkHttp'request
	 */
    public String asyncGet(String url, Map<String, Object> requestParams,
			CtripHTTPCallbackV2 callback) {
		// Uses the 15000 ms default timeout.
		return asyncGet(url, requestParams, callback, kDefaultTimeout);
	}
	
    /**
     * 自定义超时时间
     * @param url  地址  
     * @param requestParams    GET请求参数      
     * @param callback    回调函数
     * @return the request tag of the OkHttp'request
     */
    public String asyncGet(String url, Map<String, Object> requestParams,
			CtripHTTPCallbackV2 callback, int timeout) {
		return asyncGet(url, requestParams, callback, timeout, null);
	}
	
    /**
	 * 自定义超时时间
	 * 
	 * @param url
	 * @param requestParams
	 *            GET请求参数
	 * @param callback
	 *            回调函数
	 * @param timeout
	 *            超时时间 单位：毫秒
	 * @param headers
	 *            HTTP头部信息
	 * @return the request tag of the OkHttp'request
	 */
    public String asyncGet(String url, Map<String, Object> requestParams,
			CtripHTTPCallbackV2 callback, int timeout,
			Map<String, String> headers) {
    	// Not from CRN, metrics on.
    	return asyncGet(url,requestParams,callback,timeout,headers, false, true);
    }
    
	/**
	 * 自定义超时时间
	 * 
	 * @param url
	 * @param requestParams
	 *            GET请求参数
	 * @param callback
	 *            回调函数
	 * @param timeout
	 *            超时时间 单位：毫秒
	 * @param headers
	 *            HTTP头部信息
	 * @param isFromCRN 请求是否是从crn发出
	 * @return the request tag of the OkHttp'request
	 */
    public String asyncGet(String url, Map<String, Object> requestParams,
			CtripHTTPCallbackV2 callback, int timeout,
			Map<String, String> headers, boolean isFromCRN, boolean needMetrics){
    	// Defaults requestPath to 4.
    	return asyncGet(url, requestParams, callback, timeout, headers, isFromCRN, needMetrics, 4);
	}
    
	/**
	 * 异步get请求
	 * 
	 * @param url
	 *            地址
	 * @param requestParams
	 *            请求参数
	 * @param callback
	 *            回调函数
	 * @param timeout
	 *            超时时间
	 * @param headers
	 *            头部信息
	 * @param isFromCRN
	 *            请求是否是从crn发出
	 * @param needMetrics
	 *            是否需要metrics
	 * @param requestPath
	 *            网络请求来源
	 * @return the request tag of the OkHttp'request
	 */
    public String asyncGet(String url, Map<String, Object> requestParams,
			CtripHTTPCallbackV2 callback, int timeout,
			Map<String, String> headers, boolean isFromCRN,boolean needMetrics, int requestPath){
    	// Each value is converted with toString, and null values become empty strings, so the
    	// query gets key= rather than dropping the key. A null or empty map adds no parameters.
    	Map<String, String> requestParams_new = new HashMap<String, String>();
    	if(requestParams!=null && !requestParams.isEmpty()){
    		Object value;
    		for(String key:requestParams.keySet()){
    			value = requestParams.get(key);
    			requestParams_new.put(key, value==null?"":value.toString());
    		}
    	}
    	// An empty tag means one is generated; recordApiStart is off.
    	return asyncGetWithTimeout(url, requestParams_new, callback, timeout, headers, "", needMetrics, isFromCRN, false, requestPath);
	}
	
	/**
	 * 使用SOA框架约定，采用MediaType JSON
	 * 
	 * @param url
	 * @param bodyparam
	 *            请求体
	 * @param callback
	 *            回调函数
	 * @param timeout
	 *            超时时间 单位：毫秒
	 * @return the request tag of the OkHttp'request
	 */
    public String asyncPostWithTimeout(String url, String bodyparam,
			CtripHTTPCallbackV2 callback, int timeout) {
		return asyncPostWithTimeout(url, bodyparam, callback, timeout, null);
	}
	
	/**
	 * 使用SOA框架约定，采用MediaType JSON
	 * 
	 * @param url
	 * @param bodyparam
	 *            请求体
	 * @param callback
	 *            回调函数
	 * @param timeout
	 *            超时时间 单位：毫秒
	 * @param headers
	 *            头部信息
	 * @return the request tag of the OkHttp'request
	 */
    public String asyncPostWithTimeout(String url, String bodyparam,
			CtripHTTPCallbackV2 callback, int timeout,
			Map<String, String> headers) {
		// Not from CRN.
		return asyncPostWithTimeout(url, bodyparam, callback, timeout, headers, false);
	}
	
	/**
	 * 使用SOA框架约定，采用MediaType JSON
	 * 
	 * @param url
	 * @param bodyparam
	 *            请求体
	 * @param callback
	 *            回调函数
	 * @param timeout
	 *            超时时间 单位：毫秒
	 * @param headers
	 *            头部信息
	 * @param isFromCRN 是否从crn 发出
	 * @return the request tag of the OkHttp'request
	 */
    public String asyncPostWithTimeout(String url, String bodyparam,
			CtripHTTPCallbackV2 callback, int timeout,
			Map<String, String> headers, boolean isFromCRN) {
    	// No encryption, metrics on.
    	return asyncPostWithTimeout(url, bodyparam, callback,timeout,headers,isFromCRN,false,true);
	}
	
    /**
	 * 使用SOA框架约定，采用MediaType JSON
	 * 
	 * @param url
	 * @param bodyparam
	 *            请求体
	 * @param callback
	 *            回调函数
	 * @param timeout
	 *            超时时间 单位：毫秒
	 * @param headers
	 *            头部信息
	 * @return the request tag of the OkHttp'request
	 */
    public String asyncPostWithTimeout(String url, String bodyparam,
			CtripHTTPCallbackV2 callback, int timeout,
			Map<String, String> headers, boolean isFromCRN,boolean encrypt, boolean needMetrics) {
    	// A null or empty body is sent as zero bytes.
    	byte[] bytes=new byte[0];
    	 String bodyTemp = TextUtils.isEmpty(bodyparam)?"":bodyparam;
 		try {
 			bytes=bodyTemp.getBytes("UTF-8");
 		} catch (UnsupportedEncodingException e) {
 			 new RuntimeException("Error when getJSOn bytes"+e.getMessage(),e);
 		}
 		// JSON media type, empty tag so one is generated, and cookies not skipped.
 		return asyncPostWithTimeout(url, bytes, MediaType_JSON, callback,
 				timeout,headers,"", isFromCRN,encrypt,needMetrics,false);
	}
	
	/**
	 * 使用SOA框架约定，采用MediaType JSON
	 * 
	 * @param url
	 * @param bodyparam
	 *            请求体
	 * @param callback
	 *            回调函数
	 * @return the request tag of the OkHttp'request
	 */
    public String asyncPost(String url, String bodyparam,
			CtripHTTPCallbackV2 callback) {
		// Uses the 15000 ms default timeout and no headers.
		return asyncPostWithTimeout(url, bodyparam, callback, kDefaultTimeout);
	}
	
	/**
	 * 使用SOA框架约定，采用MediaType JSON
	 * 
	 * @param url
	 * @param bodyparam
	 *            请求体
	 * @param callback
	 *            回调函数
	 * @param timeout
	 *            超时时间 单位：毫秒
	 * @param headers
	 *            头部信息
	 * @param isFromCRN
	 *            请求是否是从crn发出
	 * @return the request tag of the OkHttp'request
	 */
    public String asyncPost(String url, String bodyparam, CtripHTTPCallbackV2 callback, int timeout, Map<String, String> headers, boolean isFromCRN, boolean encrypt, boolean needMetrics){
		return asyncPostWithTimeout(url, bodyparam, callback, timeout, headers, isFromCRN, encrypt, needMetrics);
	}
	
	/**
     * 自定义超时时间
     * @param url
     * @param bodyparams
     * @param callback
     * @param timeout
     * @param headers
     * @return the request tag of the OkHttp'request
     */
    public String asyncPostWithTimeout(String url, byte[] bodyparams,
			final MediaType mediaType,CtripHTTPCallbackV2 callback, int timeout,
			Map<String, String> headers,String requestTag_, boolean isFromCRN, boolean encrypt, boolean needMetrics, boolean skipCookie){
    	// Defaults requestPath to 4.
    	return asyncPostWithTimeout(url, bodyparams, mediaType, callback, timeout, headers, requestTag_, isFromCRN, encrypt, needMetrics, skipCookie, 4);
	}
	
	/**
     * 自定义超时时间
     * @param url
     * @param bodyparams
     * @param callback
     * @param timeout
     * @param headers
     * @param isFromCRN 是否是CRN
     * @param encrypt whether use encrypt,for some case previous encryption
     * @param needMetrics  
     * @param requestPath
	 * @return the request tag of the OkHttp'request
	 */
    public String asyncPostWithTimeout(String url, byte[] bodyparams,
			final MediaType mediaType,CtripHTTPCallbackV2 callback, int timeout,
			Map<String, String> headers,String requestTag_, boolean isFromCRN, boolean encrypt, boolean needMetrics, boolean skipCookie, int requestPath){
    	LogUtil.d("asyncPostWithTimeout",";url:"+url);

    	// Unlike the GET path, the URL is filtered and the tag generated before the validity
    	// check, so an invalid URL still returns a generated tag.
    	url = filterUrl(url);

		String requestTag = requestTag_;
		if (TextUtils.isEmpty(requestTag_)) {
			requestTag = getRequestTagByURL(url);	
		}
		
		if(requestUrlIsInvalid(url)){
    		handleInvalidRequest(url,callback);
    		return requestTag;
    	}
			
		Request.Builder okBuilder = new Request.Builder()
	    .url(url)
	    .tag(Map.class, combineFlipperParams(requestTag, url))
	    .tag(requestTag);
		
		if(encrypt)
		try {
			// When encrypt is set, SOAHTTPUtil may replace the body bytes. On IOException the
			// original bytes are sent.
			bodyparams = SOAHTTPUtil.encryptRequestIfNeed(headers, bodyparams,url);
		} catch (IOException e1) {
			new RuntimeException("Error when encryptRequestIfNeed:"+e1.getMessage(),e1);
		}
		RequestBody body=RequestBody.create(mediaType, bodyparams);
		
		if(headers!=null)
		for (String key : headers.keySet()) {
			// A caller Content-Type header replaces the given media type for the body.
			if(TextUtils.equals("Content-Type", key))
				body=RequestBody.create(MediaType.parse(headers.get(key)), bodyparams);
			
			okBuilder.header(key,filterInvalidChar(headers.get(key)));
		}
		

		try {
			// skipCookie lets a caller opt out even when autoSetCookie is on; an empty cookie adds
			// no header.
			if (!skipCookie && autoSetCookie) {
				String cookie = CTCookieManager.getCookie(url);
				if (!TextUtils.isEmpty(cookie)) {
					okBuilder.header("cookie", filterInvalidChar(cookie));
				}
			}
		} catch (Throwable e) {
			//ignore
		}
		
		String DUID = FoundationLibConfig.getBaseInfoProvider().getDUID();
		if(!TextUtils.isEmpty(DUID)){
			okBuilder.header("DUID",DUID);
		}
		//添加udl
		String udl = FoundationLibConfig.getBaseInfoProvider().getUDL();
		if(!TextUtils.isEmpty(udl)){
			okBuilder.header("udl",udl);
		}
		if(headers==null|| (headers!=null&&!headers.containsKey("x-trip-syscode"))){
			okBuilder.header("x-trip-syscode", AppInfoConfig.getSystemCode());
		}
		if(headers==null|| (headers!=null&&!headers.containsKey("x-trip-clientAppId"))){
			okBuilder.header("x-trip-clientAppId", AppInfoConfig.getAppId());
		}
		// The x-payload-source header signs the lowercase MD5 of the exact bytes sent, so it is
		// computed after any encryption.
		if(bodyparams!=null){
			long start = System.currentTimeMillis();
			String md5 = StringUtil.getMD5(bodyparams).toLowerCase(Locale.ENGLISH);
			String source = BaseSign.simpleSign(md5);
			LogUtil.d("BaseSign Network http","md5:"+md5+";signStr:"+source+";url:"+url+", cost:"+(System.currentTimeMillis()-start));
			okBuilder.header("x-payload-source",source);
		}
		//增加tokenv2
		if((headers==null|| (headers!=null&&!headers.containsKey("x-payload-bnlabel"))) && HttpConfig.needSOATokenV2(url))
		{
			// Set only when the caller did not supply the label and HttpConfig.needSOATokenV2
			// accepts the URL.
			okBuilder.header("x-payload-bnlabel",BaseSign.getTokenV2());
		}
		// ctx Personal Recommendation
		okBuilder.header("x-ctx-personal-recommend", FoundationLibConfig.getBaseInfoProvider().getPersonRecommendConfig() ? "1" : "0");
		okBuilder.header("x-ctx-privacyRestrictedMode", FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode() ? "1":"0");
		// Customer headers are applied last here, so they override everything set above. In the
		// GET path, DUID, udl and the defaults come after them instead.
		Request request=addCustomerHeaderInBuilder(okBuilder,headers,url).post(body).build();
		// POST requests always follow redirects.
		Call call = okClient.newCall(request);
		CallbackWithTimeout cb=wrapCallbackWithTimeout(call, request, callback, timeout, isFromCRN, needMetrics, requestPath);
		if(blockAllRequest&&bloackRequest(url)){
			cb.onFailure(call, new IOException(new CTHTTPException(-122, "网络请求被禁用(-122)",null)));
		}else{
			call.enqueue(cb);
		}
    	return requestTag;
	}
	
	/**
	 * 同步post请求
	 * 
	 * @param url
	 * @param bodyparams
	 *            post请求体
	 * @param timeout
	 *            超时时间 单位：毫秒
	 * @return Response
	 */
    public Response syncPostWithTimeout(String url, String bodyparams, int timeout){
    	// Returns null for an invalid URL or on IOException. Only the connect timeout uses the
    	// argument; read and write keep the client's 120000 ms. No handler timer, requestsHashMap
    	// entry, DUID or signature is involved, only customer headers and a trace id.
    	if(requestUrlIsInvalid(url)){
    		return null;
    	}
    	RequestBody body=RequestBody.create(MediaType_JSON, bodyparams);
		url = filterUrl(url);
		Request request=addCustomerHeaderInBuilder(new Request.Builder()
		.url(url)
		.post(body), null,url).build();
		Response response = null;
		OkHttpClient clne = okClient.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS).build();
		try {
			response = clne.newCall(request).execute();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return response;
	}
	
	/**
	 * 使用全局默认超时时间
	 * 
	 * @param url
	 * @param bodyparam
	 * @return Response
	 */
    public Response syncPost(String url, String bodyparam){
		// Uses the 15000 ms default as the connect timeout.
		return syncPostWithTimeout(url, bodyparam, CtripHTTPClientV2.kDefaultTimeout);
	}

	/**
	 * post with upload progress callback
	 * 
	 * @param url
	 * @param mediaType
	 * @param data
	 * @param offset
	 * @param byteCount
	 * @param headers
	 * @param callback
	 * @param timeout
	 * @return
	 */
    public String asyncPostWithMediaContent(String url,
			MediaType mediaType, byte[] data, int offset, int byteCount,
			HashMap<String, String> headers, CtripHTTPCallbackV2 callback,
			int timeout) {
		// No upload progress listener.
		return asyncPostWithMediaContent(url, mediaType, data, offset,
				byteCount, headers, callback, null, timeout);
	}

	/**
	 * post with upload progress callback
	 * 
	 * @param url
	 * @param mediaType
	 * @param data
	 * @param offset
	 * @param byteCount
	 * @param headers
	 * @param callback
	 * @param listener
	 * @param timeout
	 * @return
	 */
    public String asyncPostWithMediaContent(String url,
			MediaType mediaType, byte[] data, int offset, int byteCount,
			HashMap<String, String> headers, CtripHTTPCallbackV2 callback,
			ProgressRequestListener listener, int timeout) {

		// The tag is built from the URL before filterUrl, so its path reflects the unfiltered URL.
		String tag = getRequestTagByURL(url);
		
		if(requestUrlIsInvalid(url)){
    		handleInvalidRequest(url,callback);
    		return tag;
    	}
		
		// Sends byteCount bytes of data starting at offset, not the whole array.
		RequestBody body = RequestBody.create(mediaType, data, offset,
				byteCount);

		// Wraps the body so the listener sees upload progress as OkHttp writes it.
		if (listener != null) {
			body = new ProgressRequestBody(body, listener);
		}
		
		url = filterUrl(url);
		
		Request.Builder builder = new Request.Builder()
				.url(url)
				.tag(tag)
				.tag(Map.class, combineFlipperParams(tag, url))
				.post(body);
		
		// This path adds no cookie, DUID, udl or signature headers, only caller, customer and
		// trace headers.
		if (headers != null) {
			for (Map.Entry<String, String> map : headers.entrySet()) {
				builder.header(map.getKey(), filterInvalidChar(map.getValue()));
			}
		}
		
		Request request = addCustomerHeaderInBuilder(builder, headers, url).build();
		Call call = okClient.newCall(request);
		
		// Absolute timeout: the given value is used as-is without clamping, for example 200000 ms
		// for a large upload. Metrics are always on and requestPath is 4.
		CallbackWithTimeout cb=wrapCallbackWithTimeout(call, request,callback, timeout, false, true,4,true);
		if(blockAllRequest&&bloackRequest(url)){
			cb.onFailure(call, new IOException(new CTHTTPException(-122, "网络请求禁用(-122)",null)));
		}else{
			call.enqueue(cb);
		}
		return tag;
	}
	
	/**
     * 获得一个定制的回调函数
     * @param responseCallback
     * @param timeout 
     * @param isFromCRN
     * @return
     */
    private CallbackWithTimeout wrapCallbackWithTimeout(final Call call,final  Request request,final CtripHTTPCallbackV2 responseCallback, int timeout, boolean isFromCRN,boolean needMetrics, int requestPath){
    	// Relative timeout, so formatTimeout clamps it to the default when out of range.
    	return wrapCallbackWithTimeout(call, request, responseCallback, timeout, isFromCRN, needMetrics, requestPath, false);
    }
    
	private CallbackWithTimeout wrapCallbackWithTimeout(final Call call, final Request request, final CtripHTTPCallbackV2 responseCallback, int timeout,
			final boolean isFromCRN, final boolean needMetrics, final int requestPath, boolean isAbsoluteTimeout) {
		if (call == null || request == null) {
			return null;
		}
		final long callbackTimeWrapStart = System.currentTimeMillis();
		// Each request gets its own handler but all share sharedThread's looper, so timeouts fire
		// one at a time on that thread.
		final OkHandler handler = new OkHandler(sharedThread.getLooper());
		handler.request = request;
		handler.call = call;
		// Message kind 0 is the only kind. removeMessages(0, this) matches on obj, which is set to
		// this callback below.
		final Message msg = Message.obtain();
		msg.what = 0;
		final CallbackWithTimeout callbackWithTimeout = new CallbackWithTimeout() {

			@Override
			public void onFailure(final Call call, final IOException e) {
					// Cancels the pending timer first. When the timer itself calls this, its
					// message is already being handled, so this removes nothing.
					handler.removeMessages(0, this);
					// Calls cancelled by cancelRequest, or by the timer after its own failure, are
					// dropped silently apart from removing their entry.
					if(call.isCanceled())
					{
						requestsHashMap.remove(call.request());
						return;
					}
					
					// The bean is read before removal so its timings reach the log.
					final RequestSaveBean requestSaveBean=requestsHashMap.get(call.request());
					
					synchronized (CtripHTTPClientV2.class) {
						requestsHashMap.remove(call.request());
					}
					ThreadUtils.runOnBackgroundThread(new Runnable() {
						
	        			@Override
	        			public void run() {
	        				try {
	    						// Observer exceptions are logged and do not stop the caller's
	    						// callback.
	    						if(httpResponseObserver != null){
	    							httpResponseObserver.onFailed(call.request().url().toString(), e);
	    						}
	    					} catch (Exception e1) {
	    						LogUtil.e("error when do http failed callbacl");
	    					}

	        				final HashMap<String, String> extInfo=addExtInfoToLog(request,requestSaveBean);
	        				
	        				// Once a -109 timeout has been reported, mTimeout stays true and later
	        				// failures on the same callback are ignored. The timeout failure
	        				// itself still passes this check and is reported.
	        				if(!mTimeout){
	        					
	        					if (e.getCause() != null && e.getCause() instanceof CTHTTPException && ((CTHTTPException) e.getCause()).errorCode == -109)
	        						mTimeout = true;

	        					if (needMetrics) {
									// The start time is the interceptor's startTime when the bean
									// exists, otherwise the wrap time.
									logHTTPRequestMetrics(request, null, "" + CTHTTPException.parseHTTPExceptionToCode(e), null != e ? e.getMessage() : "NO Exception", extInfo, null != requestSaveBean ? requestSaveBean.startTime : callbackTimeWrapStart, isFromCRN, false,requestPath);
	        					}
	        					try {
	        						if(responseCallback != null){
		        						CtripHttpFailure failure = new CtripHttpFailure();
		        						failure.setCall(call);
		        						failure.setException(e);
		        						failure.setExtInfo(extInfo);
		        						responseCallback.onFailure(failure);
	        						}
	        					} catch (Exception e) {
	        						e.printStackTrace();
	        					}
	        				}
	        			}
	        		});

			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
					handler.removeMessages(0, this);
				if(call.isCanceled())
				{
					requestsHashMap.remove(call.request());
					return;
				}
				// Skipped once a timeout has been reported, so a late response does not reach the
				// caller after a timeout failure.
				if(!mTimeout)
				{
					LogUtil.e("CtripHttpV2","Response : "+response.toString());
					final int tempCode=response.code();
					if((tempCode == RESPONSE_CODE_431 || tempCode == RESPONSE_CODE_432 || tempCode == RESPONSE_CODE_430 || tempCode == RESPONSE_CODE_429 ) && ctripHttpAntiBotPolicy != null){
						ctripHttpAntiBotPolicy.antiBot("" + tempCode);
					}
					RequestSaveBean requestsaveBean=requestsHashMap.get(call.request());
					
					synchronized (CtripHTTPClientV2.class) {
						requestsHashMap.remove(call.request());
					}
					
					HashMap<String, String> extInfo=addExtInfoToLog(request,requestsaveBean);
					
					// Non-2xx responses are logged as -107 whatever needMetrics says. The body
					// bytes are read here, on the OkHttp thread, before the failure is posted.
					if(response == null || !response.isSuccessful()){
						logHTTPRequestMetrics(request, response, "-107", "Http Response Fail, Response code:" + tempCode, extInfo, null != requestsaveBean?requestsaveBean.startTime:callbackTimeWrapStart, isFromCRN, false,requestPath);
						final CtripHttpFailure failure = new CtripHttpFailure();
						failure.setCall(call);
						String errorMesage = "HTTP Response Error, Response code:" + tempCode;
						if (null != response) {
							if (!TextUtils.isEmpty(response.message())) {
								errorMesage = "Response code:" + tempCode + ";" + response.message();
							}
							if (null != response.body()) {
								failure.setResponseRawBodyData(response.body().bytes());
							}
						}
						// The exception carries the response so the caller can inspect status and
						// headers.
						failure.setException(new SOAIOExceptionV2(errorMesage, response));
						failure.setRawResponse(response);

						failure.setExtInfo(extInfo);

						ThreadUtils.runOnBackgroundThread(new Runnable() {

							@Override
							public void run() {
								try {
									if (responseCallback != null) {
										responseCallback.onFailure(failure);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						
						// The observer is told on this thread, independently of the background
						// callback to the caller.
						try {
    						if(httpResponseObserver != null){
    							httpResponseObserver.onFailed(call.request().url().toString(), failure.getException());
    						}
    					} catch (Exception e) {
    						LogUtil.e("error when do http success callbacl");
    					}
					}else{
						// Success metrics pass no client error code, which makes
						// logHTTPRequestMetrics build a success model.
						if (needMetrics) {
							logHTTPRequestMetrics(request, response, null, null, extInfo, null != requestsaveBean?requestsaveBean.startTime:callbackTimeWrapStart, isFromCRN, false,requestPath);
						}
						if(responseCallback != null){
							final CtripHttpResponse responseCTResponse = new CtripHttpResponse();
							responseCTResponse.setCall(call);
							responseCTResponse.setResponse(response);
							responseCTResponse.setExtInfo(extInfo);
							// The body is not read here; the caller reads it from the response on
							// the background thread.
							ThreadUtils.runOnBackgroundThread(new Runnable() {
		            			@Override
		            			public void run() {
		            				try {
										responseCallback.onResponse(responseCTResponse);
									} catch (IOException e) {
										e.printStackTrace();
									}
		            			}
		            		});
						}

						try {
    						if(httpResponseObserver != null){
    							httpResponseObserver.onSuccess(call.request().url().toString());
    						}
    					} catch (Exception e) {
    						LogUtil.e("error when do http success callbacl");
    					}
					}
				}
			}

			};
			
			// The timer message carries this callback, so OkHandler can fail it and removeMessages
			// can find it.
			msg.obj = callbackWithTimeout;
			RequestSaveBean bean = new RequestSaveBean();
			bean.message = msg;
			// Example: a relative 3000 ms becomes 15000 ms, while 30000 ms is kept.
			bean.time = formatTimeout(timeout, isAbsoluteTimeout);
			bean.mOkHandler = handler;
			bean.inqueueTime=System.currentTimeMillis();
			// Registered before any caller enqueues, so the interceptor finds it when the call
			// starts.
			requestsHashMap.put(request, bean);
    	
    	return callbackWithTimeout;
	}
	
	private static class SingletonHolder {  
        /**
         * Built on first access to the holder, which triggers the constructor and starts
         * sharedThread.
         */
        private static final CtripHTTPClientV2 INSTANCE = new CtripHTTPClientV2();  
        }  
	
	/**
	 * 汇报网络请求的metrics
	 * @param request
	 * @param response
	 * @param clientErrorCode clientError
	 * @param clientErrorMsg clientError Msg
	 * @param extInfo extInfo信息
	 * @param startTime 网络请求开始时间
	 * @param isFromCRN 是否来自于CRN
	 * @param isAbsoluteTimeout 
	 * @param  requestPath 网络请求来源
	 */
	public static void logHTTPRequestMetrics(final Request request, final Response response,final String clientErrorCode, final String clientErrorMsg,
			HashMap<String, String> extInfo, long startTime, boolean isFromCRN, boolean isAbsoluteTimeout, int requestPath) {
		if(request==null){
			return;
		}
		// -1 when there is no body, as for GET, because the null body throws and the exception is
		// caught.
		long reqlen = -1;
		try {
			reqlen = request.body().contentLength();
		} catch (Exception e) {
		}

		String responseCode = (response ==null? "" : "" + response.code());// responseCode 为空时需要传入 “”，否则无法汇报类型

		long reslen = -1;
		try {
			// -1 for a null response or body.
			reslen = response.body().contentLength();
		} catch (Exception e) {
		}

		// A null extInfo is replaced, so header details are always attached to the metric.
		if (extInfo == null)
			extInfo = new HashMap<String, String>();
			// Copies trace, root message, gateway timing and region headers from the response when
			// present.
			if (response != null && null != response.headers()) {
				String logtraceid = response.headers().get("CLOGGING_TRACE_ID");
				String rootmsgid = response.headers().get("RootMessageId");
				String serviceServer = response.headers().get("x-service-call");
				if (logtraceid != null) {
					extInfo.put("CLOGGING_TRACE_ID", logtraceid);
				}
				if (rootmsgid != null) {
					extInfo.put("RootMessageId", rootmsgid);
				}
				if (serviceServer != null) {
					// 网关耗时信息
					extInfo.put("gatewayTime", serviceServer);
				}
				String serviceRegion = response.headers().get("x-gate-region");
				if (serviceRegion != null) {
					extInfo.put("gatewayRegion", serviceRegion);
				}
			}
			// The request's x-traceID, if any, is logged so the gateway trace can be matched.
			if (request != null && null != request.headers()) {
				String traceId = request.headers().get("x-traceID");
				if (!TextUtils.isEmpty(traceId)) {
					extInfo.put("traceIDForGateway", traceId);
				}
			}

	 
			// CDN headers are added with a cdn_ prefix; a failure here does not stop the metric.
			try {
				Map<String, String> cndHeader = getCNDInfoFormResponseHead(response);
				if (cndHeader != null && !cndHeader.isEmpty()) {
					extInfo.putAll(cndHeader);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		
		// A cancel flag in extInfo gives a cancel metric, an empty clientErrorCode a success
		// metric, and anything else a failure metric. For example, the -107 non-2xx path yields a
		// failure with the status code as responseCode.
		CTHTTPMetricModel metricModel = null;
		if (extInfo != null && "1".equals(extInfo.get("CtripHttpCancelRequest"))) {
			metricModel = CTHTTPMetricModel.cancel(request.url().toString(), request.method(), null, responseCode, reqlen, reslen, clientErrorCode, clientErrorMsg, isAbsoluteTimeout, startTime);
		} else if (StringUtil.isEmpty(clientErrorCode)) {
			metricModel = CTHTTPMetricModel.success(request.url().toString(), request.method(), null, responseCode, reslen, reqlen, isAbsoluteTimeout, startTime);
		} else {
			metricModel = CTHTTPMetricModel.fail(request.url().toString(), request.method(), null, responseCode, reqlen, reslen, clientErrorCode, clientErrorMsg, isAbsoluteTimeout, startTime);
		}
		metricModel.fromCode = isFromCRN ? "crn" : "";
		metricModel.extInfo = extInfo;
		metricModel.requestPath = requestPath;

		// The tag, raw body and response headers are only gathered when the tools are enabled.
		if (FlipperBusinessUtil.isTripToolsEnable()) {
			metricModel.requestTag = getRequestTagFromOkHttpRequest(request);
			metricModel.body = SOAHTTPUtil.getByteArrayFormHttpResponseBody(response);
			metricModel.reportResponseHeaders = SOAHTTPUtil.covertResponseHeaders(response);
		}
		SOAHTTPUtil.logHTTPMetrics(metricModel);
	}

	/**
     * 获取响应头中的CDN信息
     */
    public static Map<String,String> getCNDInfoFormResponseHead(Response response) {
        // Never returns null; the map is empty when the response or its headers are absent.
        Map<String,String> extInfo = new HashMap<>();
        if (response == null || response.headers() == null) {
            return extInfo;
        }
        // Missing headers default to empty strings, which are then skipped.
        String c_via = response.header("c-via","");
        String unique_request_id = response.header("unique-request-id","");
        String x_cdn_cache = response.header("x-cdn-cache","");

        if (!TextUtils.isEmpty(c_via)) {
            extInfo.put("cdn_c-via",c_via);
        }
        if (!TextUtils.isEmpty(unique_request_id)) {
            extInfo.put("cdn_unique-request-id",unique_request_id);
        }
        if (!TextUtils.isEmpty(x_cdn_cache)) {
            extInfo.put("cdn_x-cdn-cache",x_cdn_cache);
        }
        return extInfo;
    }


	/**
	 * Returns the Object-class tag, which the send methods set to the request tag string. A
	 * non-String tag makes the cast fail, and null is returned.
	 */
	private static String getRequestTagFromOkHttpRequest(Request request) {
		try {
			if (request == null) {
				return null;
			}
			return (String)request.tag();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 通过URL生成RequestTag
	 * 默认规则为 RequestTag:Path:TimeStamp_
	 * 
	 * @param url
	 * @return the request tag of the OkHttp'request
	 */
    public String getRequestTagByURL(String url) {
		// Example: a URL with path /a/b sent at time t ms gives RequestTag:/a/b:t_, and an empty
		// URL gives RequestTag:--:t_. Two calls in the same millisecond for the same path produce
		// the same tag.
		String requestTag = "";
		if (!TextUtils.isEmpty(url)) {
			requestTag = Uri.parse(url).buildUpon().build().getPath();
		} else {
			requestTag = "--";
		}
		requestTag = "RequestTag:" + requestTag + ":" + System.currentTimeMillis() + "_";

		return requestTag;
	}

	private String filterUrl(String url) {

		// An empty input returns the empty string, which requestUrlIsInvalid rejects.
		if (TextUtils.isEmpty(url)) {
			return "";
		} else {

			String overSeaUrl = updateOverSeaUrl(url);

			// soa2接口强制使用https
			if (overSeaUrl.contains("restapi/soa2") && overSeaUrl.trim().startsWith("http://")) {
				return overSeaUrl.replace("http://", "https://");
			} else {
				return overSeaUrl;
			}

		}
	}

	/**
	 * 当海外url开关开的时候，把接口中带有ctrip的链接替换成trip
	 */
	private String updateOverSeaUrl(String url) {
		// When the overseas switch is on, only the first host in this list that matches is
		// rewritten, and only its first occurrence. An exception from the switch leaves the URL
		// unchanged.
		try {
			if (OverSeaSupportManager.getInstance().isUsingOverSeaUrl()) {
				if (url.contains("://m.ctrip.com")) {
					url = url.replaceFirst("://m.ctrip.com", "://m.trip.com");
				} else if (url.contains("://sec-m.ctrip.com")) {
					url = url.replaceFirst("://sec-m.ctrip.com", "://m.trip.com");
				}  else if (url.contains("://sec-m.trip.com")) {
					url = url.replaceFirst("://sec-m.trip.com", "://m.trip.com");
				} else if (url.contains("://gateway.secure.ctrip.com")) {
					url = url.replaceFirst("://gateway.secure.ctrip.com", "://secure.trip.com");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return url;
	}

	/**
	 * @param head Soa Request
	 * @return SOA服务开始的Head 
	 */
	public static com.alibaba.fastjson.JSONObject buildRequestHeadForFastjson(Map<String, Object> head) {
		// Delegates entirely to SOABodyHeadHelper.
		return SOABodyHeadHelper.buildRequestHeadForFastjson(head);
	}

	 /**
	 * @param head get soa2 request
	 * @return SOA服务开始的Head
     */
	public static JSONObject buildRequestHead(HashMap<String, Object> head) {
		return SOABodyHeadHelper.buildRequestHead(head);
	}

    /**
     * 在原有的请求头上使用customer的请求头
     * @param builder Request的Builder
     */
    private Request.Builder addCustomerHeaderInBuilder(okhttp3.Request.Builder builder,Map<String, String> headers,String url) {
    	// Global customer headers plus the current page's analytics ids are applied with header(),
    	// so they replace same-named headers already on the builder. Empty keys are skipped.
    	Map<String, String> customerHttpHeader=HttpConfig.getCustomerHttpHeader();
    	if(customerHttpHeader==null)
    		customerHttpHeader=new HashMap<String, String>();
		try {
			customerHttpHeader.putAll(addHeaderUBTInfo());
			if (!customerHttpHeader.isEmpty() && builder != null) {
				for (String key : customerHttpHeader.keySet()) {
					if (TextUtils.isEmpty(key)) {
						continue;
					}
					builder.header(key, filterInvalidChar(customerHttpHeader.get(key)));
				}
			}
		} catch (Throwable e) {
			LogUtil.e(TAG,"addCustomerHeaderInBuilder exception.");
			e.printStackTrace();
		}

		try {
			boolean needAddTraceId = false;
			// A fresh x-traceID is generated only when neither the customer headers nor the caller
			// supplied one and StringUtil.isCtripURL accepts the URL.
			if ((!customerHttpHeader.containsKey("x-traceID") && (headers == null || !headers.containsKey("x-traceID"))) && StringUtil.isCtripURL(url)) {
				needAddTraceId = true;
			}
			if (needAddTraceId) {
				builder.header("x-traceID", LogUtil.generateTraceID());
			}
		} catch (Exception e) {
			LogUtil.e(TAG,"add x-traceID exception.",e);
		}

		return builder;
	}

	private Map<String, String> addHeaderUBTInfo() {
		Map<String, String> ubtHeaders = new HashMap<String, String>();
		// The page keys vid, page, sid and pvid map to the x-ctx-ubt headers; a null or empty page
		// map adds nothing.
		Map<String, String> hashMap = UBTLogPrivateUtil.getCurrentPageInfo();
		if (hashMap != null && hashMap.size() > 0) {
			ubtHeaders.put("x-ctx-ubt-vid", hashMap.get("vid"));
			ubtHeaders.put("x-ctx-ubt-pageid", hashMap.get("page"));
			ubtHeaders.put("x-ctx-ubt-sid", hashMap.get("sid"));
			ubtHeaders.put("x-ctx-ubt-pvid", hashMap.get("pvid"));
		}

		return ubtHeaders;
	}
	
	/**
     * 设置block所有请求的开关
     * @param blockAllRequest
     */
	public void setBlockAllRequest(boolean blockAllRequest) {
		// Affects requests sent after the change; calls already enqueued are not touched.
		this.blockAllRequest = blockAllRequest;
	}
	/**
     * 设置block请求检查的白名单
     * @param requestUrl
     */
	public void addRequestUrlToBlockWhiteList(String requestUrl){
		if(!TextUtils.isEmpty(requestUrl)){
			if(!blockWhiteList.contains(requestUrl)){
				blockWhiteList.add(requestUrl);
			}
		}
	}
	
	/**
	 * True means block. An empty URL is always blocked; otherwise only an exact match in the white
	 * list lets the request through.
	 */
	private boolean bloackRequest(String url){
		if(TextUtils.isEmpty(url)){
			return true;
		}
		if(blockWhiteList!=null && blockWhiteList.size()>0){
			if (blockWhiteList.contains(url)) {
				return false;
			}
		}
		return true;
	}
	private Map<String, String> combineFlipperParams(String requestId, String url) {
		Map<String, String> extParam = new HashMap<>();
		// 唯一的 id
		extParam.put("requestId", requestId);
		// serverCode may be null when the URL is empty or parsing fails.
		extParam.put("serverCode", getServerCodeFromUrl(url));
		return extParam;
	}

	/**
	 * format server code from url
	 */
	private String getServerCodeFromUrl(String url) {
		// Example: with base URL B and a URL of B followed by svc/op?x=1, the server code is
		// svc/op. For a URL not under the base, it is the URI path; null is returned on empty
		// input or error.
		String serverCode = null;
		try {
			if (!TextUtils.isEmpty(url)) {
				String baseUrl = HttpConfig.getUrlPolicy().getBaseUrl(isHttpsUrl(url));
				if (!TextUtils.isEmpty(baseUrl) && url.startsWith(baseUrl)) {
					String codeTemp = url.substring(baseUrl.length());
					if (!TextUtils.isEmpty(codeTemp)) {
						codeTemp = codeTemp.split("\\?")[0];
						serverCode = codeTemp;
					}
				} else {
					Uri uri = Uri.parse(url);
					if (uri != null) {
						String path = uri.getPath();
						serverCode = path;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverCode;
	}

	private boolean isHttpsUrl(String url) {
		// A case-sensitive prefix test on https.
		if (!TextUtils.isEmpty(url) && url.startsWith("https")) {
			return true;
		}
		return false;
	}
	private void logOtherException(Exception e) {
		try {
			Map<String, String> map = new HashMap<>();
			map.put("e_toString", e.toString());
			map.put("e_Message", e.getClass().getName() + "_" + e.getMessage());
			map.put("e_StackTrace", ThreadUtils.getStackTraceString(e.getStackTrace()));
			// Records the exception text, class, message and stack as a developer trace; any
			// failure while logging is swallowed.
			UBTLogUtil.logDevTrace("o_http_error_other_exception", map);
		} catch (Throwable e1) {
		}
	}

	private HashMap<String, String> getOkHttpQueueWaitTime(RequestSaveBean bean) {
		HashMap<String , String> queueWaitMap = new HashMap<String , String>();
		try {
			if (okClient != null && okClient.dispatcher() != null) {
				queueWaitMap.put("okHttpQueueWaitSize", "" + okClient.dispatcher().queuedCallsCount());
				queueWaitMap.put("okHttpRunningSize", "" + okClient.dispatcher().runningCallsCount());
			}
			if (bean != null) {
				// Queue wait in seconds. For example, inqueueTime 1000 and startTime 2500 gives
				// 1.5.
				queueWaitMap.put("okHttpQueueWaitTime", "" + (bean.startTime - bean.inqueueTime) / 1000f);
			}
		} catch (Exception e){
			LogUtil.e(TAG,"getOkHttpQueueWaitTime exception.",e);
		}

		return queueWaitMap;
	}

	/**
	 * Cuts the value at the first control character other than tab, or at any character from 0x7f
	 * up, so non-ASCII text is truncated rather than encoded. For example, abc followed by a
	 * newline and def becomes abc. Null and empty values come back unchanged.
	 */
	private String filterInvalidChar(String value){
		if (TextUtils.isEmpty(value)) {
			return value;
		}

		try {
			int valueLength = value.length();
			for (int i = 0 ; i < valueLength ; i++){
				char c = value.charAt(i);
				if ( (c <= 0x1f && c != 0x09) || c >= 0x7f){
					return value.substring(0,i);
				}
			}
		}catch (Exception e){
			LogUtil.e(TAG,"filterInvalidChar exception.",e);
		}
		return value;
	}

	/**
	 * Invalid means empty or not starting with http in any letter case. The prefix test accepts
	 * both http and https, and anything else beginning with those letters.
	 */
	private boolean requestUrlIsInvalid(String url){
		try {
			if(TextUtils.isEmpty(url)){
                return true;
            }

			if(url.toLowerCase() != null) {
				if (!url.toLowerCase().startsWith("http")) {
					return true;
				}
			}
        }catch (Exception e){
			//ignore
		}
		return false;
	}

	/**
	 * Reports synchronously on the caller's thread with a RuntimeException and no call; nothing is
	 * logged to metrics.
	 */
	private void handleInvalidRequest(String url,CtripHTTPCallbackV2 callback){
		if(callback == null){
			return;
		}

		try {
			CtripHttpFailure failure = new CtripHttpFailure();
			failure.setCall(null);
			failure.setException(new RuntimeException("url is invalid,url is:" + url));

			callback.onFailure(failure);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Logs DUID and udl as sent, the user auth only as an MD5 hash, and cookie names from
     * CTHttpUtils rather than the raw cookie, plus dispatcher queue figures.
     */
    private HashMap<String, String> addExtInfoToLog(Request request,RequestSaveBean requestSaveBean){
		HashMap<String, String> extInfo = new HashMap<String, String>();
		try {

			if(request!=null && null != request.headers()){

				String duid = request.header("DUID");
				String udl = request.header("udl");
				String cookie = request.header("cookie");
				if(!TextUtils.isEmpty(duid)){
					extInfo.put("DUID",duid);
				}

				if(!TextUtils.isEmpty(udl)){
					extInfo.put("udl",udl);
				}

				String tickString = AppInfoConfig.getUserAuth();
				if (!TextUtils.isEmpty(tickString)) {
					extInfo.put("cticket",StringUtil.getMD5(tickString.getBytes()));
				}
				
				String keyStrings = CTHttpUtils.getLogCookieKeys(cookie);
				if(!TextUtils.isEmpty(keyStrings)){
					extInfo.put("cookies",keyStrings);
				}
			}

			extInfo.putAll(getOkHttpQueueWaitTime(requestSaveBean));
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return extInfo;
	}
    
    /**
     * Examples: a relative 3000 becomes 15000, 20000 stays 20000, and 200000 becomes 15000. With
     * isAbsoluteTimeout, any value, even 3000, is kept.
     */
    private int formatTimeout(int timeout, boolean isAbsoluteTimeout) {
    	return (isAbsoluteTimeout || (timeout >= kMinTimeout && timeout <= kMaxTimeout)) ? timeout : CtripHTTPClientV2.kDefaultTimeout;
    }

	/**
	 * Returns the first X509 trust manager of the default factory over the system key store, or
	 * throws CertificateException.
	 */
	private static X509TrustManager getPlatformTrustManager() throws CertificateException {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No X509TrustManager available");
	}

	/**
	 * Delegates every check to the platform trust manager, looked up afresh on each call; used
	 * only by the debugMode socket factory.
	 */
	X509TrustManager mTrustManager = new X509TrustManager() {  
        public void checkClientTrusted(X509Certificate[] chain, String authType)   
                throws CertificateException 
        {  
        	  getPlatformTrustManager().checkClientTrusted(chain, authType);
        }     
        public void checkServerTrusted(X509Certificate[] chain, String authType)   
        throws CertificateException 
        {    
			 try {
				 getPlatformTrustManager().checkServerTrusted(chain, authType);
			 } catch (CertificateException e) {
				 LogUtil.e("checkServerTrusted","-------Certificate not valid or trusted----="+e.getMessage());
				 throw e;
			 }
        }  
        public X509Certificate[] getAcceptedIssuers() {  
			try {
				return getPlatformTrustManager().getAcceptedIssuers();
			} catch (CertificateException e) {
				return new X509Certificate[0];
			}
        }  
    };  

	/**
	 * Base OkHttp callback with empty handlers that wrapCallbackWithTimeout subclasses
	 * anonymously. mTimeout marks that a timeout failure has already been reported for this
	 * request.
	 */
	private static class CallbackWithTimeout implements okhttp3.Callback {
		protected boolean mTimeout =false;

		public CallbackWithTimeout() {
		}

		@Override
		public void onFailure(Call call, IOException e) {

		}

		@Override
		public void onResponse(Call call, Response response) throws IOException {
		}
	}
}
