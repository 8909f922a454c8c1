package com.syvero.hotel.model;

/**
 * 创建订单的表单模型：国际邮轮
 * 
 */
public class CreateOrderFormWW {

	/* 必填，房客入住的yyyy-MM-dd格式的入住日期 */
	public String checkInDate;

	/* 必填，房客的名字(firstname+姓氏) */
	public String guestName;

	/* 必填，房客的联系电话 */
	public String guestMobile;

	/* 必填，房客的邮箱 */
	public String guestEmail;

	/* 必填，房客订单的yyyy-MM-dd格式的离店日期 */
	public String checkOutDate;

	/* 必填，房客预定的单位id */
	public long unitID;

	/* 必填，入住的成人数量（18岁及以上） */
	public int adultCount;

	/* 必填，入住的小孩数量（18岁以下） */
	public int childrenCount;

	/* 必填，入住的婴孩数量（1岁及以下） */
	public int babyCount;

	/**
	 * 必填，入住的儿童的yyyy格式的出生年（小于18岁），多个儿童用逗号分隔)。
	 * 详料HotelOrderV2.childAges_New
	 */
	public String childAges;

	/* 必填，可选择的房源列表中的一种产品ID，这里的是房间ID */
	public String unitProductID;

	/* 必填，房客输入的备注 */
	public String customerRemark;

	/* 创建订单的方式：Android, IOS, Other */
	public String orderSource;
}
