package house.contract;

import com.syvero.house.publish.path.m.model.HouseWayNode;

import app.presenter.PageContract;
import app.presenter.PresenterContract;

//如何去位置
public interface HouseLocationContract extends PageContract {

    /**
     * View side has no extra callbacks beyond the page view of a node.
     */
    interface LocationView2 extends PageView<HouseWayNode> {
    }

    /**
     * Location is set in latitude then longitude order; swapping the arguments silently misplaces
     * the node.
     */
    interface LocationActions extends PresenterContract.PresenterListener {
        /**
         * 标记路径节点位置
         *
         * @param waypoint 路径详情
         * @param lat      纬度
         * @param lng      经度
         */
        void setLocation(HouseWayNode waypoint, double lat, double lng);
    }

}
