/*
 * Carries a text, a list of IMQuestionVo entries and a settings URL in public fields, lets the
 * caller choose the value passed to SyveroAttachment, and serialises itself through
 * StringUtils2.toJson unless $flashChange redirects toJson.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.model.IMQuestionVo;
import unnamed.StringUtils2;

import java.util.ArrayList;

public class IntelligentQuestionsAttachment extends SyveroAttachment {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 106659026959706135L;

    public String text;

    /**
     * Null unless a caller assigns it, since there is no initializer or setter.
     */
    public ArrayList<IMQuestionVo> questionList;

    public String settingsUrl;

    public IntelligentQuestionsAttachment(int type) {
        super(type);
    }

    @Override
    public String toJson(boolean lazy) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toJson.(Z)Ljava/lang/String;", this, lazy);
        } else {
            return StringUtils2.toJson(this);
        }
    }
}
