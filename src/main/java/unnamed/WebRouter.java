package unnamed;

import android.content.Context;

import com.syvero.hy.browser.BrowserOpener;
import com.syvero.project.router.UrlRouter;

/**
 * Opens a link for a screen: open(url) shows it in the app's browser (with the type and title
 * set before); navigate(url) hands any link, web page or app route, to the router.
 */
public class WebRouter {

    private final Context context;
    private final BrowserOpener.Builder builder;

    private WebRouter(Context context) {
        this.context = context;
        this.builder = BrowserOpener.createBuilder(context);
    }

    public static WebRouter with(Context context) {
        return new WebRouter(context);
    }

    public WebRouter setType(int type) {
        builder.setType(type);
        return this;
    }

    public WebRouter setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /** The browser builder itself, for the options this class does not wrap. */
    public BrowserOpener.Builder navigator() {
        return builder;
    }

    public void open(String url) {
        builder.open(url);
    }

    public void navigate(String url) {
        UrlRouter.openUrl(context, url);
    }
}
