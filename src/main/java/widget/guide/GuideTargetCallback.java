/*
 * Callback that receives a target view together with the Guide attached to it.
 */
package widget.guide;

import android.view.View;

import com.syvero.widget.guideview.core.Guide;

public interface GuideTargetCallback {
    void attachGuide(View target, Guide guide);
}
