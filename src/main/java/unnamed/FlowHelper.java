package unnamed;

import android.app.Activity;

/**
 * Whether the house publishing flow has been finished: the post-success page marks it finished
 * once the store info and config are reloaded, so a later close of that page skips the reload.
 */
public class FlowHelper {

    private static boolean finishFlow;

    public static boolean isFinishFlow() {
        return finishFlow;
    }

    /** Marks the flow finished; the activity is the page that ends it. */
    public static void finishFlow(Activity activity) {
        finishFlow = true;
    }
}
