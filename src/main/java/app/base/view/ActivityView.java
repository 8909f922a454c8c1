package app.base.view;

import android.view.View;

import com.syvero.hotel.base.BaseActivity;

/** A view part bound to its host activity and root view (AbstractActivityView). */
public interface ActivityView {
    void bindView(View view);

    void bindActivity(BaseActivity activity);

    void onHiddenChanged(boolean hidden);
}
