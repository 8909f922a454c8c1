package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable record of a merchant comment: icon, hotel name, score, comment text, labels, submit
 * time and an integer audit status, all plain public fields.
 */
public class MerchantCommentInfo implements Serializable {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -3365633974881366513L;

	//商家头像
    public String merchantIcon;
	//酒店名称
    public String hotelName;
	//评分
    public float score;
	//业主评语
	public String merchantCommentContent;
	//商家标签
	public List<String> merchantLabel;
	//提交时间
	public String submitTime;
	//审核状态
	public int merchantCommentAuditStatus;

}
