/*
 * Reply type for a text translation request, carrying a source and a target value with the text
 * for each. getContent returns the public content field, or the dispatched result when
 * $flashChange is set.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

public class TextTranslateResponse extends AbsSyveRoResponse<TextTranslateResponse.TextTranslateContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4094309440428235265L;
    public TextTranslateContent content;

    public TextTranslateResponse() {
    }

    @Override
    public TextTranslateContent getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (TextTranslateContent) flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/TextTranslateResponse$TextTranslateContent;", this);
        }
        return this.content;
    }

    /**
     * Non-static inner class, so instances belong to an enclosing TextTranslateResponse; all four
     * strings start null until assigned.
     */
    public class TextTranslateContent {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -520923955171758854L;
        public String source;
        public String sourceText;
        public String target;
        public String targetText;

        public TextTranslateContent() {
        }
    }
}
