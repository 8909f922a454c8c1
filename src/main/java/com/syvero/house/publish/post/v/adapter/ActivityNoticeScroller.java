/*
 * Supplies the notice rows that a LimitScrollerView cycles through: getCount reports how many
 * notices are held, and createView inflates and fills one row per position from the shared
 * activityNotices list. The list is set through setActivityNotices and the click listener is fixed
 * in the constructor. When a row is tapped, its click handler reads both of them back through the
 * static getters. When the static $flashChange is set, each method hands its arguments to it
 * through _access$dispatch and returns that result instead of running its own body.
 */
package com.syvero.house.publish.post.v.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.view.LimitScrollerView;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.CalendarResponse;

import java.util.ArrayList;

public class ActivityNoticeScroller
        implements LimitScrollerView.LimitScrollerAdapter {
    public static final long serialVersionUID = -9092522761979075532L;
    public static transient volatile FlashChange $flashChange;

    private ActivityItemClickListener listener;
    /**
     * Held by reference and not copied; it stays null until setActivityNotices is called, and
     * getCount treats null as zero rows.
     */
    private ArrayList<CalendarResponse.ActivityNoticeData> activityNotices;
    private Context context;

    /**
     * These static getters let the anonymous click handler read the listener and the list at the
     * moment of the tap rather than when the row was created.
     */
    public static ActivityItemClickListener getListener(ActivityNoticeScroller scroller) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((ActivityItemClickListener) change._access$dispatch("a.(Lcom/syvero/house/publish/post/v/adapter/a;)Lcom/syvero/house/publish/post/v/adapter/a$a;", new Object[]{scroller}));
        }
        return scroller.listener;
    }

    public static ArrayList getActivityNotices(ActivityNoticeScroller scroller) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((ArrayList) change._access$dispatch("b.(Lcom/syvero/house/publish/post/v/adapter/a;)Ljava/util/ArrayList;", new Object[]{scroller}));
        }
        return scroller.activityNotices;
    }

    public ActivityNoticeScroller(Context context, ActivityItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only the reference is swapped. Rows already created keep the content they were filled with,
     * but their click handlers will look up this new list at the same index.
     */
    public void setActivityNotices(ArrayList<CalendarResponse.ActivityNoticeData> activityNotices) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/ArrayList;)V", new Object[]{this, activityNotices});
            return;
        }
        this.activityNotices = activityNotices;
    }

    @Override
    public int getCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.()I", new Object[]{this})).intValue();
        }
        // A null list counts as zero rows, so getCount returns 0 before any notices are set.
        int count = 0;
        if (this.activityNotices != null) {
            count = this.activityNotices.size();
        }

        return count;
    }

    @Override
    public View createView(final int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((View) change._access$dispatch("a.(I)Landroid/view/View;", new Object[]{this, new Integer(position)}));
        }
        // The view is inflated with no parent, so the layout root's layout_ attributes are not
        // applied here. A fresh view is built on every call and none is reused.
        View view = LayoutInflater.from(context).inflate(R.layout.view_calendar_activities_scroller, null, false);
        RelativeLayout child_layout = (RelativeLayout) view.findViewById(R.id.layout_house_tips_child);
        LinearLayout go_layout = (LinearLayout) view.findViewById(R.id.ll_house_tips_go);
        ImageView iv_house_tips = (ImageView) view.findViewById(R.id.iv_house_tips);
        TextView tv_house_tips_content = (TextView) view.findViewById(R.id.tv_house_tips_content);
        TextView tv_house_tips_go = (TextView) view.findViewById(R.id.tv_house_tips_go);
        // position must be below getCount(), because activityNotices is indexed directly each
        // time. An empty icon URL leaves the layout's own image, and an empty text leaves the
        // layout's own text.
        if (!TextUtils.isEmpty(activityNotices.get(position).iconUrl))
            ImageEngine.load(activityNotices.get(position).iconUrl).build().into(iv_house_tips);

        if (!TextUtils.isEmpty(activityNotices.get(position).text))
            tv_house_tips_content.setText(activityNotices.get(position).text);

        // Color.parseColor throws IllegalArgumentException on a malformed string; such a color
        // keeps the layout's default.
        if (!TextUtils.isEmpty(activityNotices.get(position).fontColor)) {
            try {
                tv_house_tips_content.setTextColor(Color.parseColor(activityNotices.get(position).fontColor));
            } catch (IllegalArgumentException e) {
                // keep the default color
            }
        }

        // With no button the go area is set to INVISIBLE rather than GONE, so it still takes up
        // its space in the row.
        if (activityNotices.get(position).button != null) {
            go_layout.setVisibility(View.VISIBLE);
            // The button text is used as given; a missing or bad fontColor keeps the layout's
            // default.
            tv_house_tips_go.setText(activityNotices.get(position).button.text);
            if (!TextUtils.isEmpty(activityNotices.get(position).button.fontColor)) {
                try {
                    tv_house_tips_go.setTextColor(Color.parseColor(activityNotices.get(position).button.fontColor));
                } catch (IllegalArgumentException e) {
                    // keep the default color
                }
            }
        } else {
            go_layout.setVisibility(View.INVISIBLE);
        }
        // The click target is the whole child layout, not only the go button. position is captured
        // now, while the listener is read at click time, so a null listener makes taps do nothing.
        child_layout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3417266430453647147L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // TASMDispatcher receives the click before the listener is consulted.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (getListener(ActivityNoticeScroller.this) != null) {
                    // The notice handed over comes from the list held at click time, at the
                    // position captured when this row was created.
                    getListener(ActivityNoticeScroller.this).onActivityItemClick(position, (CalendarResponse.ActivityNoticeData) getActivityNotices(ActivityNoticeScroller.this).get(position));
                }
            }
        });
        return view;
    }

    /**
     * Callback for a tap on a row; it receives the row's position and its notice.
     */
    public interface ActivityItemClickListener {
        void onActivityItemClick(int position, CalendarResponse.ActivityNoticeData notice);
    }
}
