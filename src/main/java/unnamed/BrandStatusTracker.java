package unnamed;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

import analytics.UserActionTracker;

/**
 * User-action logging of the brand list (the photo wall's brand page): back, the category menu,
 * banners and houses. Each click carries the page's ref info, the item text, its link where it
 * has one, and its position ("group-index", the menu index being the group of banners and houses).
 */
public class BrandStatusTracker {
    private final BaseActivity activity;

    public BrandStatusTracker(BaseActivity activity) {
        this.activity = activity;
    }

    public void trackBackClick() {
        track("返回", null, "1");
    }

    public void trackMenu(int menuIndex) {
        track("筛选", null, "2-" + (menuIndex + 1));
    }

    public void trackMenuName(String menuName, int menuIndex) {
        track(menuName, null, "2-" + (menuIndex + 1));
    }

    public void trackBannerClick(String name, String url, int position, int menuIndex) {
        track(name, url, "3-" + (menuIndex + 1) + "-" + (position + 1));
    }

    public void trackUnitClick(String unitName, long unitId, int position, int menuIndex) {
        track(unitName, String.valueOf(unitId), "4-" + (menuIndex + 1) + "-" + (position + 1));
    }

    private void track(String text, String link, String position) {
        UserActionModel.UserActionBuilder builder = new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity).buildActItemText(text).buildActPos(position);
        if (link != null) {
            builder.buildActItemLink(link);
        }
        UserActionTracker.track(builder.build());
    }
}
