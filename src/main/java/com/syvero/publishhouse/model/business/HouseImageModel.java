/*
 * Serializable model of one house picture or video on the publish page. It carries server URLs and
 * ids, local paths for pending uploads, upload and error state, cover and selection flags, edit
 * state such as rotation and beautification, and watermark info. isImageError4Water checks the
 * stored error code, and copy builds a new instance from a chosen subset of fields.
 */
package com.syvero.publishhouse.model.business;

import android.view.View;

import java.io.Serializable;

/**
 * <pre>
 * 房屋图片信息
 * </pre>
 */
public class HouseImageModel implements Serializable {


    public static final long serialVersionUID = -812162288252380310L;
    public String pictureName;
    public String pictureURL;
    public int enumPictureCategory;
    public String landscapingPicUrl;
    public String pictureExplain;
    public int pictureIndex;
    public String pictureGuid;
    public String smallPicURL;
    public String largePicURL;
    public boolean isQualified;
    // 上次没传上去的图片 存储本地路径
    public String pictureLocalUrl;

    /*视频截帧图*/
    public String localVideoThumb;
    public long captureTime;

    /*视频上传的地址*/
    public String localVideoUri;
    public String localVideoName;
    public String localVideoUrl;
    public String videoUrl;
    public long size;
    public long duration;
    public long width;
    public long height;


    public String pictureLocalUriStr;
    public boolean isUploading;
    /**
     * Defaults to View.VISIBLE, so models built by plain construction or by copy start out
     * visible.
     */
    public int visibility = View.VISIBLE;

    // ---
    public String pictureCategoryName;

    // 图片是否上传错误
    public boolean isError;

    // 上传错误的图片 控制不让重复手动再一次重试
    public boolean isDuplicate;

    // 图片是否为封面
    public boolean cover;

    // 是否是官图标签
    public boolean tagCover;

    public boolean chooseCoverBeautificationPic;

    public boolean isShowMaxCountToast;

    // 用于选择图片是否可选中
    public boolean isChecked;
    // 是否为最优图
    public boolean bestSelect;

    // 服务端接口返回的异常返回的 errorCode
    public transient int localErrorCode;
    // view 告诉model 自己上传图片进度
    public transient long localProgress;
    // view 告诉model 自己上传图片进度
    public transient long localTotal;

    public String pictureScore;
    // 用于记录图片被旋转的多少
    public int localRotate;

    /**
     * 图片是否需要上传美化后的图片，图片编辑界面先校验是否修改过，
     * 如果修改过，设置为true,用于后续资源上传
     */
    public boolean beautificationPicNeedUpload;
    public boolean lowQuality;
    /**
     * 低画质图片是否执行替换操作
     */
    public boolean lowQualityReplaceOperate;
    public long dateAdded;

    /**
     * 图片水印信息
     */
    public PicMaskVo picMaskVo;

    /**
     * True only when localErrorCode equals 416. Because that field is transient, a deserialized
     * model reads 0 here and returns false until the code is set again.
     */
    public boolean isImageError4Water() {
        return localErrorCode == 416;
    }

    /**
     * Field-by-field copy of a listed subset of fields. In the result, these keep their defaults:
     * the video fields other than captureTime, pictureLocalUriStr, visibility, tagCover,
     * isDuplicate, chooseCoverBeautificationPic, isShowMaxCountToast, pictureScore, the transient
     * error code and the progress fields. imageModel must be non-null. picMaskVo is shared by
     * reference, so editing it through either model changes both.
     */
    public static HouseImageModel copy(HouseImageModel imageModel) {
        HouseImageModel houseImageModel = new HouseImageModel();
        houseImageModel.pictureName = imageModel.pictureName;
        houseImageModel.pictureURL = imageModel.pictureURL;
        houseImageModel.enumPictureCategory = imageModel.enumPictureCategory;
        houseImageModel.pictureExplain = imageModel.pictureExplain;
        houseImageModel.pictureIndex = imageModel.pictureIndex;
        houseImageModel.pictureGuid = imageModel.pictureGuid;
        houseImageModel.smallPicURL = imageModel.smallPicURL;
        houseImageModel.largePicURL = imageModel.largePicURL;
        houseImageModel.isQualified = imageModel.isQualified;
        houseImageModel.pictureLocalUrl = imageModel.pictureLocalUrl;
        houseImageModel.isUploading = imageModel.isUploading;
        houseImageModel.pictureCategoryName = imageModel.pictureCategoryName;
        houseImageModel.isError = imageModel.isError;
        houseImageModel.cover = imageModel.cover;
        houseImageModel.isChecked = imageModel.isChecked;
        houseImageModel.bestSelect = imageModel.bestSelect;
        houseImageModel.localRotate = imageModel.localRotate;
        houseImageModel.landscapingPicUrl = imageModel.landscapingPicUrl;
        houseImageModel.beautificationPicNeedUpload = imageModel.beautificationPicNeedUpload;
        houseImageModel.lowQuality = imageModel.lowQuality;
        houseImageModel.lowQualityReplaceOperate = imageModel.lowQualityReplaceOperate;
        houseImageModel.captureTime = imageModel.captureTime;
        houseImageModel.dateAdded = imageModel.dateAdded;
        houseImageModel.picMaskVo = imageModel.picMaskVo;
        return houseImageModel;
    }
}
