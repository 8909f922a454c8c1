package com.syvero.push.core.model;

import java.io.Serializable;

/**
 * A push message of the new format, as parsed from the push extra json: ids, business and
 * message type, user mode, the notice to show and the extra data (badge).
 */
public class PushNewModel implements Serializable {
    private String msgid;
    private String reqid;
    private String businessCode;
    private int messageType;
    private int userMode;
    private int pushTimes;
    private String pushDateTime;
    private Notice notice;
    private Extra extra;

    public String getMsgid() {
        return msgid;
    }

    public String getReqid() {
        return reqid;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getUserMode() {
        return userMode;
    }

    public int getPushTimes() {
        return pushTimes;
    }

    public String getPushDateTime() {
        return pushDateTime;
    }

    public Notice getNotice() {
        return notice;
    }

    public Extra getExtra() {
        return extra;
    }

    public static class Notice implements Serializable {
        private String noticeLevel;
        private Action action;
        private Content content;

        public String getNoticeLevel() {
            return noticeLevel;
        }

        public Action getAction() {
            return action;
        }

        public Content getContent() {
            return content;
        }
    }

    public static class Action implements Serializable {
        private boolean needSound;
        private String soundFile;
        private boolean needSysbar;
        private boolean needVibrate;

        public boolean isNeedSound() {
            return needSound;
        }

        public String getSoundFile() {
            return soundFile;
        }

        public boolean isNeedSysbar() {
            return needSysbar;
        }

        public boolean isNeedVibrate() {
            return needVibrate;
        }
    }

    public static class Content implements Serializable {
        private String title;
        private String content;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Extra implements Serializable {
        private int badge;

        public int getBadge() {
            return badge;
        }
    }
}
