/*
 * Static entry points for order-related server calls. Each builds a payload through request and
 * hands it to CallbackRequester, along with the callback target and request code.
 * CallbackRequester then posts the payload to API_URL, or, for the WeChat pay method, to a payment
 * URL. When bMock is true, the guarded methods instead pass a canned JSON reply, or an empty
 * string, straight to target.onCallbackFromThread without any network call. Overloads fill omitted
 * arguments with null, false or 0 and delegate. The class keeps no state beyond its constants.
 */
package com.syvero.hotel.business.order.dal;

import com.syvero.hotel.business.order.model.GiftParameter;
import com.syvero.hotel.business.order.model.TicketParameter;
import com.syvero.hotel.dal.request;
import com.syvero.hotel.model.CreateOrderFBFormWW;
import com.syvero.hotel.model.CreateOrderForm;
import com.syvero.hotel.model.CreateOrderFormWW;

import java.util.Date;
import java.util.List;

import unnamed.CallbackRequester;
import unnamed.CallbackTarget;

/**
 * Manager类 – 处理接口
 */
public class DALManager {

	/**
	 * The same query pair is written literally into the string built by UrlUnitInfoWWMap.
	 */
	public static final String UrlCommonParameter = "mref=client";

	static final String API_URL = "https://appw.stayapp.example/tmsv4";
	/**
	 * Set to false, so every guarded method takes the network branch. Setting it true makes
	 * GetUnitPrice, CreateOrder, GetOrderInfo, GetOrderDetail and GetPayInfoByOrder answer
	 * locally.
	 */
	static final Boolean bMock = false;

	/**
	 * 获取单位价格
	 */
	public static void GetUnitPrice(CallbackTarget target, int requestCode, int unitID, int peopleCount, int roomCount,
			int daysCount, int daysOfMonth, int daysOfWeek, int weeksOfMonth, String checkInDateStr,
			String checkOutDateStr, boolean isHourRoom, List<TicketParameter> tps, List<GiftParameter> gps) {

		if (bMock) {
			// The mock reply here is an empty string.
			target.onCallbackFromThread("", requestCode);
		} else {
			// Unlike the other calls, this one uses the tagged variant: three false flags plus the
			// tag "order_form".
			CallbackRequester.sendWithFlagAndTag(target, requestCode, request.GetUnitPrice(unitID, peopleCount, roomCount, daysCount, daysOfMonth,
					daysOfWeek, weeksOfMonth, checkInDateStr, checkOutDateStr, isHourRoom, tps, gps), API_URL, false, false, false, "order_form");
		}
	}

	/**
	 * 创建预订
	 */
	public static void CreateOrder(CallbackTarget target, int requestCode, CreateOrderForm order, String cardNo,
			String cardPass) {

		if (bMock) {
			// Canned success reply whose content carries an order id, order number, pay amount and
			// pay number.
			String s = "{\"errorCode\":0,\"errorMessage\":null,\"content\":{\"orderID\":45101,\"orderNumber\":\"DMM847347\",\"payAmount\":\"298.00\",\"payNumber\":\"GN_45101_44978_DMM847347_0\"}}";
			target.onCallbackFromThread(s, requestCode);
		} else {
			// Uses sendWithFlag with flags false, false, true. This is the three-flag variant that
			// the FB WW create call also uses.
			CallbackRequester.sendWithFlag(target, requestCode, request.CreateOrder(order, cardNo, cardPass), API_URL, false, false, true);
		}

	}

	/**
	 * 发送验证码
	 */
	public static void SendValidateCode(CallbackTarget target, int requestCode, String cellPhone, int codeType,
			boolean autoLogin, boolean openLoading) {
		// Image code and token are sent as null; only the eight-argument overload supplies them.
		CallbackRequester.send(target, requestCode, request.SendValidateCode(cellPhone, codeType, null, null), API_URL, autoLogin, openLoading);

	}

	public static void SendValidateCode(CallbackTarget target, int requestCode, String cellPhone, int codeType) {
		// The shortest overload fixes both trailing flags to false.
		CallbackRequester.send(target, requestCode, request.SendValidateCode(cellPhone, codeType, null, null), API_URL, false, false);

	}

	public static void getImageCode(CallbackTarget target, int requestCode, String cellPhone, boolean openLoading) {
		// The first trailing flag is fixed at true; only openLoading comes from the caller.
		CallbackRequester.send(target, requestCode, request.getGetImageCodeRequst(cellPhone), API_URL, true, openLoading);
	}

	/**
	 * 发送验证码
	 */
	public static void SendValidateCode(CallbackTarget target, int requestCode, String cellPhone, int codeType,
			String imageCode, String imageToken, boolean cancelable, boolean openLoading) {
		// The caller's cancelable and openLoading become the two trailing flags as given.
		CallbackRequester.send(target, requestCode, request.SendValidateCode(cellPhone, codeType, imageCode, imageToken), API_URL, cancelable, openLoading);

	}

	/**
	 * 校验验证码
	 */
	public static void CheckValidateCode(CallbackTarget target, int requestCode, String validateCode, String cellPhone,
			String password, int codeType, boolean autoLogin, boolean openLoading) {
		// The password travels in the same request as the code and phone number.
		CallbackRequester.send(target, requestCode, request.CheckValidateCode(validateCode, cellPhone, password, codeType), API_URL, autoLogin, openLoading);

	}

	/*
	 * 获取订单信息
	 */
	public static void GetOrderInfo(CallbackTarget target, int requestCode) {
		if (bMock) {
			String s = "{\"errorCode\":0,\"errorMessage\":null,\"content\":{\"checkInDate\":\"\\/Date(1371830400000+0800)\\/\",\"checkOutDate\":\"\\/Date(1371916800000+0800)\\/\",\"cityName\":\"三亚\",\"enumOrderStatus\":2,\"hotelName\":\"示例海景民宿\",\"isFastbooking\":false,\"isMerchant\":false,\"isUnitOwnerOrder\":false,\"linkMan\":\"hhh\",\"linkMobile\":\"19900000000\",\"needPay\":false,\"orderID\":45101,\"orderNumber\":\"DMM847347\",\"originalTotalAmount\":298.0000,\"peopleCount\":1,\"preAmount\":298.0000,\"preAmountDesc\":\"确认订单需预付首晚房费即[298.00]元作为订金，剩余部分将在办理入住时支付。\",\"reservationTime\":\"\\/Date(1368882681547+0800)\\/\",\"roomCountSummary\":\"1室1厅1卫\",\"ruleDescList\":[\"确认订单需预付首晚房费即[298.00]元作为订金，剩余部分将在办理入住时支付。\",\"取消或变更订单将收取订金的[全额]作为违约金。\",\"需[15:00]办理入住，早到可能需要等待。\",\"房屋保留至[06月23日][12:00]，如不能及时到达，请联系客服。\"],\"totalAmount\":298.0000,\"unitAddress\":\"示例市示例路1号\",\"unitDefaultPicture\":\"http:\\/\\/staticfile.rtm.stayapp.example\\/upload\\/unit\\/day_120413\\/Thumb\\/201204130155263708_276_186.jpg\",\"unitID\":110,\"unitName\":\"全开放式经济园景房\"}}";
			target.onCallbackFromThread(s, 0);
		} else {
			// The requestCode argument goes into the request builder while the callback is
			// registered with code 0. The mock branch also replies with 0, so callers see 0 on
			// both paths.
			CallbackRequester.send(target, 0, request.GetOrderInfo(requestCode), API_URL, false, true);
		}
	}

	/**
	 * 获取支付方式
	 */
	public static void getPaymentType(CallbackTarget target, int requestCode) {
		// Takes no input beyond the callback pair; the flags are fixed at false, true.
		CallbackRequester.send(target, requestCode, request.getPaymentType(), API_URL, false, true);
	}

	/*
	 * 获取订单详情
	 */
	public static void GetOrderDetail(CallbackTarget target, int requestCode, int orderID) {
		if (bMock) {
			String s = "{\"errorCode\":0,\"errorMessage\":null,\"content\":{\"checkInDate\":\"\\/Date(1371830400000+0800)\\/\",\"checkOutDate\":\"\\/Date(1371916800000+0800)\\/\",\"cityName\":\"三亚\",\"enumOrderStatus\":2,\"hotelName\":\"示例海景民宿\",\"isFastbooking\":false,\"isMerchant\":false,\"isUnitOwnerOrder\":false,\"linkMan\":\"hhh\",\"linkMobile\":\"19900000000\",\"needPay\":false,\"orderID\":45101,\"orderNumber\":\"DMM847347\",\"originalTotalAmount\":298.0000,\"peopleCount\":1,\"preAmount\":298.0000,\"preAmountDesc\":\"确认订单需预付首晚房费即[298.00]元作为订金，剩余部分将在办理入住时支付。\",\"reservationTime\":\"\\/Date(1368882681547+0800)\\/\",\"roomCountSummary\":\"1室1厅1卫\",\"ruleDescList\":[\"确认订单需预付首晚房费即[298.00]元作为订金，剩余部分将在办理入住时支付。\",\"取消或变更订单将收取订金的[全额]作为违约金。\",\"需[15:00]办理入住，早到可能需要等待。\",\"房屋保留至[06月23日][12:00]，如不能及时到达，请联系客服。\"],\"totalAmount\":298.0000,\"unitAddress\":\"示例市示例路1号\",\"unitDefaultPicture\":\"http:\\/\\/staticfile.rtm.stayapp.example\\/upload\\/unit\\/day_120413\\/Thumb\\/201204130155263708_276_186.jpg\",\"unitID\":110,\"unitName\":\"全开放式经济园景房\"}}";
			target.onCallbackFromThread(s, requestCode);
		} else {
			// Flags here are true, false, the reverse of getPaymentType.
			CallbackRequester.send(target, requestCode, request.GetOrderDetail(orderID), API_URL, true, false);
		}
	}

	/*
	 * 获取支付信息
	 */
	public static void GetPayInfoByOrder(CallbackTarget target, int requestCode, int orderId) {
		if (bMock) {
			String s = "";
			// The mock reply is empty and carries request code 0, while the live branch passes
			// requestCode through.
			target.onCallbackFromThread(s, 0);
		} else {
			CallbackRequester.send(target, requestCode, request.GetPayInfoByOrder(orderId), API_URL, true, true);
		}
	}

	public static void GetPayInfoOrderForWinXin(CallbackTarget target, int requestCode, String orderNumber,
			String payAmount) {
		// Order number and amount are concatenated into the query. The call goes to this payment
		// URL instead of API_URL and sends an empty request body.
		String url = "https://pay.stayapp.example/tenpay/trade?no=" + orderNumber + "&amount=" + payAmount;
		CallbackRequester.send(target, requestCode, "", url, true, true);
	}

	/**
	 * 创建WW订单
	 */
	public static void CreateOrderWW(CallbackTarget target, int requestCode, CreateOrderFormWW largeOrderForm) {
		// Same three-flag variant as CreateOrder but with flags false, true, true.
		CallbackRequester.sendWithFlag(target, requestCode, request.CreateOrderWW(largeOrderForm), API_URL, false, true, true);
	}

	public static void CancelOrder(CallbackTarget target, int requestCode, int orderID) {
		// A fixed cancellation reason text goes with every cancel request.
		CallbackRequester
				.send(target, requestCode, request.CancelOrder(orderID, "移动客户端取消订单"), API_URL, false, true);
	}

	/**
	 * 获取WW价格
	 */
	public static void GetUnitPriceWW(CallbackTarget target, int requestCode, int unitID, Date checkInDate,
			Date checkOutDate, int spID, int spUnitCount, int isHourRoom, String hourRoomCheckIn, String hourRoomCheckOut) {
		// Delegates with no ticket or gift: ticket id, gift type and gift id are null and the gift
		// count is 0.
		GetUnitPriceWW(target, requestCode, unitID, checkInDate, checkOutDate, spID, spUnitCount, isHourRoom, hourRoomCheckIn, hourRoomCheckOut, null, null, null, 0);
	}

	public static void GetUnitPriceWW(CallbackTarget target, int requestCode, int unitID, Date checkInDate,
			Date checkOutDate, int spID, int spUnitCount, int isHourRoom, String hourRoomCheckIn, String hourRoomCheckOut,
			String ticketCtripId, String giftsType, String giftsId, int giftsCount) {
		CallbackRequester.send(
				target,
				requestCode,
				request.GetUnitPriceWW(unitID, checkInDate, checkOutDate, spID, spUnitCount, isHourRoom, hourRoomCheckIn, hourRoomCheckOut, ticketCtripId, giftsType, giftsId, giftsCount),
				API_URL, false, false);
	}

	public static void CaculateAdditionFee(CallbackTarget target, int requestCode, float preAmount,
			float orderPriceCount, float orderPriceMonths, float orderPriceQuarters, int indexYear, int indexMonth,
			int indexDay, int price) {
		// All eight values are forwarded to the request builder in the order received, with fixed
		// flags false, false.
		CallbackRequester.send(
				target,
				requestCode,
				request.CaculateAdditionFee(preAmount, orderPriceCount, orderPriceMonths, orderPriceQuarters,
						indexYear, indexMonth, indexDay, price), API_URL, false, false);
	}

	/**
	 * FB WW订单
	 */
	public static void CreateOrderFBWW(CallbackTarget target, int requestCode, CreateOrderFBFormWW largeOrderForm) {
		// Flags false, false, true, matching CreateOrder rather than CreateOrderWW.
		CallbackRequester
				.sendWithFlag(target, requestCode, request.CreateOrderFBWW(largeOrderForm), API_URL, false, false, true);
	}

	/**
	 * 获取WW订单详情
	 */
	public static void GetOrderInfoWW(CallbackTarget target, int requestCode, int orderID, boolean isFb,
			boolean cancelable) {
		// The two caller booleans become CallbackRequester's trailing flags directly.
		CallbackRequester.send(target, requestCode, request.GetOrderInfoWW(orderID), API_URL, isFb, cancelable);
	}

	/**
	 * 取消WW订单
	 */
	public static void CancelOrderWW(CallbackTarget target, int requestCode, int orderID) {
		// Flags false, true, the same pair CancelOrder uses.
		CallbackRequester.send(target, requestCode, request.CancelOrderWW(orderID), API_URL, false, true);
	}

	public static String UrlUnitInfoWWMap(int unitID) {
		// The unit id is spliced into the path before the fixed mref=client query; for example,
		// unitID 110 gives a path ending in /110/?mref=client. String.format receives no
		// arguments, and the text holds no percent sign, so the concatenated string comes back
		// unchanged.
		return String.format("https://m.stayapp.example/nosearch/wu_map/" + unitID + "/?mref=client");
	}
}
