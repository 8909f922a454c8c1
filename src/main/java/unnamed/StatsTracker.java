package unnamed;

import androidx.fragment.app.Fragment;

import analytics.UserActionTracker;
import com.syvero.hotel.adapter.HouseListAdapter;
import com.syvero.project.BaseActivity;
import com.syvero.project.BaseFragment;
import com.syvero.project.useraction.model.UserActionModel;

/**
 * User-action logging of the merchant screens: a tap is logged with its position, its text and
 * the page it came from (UserActionTracker).
 */
public class StatsTracker {

    private static void track(UserActionModel.UserActionBuilder builder, String area, String pos, String itemText) {
        UserActionTracker.track(builder.buildActPos(pos).buildActItemText(itemText).buildActItemOtherInfo(area).build());
    }

    /** Taps on a screen's own controls. */
    public static class Click {
        public static void track(BaseActivity activity, String pos, String itemText) {
            StatsTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity), "click", pos, itemText);
        }
    }

    /** Taps on the store home: its header entries, fixed modules, custom modules and services. */
    public static class StoreHome {
        private static void track(BaseFragment fragment, String area, String pos, String itemText) {
            StatsTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment), area, pos, itemText);
        }

        public static void trackHeaderClick(BaseFragment fragment, int pos, String itemText) {
            track(fragment, "header", String.valueOf(pos), itemText);
        }

        public static void trackModuleClick(BaseFragment fragment, int pos, String itemText) {
            track(fragment, "module", String.valueOf(pos), itemText);
        }

        /** statsNumber is the position code the server gives the custom module. */
        public static void trackCustomModuleClick(BaseFragment fragment, String statsNumber, String itemText) {
            track(fragment, "custom_module", statsNumber, itemText);
        }

        public static void trackServiceClick(BaseFragment fragment, int pos, String itemText) {
            track(fragment, "service", String.valueOf(pos), itemText);
        }

        public static void trackSettingClick(BaseFragment fragment) {
            track(fragment, "setting", "", "");
        }

        public static void trackSwitchToTenantClick(BaseFragment fragment) {
            track(fragment, "switch_to_tenant", "", "");
        }
    }

    /** The list tracker of a house card shown in a page: positions are logged under posPrefix. */
    public static class PageStats extends HouseListAdapter.UserActionTracker {
        public PageStats(Fragment fragment, String posPrefix) {
            super(null, null, posPrefix);
            this.fragment = fragment;
        }
    }
}
