package com.syvero.hotel.model;

import java.util.List;

/**
 * 创建订单的表单模型：国际邮轮 这里继续并区分微信登陆与普通
 * 登陆：由于普通登陆要输入名字数量跟年龄，微信登陆不需要。
 */
public class CreateOrderFBFormWW {
	/* 必填，房客的姓 */
	public String firstName;

	/* 必填，房客的名 */
	public String lastName;

	/* 只有微信登陆时候必填，房客的名字(lastname+名字) */
	public String guestName;

	/* 房客的名字列表 */
	public List<String> guestNameList;

	/* 必填，房客的联系电话 */
	public String mobile;

	/* 必填，房客的邮箱 */
	public String email;

	/* 必填，房客预定的单位id */
	public long unitID;
	/* 必填，房客订单的yyyy-MM-dd格式的入住日期 */
	public String checkInDate;

	/* 必填，房客订单的yyyy-MM-dd格式的离店日期 */
	public String checkOutDate;

	/* 必填，只有普通登陆时候必填，房客订单入住的成人数量（18岁及以上） */
	public int adultCount;

	/* 必填，只有普通登陆时候必填，房客订单入住的小孩数量（18岁以下） */
	public int childrenCount;

	/* 必填，只有普通登陆时候必填，房客订单入住的婴孩数量（1岁及以下） */
	public int babyCount;

	/**
	 * 必填，只有普通登陆时候必填， 入住的儿童的yyyy格式的出生年（小于18岁），多个儿童用逗号分隔)。
	 * 详料HotelOrderV2.childAges_New
	 */
	public String childAges;

	/* 必填，可选择的房源列表中的一种产品ID，这里的是房间ID */
	public String unitProductID;

	/* 创建订单的方式：Android, IOS, Other */
	public String orderSource;

	/* 必填，预定的房间的数量. */
	public int bookingCount;

    /* 房间金额 */
    public float price;

	/* 微信登陆需要 */
	public float eachunitfee;

	/* 微信登陆需要 */
	public float eachextrabedfee;

	/* 微信登陆需要 */
	public int adjustpeoplecount;
}
