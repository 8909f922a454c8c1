/*
 * Request parameters for saving comment text, built for the savecommenttext request. The payload
 * holds the trip-purpose code, detail text, a share flag, the comment id and any attached
 * pictures.
 */
package com.syvero.hotel.business.profile.newComment.model;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;
import java.util.ArrayList;

public class SaveCommentTextParams extends AbsSyveRoRequestParams implements Serializable {
    public static final long serialVersionUID = -1880123856434501234L;
    public SaveCommentTextParams.SaveCommentTextRequestModel parameter = new SaveCommentTextParams.SaveCommentTextRequestModel();


    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.savecommenttext;
    }

    /**
     * Unlike the other request payloads, this model is a static nested class and is itself
     * Serializable.
     */
    public static class SaveCommentTextRequestModel implements Serializable {
        public static final long serialVersionUID = -6581467941290483511L;

        public int enumTripPurpose;
        public String commentDetail;
        public boolean share;
        public int commentId;
        /**
         * pictures stays null until assigned; each ImageItemModel gives an image URL with its
         * pixel width and height.
         */
        public ArrayList<ImageItemModel> pictures;

    }

    public static class ImageItemModel implements Serializable {
        public static final long serialVersionUID = 5543516307172624457L;
        public int height;
        public String url;
        public int width;
    }



}
