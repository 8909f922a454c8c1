/*
 * Plain serializable data for a friend-bargain banner: display text, picture, a button link, the
 * activity it belongs to, a red packet amount, an operate type and countdown settings, with no
 * behavior of its own.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * 好友帮我砍Vo
 */
public class FriendBargainBannerVo implements Serializable{
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 4094774083337023961L;
	/**
	 * banner状态
	 */
	public int bannerStatus;
	public String pictureUrl;
	public String name;
	public String subTitle;
	public TextLinkVo bargainButton;
	/**
	 * 活动编号
	 */
	public String activityId;
	/**
	 * 活动名称
	 */
	public String activityText;
	/**
	 * 红包金额
	 */
	public double redpacketAmount;
	/**
	 * 操作类型
	 */
	public int operateType;
	public String boldText;
	public int goClientType;
	public boolean backRefresh;
	public long countDown;
	public boolean disappearAfterCountDown;

}
