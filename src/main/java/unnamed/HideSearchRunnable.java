package unnamed;

import android.view.View;
import android.widget.Scroller;

import com.syvero.hotel.business.worldwide.LandmarkSelectWWActivity;

/**
 * One frame of the landmark picker's switch back out of search mode: the cancel button slides out while the
 * hint slides back to the middle; at the end the landmark list shows again, the search results are dropped and,
 * while the landmarks are still loading, their progress shows. Posts itself until the scroller is done.
 */
public class HideSearchRunnable implements Runnable {
    private static final int DURATION = 200;
    private final LandmarkSelectWWActivity activity;

    public HideSearchRunnable(LandmarkSelectWWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Scroller scroller = LandmarkSelectWWActivity.getScroller(activity);
        scroller.computeScrollOffset();
        int centered = (LandmarkSelectWWActivity.getSearchInputPanel(activity).getWidth()
                - LandmarkSelectWWActivity.getSearchHint(activity).getWidth()) / 2;
        if (scroller.isFinished()) {
            LandmarkSelectWWActivity.updateSearchButtonMargin(activity, LandmarkSelectWWActivity.getHiddenOffset(activity));
            LandmarkSelectWWActivity.updateSearchHintLeftMargin(activity, centered);
            LandmarkSelectWWActivity.showLandmarks(activity);
            LandmarkSelectWWActivity.getSearchResultList(activity).clear();
            if (!LandmarkSelectWWActivity.isConditionLoaded(activity)) {
                LandmarkSelectWWActivity.getInitProgressBar(activity).setVisibility(View.VISIBLE);
            }
        } else {
            LandmarkSelectWWActivity.updateSearchButtonMargin(activity, scroller.getCurrX());
            int leftMargin = (int) ((scroller.timePassed() * 1.0f / DURATION) * centered);
            LandmarkSelectWWActivity.updateSearchHintLeftMargin(activity, leftMargin);
            LandmarkSelectWWActivity.getScrollHandler(activity).post(this);
        }
    }
}
