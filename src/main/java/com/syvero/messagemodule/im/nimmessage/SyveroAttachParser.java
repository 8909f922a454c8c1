/*
 * Converts the JSON body of a custom chat message into a typed attachment in two passes.
 * correctJson first removes a trailing comma before the last closing brace. The cleaned string is
 * then parsed into DefaultCustomAttachment only to read its type code, and parsed again into the
 * subclass that the switch maps to that code from SyveroAttachmentType. Codes with no mapping keep
 * the default object, and a parse failure is printed and yields whatever was built before it. Both
 * methods first check the static $flashChange hook and, when it is set, return its result instead
 * of running their own code.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.syvero.MsgAttachmentParser;
import unnamed.StringUtils2;

/**
 * Turns a custom message attachment JSON string into a typed SyveroAttachment, choosing the
 * subclass by the message type field.
 */
public class SyveroAttachParser implements MsgAttachmentParser {

    /**
     * Hook shared by the class. While it is null, both methods run their own bodies. Once it is
     * set, each call is forwarded to it with the method's signature string and arguments, and its
     * return value is cast and returned.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1876049561496307035L;


    /**
     * Returns null when the first pass fails. Returns the DefaultCustomAttachment when the code is
     * unmapped or the second pass fails, and the typed subclass otherwise, so callers must handle
     * all three.
     */
    @Override
    public MsgAttachment parse(String json) {
        // The volatile field is read once into a local so that the null check and the dispatch see
        // the same object, even if another thread changes the field in between.
        FlashChange change = $flashChange;
        if (change != null) {
            return (MsgAttachment) change._access$dispatch("parse.(Ljava/lang/String;)Lcom/syvero/messagemodule/im/syvero/MsgAttachment;", this, json);
        }

        // This runs outside the try block, so a null json fails here and the exception reaches the
        // caller instead of being printed. Both passes below read the corrected string.
        json = correctJson(json);
        // Starting at null is what makes a failure in the first pass return null.
        SyveroAttachment attachment = null;
        try {
            // The anonymous TypeToken subclass captures the target type handed to fromJson; the
            // static fields declared inside it play no part in getType. This pass exists only to
            // read the message type code.
            attachment = StringUtils2.fromJson(json, new TypeToken<DefaultCustomAttachment>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 1502617387031724919L;

            }.getType());

            // If the first pass produced null, getMessageType throws here, and the catch below
            // prints the exception and leaves null. For a code of 7 (IMAGE_MESSAGE), the same JSON
            // is parsed again as SyveroImageAttachment, replacing the default object.
            switch (attachment.getMessageType()) {
                case SyveroAttachmentType.HOUSE_TIP:
                    attachment = StringUtils2.fromJson(json, new TypeToken<HouseTipAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 3269830356533823096L;

                    }.getType());
                    break;
                case SyveroAttachmentType.TEXT:
                    attachment = StringUtils2.fromJson(json, new TypeToken<TextAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 4590268539765210101L;

                    }.getType());
                    break;
                case SyveroAttachmentType.HOUSE_CARD:
                    attachment = StringUtils2.fromJson(json, new TypeToken<HouseCardAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 7619178981812784999L;

                    }.getType());
                    break;
                case SyveroAttachmentType.IMAGE_MESSAGE:
                    attachment = StringUtils2.fromJson(json, new TypeToken<SyveroImageAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -924089823569369099L;

                    }.getType());
                    break;
                case SyveroAttachmentType.IMAGE_GIF:
                    attachment = StringUtils2.fromJson(json, new TypeToken<SyveroGifAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -8235772812551917619L;

                    }.getType());
                    break;
                case SyveroAttachmentType.IMAGE_TEXT:
                    attachment = StringUtils2.fromJson(json, new TypeToken<SyveroImageTextAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -7541545333235599344L;

                    }.getType());
                    break;
                case SyveroAttachmentType.VOICE:
                    attachment = StringUtils2.fromJson(json, new TypeToken<SyveroVoiceAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 2844440638809268401L;

                    }.getType());
                    break;
                case SyveroAttachmentType.HOUSE_POSITION:
                    attachment = StringUtils2.fromJson(json, new TypeToken<PositionAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 7623118283860438929L;

                    }.getType());
                    break;
                case SyveroAttachmentType.HOUSE_ROUTE:
                    attachment = StringUtils2.fromJson(json, new TypeToken<HouseRouteAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -5210476874388219143L;

                    }.getType());
                    break;
                case SyveroAttachmentType.UNCONNECTED_PHONE:
                    attachment = StringUtils2.fromJson(json, new TypeToken<UnconnectedPhoneAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -8783950570902582270L;

                    }.getType());
                    break;
                case SyveroAttachmentType.BOOKING_NOTICE:
                    attachment = StringUtils2.fromJson(json, new TypeToken<BookingNoticeAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 788416062390746620L;

                    }.getType());
                    break;
                case SyveroAttachmentType.SYSTEM_NOTICE:
                    attachment = StringUtils2.fromJson(json, new TypeToken<SystemNoticeAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -2240503486803605135L;

                    }.getType());
                    break;

                case SyveroAttachmentType.INTELLIGENT_REPLY:
                    attachment = StringUtils2.fromJson(json, new TypeToken<IntelligentReplyAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -6295220949247724074L;

                    }.getType());
                    break;
                case SyveroAttachmentType.RED_PACK:
                    attachment = StringUtils2.fromJson(json, new TypeToken<RedPackAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 4096772445211121828L;

                    }.getType());
                    break;
                case SyveroAttachmentType.SYSTEM_NOTICE_ONE_WAY:
                    attachment = StringUtils2.fromJson(json, new TypeToken<SystemNoticeOneWayAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 4670522088646203172L;

                    }.getType());
                    break;
                case SyveroAttachmentType.CHECK_IN_GUIDE:
                    attachment = StringUtils2.fromJson(json, new TypeToken<CheckInGuideAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -7031879189020135378L;

                    }.getType());
                    break;
                case SyveroAttachmentType.COMMENT:
                    attachment = StringUtils2.fromJson(json, new TypeToken<CommentAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -1869803811466020054L;

                    }.getType());
                    break;
                case SyveroAttachmentType.MUTIL_SIDE_CARD:
                    attachment = StringUtils2.fromJson(json, new TypeToken<MutilSideAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -3396787478664710352L;

                    }.getType());
                    break;
                case SyveroAttachmentType.INTELLIGENT_QUESTIONS:
                    attachment = StringUtils2.fromJson(json, new TypeToken<IntelligentQuestionsAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -5920579610301458847L;

                    }.getType());
                    break;
                case SyveroAttachmentType.WECHAT:
                    attachment = StringUtils2.fromJson(json, new TypeToken<WeChatAttachment>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 709473977439383234L;

                    }.getType());
                    break;

                // These codes, and any code not listed such as 11, fall to default and keep the
                // DefaultCustomAttachment from the first pass. For example, a code of 4
                // (COMMAND_MESSAGE) returns that default object rather than null.
                case SyveroAttachmentType.COMMAND_MESSAGE:
                case SyveroAttachmentType.ACTIVITY_NOTIFICATION:
                case SyveroAttachmentType.IMAGE_TEXT_ACTIVITY_NOTIFICATION:
                case SyveroAttachmentType.PUSH_NOTIFICATION:
                case SyveroAttachmentType.SENSITIVE_MESSAGE:
                case SyveroAttachmentType.JUMP_URL:
                default:
                    break;
            }
        } catch (Exception e) {
            // Every exception from either pass ends here and is only printed. attachment keeps the
            // last value assigned, so a failed second pass still returns the default object.
            e.printStackTrace();
        }

        return attachment;
    }


    /**
     * 去掉最后一个 '}' 前多余的逗号
     */
    public static String correctJson(String json) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("correctJson.(Ljava/lang/String;)Ljava/lang/String;", json);
        }

        // Built from the untouched input before the scan and used only when a comma is found;
        // deleting from it leaves json itself unchanged.
        StringBuilder stringBuilder = new StringBuilder(json);
        // Despite its name, length holds the index of the last '}', or -1 when there is none. Only
        // this brace is checked, so commas before inner closing braces are left in place.
        int length = json.lastIndexOf((int) '}');
        char lastChar;
        // Each turn steps back first, so the first character read is the one just before the
        // brace; the loop then keeps stepping back over spaces.
        do{
            length--;
            // Reached when the input has no '}' (the index goes from -1 to -2) or when only spaces
            // precede it. In both cases the input is returned unchanged.
            if (length < 0) {
                return json;
            }
            lastChar = json.charAt(length);
        }while (Character.isSpaceChar(lastChar));
        // Example: {"a":1, } has its last brace at index 8; the scan skips the space at 7, finds
        // ',' at 6 and returns {"a":1 }. At most one comma is removed per call.
        if (',' == lastChar){
            return stringBuilder.deleteCharAt(length).toString();
        }

        return json;
    }
}
