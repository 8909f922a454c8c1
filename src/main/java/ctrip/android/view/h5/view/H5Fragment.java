package ctrip.android.view.h5.view;

import android.content.Context;
import android.os.Bundle;

/**
 * The old hybrid stack's page fragment, as the page manager reaches it: the page's web view, to hand
 * a popped page's result back to the page. It runs on the h5v2 fragment.
 */
public class H5Fragment extends ctrip.android.view.h5v2.view.H5Fragment {

    public H5Fragment() {
    }

    /** A fragment for the page the arguments name (the screen's URL and display flags). */
    public H5Fragment(Bundle args) {
        super(args);
    }

    /** The old-stack fragment that the screen hosts, or null. */
    public static H5Fragment getH5Fragment(Context context) {
        ctrip.android.view.h5v2.view.H5Fragment fragment = ctrip.android.view.h5v2.view.H5Fragment.getH5Fragment(context);
        return fragment instanceof H5Fragment ? (H5Fragment) fragment : null;
    }
}
