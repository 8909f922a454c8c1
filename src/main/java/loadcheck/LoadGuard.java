package loadcheck;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

/** The checks before an image load: Glide must not start a load for a missing view or a closed screen. */
public class LoadGuard {

    /** No view to load into. */
    public static boolean shouldSkip(ImageView imageView) {
        return imageView == null;
    }

    /** The view has no context to load with. */
    public static boolean shouldSkipTarget(ImageView imageView) {
        return imageView.getContext() == null;
    }

    /** False while the screen behind the context is finishing or destroyed. */
    public static boolean canLoad(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
