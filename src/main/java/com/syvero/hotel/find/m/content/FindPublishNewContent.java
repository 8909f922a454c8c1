/*
 * Carries an article's data: ids, house and landmark choices, tags, audit results, blocks for
 * title, content, image and video, video limits and hot topics. Each field is read and written
 * through a getter/setter pair, and every pair first checks the class-wide static $flashChange:
 * when it is non-null, the call goes to its _access$dispatch with a method descriptor and the
 * arguments, and the field is neither read nor written. getContent is the one accessor without
 * that check; it derives its value from contentInfo. A nested HouseSimpleInfo holds one chosen
 * house in public fields.
 */
package com.syvero.hotel.find.m.content;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.TextLink;
import com.syvero.hotel.find.m.model.ArticleTag;
import com.syvero.hotel.find.m.model.HouseListModel;
import com.syvero.hotel.find.m.model.HouseLocationModel;
import com.library.project.m.model.TJContentAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布内容的response实体类
 */

public class FindPublishNewContent extends TJContentAdapter implements FindPublishContent {

    /**
     * Static, so one non-null value reroutes the accessors of every instance at once; volatile
     * makes a value set on one thread visible to accessors running on others.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7498435364966919598L;
    /**
     * Int fields start at 0, so until assigned, articleId, cityId and houseId read as 0, and a
     * getter cannot tell that apart from a real 0.
     */
    private int articleId;
    private int cityId;
    /**
     * An int, while the ids in houseIds and HouseSimpleInfo are long; putting one of those here
     * needs a narrowing cast, which changes any value above 2147483647.
     */
    private int houseId;
    private String houseName;
    /**
     * Null until set, and getLandmark returns it unchanged, so callers must handle null.
     */
    private HouseLocationModel landmark;
    private int status; //发布状态
    /**
     * Holds full ArticleTag objects; tagIds keeps string ids and hotTagList holds
     * TopicTagItemData, and no method here derives one list from another.
     */
    private ArrayList<ArticleTag> tags;
    /**
     * The house choice exists in three forms side by side: these HouseSimpleInfo entries, the bare
     * ids in houseIds and the HouseItemModel list in selectedHouseLists; each is set on its own
     * and none is updated when another changes.
     */
    private ArrayList<HouseSimpleInfo> houseSimpleInfoList; //已选房子列表
    private ArrayList<Long> houseIds; //已选房子列表

    //标题、内容、图片、视频数据结构
    private TitleInfo titleInfo;
    /**
     * Also the source for getContent, which returns null while this field is null.
     */
    private ContentInfo contentInfo;
    private ImageInfo imageInfo;
    /**
     * isVideo is a separate int field; setting videoInfo does not change it.
     */
    private VideoInfo videoInfo;

    /**
     * With a dispatcher present, its result is cast to TextLink, so a non-null object of another
     * type throws ClassCastException here; otherwise the field is returned.
     */
    public TextLink getSuccessTip() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextLink) change._access$dispatch("getSuccessTip.()Lcom/syvero/hotel/business/product/search/model/TextLink;",
                    this);
        }
        return successTip;
    }

    /**
     * When dispatched, the method returns before the assignment, so successTip keeps its previous
     * value.
     */
    public void setSuccessTip(TextLink successTip) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSuccessTip.(Lcom/syvero/hotel/business/product/search/model/TextLink;)V", this,
                    successTip);
            return;
        }
        this.successTip = successTip;
    }

    /**
     * Declared below its accessors; Java lets methods use a field wherever it is declared in the
     * class body, so this order is allowed.
     */
    private TextLink successTip;

    public String getSyncQLinkUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getSyncQLinkUrl.()Ljava/lang/String;", this);
        }
        return syncQLinkUrl;
    }

    /**
     * Stores the string as given, null included; nothing here checks its form.
     */
    public void setSyncQLinkUrl(String syncQLinkUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSyncQLinkUrl.(Ljava/lang/String;)V", this, syncQLinkUrl);
            return;
        }
        this.syncQLinkUrl = syncQLinkUrl;
    }

    private String syncQLinkUrl;

    /**
     * The descriptor "getArticleId.()I" is the method name followed by its JVM signature: no
     * parameters and an int result. The dispatcher's Object result is cast to Number and narrowed
     * with intValue, so a returned Long 7 yields 7.
     */
    public int getArticleId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getArticleId.()I", this)).intValue();
        }
        return articleId;
    }

    /**
     * The int is boxed with new Integer because _access$dispatch takes its arguments as objects;
     * the descriptor (I)V records one int parameter and a void result.
     */
    public void setArticleId(int articleId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setArticleId.(I)V", this, new Integer(articleId));
            return;
        }
        this.articleId = articleId;
    }

    public int getCityId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCityId.()I", this)).intValue();
        }
        return cityId;
    }

    public void setCityId(int cityId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCityId.(I)V", this, new Integer(cityId));
            return;
        }
        this.cityId = cityId;
    }

    public int getHouseId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getHouseId.()I", this)).intValue();
        }
        return houseId;
    }

    public void setHouseId(int houseId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHouseId.(I)V", this, new Integer(houseId));
            return;
        }
        this.houseId = houseId;
    }

    public String getHouseName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getHouseName.()Ljava/lang/String;", this);
        }
        return houseName;
    }

    /**
     * Any value is stored, null included, with no trimming or checks.
     */
    public void setHouseName(String houseName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHouseName.(Ljava/lang/String;)V", this, houseName);
            return;
        }
        this.houseName = houseName;
    }

    public HouseLocationModel getLandmark() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseLocationModel) change._access$dispatch("getLandmark.()Lcom/syvero/hotel/find/m/model/HouseLocationModel;",
                    this);
        }
        return landmark;
    }

    public void setLandmark(HouseLocationModel landmark) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLandmark.(Lcom/syvero/hotel/find/m/model/HouseLocationModel;)V", this, landmark);
            return;
        }
        this.landmark = landmark;
    }

    /**
     * Returns the stored status as it is; this class gives no meaning to particular values.
     */
    public int getStatus() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getStatus.()I", this)).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setStatus.(I)V", this, new Integer(status));
            return;
        }
        this.status = status;
    }

    /**
     * The dispatched result is cast to the raw ArrayList type, so its elements are not checked
     * here; an element of the wrong type fails only when it is used as an ArticleTag.
     */
    public ArrayList<ArticleTag> getTags() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ArrayList) change._access$dispatch("getTags.()Ljava/util/ArrayList;", this);
        }
        return tags;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list are seen through getTags.
     */
    public void setTags(ArrayList<ArticleTag> tags) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTags.(Ljava/util/ArrayList;)V", this, tags);
            return;
        }
        this.tags = tags;
    }

    public ArrayList<HouseListModel.HouseItemModel> getSelectedHouseLists() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ArrayList) change._access$dispatch("getSelectedHouseLists.()Ljava/util/ArrayList;", this);
        }
        return selectedHouseLists;
    }

    public void setSelectedHouseLists(ArrayList<HouseListModel.HouseItemModel> selectedHouseLists) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSelectedHouseLists.(Ljava/util/ArrayList;)V", this, selectedHouseLists);
            return;
        }
        this.selectedHouseLists = selectedHouseLists;
    }

    /**
     * The HouseItemModel form of the house choice; like several fields below, it is declared after
     * its accessors.
     */
    private ArrayList<HouseListModel.HouseItemModel> selectedHouseLists;

    /**
     * Returns the stored list itself, so a caller that adds or removes ids changes this object's
     * state.
     */
    public ArrayList<Long> getHouseIds() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ArrayList) change._access$dispatch("getHouseIds.()Ljava/util/ArrayList;", this);
        }
        return houseIds;
    }

    public void setHouseIds(ArrayList<Long> houseIds) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHouseIds.(Ljava/util/ArrayList;)V", this, houseIds);
            return;
        }
        this.houseIds = houseIds;
    }

    public ArrayList<HouseSimpleInfo> getHouseSimpleInfoList() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ArrayList) change._access$dispatch("getHouseSimpleInfoList.()Ljava/util/ArrayList;", this);
        }
        return houseSimpleInfoList;
    }

    /**
     * Stores the reference; houseIds and selectedHouseLists are left as they were.
     */
    public void setHouseSimpleInfoList(ArrayList<HouseSimpleInfo> houseSimpleInfoList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHouseSimpleInfoList.(Ljava/util/ArrayList;)V", this, houseSimpleInfoList);
            return;
        }
        this.houseSimpleInfoList = houseSimpleInfoList;
    }

    /**
     * Serializable record of one chosen house with public fields and no accessors, so reads and
     * writes go straight to the fields with no dispatcher check; its houseId is a long.
     */
    public static class HouseSimpleInfo implements Serializable {
        /**
         * Separate from the outer class's $flashChange; setting one does not affect the other.
         */
        public static transient volatile FlashChange $flashChange;
        /**
         * Fixes the serialized form's version; if it changes, HouseSimpleInfo data serialized
         * earlier fails to deserialize.
         */
        public static final long serialVersionUID = -6047926788172062786L;
        public long houseId;
        public String houseSummary;
        public String houseName;
        public String url;
    }

    public int getSource() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getSource.()I", this)).intValue();
        }
        return source;
    }

    /**
     * Stored as given; no range is enforced for source.
     */
    public void setSource(int source) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSource.(I)V", this, new Integer(source));
            return;
        }
        this.source = source;
    }

    private int source;

    public int getHotelId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getHotelId.()I", this)).intValue();
        }
        return hotelId;
    }

    /**
     * hotelId and houseId are independent fields; nothing here copies one into the other.
     */
    public void setHotelId(int hotelId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHotelId.(I)V", this, new Integer(hotelId));
            return;
        }
        this.hotelId = hotelId;
    }

    private int hotelId;

    public String getAuditStateDesc() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getAuditStateDesc.()Ljava/lang/String;", this);
        }
        return auditStateDesc;
    }

    public void setAuditStateDesc(String auditStateDesc) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setAuditStateDesc.(Ljava/lang/String;)V", this, auditStateDesc);
            return;
        }
        this.auditStateDesc = auditStateDesc;
    }

    private String auditStateDesc;

    /**
     * auditState, auditStateDesc and auditReason are set separately; changing the state updates
     * neither its description nor its reason.
     */
    public int getAuditState() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getAuditState.()I", this)).intValue();
        }
        return auditState;
    }

    public void setAuditState(int auditState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setAuditState.(I)V", this, new Integer(auditState));
            return;
        }
        this.auditState = auditState;
    }

    private int auditState;

    public String getAuditReason() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getAuditReason.()Ljava/lang/String;", this);
        }
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setAuditReason.(Ljava/lang/String;)V", this, auditReason);
            return;
        }
        this.auditReason = auditReason;
    }

    private String auditReason;

    /**
     * An int rather than a boolean, returned as stored; this class does not limit it to particular
     * values.
     */
    public int getIsVideo() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getIsVideo.()I", this)).intValue();
        }
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIsVideo.(I)V", this, new Integer(isVideo));
            return;
        }
        this.isVideo = isVideo;
    }

    private int isVideo; //是否带有视频

    public String getImgHost() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getImgHost.()Ljava/lang/String;", this);
        }
        return imgHost;
    }

    /**
     * Stored as given; no method in this class combines it with any other field.
     */
    public void setImgHost(String imgHost) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setImgHost.(Ljava/lang/String;)V", this, imgHost);
            return;
        }
        this.imgHost = imgHost;
    }

    private String imgHost;

    public String getMessageDesc() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getMessageDesc.()Ljava/lang/String;", this);
        }
        return messageDesc;
    }

    public void setMessageDesc(String messageDesc) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMessageDesc.(Ljava/lang/String;)V", this, messageDesc);
            return;
        }
        this.messageDesc = messageDesc;
    }

    private String messageDesc;

    public TitleInfo getTitleInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TitleInfo) change._access$dispatch("getTitleInfo.()Lcom/syvero/hotel/find/m/content/TitleInfo;",
                    this);
        }
        return titleInfo;
    }

    public void setTitleInfo(TitleInfo titleInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTitleInfo.(Lcom/syvero/hotel/find/m/content/TitleInfo;)V", this, titleInfo);
            return;
        }
        this.titleInfo = titleInfo;
    }

    /** The article's text. */
    @Override
    public String getContent() {
        // Unlike the other accessors, this one skips the $flashChange check and always reads
        // contentInfo directly; a null contentInfo yields null instead of a NullPointerException,
        // and otherwise the value comes from ContentInfo.getContent.
        return contentInfo == null ? null : contentInfo.getContent();
    }

    /**
     * Returns the ContentInfo object itself, the same one getContent reads through.
     */
    public ContentInfo getContentInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ContentInfo) change._access$dispatch("getContentInfo.()Lcom/syvero/hotel/find/m/content/ContentInfo;",
                    this);
        }
        return contentInfo;
    }

    public void setContentInfo(ContentInfo contentInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setContentInfo.(Lcom/syvero/hotel/find/m/content/ContentInfo;)V", this, contentInfo);
            return;
        }
        this.contentInfo = contentInfo;
    }

    public ImageInfo getImageInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageInfo) change._access$dispatch("getImageInfo.()Lcom/syvero/hotel/find/m/content/ImageInfo;",
                    this);
        }
        return imageInfo;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setImageInfo.(Lcom/syvero/hotel/find/m/content/ImageInfo;)V", this, imageInfo);
            return;
        }
        this.imageInfo = imageInfo;
    }

    public VideoInfo getVideoInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (VideoInfo) change._access$dispatch("getVideoInfo.()Lcom/syvero/hotel/find/m/content/VideoInfo;",
                    this);
        }
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setVideoInfo.(Lcom/syvero/hotel/find/m/content/VideoInfo;)V", this, videoInfo);
            return;
        }
        this.videoInfo = videoInfo;
    }

    /**
     * Like the other list getters, the dispatched value is cast to the raw List type, and
     * otherwise the stored reference is returned without a copy.
     */
    public List<SugInfo> getSugs() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getSugs.()Ljava/util/List;", this);
        }
        return sugs;
    }

    public void setSugs(List<SugInfo> sugs) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSugs.(Ljava/util/List;)V", this, sugs);
            return;
        }
        this.sugs = sugs;
    }

    private List<SugInfo> sugs;

    public List<String> getTagIds() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getTagIds.()Ljava/util/List;", this);
        }
        return tagIds;
    }

    /**
     * Replaces the reference only; tags and hotTagList stay unchanged.
     */
    public void setTagIds(List<String> tagIds) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTagIds.(Ljava/util/List;)V", this, tagIds);
            return;
        }
        this.tagIds = tagIds;
    }

    private List<String> tagIds; //已选tagId列表

    public int getMinVideoTime() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getMinVideoTime.()I", this)).intValue();
        }
        return minVideoTime;
    }

    public void setMinVideoTime(int minVideoTime) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMinVideoTime.(I)V", this, new Integer(minVideoTime));
            return;
        }
        this.minVideoTime = minVideoTime;
    }

    private int minVideoTime;

    public int getMaxVideoTime() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getMaxVideoTime.()I", this)).intValue();
        }
        return maxVideoTime;
    }

    public void setMaxVideoTime(int maxVideoTime) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMaxVideoTime.(I)V", this, new Integer(maxVideoTime));
            return;
        }
        this.maxVideoTime = maxVideoTime;
    }

    /**
     * minVideoTime and maxVideoTime are stored independently; nothing here checks that the minimum
     * does not exceed the maximum.
     */
    private int maxVideoTime;

    /**
     * Returns the stored int; an unset field reads 0, so 0 cannot be told apart from a missing
     * limit.
     */
    public int getMaxSize() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getMaxSize.()I", this)).intValue();
        }
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMaxSize.(I)V", this, new Integer(maxSize));
            return;
        }
        this.maxSize = maxSize;
    }

    private int maxSize;

    /**
     * Entries are TopicTagItemData, whose tagId is a long, while tagIds above holds strings.
     */
    public List<TopicTagItemData> getHotTagList() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getHotTagList.()Ljava/util/List;", this);
        }
        return hotTagList;
    }

    public void setHotTagList(List<TopicTagItemData> hotTagList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHotTagList.(Ljava/util/List;)V", this, hotTagList);
            return;
        }
        this.hotTagList = hotTagList;
    }

    private List<TopicTagItemData> hotTagList; //热门话题列表

    public String getTopTipsJumpUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTopTipsJumpUrl.()Ljava/lang/String;", this);
        }
        return topTipsJumpUrl;
    }

    /**
     * Stored as given; no check is made that the string is a well-formed URL.
     */
    public void setTopTipsJumpUrl(String topTipsJumpUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTopTipsJumpUrl.(Ljava/lang/String;)V", this, topTipsJumpUrl);
            return;
        }
        this.topTipsJumpUrl = topTipsJumpUrl;
    }

    private String topTipsJumpUrl; //提示跳转链接

    }
