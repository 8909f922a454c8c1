/*
 * Takes the request sequence number at creation. On a Volley error it acts only if the activity is
 * not finishing and the sequence still matches, so only the latest search's failure counts. It
 * then hides the loading bar, empties and redraws the result list, and shows the no-result state.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvero.hotel.business.worldwide.LandmarkSelectWWActivity;

/** A failed place search of the landmark picker: the latest request's failure stops the loading mark and shows no result. */
public class SearchErrorCallback implements Response.ErrorListener {
    private final LandmarkSelectWWActivity activity;
    private final int requestSeq;

    public SearchErrorCallback(LandmarkSelectWWActivity activity) {
        this.activity = activity;
        // Read when the callback is made, so a later search that changes the sequence makes this
        // error stale.
        this.requestSeq = LandmarkSelectWWActivity.getRequestSeq(activity);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.isFinishing() || requestSeq != LandmarkSelectWWActivity.getRequestSeq(activity)) {
            return;
        }
        LandmarkSelectWWActivity.getLoadingBar(activity).setVisibility(View.GONE);
        LandmarkSelectWWActivity.getSearchResultList(activity).clear();
        LandmarkSelectWWActivity.getSearchResultAdapter(activity).notifyDataSetChanged();
        LandmarkSelectWWActivity.showNoResults(activity);
    }
}
