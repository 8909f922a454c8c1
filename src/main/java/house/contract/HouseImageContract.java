/*
 * Pairs a house path image upload action, which takes a local image file, with a view callback
 * that receives the uploaded image key and the local file path once the upload succeeds.
 */
package house.contract;

import com.syvero.house.publish.path.m.model.HouseWayNode;

import java.io.File;

import app.presenter.PageContract;
import app.presenter.PresenterContract;

public interface HouseImageContract extends PageContract {

    interface ImageUploadView extends PageView<HouseWayNode> {
        /**
         * 上传成功
         *
         * @param key      上传后的图片地址
         * @param filePath 文件路径
         */
        void onImageUploadSuccess(String key, String filePath);
    }

    interface ImageUploadActions extends PresenterContract.PresenterListener {
        /**
         * 上传图片
         *
         * @param uploadImageFile 图片对象
         */
        void uploadHouseImage(File uploadImageFile);
    }
}
