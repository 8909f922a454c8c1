package house.contract;

import com.syvero.house.publish.path.m.content.HouseWayContent;
import com.syvero.house.publish.path.m.model.HouseWayNode;

import house.publish.callback.HouseInfoCallbacks;

/*路径内容*/
public interface HouseWayNodeContract extends HouseInfoCallbacks {
    /*视图*/
    interface NodeView extends HouseInfoCallbacks.SaveCallback<HouseWayContent> {
        /**
         * 上传返回
         *
         * @param key      上传返回的key
         * @param position 上传图片的所在位置
         */
        void onImageUploadSuccess(String key, int position);

        /**
         * 提交返回
         */
        void onHouseWaySaved();

        /**
         * Called after an image is removed from the given node, so the view can refresh that node.
         */
        void onHouseWayImageDeleted(HouseWayNode node);
    }

    /*动作*/
    interface NodeActions extends HouseInfoCallbacks.HouseInfoViewCallback<HouseWayContent> {
        /**
         * 1.上传
         *
         * @param uploadImageFile 所需上传的图片
         */
        void uploadImage(String uploadImageFile, int position);

        /**
         * 2.保存
         *
         * @param houseWays 路径数据
         */
        void saveHouseWay(HouseWayContent houseWays);

        /**
         * 3.查询详情
         *
         * @param wayId 路径id
         */
        void queryByHouseId(long wayId);
    }
}
