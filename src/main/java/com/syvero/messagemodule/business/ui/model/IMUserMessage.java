/*
 * Keeps a serializable message record in private fields behind getters and setters, plus
 * getCreateTimeMillis, which parses a number out of the CreateTime text. Each accessor first reads
 * the static $flashChange. If it is set, the call goes to its _access$dispatch with a signature
 * string such as "getID.()Ljava/lang/String;". Getters then return the cast result, and setters
 * leave the field untouched. Only when $flashChange is null does an accessor read or write the
 * field directly.
 */
package com.syvero.messagemodule.business.ui.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class IMUserMessage implements Serializable {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4005820218877393719L;
    private String ID;
    private int SystemNoticeMessageID;
    /**
     * CreateTime is kept as text; getCreateTimeMillis is the only method here that turns it into a
     * number.
     */
    private String CreateTime;

    private int FromUserId;
    private String ToUserId;
    private String ObjectName;
    private String Content;

    /**
     * SendTimeStamp is a separate long that only its own setter changes; nothing here keeps it in
     * step with CreateTime.
     */
    private long SendTimeStamp;


    public String getID() {
        FlashChange change = $flashChange;
        if (change != null) {
            Object result = change._access$dispatch("getID.()Ljava/lang/String;", this);
            return (String) result;
        } else {
            return ID;
        }
    }

    public void setID(String iD) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setID.(Ljava/lang/String;)V", this, iD);
        } else {
            ID = iD;
        }
    }

    /**
     * Primitive getters unbox the dispatched result through Number, so any Number subclass is
     * accepted; a null result would throw NullPointerException.
     */
    public int getSystemNoticeMessageID() {
        FlashChange change = $flashChange;
        if (change != null) {
            Object result = change._access$dispatch("getSystemNoticeMessageID.()I", this);
            return ((java.lang.Number) result).intValue();
        } else {
            return SystemNoticeMessageID;
        }
    }

    /**
     * The int is boxed with new Integer because _access$dispatch receives its arguments as
     * objects.
     */
    public void setSystemNoticeMessageID(int systemNoticeMessageID) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSystemNoticeMessageID.(I)V", this, new Integer(systemNoticeMessageID));
        } else {
            SystemNoticeMessageID = systemNoticeMessageID;
        }
    }

    public String getCreateTime() {
        FlashChange change = $flashChange;
        if (change != null) {
            Object result = change._access$dispatch("getCreateTime.()Ljava/lang/String;", this);
            return (String) result;
        } else {
            return CreateTime;
        }
    }

    /**
     * Parses what is left after the trimming described below as a long, computed afresh on each
     * call. A 21-character value keeps its characters 6 to 18, thirteen digits such as
     * 1500000000000. A null CreateTime throws NullPointerException. Fewer than eight characters
     * throws StringIndexOutOfBoundsException, and non-digit content throws NumberFormatException.
     */
    public long getCreateTimeMillis() {
        FlashChange change = $flashChange;
        if (change != null) {
            Object result = change._access$dispatch("getCreateTimeMillis.()J", this);
            return ((java.lang.Number) result).longValue();
        } else {
            // CreateTime wraps the millis: six leading and two trailing characters are stripped
            String millisText = CreateTime.substring(6, CreateTime.length() - 2);
            return Long.parseLong(millisText);
        }
    }

    public void setCreateTime(String createTime) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCreateTime.(Ljava/lang/String;)V", this, createTime);
        } else {
            CreateTime = createTime;
        }
    }

    public int getFromUserId() {
        FlashChange change = $flashChange;
        if (change != null) {
            Object result = change._access$dispatch("getFromUserId.()I", this);
            return ((java.lang.Number) result).intValue();
        } else {
            return FromUserId;
        }
    }

    public void setFromUserId(int fromUserId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setFromUserId.(I)V", this, new Integer(fromUserId));
        } else {
            FromUserId = fromUserId;
        }
    }

    public String getToUserId() {
        FlashChange change = $flashChange;
        if (change != null) {
            Object result = change._access$dispatch("getToUserId.()Ljava/lang/String;", this);
            return (String) result;
        } else {
            return ToUserId;
        }
    }

    public void setToUserId(String toUserId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setToUserId.(Ljava/lang/String;)V", this, toUserId);
        } else {
            ToUserId = toUserId;
        }
    }

    public String getObjectName() {
        FlashChange change = $flashChange;
        if (change != null) {
            Object result = change._access$dispatch("getObjectName.()Ljava/lang/String;", this);
            return (String) result;
        } else {
            return ObjectName;
        }
    }

    public void setObjectName(String objectName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setObjectName.(Ljava/lang/String;)V", this, objectName);
        } else {
            ObjectName = objectName;
        }
    }

    public String getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            Object result = change._access$dispatch("getContent.()Ljava/lang/String;", this);
            return (String) result;
        } else {
            return Content;
        }
    }

    public void setContent(String content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setContent.(Ljava/lang/String;)V", this, content);
        } else {
            Content = content;
        }
    }

    public long getSendTimeStamp() {
        FlashChange change = $flashChange;
        if (change != null) {
            Object result = change._access$dispatch("getSendTimeStamp.()J", this);
            return ((java.lang.Number) result).longValue();
        } else {
            return SendTimeStamp;
        }
    }

    public void setSendTimeStamp(long sendTimeStamp) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The long is boxed with new Long for the same reason as the int setters.
            change._access$dispatch("setSendTimeStamp.(J)V", this, new Long(sendTimeStamp));
        } else {
            SendTimeStamp = sendTimeStamp;
        }
    }
}
