/*
 * Reply envelope narrowing getContent to the IntelligentQuestionsVo kept in its public content
 * field.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.IntelligentQuestionsVo;

/** Reply of /app/im/getHotelCommonQuestions. */
public class IntelligentQuestionsResp extends IMBaseResp {
    public IntelligentQuestionsVo content;

    @Override
    public IntelligentQuestionsVo getContent() {
        return content;
    }
}
