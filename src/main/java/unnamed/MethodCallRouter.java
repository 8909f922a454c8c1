package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import flutter.FlutterRouter;
import io.flutter.plugin.common.MethodChannel;

/**
 * Default handling of a Flutter page's method call on its native screen: open the named page with
 * its params, for a result when the options carry a "requestCode" and the screen is an activity.
 * Other named methods are left to the screens' own dispatchMethodCall and answered notImplemented.
 */
public class MethodCallRouter {
    public static final String METHOD_OPEN_PAGE = "openPage";
    private final Context context;

    private MethodCallRouter(Context context) {
        this.context = context;
    }

    public static MethodCallRouter of(Context context) {
        return new MethodCallRouter(context);
    }

    public void dispatch(MethodChannel.Result result, String pageName, Map<String, Object> pageParams, Map<String, Object> methodCallParams) {
        dispatch(result, pageName, pageParams, methodCallParams, METHOD_OPEN_PAGE);
    }

    public void dispatch(MethodChannel.Result result, String pageName, Map<String, Object> pageParams, Map<String, Object> methodCallParams, String method) {
        if (method != null && !METHOD_OPEN_PAGE.equals(method)) {
            result.notImplemented();
            return;
        }
        if (context == null || TextUtils.isEmpty(pageName)) {
            result.error("invalid_page", "no page to open", null);
            return;
        }
        Object requestCode = methodCallParams == null ? null : methodCallParams.get("requestCode");
        if (requestCode instanceof Number && context instanceof Activity) {
            FlutterRouter.openForResult(context, pageName, pageParams, ((Number) requestCode).intValue());
        } else {
            FlutterRouter.open(context, pageName, pageParams);
        }
        result.success(true);
    }
}
