/*
 * Serializable holders for comment photos: each CommentEventCRNModel carries one image's path,
 * pixel width and height, id and capture time, and the nested CommentModelFromStorage gathers
 * several of them in its photo list.
 */
package com.syvero.hotel.business.profile.newComment.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentEventCRNModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7798560952182221958L;
    public String captureTime;
    public int height;
    public String id;
    public String imagePath;
    public int width;

    public static class CommentModelFromStorage implements Serializable {
        public static transient volatile FlashChange $flashChange = null;
        public static final long serialVersionUID = -7992735373087483720L;
        /**
         * Starts as an empty ArrayList rather than null, so a new holder can be iterated or
         * appended to at once.
         */
        public List<CommentEventCRNModel> photo = new ArrayList<>();

        public CommentModelFromStorage() {
        }
    }
}
