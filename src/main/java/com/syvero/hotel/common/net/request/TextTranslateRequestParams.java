/*
 * Request parameters for translating text. parameter holds the source text together with its
 * source and target languages, and getEnumType reports texttranslate unless the static
 * $flashChange hook answers.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 文本翻译
 */
public class TextTranslateRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7495727849842157736L;

    public TextTranslateRequestParams() {

    }

    public class Parameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3709617566009862837L;
        public String sourceText;//原文本
        public String source;//原语种
        public String target;//目标语种
    }

    /**
     * Declared before getEnumType but initialized with each instance either way; its three strings
     * stay null until set.
     */
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.texttranslate;
    }
}
