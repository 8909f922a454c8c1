package com.syvero.hotel.model;

/**
 * 国际邮轮 创建并生成订单后返回的数据模型
 */
public class CreateOrderContentWW {

	/* 返回的订单编号，给用户查询所用 */
	public String orderNumber;

	/* 返回的订单ID，保存在手机根据此订单号进一步查询 */
	public long orderID;
}
