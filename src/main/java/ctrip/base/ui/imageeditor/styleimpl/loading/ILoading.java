package ctrip.base.ui.imageeditor.styleimpl.loading;

import android.app.Activity;

/** A blocking progress indicator of the image editor. */
public interface ILoading {

    void show(Activity activity, LoadingConfig config);

    void dismiss();

    /** What the indicator says; an empty title keeps the default text. */
    class LoadingConfig {
        public String title;
    }
}
