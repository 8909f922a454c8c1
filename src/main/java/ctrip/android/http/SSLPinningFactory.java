package ctrip.android.http;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

/** Certificate pinning for the HTTP client: the socket factory and trust manager to use, and an interceptor. */
public interface SSLPinningFactory {

    SSLSocketFactory provideSSLSocketFactory();

    X509TrustManager provideTrustManager();

    Interceptor provideInterceptor();
}
