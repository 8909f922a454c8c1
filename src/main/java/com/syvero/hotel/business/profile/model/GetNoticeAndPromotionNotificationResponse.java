/*
 * Describes a response, built on the response base class, whose content carries one notice, one
 * promotion notification and an unread notice count. Notice and PromotionNotification are inner
 * classes, so creating one in code needs an enclosing response instance. The content class is
 * static and can be created on its own. CACHE_KEY is a fixed string equal to the class's simple
 * name.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.response;

import java.io.Serializable;
import java.util.Date;

public class GetNoticeAndPromotionNotificationResponse extends response {
    public static final String CACHE_KEY = "GetNoticeAndPromotionNotificationResponse";
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -569999614311886277L;
    public GetNoticeAndPromotionNotificationContent content;

    public GetNoticeAndPromotionNotificationResponse() {
    }

    public class Notice implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3788124794751313104L;
        public String content;
        public Date createTime;
        public String ext;
        public int id;
        /**
         * Defaults to false, so a notice that is built without this value counts as unread.
         */
        public boolean isReaded;
        public String title;
        public int type;

        public Notice() {
        }
    }

    public class PromotionNotification implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3270219498833597172L;
        public String body;
        public String ext;
        public int id;
        public String picture;
        public Date pushTime;
        public String title;
        public int type;

        public PromotionNotification() {
        }
    }

    /**
     * Static, unlike the two classes above, so a response is not needed to create it.
     */
    public static class GetNoticeAndPromotionNotificationContent {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6873840745781923135L;
        public GetNoticeAndPromotionNotificationResponse.PromotionNotification PromotionNotification;
        public GetNoticeAndPromotionNotificationResponse.Notice notice;
        /**
         * A boxed Integer, so it can be null when absent, unlike the int fields of the nested
         * classes.
         */
        public Integer noticeNotReadCount;

        public GetNoticeAndPromotionNotificationContent() {
        }
    }
}
