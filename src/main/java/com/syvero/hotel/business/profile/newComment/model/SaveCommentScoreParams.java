/*
 * Request parameters for saving comment scores; the payload sends a list of score items together
 * with the comment they belong to.
 */
package com.syvero.hotel.business.profile.newComment.model;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.ArrayList;

/**
 * 保存评分接口
 */
public class SaveCommentScoreParams extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 1829479188446816267L;
    public SaveCommentScoreParams.Parameter parameter = new SaveCommentScoreParams.Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.savecommentscore;
    }

    public class Parameter {
        public static final long serialVersionUID = 8142698050871402406L;
        /**
         * items stays null until the caller assigns a list; each entry is one SaveScoreItemModel.
         */
        public ArrayList<SaveScoreItemModel> items;
        public int commentId;
    }
}
