/*
 * Hands a way node to the attached location view: a null node puts the page into the error status,
 * otherwise the node is shown as success content.
 */
package house.way.presenter;

import com.syvero.house.publish.path.m.model.HouseWayNode;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;

import base.BasePresenter;
import house.contract.HouseLocationContract;

public class HouseWayLocationPresenter
        extends BasePresenter<HouseLocationContract.LocationView2>
        implements HouseLocationContract.LocationActions {

    public HouseWayLocationPresenter(HouseLocationContract.LocationView2 locationView2) {
        attachView(locationView2);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void setLocation(HouseWayNode houseWayNode, double latitude, double longitude) {
        if (houseWayNode == null) {
            this.view.setPageStatus(NetEnumPageStatus.error);
        } else {
            // A node without a known position takes the given coordinates
            if (houseWayNode.getLatitude() == Double.MAX_VALUE || houseWayNode.getLongitude() == Double.MAX_VALUE) {
                houseWayNode.setLatitude(latitude);
                houseWayNode.setLongitude(longitude);
            }
            this.view.setSuccessContent(houseWayNode);
        }
    }
}
