/*
 * Serializable record for one picked image as it passes through compression, editing, filtering
 * and upload, holding the path at each stage, optional coordinates, camera origin, file dates and
 * the applied filter settings.
 */
package ctrip.business.pic.album.model;

import java.io.Serializable;

public class ImagePickerImageInfo implements Serializable {

    public int index;                   // 标示图片顺序
    public String imagePath = "";
    public String beforeEditImageCompressedPath = "";//图片放入编辑器前的压缩图片
    public String thumbnailPath = "";   //图片缩略图
    public String originImagePath = "";//用户选择的原始文件地址
    public String beforeEditImagePath = "";//图片放入编辑器前的源文件
    public String nativePath = "";
    public String servicePath = "";
    public CoordinateInfo coordinate;
    public boolean isFromCamera = false;    //标示图片是否来自相机
    public long creationDate;        //图片创建时间
    public long modificationDate;   //图片修改时间
    public String originalFileName; //原始图片文件名
    public String uploadedFileName = "";//上传后的imageId
    public String filterName = "";//应用的滤镜参数
    /**
     * Kept as a String here, while TakePhotoResultInfo stores filter strength as an int, so
     * copying between the two needs a conversion.
     */
    public String filterStrength = "";//应用的滤镜强度
    public String filterCategory = "";//应用的滤镜大类别
    public String filterModelName = "";//滤镜的modelName
    public boolean selectOriginImage = false;//是否选择原图
}
