/*
 * Holds the data of an input-suggestion attachment on top of IntelligentReplyAttachment: a user ID
 * string, a question number, a unit ID and a timestamp. The whole object is serialised with
 * StringUtils2.toJson. Each accessor first checks the static $flashChange and forwards to
 * _access$dispatch when it is set. Getters for int and long results unbox through Number, so any
 * numeric box the hook returns is accepted. The fields start as null for HotelChatUserID and 0 for
 * the numbers.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import unnamed.StringUtils2;

/**
 * @Title: com.syvero.messagemodule.im.nimmessage.CustomerInputSuggestionTextAttachment.java
 */
public class CustomerInputSuggestionTextAttachment extends IntelligentReplyAttachment {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -7925436645332047542L;

    private String HotelChatUserID;//当前会话客服的ID

    private int QuestionID;//建议文案标记

    private long UnitID;//当前文案的来源，比如该建议是哪个HouseID返回来

    private long Timestamp;//当前文案的创建时间

    @Override
    public String toJson(boolean lazy) {
        // Copied into a local so the null test and the dispatch use one reference even if the
        // volatile field is reassigned meanwhile.
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toJson.(Z)Ljava/lang/String;", this, lazy);
        } else {
            // The local body ignores lazy; the flag is only passed along on the dispatch path.
            return StringUtils2.toJson(this);
        }
    }

    public String getHotelChatUserID() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getHotelChatUserID.()Ljava/lang/String;", this);
        } else {
            return HotelChatUserID;
        }
    }

    public void setHotelChatUserID(String hotelChatUserID) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHotelChatUserID.(Ljava/lang/String;)V", this, hotelChatUserID);
        } else {
            this.HotelChatUserID = hotelChatUserID;
        }
    }

    public int getQuestionID() {
        FlashChange change = $flashChange;
        if (change != null) {
            // Cast to Number rather than Integer and then narrowed with intValue, so an Integer,
            // Long or other numeric box from the hook is accepted.
            return ((Number) change._access$dispatch("getQuestionID.()I", this)).intValue();
        } else {
            return QuestionID;
        }
    }

    public void setQuestionID(int questionID) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The int is boxed to pass it as an Object argument, and the return value is dropped.
            change._access$dispatch("setQuestionID.(I)V", this, questionID);
        } else {
            this.QuestionID = questionID;
        }
    }

    public long getUnitID() {
        FlashChange change = $flashChange;
        if (change != null) {
            // Unboxed through Number.longValue, so an Integer from the hook widens without loss.
            return ((Number) change._access$dispatch("getUnitID.()J", this)).longValue();
        } else {
            return UnitID;
        }
    }

    public void setUnitID(long unitID) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitID.(J)V", this, unitID);
        } else {
            this.UnitID = unitID;
        }
    }

    public long getTimestamp() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getTimestamp.()J", this)).longValue();
        } else {
            return Timestamp;
        }
    }

    public void setTimestamp(long timestamp) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTimestamp.(J)V", this, timestamp);
        } else {
            // Stored as given; nothing here checks its unit or sign, or orders it against other
            // timestamps.
            this.Timestamp = timestamp;
        }
    }
}
