/*
 * Serializable holder of one review as shown: reviewer picture, name and level icon, check-in
 * date, text, scores, thumbnails and pictures, the reply, and like and sale state. It has no
 * methods, so every field is set and read directly. The source, enumCommentType, is kept as a
 * plain int.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentView implements Serializable {
    public String userPicture;
    public String userName;
    public String memberLevelIcon;
    public String checkInDate;
    public String commentDetail;
    public float averageScore;
    public List<String> thumbnails;
    public int overall;
    public int enumCommentType;
    public boolean recommendedOrNot;
    public String unitName;
    public TextLinkVo textLinkVo;
    public boolean canSale;
    public int unitID;
    public String channelText;
    public int likeCount;
    public boolean hasLike;
    public int id;
    public int localShowLongLabel;
    public String replyDetail;
    public ArrayList<String> pictures;
    public boolean isAddDigest;

}
