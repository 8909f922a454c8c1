package httputil;

import okhttp3.Request;

/** A request builder whose header values pass through HeaderValueSanitizer, as OkHttp allows. */
public class RequestBuilderFactory extends Request.Builder {

    @Override
    public Request.Builder addHeader(String name, String value) {
        return super.addHeader(name, HeaderValueSanitizer.sanitize(value));
    }
}
