package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.WeakHashMap;

/**
 * The floating search panel of a home screen: its dimmed background, its root and float layouts and its close
 * button. One controller per Activity, from {@link #getInstance(Activity)} until {@link #destroy()}.
 */
public class SearchFloatController {

    private static final WeakHashMap<Activity, SearchFloatController> CONTROLLERS = new WeakHashMap<>();

    private final Activity activity;
    private View bgView;
    private View rootLayout;
    private View floatLayout;
    private View closeView;

    private SearchFloatController(Activity activity) {
        this.activity = activity;
    }

    public static synchronized SearchFloatController getInstance(Activity activity) {
        SearchFloatController controller = CONTROLLERS.get(activity);
        if (controller == null) {
            controller = new SearchFloatController(activity);
            CONTROLLERS.put(activity, controller);
        }
        return controller;
    }

    public SearchFloatController setBgView(View bgView) {
        this.bgView = bgView;
        return this;
    }

    public SearchFloatController setRootLayout(View rootLayout) {
        this.rootLayout = rootLayout;
        return this;
    }

    public SearchFloatController setFloatLayout(View floatLayout) {
        this.floatLayout = floatLayout;
        return this;
    }

    /** The close button hides the panel. */
    public SearchFloatController setCloseView(View closeView) {
        this.closeView = closeView;
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
        }
        return this;
    }

    /** Hides the panel and its background. */
    public void hide() {
        if (floatLayout != null) {
            floatLayout.setVisibility(View.GONE);
        }
        if (bgView != null) {
            bgView.setVisibility(View.GONE);
        }
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    /** Forgets the views and this Activity's controller. */
    public void destroy() {
        synchronized (SearchFloatController.class) {
            CONTROLLERS.remove(activity);
        }
        if (closeView != null) {
            closeView.setOnClickListener(null);
        }
        bgView = null;
        rootLayout = null;
        floatLayout = null;
        closeView = null;
    }
}
