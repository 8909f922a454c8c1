/*
 * Holds the constant keys and codes that native code and Flutter pages share. These cover flow
 * method codes for articles, houses and hotels, and field names for photo and PDF upload, Base64
 * images, WeChat sharing, phone calls and house qualification explanations. Each group is an
 * interface, so its members are implicitly public static final and are read as, for example,
 * ConstantUtils.UploadPhotoUtils.PROGRESS_FIELD. The upload state ints 0 to 3 match the codes
 * listed for the uploadState field.
 */
package com.syvero.hotel.flutter.utils;

/**
 * 流程中所有常量管理类
 */
public class ConstantUtils {

    /**
     * 文章流程常量
     */
    public interface ArticleFlowMethods {
        /**
         * The three flow interfaces reuse the values 1 to 3, so a code identifies an action only
         * together with its flow; HOUSE_ADD == HOTEL_ADD is true.
         */
        int ARTICLE_ADD = 0x1;
        int ARTICLE_DEL = 0x2;
        int ARTICLE_LIST = 0x3;
    }

    /**
     * 房源流程常量
     */
    public interface HouseFlowMethods {
        /**
         * These are the same codes as the article flow, so the house flow must be told apart by
         * context, not by value.
         */
        int HOUSE_ADD = 0x1;
        int HOUSE_DEL = 0x2;
        int HOUSE_LIST = 0x3;
    }

    /**
     * 酒店流程常量
     */
    public interface HotelFlowMethods {
        /**
         * The values are 1 to 3 again. A new action here needs a value not already used within
         * this interface, for example 0x4.
         */
        int HOTEL_ADD = 0x1;
        int HOTEL_DEL = 0x2;
        int HOTEL_LIST = 0x3;
    }

    /**
     * 图片上传流程常量
     */
    public interface UploadPhotoUtils {
        //图片上传目录
        String SUBFOLDER_PARAMETERS_KEY = "subfolder";
        //图片选择的最大数量
        String SELECT_COUNT_PARAMETERS_KEY = "selectCount";
        //上传图片时，图片的最大大小
        String MAX_IMAGE_MEGABYTES_KEY = "maxImageMegabytes";
        //上传图片时，图片的最小宽度
        String MIN_IMAGE_WIDTH_KEY = "minImageWidth";
        //上传图片时，图片的最小高度
        String MIN_IMAGE_HEIGHT_KEY = "minImageHeight";
        //上传PDF时，PDF的最大大小
        String MAX_PDF_MEGABYTES_KEY = "maxPdfMegabytes";
        //参数字段名
        String DATA_PARAMETER_KEY = "items";
        //flutter参数字段名
        String PARAMETERS_KEY = "parameters";
        //跟踪参数字段名
        String TRACE_MAP_KEY = "traceMap";
        //封面图片url字段名
        String COVER_PICTURE_URL = "coverPictureUrl";
        //图片Url
        String PICTURE_URL_FIELD = "pictureUrl";
        //PDF url
        String PDF_URL_FIELD = "pdfUrl";
        //PDF location URL
        String PDF_LOCATION_URL_FIELD = "pdfLocationUrl";
        //PDF名称字段名
        String PDF_NAME_FIELD = "pdfName";
        //图片宽度
        String WIDTH_FIELD = "width";
        //图片高度
        String HEIGHT_FIELD = "height";
        //图片上传百分比
        String PROGRESS_FIELD = "progress";
        //图片上传状态，0正常，1获取图片等待，2图片上传中，3图片上传失败
        String UPLOAD_STATE_FIELD = "uploadState";
        //图片Location url
        String PHOTO_LOCATION_URL_FIELD = "photoLocationUrl";
        //flutter图片状态，正常
        int FLUTTER_PHOTO_UPLOAD_NORMAL_STATE = 0;
        //flutter获取图片时的图片状态，等待
        int FLUTTER_PHOTO_UPLOAD_WAITING_STATE = 1;
        //flutter获取图片时的图片状态，上传中
        int FLUTTER_PHOTO_UPLOADING_STATE = 2;
        //上传失败
        int FLUTTER_PHOTO_UPLOAD_FAILED_STATE = 3;
    }

    /**
     * 上传图片转Base64工具常量
     */
    public interface Base64ImageUtils {
        //图片唯一id字段名
        String DOCUMENT_ID_PARAMETERS_KEY = "documentId";
    }

    /**
     * 分享界面分享图片和链接到微信常量
     */
    public interface ShareToWechatUtils {
        //分享标题字段
        String SHARE_TITLE = "shareTitle";
        //分享链接字段
        String SHARE_URL = "shareUrl";
        //分享图片链接字段
        String COVER_IMAGE_URL = "coverImageUrl";
    }

    /**
     * 拨打电话工具常量
     */
    public interface CallPhoneUtils {
        //订单号字段
        String ORDER_NUMBER_PARAMETERS_KEY = "orderNumber";
        //拨打电话场景字段
        String USER_PHONE_PARAMETERS_SCENE = "scene";
        //用户的手机号字段
        String USER_PHONE_PARAMETERS_KEY = "userPhone";
    }

    /**
     * 房源标准说明工具常量
     */
    public interface CallQualificationExplainUtils {
        //房源类型字段
        String QUALIFICATION_TYPE_PARAMETERS_KEY = "houseQualificationType";
        //房源标准说明内容列表字段
        String QUALIFICATION_CONFIG_LIST_PARAMETERS_KEY = "configList";
    }

}
