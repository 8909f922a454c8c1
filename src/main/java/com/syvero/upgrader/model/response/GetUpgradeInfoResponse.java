/*
 * Holds the server's answer to an upgrade-info request: a content object carrying the
 * forced-upgrade flag, download URL, MD5, tips and a dialog model whose two buttons are ButtonVo
 * entries. The content is Serializable, so an activity can receive it as an intent extra. Each
 * method first reads the static $flashChange hook; when it is set, the call is handed to it with a
 * signature string and the arguments, and the local body is skipped. The list setters keep only
 * the first entry of the list they get.
 */
package com.syvero.upgrader.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取升级信息请求返回的response
 */
public class GetUpgradeInfoResponse extends BaseResponse {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6572613689873677728L;

    /**
     * No initializer, so it stays null until something fills it in.
     */
    public GetUpgradeInfoContent content;

    /**
     * Returns the content field unless the hook takes over, so it returns null when no content was
     * filled in.
     */
    @Override
    public GetUpgradeInfoContent getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GetUpgradeInfoContent) change._access$dispatch("getContent.()Lcom/syvero/upgrader/model/response/GetUpgradeInfoResponse$GetUpgradeInfoContent;", this);
        }
        return content;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the response that encloses
     * it.
     */
    public class GetUpgradeInfoContent implements Serializable {

        public static transient volatile FlashChange $flashChange;
        private static final long serialVersionUID = -3274624371480429060L;

        public DlgModel data;

        /**
         * true marks a forced upgrade; the activity copies it into its mForced flag.
         */
        public boolean upgradeType;

        public String tips;

        public String upgradeURL;
        public String pid;

        public String md5;

        /**
         * Keeps only the first address: ["a", "b"] sets upgradeURL to "a", while a null or empty
         * list leaves the current value unchanged.
         */
        public void setUpgradeAddress(ArrayList<String> strings) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setUpgradeAddress.(Ljava/util/ArrayList;)V", this, strings);
                return;
            }
            if (strings != null && !strings.isEmpty()) {
                upgradeURL = strings.get(0);
            }
        }

        /**
         * Same rule as setUpgradeAddress: only the first entry becomes md5, and a null or empty
         * list changes nothing.
         */
        public void setUpgradeMD5(ArrayList<String> strings) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setUpgradeMD5.(Ljava/util/ArrayList;)V", this, strings);
                return;
            }
            if (strings != null && !strings.isEmpty()) {
                md5 = strings.get(0);
            }
        }

    }

    public static class DlgModel implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2238676384645829818L;

        public String imageUrl;
        public String text;
        public String title;
        public String version;
        public boolean hasHeadImage;
        public ButtonVo okButton;
        public ButtonVo cancelButton;
    }

    public static class ButtonVo implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6993103269164720530L;

        public String text;
        public String url;
    }
}
