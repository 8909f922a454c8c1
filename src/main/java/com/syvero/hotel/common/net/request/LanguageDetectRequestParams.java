/*
 * Builds a languagedetect request from a list of messages, each paired with its own message id.
 * Callers add entries one at a time through Parameter.add, which wraps the two strings in a
 * LanguageDetectRequestMessage and appends it, so the list keeps the order of the calls. Both
 * getEnumType and add defer to their own class's static FlashChange hook when it is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.ArrayList;
import java.util.List;

public class LanguageDetectRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3317696038932485261L;
    public Parameter parameter;

    public LanguageDetectRequestParams() {
        this.parameter = new Parameter();
    }

    @Override
    public EnumRequestType getEnumType() {
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.languagedetect;
        }
    }

    public static class LanguageDetectRequestMessage {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6769941713861907016L;

        public String messageID;
        public String message;
    }

    public class Parameter {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8209055441518860620L;

        /**
         * Created empty with the Parameter, so add never needs a null check before appending.
         */
        public List<LanguageDetectRequestMessage> messages = new ArrayList();

        public void add(String messageID, String message) {
            // This reads Parameter's own static hook, separate from the outer class's; when it is
            // set, the strings go to it and nothing is appended.
            if ($flashChange != null) {
                $flashChange._access$dispatch("add.(Ljava/lang/String;Ljava/lang/String;)V", this, messageID, message);
            } else {
                LanguageDetectRequestMessage languageDetectRequestMessage = new LanguageDetectRequestMessage();
                languageDetectRequestMessage.messageID = messageID;
                languageDetectRequestMessage.message = message;
                messages.add(languageDetectRequestMessage);
            }
        }
    }


}
