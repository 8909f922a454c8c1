/*
 * Serializable payload for the house photo page, extending BaseHouseInfo. It holds the page's
 * per-category cells, all uploaded images, page-wide image count bounds, prompts, step progress,
 * status flags and the URLs of several entry points. Three small nested types group the top module
 * lists, the bottom text with its colour, and the label samples stored in appSamplePictureMap. The
 * class holds data only; nothing in it validates the fields or links them to each other.
 */
package com.syvero.publishhouse.model.business;

import com.syvero.house.publish.m.model.BaseHouseInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class HouseImageContent extends BaseHouseInfo implements Serializable {


    public static final long serialVersionUID = 5960334219252512335L;

    public String houseGuid;
    public String infoStr;
    public int minImageWidth;
    public int minImageHeight;
    /**
     * Each entry carries its own category name, count bounds and images, separate from the
     * page-wide counts below.
     */
    public List<HouseCellModel> imageCategoryList;
    /** The house's uploaded pictures. */
    public List<HouseImageModel> houseImages;

    /**
     * 最小图片数
     */
    public int minImageCount;
    /**
     * 最大图片数
     */
    public int maxImageCount;
    /**
     * 最小精选图片数
     */
    public int minBestImageCount;
    /**
     * 最大精选图片数
     */
    public int maxBestImageCount;
    public UploadPrompt uploadPrompt;
    public BottomModel bottomModel;
    public List<SamplePictureModel> samplePictures;

    public String coverPictureUrl;
    public List<ImageTypeConfig> imageTypeConfig;
    public TopModule topModule;
    public boolean hasSubmit;
    public int currentStep;
    public int totalStep;

    public int isActive;

    public int saveType;

    public int saveStatus;
    /**
     * 提示文案
     */
    public HousePhotoTips tips;

    public boolean switchVo;

    /**
     * 图片对应标签集合
     */
    public HashMap<Integer, List<ImageLabelModel>> appSamplePictureMap;

    public String videoAttribute;
    /**
     * 是否是首次发布
     */
    public int isExamine;
    /**
     * 将房源首图设置为封面跳过选择封面图
     */
    public int processCode;

    public String coverGuid;

    public String headTip;

    public String staticUrl;

    public int status;

    /** Whether the page shows the best-cover recommendation (see EnumHouseBestImage). */
    public int bestSelectRecommend;

    /**
     * 房源优体验标签开关  1开 0关
     */
    public int allHaveType;
    /**
     * 拍摄工具入口  1开 0关
     */
    public int liveShotEntrance;
    /**
     * 拍摄工具入口 URL
     */
    public String liveShotUrl;
    public String saveJumpUrl;
    public String customerServiceUrl;//立即咨询
    public int photoStatus;//推荐拍摄
    public int appealStatus;
    public String appealUrl;
    public int firstHouse;
    public RejectReasonShowVo rejectReasonShowVo;
    public List<HouseOperateButton> operateButton;
    public int topRightButtonType;
    public String topRightButtonUrl;

    /**
     * These nested types are static, so they serialize without an enclosing HouseImageContent, and
     * each one defines its own serialVersionUID.
     */
    public static class TopModule implements Serializable {

        public static final long serialVersionUID = -2708481819152137341L;

        public List<HouseImageFunctionModule> functionEntranceList;
        public List<HouseImageSuggestModule> imageSuggests;
    }

    public static class BottomModel implements Serializable {

        public static final long serialVersionUID = -6502393129433010295L;
        public String bottomText;
        /**
         * The colour is kept as a String; nothing here parses it.
         */
        public String fontColor;
    }

    public static class ImageLabelModel implements Serializable {
        public static final long serialVersionUID = -6786442056837889588L;
        public String sourcePrompt;
        public String pictureUrl;
    }

}
