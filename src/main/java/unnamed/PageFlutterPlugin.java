package unnamed;

import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * The page channel of a hosted Flutter page: answers the page's name and params from its native
 * screen and hands every other call (arguments "pageName", "pageParams", "params") to the screen's
 * dispatchMethodCall. The screen in front ({@link FlutterContainerManager}) is asked first, since
 * the plugin is registered once on the shared engine.
 */
public class PageFlutterPlugin implements MethodChannel.MethodCallHandler {
    public static final String PLUGIN_NAME = "flutter_page_plugin";
    private final FlutterPageContainer container;

    private PageFlutterPlugin(FlutterPageContainer container) {
        this.container = container;
    }

    public static void registerWith(PluginRegistry.Registrar registrar, FlutterPageContainer container) {
        new MethodChannel(registrar.messenger(), PLUGIN_NAME).setMethodCallHandler(new PageFlutterPlugin(container));
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        FlutterPageContainer target = FlutterContainerManager.getInstance().getCurrent();
        if (target == null) {
            target = container;
        }
        if ("getPageName".equals(call.method)) {
            result.success(target.getPageName());
        } else if ("getPageParams".equals(call.method)) {
            result.success(target.getPageParams());
        } else if (target instanceof MethodCallDispatcher) {
            String pageName = call.argument("pageName");
            Map<String, Object> pageParams = call.argument("pageParams");
            Map<String, Object> params = call.argument("params");
            ((MethodCallDispatcher) target).dispatchMethodCall(result, pageName, pageParams, params, call.method);
        } else {
            result.notImplemented();
        }
    }
}
