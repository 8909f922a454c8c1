/*
 * Serializable model of a recommended-question block: a title, a subtitle, an optional text link
 * and a list of question groups. Each group, a RecommendQuestionVo, has a name, a code and ItemVo
 * entries that pair a question with an answer. RecommendQuestModelResponse carries it, and
 * RecommendQuestionAttachment holds it.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendQuestionModel implements Serializable{
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8062534211662584304L;
    public String subTitle;
    public String title;
    public TextLinkVo link;
    /**
     * Declared as ArrayList rather than List, so any value assigned here must be an ArrayList.
     */
    public ArrayList<RecommendQuestionModel.RecommendQuestionVo> questionItems;

    /**
     * One question with its answer text; both fields stay null until filled in.
     */
    public static class ItemVo {

        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6948245252315063686L;
        public String question;
        public String answer;

        public ItemVo() {
        }
    }

    /**
     * A named, coded group of question-and-answer items.
     */
    public static class RecommendQuestionVo {
        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = 120462493518706057L;
        public String name;
        public String code;
        public List<RecommendQuestionModel.ItemVo> items;

        public RecommendQuestionVo() {
        }
    }


    /**
     * TextLinkVo is an inner, non-static class, so by Java's rules each instance needs an
     * enclosing RecommendQuestionModel.
     */
    public class TextLinkVo {
        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = 9132585152134328162L;
        public String title;
        public boolean enabled;
        public String text;
        public String navigateUrl;

    }
}
