package ctrip.base.ui.videogoods.view;

import android.content.Context;
import android.util.AttributeSet;

/** The round avatar of the video goods views: the app's CircleImageView under the name their layouts use. */
public class CircleImageView extends com.syvero.widget.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
