package unnamed;

import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/** Handles the method calls a hosted Flutter page sends to its native screen, answering through result. */
public interface MethodCallDispatcher {
    void dispatchMethodCall(MethodChannel.Result result, String pageName, Map<String, Object> pageParams, Map<String, Object> methodCallParams);

    void dispatchMethodCall(MethodChannel.Result result, String pageName, Map<String, Object> pageParams, Map<String, Object> methodCallParams, String method);
}
