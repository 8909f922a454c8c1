/*
 * Holds the request data for creating a domestic order as public fields with no logic of its own,
 * so the caller must fill the required ones. Guest and stay details sit beside product and unit
 * ids. These are followed by optional lists for insurance holders, ticket, gift and service
 * packages, cash-return discounts and added services, plus invoice, virtual-pay, prepayment and
 * ad-channel fields. Some names are capitalized, such as PackageProductID, TicketProductList and
 * GiftProductList. Dates are plain yyyy-MM-dd strings rather than date objects.
 */
package com.syvero.hotel.model;

import com.syvero.hotel.business.order.model.OrderGiftProductInfo;
import com.syvero.hotel.business.order.model.OrderInvoice;
import com.syvero.hotel.business.order.model.OrderTicketProductInfo;
import com.syvero.hotel.business.order.model.PackagingGiftCreateOrderInfoVo;
import com.syvero.hotel.business.order.model.PackagingServiceCreateOrderInfoVo;
import com.syvero.hotel.business.order.model.PackagingTicketCreateOrderInfoVo;
import com.syvero.hotel.business.order.model.PolicyHolder;
import com.syvero.hotel.business.order.model.ReturnCashItemVo;
import com.syvero.hotel.business.order.model.VirtalPayVo;
import com.syvero.hotel.business.order.model.VirtualPay4CreateOrder;

import java.util.List;

/**
 *	创建订单的表单模型
 */
public class CreateOrderForm {

	/* 必填，房客入住的yyyy-MM-dd格式的入住日期 */
	public String checkInDate;

	/* 必填，房客的姓名 */
	public String guestName;

	/* 必填，房客的联系电话 */
	public String guestMobile;

	/* 必填，房客的身份证件类型：0 = 大陆身份证；2 = 营业执照；3 = 事业单位法人证书；4 = 所有其他 */
	public int guestIdCardType;

	/* 房客的身份证件号码 */
	public String guestIdCardNumber;

	/* 预定的房间的数量 */
	public int bookingCount;

	/* 必填，入住的成人数目（超过12岁，包含12岁） */
	public int peopleCount;

	/* 必填，可选择的房源列表中的一种产品ID */
	public int productID;

	/* 必填，房客的邮箱 */
	public String guestEmail;

	/* 必填，房客订单的yyyy-MM-dd格式的离店日期 */
	public String checkOutDate;

	/* 必填，房客预定的单位id */
	public long unitID;

	/* 必填，创建订单的方式：Android, IOS, Other */
	public String orderSource;

	/* 可选，用户的验证码 */
	public String code;

	/* 麦座相关 */
	public int PackageProductID;

	/* 必填，是否需要发票，true-需要，false-不需要 */
	public boolean needInvoices;

	/* 必填，是否接受快速预定，0=没传时间，1=12-18点，2=18-22点，3=22-12点 */
	public int arriveTime;

	/* 必填，是否需要超密，true-需要，false-不需要 */
	public boolean isOverTime;

	/* 意向订单的房屋ID */
	public long intentionOrderUnitID;

	/** 保险种类 */
	public List<PolicyHolder> policyHolderList;

	/* 麦座经纪人信息 */
	public List<OrderTicketProductInfo> TicketProductList;

	/* 麦座礼品信息 */
	public List<OrderGiftProductInfo> GiftProductList;


	/* 发票信息类 */
	public OrderInvoice orderInvoices;

	/* 麦座支持 发票及邮寄地址信息 */
	public InvoiceParamInfo invoiceParameter;

	/* 国际支出需要 */
	public String countryCode;

	/* 活动信息 */
	public String activityInfo;

	/** 虚拟支付注册的vo */
	public VirtualPay4CreateOrder virtalPay;
	/** 虚拟支付注册的vo */
	public VirtalPayVo virtalPayNew;

	/** 是否申请全款支付：若是，则需传递每日均价，否则不需传递每日均价 */
	public boolean applyFullPrepay;

	/** 点评抵价传递商品的价钱 */
	public float totalAmount;

	/** 点评抵价传递商品的 1：商品,2:机票包,3:机票 */
	public int enumSpecialOrderNote;

	/** 点评抵价传递商品的点评抵价金额 */
	public float prePayAmount;

	/** 广告来源缓存键 */
	public String cachKey;
	/**
	 * 下单参数：ad_source渠道来源和ad_md媒介来源
	 */
	public String atmSource;
	/**
	 * Like the other reference fields here, this stays null unless the caller sets it. Numeric
	 * fields default to 0 and booleans to false, so an unset arriveTime means no time was passed.
	 */
	public String atmMedium;

	// 宝贝计划服务附加参数
	/* 服务杯套餐票包 */
	public List<PackagingServiceCreateOrderInfoVo> servicePackagingInfoList;

	/* 麦座标准票包 */
	public List<PackagingTicketCreateOrderInfoVo> ticketPackagingInfoList;

    //赠送产品集合
    public List<PackagingGiftCreateOrderInfoVo> giftPackagingInfoList;

	//立返的折扣信息
    public List<ReturnCashItemVo> returnCashList;
    //附加服务的信息
    public List<serviceItem> appendServiceList;
}
