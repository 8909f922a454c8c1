/*
 * Builds and sends three kinds of server requests: a unit's guest comments, its day-by-day
 * calendar, and its product list. Each method wraps a Gson TypeToken for the expected reply in a
 * SyveRoRequestConfig together with the caller's success and error listeners. It then calls
 * sendToServer with the params and their own TypeToken, and returns the config only after the
 * request is already sent. Both public calendar overloads unwrap their callback's listener and
 * share one private body.
 */
package com.syvero.hotel.business.product.dal;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.ItemListCallback;
import com.syvero.hotel.common.net.request.CalendarRequestParams;
import com.syvero.hotel.common.net.request.GetHotelCommentsRequestParams;
import com.syvero.hotel.common.net.request.GetProductsRequestParams;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CommentView;

import java.lang.reflect.Type;
import java.util.List;

public class DALManager {

	/**
	 * When non-null, getMerchantCommentListRequest passes its arguments to this object's
	 * _access$dispatch and returns that result instead of building a request; the other methods
	 * here never read it.
	 */
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -1944453352931941346L;

	public static SyveRoRequestConfig<?> getMerchantCommentListRequest(GetHotelCommentsRequestParams param, final ItemListCallback<CommentView> callback, Response.ErrorListener errorListener) {

		FlashChange change = $flashChange;
		if (change != null) {
			// The string gives the method name and its parameter and return types in JVM
			// descriptor form, so the dispatcher can select the matching body; whatever it returns
			// is cast to the config type.
			return (SyveRoRequestConfig) change._access$dispatch("getMerchantCommentListRequest.(Lcom/syvero/hotel/common/net/request/GetHotelCommentsRequestParams;"
					+ "Lcom/syvero/hotel/common/net/b;Lcom/android/volley/i$a;)Lcom/syvero/hotel/common/net/SyveRoRequestConfig;", param, callback, errorListener);
		}

		// The anonymous TypeToken subclass keeps the generic argument, so the parser can build
		// SyveRoResponse<List<CommentView>> rather than a raw type.
		Type resType = new TypeToken<SyveRoResponse<List<CommentView>>>() {
		}.getType();

		// The config is raw, so the listener taken from the callback is accepted without its
		// generic type being matched against the config.
		SyveRoRequestConfig config = new SyveRoRequestConfig<>(EnumRequestType.GetHotelComments, resType, callback.getListener(), errorListener);

		Type paramsType = new TypeToken<GetHotelCommentsRequestParams>() {
		}.getType();

		// The params travel with their declared type, and the request goes out immediately rather
		// than being queued by the caller.
		config.sendToServer(param, paramsType);

		return config;

	}

	/** The day-by-day booking status of a unit from today (1 = bookable), sent at once; the callback gets the list. */
	public static SyveRoRequestConfig<?> getCalendarRequest(CalendarRequestParams param, ItemListCallback<Integer> callback, Response.ErrorListener errorListener) {
		// The cast to a raw Response.Listener lets both public overloads share one private body;
		// nothing checks here that the list really holds Integers.
		return getCalendarRequest(param, (Response.Listener) callback.getListener(), errorListener);
	}

	/** The same, for the screens whose callback is a ResponseCallback. */
	public static SyveRoRequestConfig<?> getCalendarRequest(CalendarRequestParams param, unnamed.ResponseCallback<Integer> callback, Response.ErrorListener errorListener) {
		return getCalendarRequest(param, (Response.Listener) callback.getListener(), errorListener);
	}

	/**
	 * Covers the raw listener and the raw config built below.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static SyveRoRequestConfig<?> getCalendarRequest(CalendarRequestParams param, Response.Listener listener, Response.ErrorListener errorListener) {
		Type resType = new TypeToken<SyveRoResponse<List<Integer>>>() {
		}.getType();
		SyveRoRequestConfig config = new SyveRoRequestConfig(EnumRequestType.GetUnitCalendar, resType, listener, errorListener);
		config.sendToServer(param, new TypeToken<CalendarRequestParams>() {
		}.getType());
		return config;
	}

	/** The bookable products of a unit for the dates, sent at once. */
	public static SyveRoRequestConfig<?> getProductListRequst(GetProductsRequestParams param,
			ItemListCallback<GetProductResponse.GetProductResponseContent> callback, Response.ErrorListener errorListener) {
		Type resType = new TypeToken<GetProductResponse>() {
		}.getType();
		// The request type comes from the params rather than a fixed constant, so one method
		// serves whatever EnumRequestType they carry; the reply token is GetProductResponse
		// itself, not wrapped in SyveRoResponse.
		SyveRoRequestConfig<GetProductResponse.GetProductResponseContent> config = new SyveRoRequestConfig<>(param.getEnumType(), resType,
				callback.getListener(), errorListener);
		config.sendToServer(param, new TypeToken<GetProductsRequestParams>() {
		}.getType());
		return config;
	}

}
