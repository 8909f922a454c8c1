/*
 * Serializable share configuration that travels as an intent extra to Webpage, where
 * cloneShareInfo turns it into the ShareModel used by the share menu.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

import unnamed.ShareModel;

/**
 * 分享设置
 */
public  class  ShareSetting implements Serializable {

    /**
     * h5分享渠道
     */
    public int enumH5ShareChannel;
    /**
     * 原生分享渠道 EnumAppShareChannel
     */
    public int enumAppShareChannel;

    /**
     * 跳转Url
     */
    public String shareUrl;
    /**
     * 微信小程序分享Url
     */
    public String shareUrlForWeChatSmallApp;
    /**
     * 分享标题
     */
    public String shareTitle;
    /**
     * 分享描述
     */
    public String shareDescription;

    /**
     * 是否返回分享成功
     */
    public boolean isReturnShareResult;
    /**
     * 是否追加用户Id
     */

    public boolean isAppendShareUser;
    /**
     * 分享图片Url
     */
    public String shareImageUrl;
    /**
     * 分享内容
     */
    public String shareMessage;
    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * A value equal to EnumAppShareChannel.None's value keeps Webpage.startMe from attaching this
     * setting, and Webpage shows the share entry only when the copied channel is above zero.
     */
    public int getEnumAppShareChannel() {
        return enumAppShareChannel;
    }

    public boolean isReturnShareResult() {
        return isReturnShareResult;
    }

    public boolean isAppendShareUser() {
        return isAppendShareUser;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    /**
     * Builds a new ShareModel from nine of the ten fields; enumH5ShareChannel is not carried over,
     * so the result holds only the app channel. Each call returns a fresh object, and because the
     * copied values are primitives and immutable strings, changes to the result leave this setting
     * untouched.
     */
    public ShareModel cloneShareInfo(){
        ShareModel shareInfo = new ShareModel();
        shareInfo.setShareUrl(this.shareUrl);
        shareInfo.setEnumAppShareChannel(this.enumAppShareChannel);
        shareInfo.setReturnShareResult(this.isReturnShareResult);
        shareInfo.setAppendShareUser(this.isAppendShareUser);

        shareInfo.setShareTitle(this.shareTitle);
        shareInfo.setShareDescription(this.shareDescription);
        shareInfo.setShareImageUrl(this.shareImageUrl);
        shareInfo.setShareMessage(this.shareMessage);
        shareInfo.setShareUrlForWeChatSmallApp(this.shareUrlForWeChatSmallApp);
        return shareInfo;
    }

}
