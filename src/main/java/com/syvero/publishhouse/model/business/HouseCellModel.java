/*
 * Serializable data holder for one picture category on the house photo page. It carries the
 * category name, how many images it accepts, its images, prompt texts, display style and
 * sample-picture links. It has no behaviour, and every field is public so it can be filled and
 * read from outside.
 */
package com.syvero.publishhouse.model.business;

import java.io.Serializable;
import java.util.List;

public class HouseCellModel implements Serializable {
    public static final long serialVersionUID = 7952955880801607966L;

    public String pictureCategoryName;
    /**
     * 上传图片最少几张
     */
    public int minCount;
    /**
     * 上传图片最多几张
     */
    public int maxCount;
    public String placeholder;
    /**
     * Images of this cell, held as HouseImageModel entries, each of which also carries its own
     * category name and category enum.
     */
    public List<HouseImageModel> imageVos;


    public int enumPictureCategory;
    public int bedRoomNumber;

    public String boldDefaultPrompt;
    public String defaultPrompt;
    public String errorPrompt;
    public String lowQualityTips;
    public String examplePhotoName;
    /**
     * HouseCellModel 排序前的位置
     */
    public int position;

    /**
     * 是否需要展示最优图标签
     */
    public boolean newIcon;

    /**
     * 0图片列表样式
     * 其他值 富文本样式
     */
    public int showType;

    public String rightIcon;
    /**
     * 样板图APP地址
     */
    public String appSamplePictureUrl;

    /**
     * 不合规提示
     */
    public String choicestErrorMsg;

    /**
     * 是否需要展示错误提示
     */
    public boolean showChoicestError;

    /**
     * 1 群租房适用，此时只展示非可入住房间的各项分类下的图片 和其他图片
     * 0 非群租房 不展示其他图片分类
     */
    public int dataType;

    public ExampleTextLinkModel exampleTextLink;
}
