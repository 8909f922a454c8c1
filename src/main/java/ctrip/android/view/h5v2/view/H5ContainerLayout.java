package ctrip.android.view.h5v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of a hybrid container. A pre-rendered container sits off screen (slid right) until it is
 * shown, then slides back into place.
 */
public class H5ContainerLayout extends FrameLayout {
    private boolean horizontalSlide;
    private boolean supportPreRender;

    public H5ContainerLayout(Context context) {
        super(context);
    }

    public H5ContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSlide(boolean horizontalSlide) {
        this.horizontalSlide = horizontalSlide;
    }

    public void setSupportPreRender(boolean supportPreRender) {
        this.supportPreRender = supportPreRender;
        if (supportPreRender && horizontalSlide) {
            setTranslationX(getResources().getDisplayMetrics().widthPixels);
        }
    }

    /** Slides the container back to its place over duration milliseconds. */
    public void slide2CorrectPosition(int duration) {
        animate().translationX(0).setDuration(duration).start();
    }
}
