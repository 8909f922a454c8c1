package com.syvero.hotel.model;

import java.util.Date;

/**
 * 国际点评实体
 */
public class CommentWW {

	/* 房客用户名 */
	public String userName;

	/* 可选，评论时间 */
	public Date createTime;

	/* 可选，房客计划出行时间 */
	public Date checkInDate;

	/* 可选，房客计划出行的游玩的可选旅行类型 */
	public String recommendedTravelerType;

	/*
	 * 可选，房客给出的评论等级标签
	 * 
	 * 1 = 很差 2 = 普通 3 = 良好 4 = 很好 5 = 完美
	 */
	public int overall;

	/* 可选，评论详情 */
	public String commentDetail;

	/* 评论标题 房源 */
	public String commentTitle;

}
