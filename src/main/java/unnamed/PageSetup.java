package unnamed;

import com.syvero.project.BaseActivity;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;

/**
 * Setup of a house edit page whose header lies over its content: the page draws under a
 * transparent status bar, and the page is marked (IsHeaderTransition) so that its scroll view is
 * kept clear of the keyboard by {@link BaseActivity#FixScrollOnTransparentHeader}.
 */
public class PageSetup {

    public static void apply(BaseActivity activity) {
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            CtripStatusBarUtil.setTransparentForWindow(activity);
            activity.IsHeaderTransition = true;
        }
    }
}
