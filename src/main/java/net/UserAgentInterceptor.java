/*
 * Adds a User-Agent header to every request of the client it is installed in, using a value
 * captured once when the interceptor is constructed.
 */
package net;

import com.syvero.base.net.TJNetworkManager;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.IOException;

import httputil.HeaderValueSanitizer;
import okhttp3.Interceptor;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -1988590954206706530L;
    private String userAgent;

    public UserAgentInterceptor() {
        String userAgent = TJNetworkManager.getInstence().getUserAgent();
        // Falls back to the JVM's http.agent system property when the network manager's value is
        // empty. Because this runs once per interceptor, later changes to that value are not seen.
        this.userAgent = !StringUtils2.isNotEmpty(userAgent) ? System.getProperty("http.agent") : userAgent;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Object[] objArr = {this, chain};
        FlashChange flashChange = $flashChange;
        // header() replaces any User-Agent already on the request, including one added from
        // HttpTask's headers, and the value first passes through HeaderValueSanitizer.
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? chain.proceed(chain.request().newBuilder().header("User-Agent", HeaderValueSanitizer.sanitize(this.userAgent)).build()) : (Response) flashChange._access$dispatch("intercept.(Lokhttp3/Interceptor$Chain;)Lokhttp3/Response;", objArr);
    }
}
