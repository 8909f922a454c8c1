/*
 * Mutable bean describing what to share: URL, title, description, text and image, plus a separate
 * URL, app id and program type for a small-app share. It also holds three numeric settings for
 * channel, success reporting and user appending. Every field has a plain getter and setter with no
 * checks.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

public class JsShareModel implements Serializable {

    private String sharedUrl;
    private String sharedTitle;
    /**
     * These three fields apply only to the small-app form of a share; they can stay unset for an
     * ordinary link share.
     */
    private String shareUrlForWeChatSmallApp;
    private String appId;
    private int miniProgramType;
    private String sharedDescription;
    private String sharedText;
    private String sharedImageUrl;
    /**
     * These are floats even though their names suggest a code or a yes/no flag, so a payload value
     * of 1 reads back as 1.0f; compare against float literals or cast before using them as ints.
     */
    private float sharedChannel;
    private float isReturnSuccess;
    private float isAppendUser;

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getShareUrlForWeChatSmallApp() {
        return shareUrlForWeChatSmallApp;
    }

    public void setShareUrlForWeChatSmallApp(String shareUrlForWeChatSmallApp) {
        this.shareUrlForWeChatSmallApp = shareUrlForWeChatSmallApp;
    }

    public String getSharedDescription() {
        return sharedDescription;
    }

    public void setSharedDescription(String sharedDescription) {
        this.sharedDescription = sharedDescription;
    }

    public String getSharedText() {
        return sharedText;
    }

    public void setSharedText(String sharedText) {
        this.sharedText = sharedText;
    }

    public String getSharedImageUrl() {
        return sharedImageUrl;
    }

    public void setSharedImageUrl(String sharedImageUrl) {
        this.sharedImageUrl = sharedImageUrl;
    }

    public String getSharedUrl() {
        return sharedUrl;
    }

    public void setSharedUrl(String sharedUrl) {
        this.sharedUrl = sharedUrl;
    }

    public String getSharedTitle() {
        return sharedTitle;
    }

    public void setSharedTitle(String sharedTitle) {
        this.sharedTitle = sharedTitle;
    }

    public float getSharedChannel() {
        return sharedChannel;
    }

    public void setSharedChannel(float sharedChannel) {
        this.sharedChannel = sharedChannel;
    }

    public float getIsReturnSuccess() {
        return isReturnSuccess;
    }

    public void setIsReturnSuccess(float isReturnSuccess) {
        this.isReturnSuccess = isReturnSuccess;
    }

    public float getIsAppendUser() {
        return isAppendUser;
    }

    public void setIsAppendUser(float isAppendUser) {
        this.isAppendUser = isAppendUser;
    }
}
