/*
 * Carries a reply attachment with several parts: a text with its question id, a String-to-String
 * map of highlight jump texts, a tips text with a list of TipsModel entries (keyword, HTTP URL,
 * deep link), a sale channel and an integer rate. toJson hands the whole object to
 * StringUtils2.toJsonString. The attachment and TipsModel each have their own static $flashChange
 * hook, and while a hook is set every method of that class forwards to _access$dispatch instead of
 * using its fields. The setters store what they are given, with no checks.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import unnamed.StringUtils2;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 智能回复
 */
public class IntelligentReplyAttachment extends SyveroAttachment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2255718088378786040L;
    private String saleChannel;
    private String text;
    private String questionId;
    /**
     * Both keys and values are Strings; the map reference is stored as given, so later changes to
     * it are visible through the getter.
     */
    private Map<String, String> highLightJumpTexts;
    private String tipsText;
    private List<TipsModel> tipsJumps;
    /**
     * Primitive int, so it is 0 until setRate is called; no range is enforced on values passed in.
     */
    private int rate;

    public IntelligentReplyAttachment() {
        // Passes 14 to SyveroAttachment.
        super(14);
    }

    @Override
    public String toJson(boolean b) {
        return $flashChange != null ? (String)$flashChange._access$dispatch("toJson.(Z)Ljava/lang/String;", this, new Boolean(b)) : StringUtils2.toJsonString(this);
    }

    public String getTipsText() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getTipsText.()Ljava/lang/String;", this) : tipsText;
    }

    public void setTipsText(String tipsText) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setTipsText.(Ljava/lang/String;)V", this, tipsText);
        } else {
            this.tipsText = tipsText;
        }
    }

    public List<TipsModel> getTipsJumps() {
        return $flashChange != null ? (List)$flashChange._access$dispatch("getTipsJumps.()Ljava/util/List;", this) : tipsJumps;
    }

    public void setTipsJumps(List<TipsModel> tipsJumps) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setTipsJumps.(Ljava/util/List;)V", this, tipsJumps);
        } else {
            // A null list is accepted; its entries are TipsModel objects, which can be created on
            // their own because that class is static.
            this.tipsJumps = tipsJumps;
        }
    }

    public String getText() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getText.()Ljava/lang/String;", this) : text;
    }

    public void setText(String text) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setText.(Ljava/lang/String;)V", this, text);
        } else {
            this.text = text;
        }
    }

    public String getQuestionId() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getQuestionId.()Ljava/lang/String;", this) : questionId;
    }

    public void setQuestionId(String questionId) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setQuestionId.(Ljava/lang/String;)V", this, questionId);
        } else {
            this.questionId = questionId;
        }
    }

    public String getSaleChannel() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getSaleChannel.()Ljava/lang/String;", this) : saleChannel;
    }


    public void setSaleChannel(String saleChannel) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setSaleChannel.(Ljava/lang/String;)V", this, saleChannel);
        } else {
            this.saleChannel = saleChannel;
        }
    }

    public Map<String, String> getHighLightJumpTexts() {
        // Cast to a raw Map, so key and value types from the hook are not checked until an entry
        // is read as a String.
        return $flashChange != null ? (Map)$flashChange._access$dispatch("getHighLightJumpTexts.()Ljava/util/Map;", this) : highLightJumpTexts;
    }

    public void setHighLightJumpTexts(Map<String, String> highLightJumpTexts) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setHighLightJumpTexts.(Ljava/util/Map;)V", this, highLightJumpTexts);
        } else {
            this.highLightJumpTexts = highLightJumpTexts;
        }
    }

    public int getRate() {
        // The hook's Number is narrowed with intValue(): a Long 300 gives 300, while a Long
        // 4294967297 keeps only its low 32 bits and gives 1.
        return $flashChange != null ? ((Number)$flashChange._access$dispatch("getRate.()I", this)).intValue() : rate;
    }

    public void setRate(int rate) {
        if ($flashChange != null) {
            // The int is boxed to Integer so it can be passed to the hook as an object.
            $flashChange._access$dispatch("setRate.(I)V", this, new Integer(rate));
        } else {
            this.rate = rate;
        }
    }

    /**
     * Static nested class, unlike CheckInGuideAttachment.ExtraDTO: new
     * IntelligentReplyAttachment.TipsModel() works without an attachment, and the object holds no
     * reference to one.
     */
    public static class TipsModel implements Serializable {

        public static transient volatile FlashChange $flashChange;
        /**
         * Java serialization checks this value when reading a TipsModel back; a different value
         * makes earlier serialized tips fail to load.
         */
        public static final long serialVersionUID = 4117364533085078224L;
        /**
         * All three strings start as null, and nothing here requires either link field to be set
         * alongside the keyword.
         */
        private String keyword;
        private String httpUrl;
        private String deepLink;

        public String getKeyword() {
            return $flashChange != null ? (String)$flashChange._access$dispatch("getKeyword.()Ljava/lang/String;", this) : keyword;
        }

        public void setKeyword(String keyword) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("setKeyword.(Ljava/lang/String;)V", this, keyword);
            } else {
                this.keyword = keyword;
            }
        }

        public String getHttpUrl() {
            return $flashChange != null ? (String)$flashChange._access$dispatch("getHttpUrl.()Ljava/lang/String;", this) : httpUrl;
        }

        public void setHttpUrl(String httpUrl) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("setHttpUrl.(Ljava/lang/String;)V", this, httpUrl);
            } else {
                this.httpUrl = httpUrl;
            }
        }

        public String getDeepLink() {
            return $flashChange != null ? (String)$flashChange._access$dispatch("getDeepLink.()Ljava/lang/String;", this) : deepLink;
        }

        public void setDeepLink(String deepLink) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("setDeepLink.(Ljava/lang/String;)V", this, deepLink);
            } else {
                // Like the other setters, this leaves the field unchanged while the hook is set.
                this.deepLink = deepLink;
            }
        }
    }
}
