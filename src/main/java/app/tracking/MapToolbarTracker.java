/*
 * Records click events on the map title bar. An instance keeps the activity given at construction,
 * and each method sends one event with fixed label text and a fixed position, taking reference
 * info from that activity. Every method first reads the static $flashChange field into a local; if
 * it is non-null, the call and its arguments go to it under a short key and the method returns
 * without tracking. trackCloseClick is static and takes the activity as an argument, so it can be
 * called without an instance.
 */
package app.tracking;

import analytics.UserActionTracker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

//地图标题栏打点
public class MapToolbarTracker {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6605163719038227964L;
    /**
     * Set only by the constructor and read by every instance method; if it is null, that null is
     * passed straight to buildRefInfoWithBaseActivity.
     */
    private BaseActivity activity;

    public MapToolbarTracker(BaseActivity context) {
        activity = context;
    }

    // 返回点击打点
    public void trackBackClick() {
        // Read once into a local so the null check and the dispatch use the same value even if the
        // volatile field changes between them.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText("返回").buildActPos("1").build());
    }

    // 查询位置点击打点
    public void trackLocationClick() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
            return;
        }
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText("位置").buildActPos("2").build());
    }

    // 筛选点击打点
    public void trackFilterClick() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.()V", this);
            return;
        }
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText("筛选").buildActPos("3").build());
    }

    // 当前定位点击打点
    public void trackCurrentLocateClick() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("d.()V", this);
            return;
        }
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText("当前定位").buildActPos("4").build());
    }

    // 查看当前屏幕范围内的房屋点击打点
    public void trackViewHousesClick() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("e.()V", this);
            return;
        }
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText("查看当前屏幕范围内的房屋").buildActPos("5").build());
    }

    // 房屋标注点击
    public void trackHouseMarkClick() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("f.()V", this);
            return;
        }
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText("房屋标注").buildActPos("6").build());
    }

    // 关闭点击打点
    public static void trackCloseClick(BaseActivity activity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The static method's key carries the BaseActivity parameter type, which keeps it
            // distinct from trackBackClick's a.()V.
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/base/BaseActivity;)V", activity);
            return;
        }
        // Unlike the instance methods, the reference info comes from the argument rather than the
        // stored field, and the position is "8".
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText("关闭").buildActPos("8").build());
    }

}
