package unnamed;

import android.content.Context;

import java.util.HashMap;

import app.util.RequestHeaderBuilder;

/**
 * The request headers of the screens' JSON calls ({@link RequestHeaderBuilder#build}) under the
 * name the order, favourites and comment screens use.
 */
public class HeaderBuilder extends RequestHeaderBuilder {

    public static HashMap<String, String> buildHeaders(Context context) {
        return build(context);
    }
}
