/*
 * Serializable holder of share content: title, description, image URL, message and URLs, plus a
 * bit mask of allowed channels and some flags. It travels through fragment arguments. Two getters
 * derive values instead of returning a field: getShareUrl supplies a default URL, and getWxType
 * picks a WeChat message type from shareType and isCircle.
 */
package com.library.share;

import com.syvero.project.config.HostConfig2;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    /**
     * Fixed so that an instance serialized into a Bundle reads back even after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = 5599738986142639784L;

    /**
     * Appended to the host returned by HostConfig2.getHost("GO") when no share URL has been set.
     */
    private static String RECOMMENDATION_APPURL_PATH = "/1055/?code=MobileClientShare&mref=share";

    private String shareTitle;
    private String shareDescription;
    private String shareImageUrl;
    private String shareMessage;
    private String shareUrl;
    private String shareUrlForWeChatSmallApp;
    /**
     * Bit mask of EnumShareChannel values, and ShareDialogPic shows a channel only when its bit is
     * set.
     */
    private int enumAppShareChannel;
    private boolean isReturnShareResult;
    private boolean isAppendShareUser;
    private boolean isCircle;
    private int enumShareType;

    /**
     * When above zero, overrides the isCircle-based choice in getWxType.
     */
    public int shareType;

    public String shareTip;


    public ShareInfo() {

    }

    public String getShareUrl() {
        String result = shareUrl;

        // Only null triggers the fallback; an empty string is returned as is.
        if (result == null) {
            result = HostConfig2.getHost("GO") + RECOMMENDATION_APPURL_PATH;
        }
        return result;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getEnumAppShareChannel() {
        return enumAppShareChannel;
    }

    public void setEnumAppShareChannel(int enumAppShareChannels) {
        this.enumAppShareChannel = enumAppShareChannels;
    }

    public boolean isReturnShareResult() {
        return isReturnShareResult;
    }

    public void setReturnShareResult(boolean returnShareResult) {
        isReturnShareResult = returnShareResult;
    }

    public boolean isAppendShareUser() {
        return isAppendShareUser;
    }

    public void setAppendShareUser(boolean appendShareUser) {
        isAppendShareUser = appendShareUser;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String title) {
        shareTitle = title;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String description) {
        shareDescription = description;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String imageUrl) {
        shareImageUrl = imageUrl;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String message) {
        this.shareMessage = message;
    }

    public String getShareUrlForWeChatSmallApp() {
        return shareUrlForWeChatSmallApp;
    }

    public void setShareUrlForWeChatSmallApp(String shareUrlForWeChatSmallApp) {
        this.shareUrlForWeChatSmallApp = shareUrlForWeChatSmallApp;
    }

    /**
     * For example, shareType 0 with isCircle true gives EnumWxType.pic.value, while shareType 3
     * gives 3 whatever isCircle is.
     */
    public int getWxType() {
        if (shareType > 0) {
            return shareType;
        } else {
            if (isCircle) {
                return EnumWxType.pic.value;
            } else {
                return EnumWxType.app.value;
            }
        }
    }

    public boolean getIsCircle() {
        return isCircle;
    }

    /**
     * ShareDialogPic sets this before each WeChat share, so it holds the last WeChat channel
     * chosen.
     */
    public void setCircle(boolean circle) {
        isCircle = circle;
    }

    public int getEnumShareType() {
        return enumShareType;
    }

    public void setEnumShareType(int enumShareType) {
        this.enumShareType = enumShareType;
    }

    private String shareWXMiniProgramUserName;

    public String getShareWXMiniProgramUserName() {
        return shareWXMiniProgramUserName;
    }

    public void setShareWXMiniProgramUserName(String shareWXMiniProgramUserName) {
        this.shareWXMiniProgramUserName = shareWXMiniProgramUserName;
    }
}
