/*
 * Base class for list or page items that hold an inflated rootView and report user actions tagged
 * with their host activity and 1-based position.
 */
package com.syvero.hotel.find.v.view;

import android.view.View;

import analytics.UserActionTracker;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

public class TrackableView {
    public View rootView;
    /**
     * Must be set before trackAction runs, since it supplies the page reference of the tracked
     * event.
     */
    public BaseActivity activity;
    public int position;
    public String source;

    public View getRootView() {
        return rootView;
    }

    public void trackAction(String actionItemText, String moduleName, String actionItemLink, String actionItemOtherInfo) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActItemLink(actionItemLink)
                .buildActItemOtherInfo(actionItemOtherInfo)
                .buildActItemText(actionItemText)
                .buildActPos(moduleName + "-" + (position + 1))
                .build());
    }

    public interface PositionListener {
        void onPositionSelected(int position);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
