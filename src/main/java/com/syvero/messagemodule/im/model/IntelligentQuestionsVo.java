package com.syvero.messagemodule.im.model;

import java.io.Serializable;
import java.util.List;

/** A batch of the hotel's common questions for the intelligent-questions card. */
public class IntelligentQuestionsVo implements Serializable {
    public List<IMQuestionVo> questionList;
}
