/*
 * Contract for a page that lists a house's paths: the actions side queries paths by house guid and
 * deletes a single path, while the view, whose page content is a list of path contents, also
 * receives a separately picked demo path and a callback naming the path that was deleted.
 */
package house.contract;

import com.syvero.house.publish.path.m.content.HouseWayContent;
import com.syvero.libs.base.m.collection.TJArrayList;

import app.presenter.PageContract;
import app.presenter.PresenterContract;

public interface HouseWayContract extends PageContract {
    /*视图*/
    interface HouseWayView extends PageView<TJArrayList<HouseWayContent>> {

        /**
         * 设置体验路径
         *
         * @param demoContent
         */
        void setDemoContent(HouseWayContent demoContent);

        /**
         * 删除成功
         *
         * @param content
         */
        void onHouseDeleteSuccess(HouseWayContent content);
    }

    /*动作*/
    interface HouseWayActions extends PresenterContract.PresenterListener {

        /**
         * 删除路径
         *
         * @param content
         */
        void deleteHouseWay(HouseWayContent content);

        /**
         * 查询房屋路径
         *
         * @param houseGuid 房源id
         */
        void queryHouseWays(String houseGuid);
    }
}
