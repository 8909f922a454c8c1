/*
 * Carries the reply to the house share info query. It overrides BaseResponse's getContent to
 * return the typed HouseShareInfoContent payload kept in content. A non-null $flashChange hook
 * takes over getContent, and the hook's return value replaces the field.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class QueryHouseShareInfoResponse extends BaseResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5849479995221522585L;
    public HouseShareInfoContent content;

    @Override
    public HouseShareInfoContent getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (HouseShareInfoContent) flashChange._access$dispatch("getContent.()Lcom/syvero/publishhouse/model/response/QueryHouseShareInfoResponse$HouseShareInfoContent;", this);
        } else {
            return this.content;
        }
    }

    /**
     * This serializable payload holds texts, image and page URLs, landlord details and a comment
     * score for the share page. It is a non-static inner class, so building one needs an enclosing
     * QueryHouseShareInfoResponse instance.
     */
    public class HouseShareInfoContent implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3073871047506132756L;
        public String awardText;
        public String awardTextHighlight;
        public String commentScore;
        public String coverImageUrl;
        public String hint;
        public String houseName;
        /**
         * isGreat is an int rather than a boolean, so callers compare it against numeric values.
         */
        public int isGreat;
        public String landlordAvatarUrl;
        public String landlordName;
        public String qrCodeUrl;
        public String ruleUrl;
        public String shareUrl;
        public String titleAward;
        public String titleOrder;
        public String titleShare;

        public HouseShareInfoContent() {
        }
    }
}
