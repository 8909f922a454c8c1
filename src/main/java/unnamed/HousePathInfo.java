package unnamed;

import com.syvero.house.publish.m.model.BaseHouseInfo;

/**
 * The check-in route entry of the listing hub: the name of the house's route (empty while none is
 * set) and whether the entry still shows its "new" label.
 */
public class HousePathInfo extends BaseHouseInfo {
    private String wayName;
    private boolean localShowNewLabel;

    public String getWayName() {
        return wayName;
    }

    public boolean isLocalShowNewLabel() {
        return localShowNewLabel;
    }

    public void setLocalShowNewLabel(boolean localShowNewLabel) {
        this.localShowNewLabel = localShowNewLabel;
    }
}
