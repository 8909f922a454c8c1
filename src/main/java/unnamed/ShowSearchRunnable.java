package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Scroller;

import com.syvero.hotel.business.worldwide.LandmarkSelectWWActivity;

/**
 * One frame of the landmark picker's switch into search mode: the cancel button slides in with the screen's
 * scroller while the hint slides from the middle to the left edge; at the end the input shows (empty, focused,
 * with the keyboard) over the search history. Posts itself until the scroller is done.
 */
public class ShowSearchRunnable implements Runnable {
    private static final int DURATION = 200;
    private final LandmarkSelectWWActivity activity;

    public ShowSearchRunnable(LandmarkSelectWWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Scroller scroller = LandmarkSelectWWActivity.getScroller(activity);
        scroller.computeScrollOffset();
        if (scroller.isFinished()) {
            LandmarkSelectWWActivity.updateSearchButtonMargin(activity, LandmarkSelectWWActivity.getShownMargin(activity));
            LandmarkSelectWWActivity.updateSearchHintLeftMargin(activity, 0);
            LandmarkSelectWWActivity.getSearchHint(activity).setVisibility(View.INVISIBLE);
            LandmarkSelectWWActivity.resetSearch(activity);
            EditText input = LandmarkSelectWWActivity.getSearchInput(activity);
            input.setVisibility(View.VISIBLE);
            input.setText(null);
            input.requestFocus();
            KeyboardUtils.showSoftInput(LandmarkSelectWWActivity.getActivityContext(activity), input);
        } else {
            LandmarkSelectWWActivity.updateSearchButtonMargin(activity, scroller.getCurrX());
            int centered = (LandmarkSelectWWActivity.getSearchInputPanel(activity).getWidth()
                    - LandmarkSelectWWActivity.getSearchHint(activity).getWidth()) / 2;
            int leftMargin = (int) ((1 - scroller.timePassed() * 1.0f / DURATION) * centered);
            LandmarkSelectWWActivity.updateSearchHintLeftMargin(activity, leftMargin);
            LandmarkSelectWWActivity.getScrollHandler(activity).post(this);
        }
    }
}
