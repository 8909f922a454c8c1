/*
 * Process-wide HTTP client that posts request bodies on a cached thread pool and reports each
 * result through a callback. The single instance is built on the first getInstance call and fixes
 * the timeouts, the connection limits and any WAP proxy for the life of the process. Each post
 * wraps its request in a RequestTask that shares one HttpClient and one HttpContext. It records
 * the task's Future under the calling Context and the request id.
 */
package com.dallanex.paysdk.meituan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.dallanex.creditcard.android.util.NetworkUtil;
import com.dallanex.creditcard.android.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public final class AsyncHttpClient {

	private static int maxConnectionsPerRoute = 10;
	/**
	 * The same value serves as the pool wait, connect and socket read timeout: 60000 ms is 60
	 * seconds.
	 */
	private static int timeoutMillis = 60000;
	private final HttpContext syncHttpContext;
	private final DefaultHttpClient httpClient;
	private ThreadPoolExecutor executor;
	private static AsyncHttpClient instance;
	private final Map<Context, Map<Integer, WeakReference<Future<?>>>> requestFutures;
	final Map<String, String> headers;

	private AsyncHttpClient(Context context) {
		BasicHttpParams httpParams = new BasicHttpParams();

		ConnManagerParams.setTimeout(httpParams, timeoutMillis);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
				new ConnPerRouteBean(maxConnectionsPerRoute)); 

		// The total cap equals the per-route cap, so requests to a single host can take the whole
		// pool of 10.
		ConnManagerParams.setMaxTotalConnections(httpParams, 10);

		HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUserAgent(httpParams,
				String.format("android-async-http/%s (http://loopj.com/android-async-http)", new Object[] { "1.4.1" }));

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);

		// The proxy is chosen only once, here. A later network change does not update the
		// singleton.
		if (!NetworkUtil.shouldSkipProxy(context)) {
			ConnectivityManager cm_1 = (ConnectivityManager) context
					.getSystemService("connectivity");
			NetworkInfo netWorkInfo = cm_1.getActiveNetworkInfo();
			// Type 1 is ConnectivityManager.TYPE_WIFI. On a connected Wi-Fi network no proxy is
			// set.
			boolean isWifi = ((netWorkInfo != null)
					&& (netWorkInfo.isConnected()) && (netWorkInfo.getType() == 1)) ? true
					: false;
			if (!isWifi) {
				netWorkInfo = ((ConnectivityManager) context
						.getSystemService("connectivity"))
						.getActiveNetworkInfo();
				// The APN name comes from the network's extra info. It is trimmed of ASCII,
				// full-width and non-breaking whitespace so the exact comparisons below can match.
				String apn = (netWorkInfo == null) ? null : StringUtil.strip(
						netWorkInfo.getExtraInfo(),
						" \r\n\t\u3000\u00a0\u2007\u202f");
				// WAP APNs need the carrier gateway as HTTP proxy
				if (!TextUtils.isEmpty(apn)) {
					apn = apn.toLowerCase();
					if ((apn.equals("cmwap")) || (apn.equals("uniwap"))
							|| (apn.equals("3gwap"))) {
						HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
						httpParams.setParameter("http.route.default-proxy",
								proxy);
					} else if (apn.equals("ctwap:cdma")) {
						HttpHost proxy = new HttpHost("10.0.0.200", 80, "http");
						httpParams.setParameter("http.route.default-proxy",
								proxy);
					}
				}
			}
		}
		this.syncHttpContext = new SyncBasicHttpContext(new BasicHttpContext());
		// The client receives httpParams after the proxy step, so any default proxy set above
		// applies to every request.
		this.httpClient = new DefaultHttpClient(cm, httpParams);
		this.httpClient.addRequestInterceptor(new RequestInterceptor(this));
		this.httpClient.addResponseInterceptor(new ResponseInterceptor(this));
		// RequestTask reads this handler back through getHttpRequestRetryHandler to decide whether
		// a failed attempt is repeated.
		this.httpClient.setHttpRequestRetryHandler(new RetryHandler());

		// With a cached pool, each post starts at once on an idle or a new thread instead of
		// waiting in a queue.
		this.executor = ((ThreadPoolExecutor) Executors.newCachedThreadPool());
		// With weak keys, a Context's entry disappears once that Context is garbage-collected. The
		// futures themselves are held only through WeakReference.
		this.requestFutures = new WeakHashMap();
		this.headers = new HashMap();
	}

	public static synchronized AsyncHttpClient getInstance(Context context) {
		if (instance == null) {
			// The application context is used so the singleton never keeps the caller's Activity
			// alive. Contexts passed to later calls are ignored.
			instance = new AsyncHttpClient(context.getApplicationContext());
		}
		return instance;
	}

	public final void post(Context context, String url, RequestParams body,
			ResponseCallback callback) {
		HttpEntity entity = null;
		if (body != null) {
			entity = body.getEntity();
		}
		// The request id keys the Future in the per-Context map. A second post with the same id
		// under the same Context replaces the earlier entry.
		int reqCode = body.getRequestId();
		DefaultHttpClient client = this.httpClient;
		HttpContext httpContext = this.syncHttpContext;
		HttpPost postRequest = new HttpPost(url);
		if (entity != null) {
			postRequest.setEntity(entity);
		}
		// post returns before the request runs. RequestTask invokes the callback from the pool
		// thread.
		Future future = this.executor.submit(new RequestTask(client,
				httpContext, postRequest, callback, reqCode));
		if (context != null) {
			Map requestMap = (Map) this.requestFutures.get(context);
			if (requestMap == null) {
				requestMap = new WeakHashMap();
				this.requestFutures.put(context, requestMap);
			}
			requestMap.put(Integer.valueOf(reqCode), new WeakReference(future));
		}
	}
}
