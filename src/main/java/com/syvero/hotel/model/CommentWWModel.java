/*
 * Holds one worldwide review's author, picture, average score, text, submit time, and lists of
 * picture and thumbnail strings.
 */
package com.syvero.hotel.model;

import java.util.Date;
import java.util.List;

/**
 * 国际点评相册类
 * 
 */
public class CommentWWModel {
	public String name;
	public String userPicture;
	public float averageScore;
	public List<String> pictures;
	public List<String> thumbnails;
    public String commentDetail;
    public Date submitTime; // 点评时间
}
