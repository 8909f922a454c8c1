/*
 * Finds three views of the activity by resource id and stores them in its fields. It attaches
 * click listeners on the back and save views that call clickBack and clickSave. unbind undoes all
 * of it. The binding keeps the target and both clickable views so that unbind can detach the
 * listeners. A second call to unbind throws instead of running again.
 */
package com.syvero.house.publish.post.v.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds CheckInModeActivity's views (its @BindView fields) and wires the back and save buttons to its
 * click methods, as ButterKnife.bind(this) looks it up, under the numbers its annotations carry.
 */
public class CheckInModeActivity_ViewBinding implements Unbinder {
    private CheckInModeActivity target;
    private View backView;
    private View saveView;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set
     * when this runs, or the required lookups fail.
     */
    public CheckInModeActivity_ViewBinding(CheckInModeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CheckInModeActivity_ViewBinding(final CheckInModeActivity target, View source) {
        this.target = target;
        target.checkInModeListView = Utils.findRequiredViewAsType(source, 2131428117, "field 'checkInModeListView'", RecyclerView.class);
        target.rlNoticeContainer = Utils.findRequiredViewAsType(source, 2131428119, "field 'rlNoticeContainer'", RelativeLayout.class);
        target.tvNoticeContent = Utils.findRequiredViewAsType(source, 2131428120, "field 'tvNoticeContent'", TextView.class);
        // The back and save views are kept in fields only so unbind can remove their listeners.
        // DebouncingOnClickListener drops taps that come in quick succession.
        backView = Utils.findRequiredView(source, 2131428118, "method 'clickBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
        saveView = Utils.findRequiredView(source, 2131428121, "method 'clickSave'");
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSave();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target first means any later unbind hits the null check and throws, instead of
        // touching fields that are already cleared.
        CheckInModeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.checkInModeListView = null;
        target.rlNoticeContainer = null;
        target.tvNoticeContent = null;
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
