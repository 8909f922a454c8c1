/*
 * Holds share parameters received from page JavaScript and converts them to a ShareInfo. The
 * static converter takes every value as an argument, turns the two int flags into booleans and
 * copies the rest unchanged into a new ShareInfo. cloneShareInfo feeds it the instance's current
 * fields, so each call returns a separate ShareInfo matching the fields at that moment. When the
 * static $flashChange hook is set, the converter passes its arguments to that hook and returns the
 * hook's result instead.
 */
package com.syvero.hy.browser.model;

import com.library.share.ShareInfo;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class JsShareModel implements Serializable {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 2818509790785221900L;

    /**
     * Flag fields use 1 for yes; any other value, including the default 0, reads as no after
     * conversion.
     */
    public int isAppendUser;
    public int isReturnSuccess;
    public int sharedChannel;
    public String sharedImageUrl;
    public String sharedUrl;
    public String sharedDescription;
    public String sharedTitle;
    public String sharedText;
    public String shareUrlForWeChatSmallApp;
    public String shareWXMiniProgramUserName;

    /**
     * JsShareModel转化为ShareInfo对象
     */
    public static ShareInfo jsShareModelToShareInfoModel(int isAppendUser,
                                                         int isReturnSuccess,
                                                         int sharedChannel,
                                                         String sharedImageUrl,
                                                         String sharedUrl,
                                                         String sharedDescription,
                                                         String sharedTitle,
                                                         String sharedText,
                                                         String shareUrlForWeChatSmallApp,
                                                         String shareWXMiniProgramUserName) {

        // Read once into a local, so the null check and the dispatch use the same value even if
        // the volatile field changes in between.
        FlashChange change = $flashChange;
        if ( change != null ) {

            // The int arguments are boxed as Integer so they can be passed with the strings, and
            // the returned object is cast to ShareInfo.
            return (ShareInfo) change._access$dispatch("jsShareModelToShareInfoModel.(IIILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/library/share/ShareInfo;", new Integer(isAppendUser), new Integer(isReturnSuccess), new Integer(sharedChannel), sharedImageUrl, sharedUrl, sharedDescription, sharedTitle, sharedText, shareUrlForWeChatSmallApp, shareWXMiniProgramUserName);

        }

        ShareInfo shareInfoModel = new ShareInfo();

        // Only an exact 1 gives true: 1 becomes true, while 0 or 2 become false.
        shareInfoModel.setAppendShareUser(isAppendUser == 1 ? true : false);          //：是否追加用户ID到分享URL，1：是
        shareInfoModel.setReturnShareResult(isReturnSuccess == 1 ? true : false);         //：是否分享以后返回结果，1：是
        shareInfoModel.setEnumAppShareChannel(sharedChannel);       //：分享渠道
        shareInfoModel.setShareImageUrl(sharedImageUrl);        //：图片路径
        shareInfoModel.setShareUrl(sharedUrl);       //：分享的URL
        shareInfoModel.setShareDescription(sharedDescription);  //：描述信息
        shareInfoModel.setShareTitle(sharedTitle);          //：标题信息
        shareInfoModel.setShareMessage(sharedText);          //：分享文本
        shareInfoModel.setShareUrlForWeChatSmallApp(shareUrlForWeChatSmallApp);
        shareInfoModel.setShareWXMiniProgramUserName(shareWXMiniProgramUserName);

        return shareInfoModel;
    }

    /**
     * Builds a new ShareInfo on every call, so changing the returned object does not alter this
     * model.
     */
    public ShareInfo cloneShareInfo() {
        return jsShareModelToShareInfoModel(isAppendUser, isReturnSuccess, sharedChannel, sharedImageUrl, sharedUrl,
                sharedDescription, sharedTitle, sharedText, shareUrlForWeChatSmallApp, shareWXMiniProgramUserName);
    }
}
