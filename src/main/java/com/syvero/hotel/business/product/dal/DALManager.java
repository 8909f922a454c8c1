package com.syvero.hotel.business.product.dal;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.ItemListCallback;
import com.syvero.hotel.common.net.request.GetHotelCommentsRequestParams;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CommentView;

import java.lang.reflect.Type;

public class DALManager {

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -1944453352931941346L;

	public static SyveRoRequestConfig<?> getMerchantCommentListRequest(GetHotelCommentsRequestParams param, final ItemListCallback<CommentView> callback, Response.ErrorListener errorListener) {

		// When a patch is installed in $flashChange, the call is routed to it with the same
		// arguments and none of the code below runs.
		FlashChange change = $flashChange;
		if (change != null) {
			return (SyveRoRequestConfig) change._access$dispatch("getMerchantCommentListRequest.(Lcom/syvero/hotel/common/net/request/GetHotelCommentsRequestParams;"
					+ "Lcom/syvero/hotel/common/net/b;Lcom/android/volley/i$a;)Lcom/syvero/hotel/common/net/SyveRoRequestConfig;", param, callback, errorListener);
		}

		// The anonymous TypeToken subclass keeps the generic argument, so the parser can build
		// SyveRoResponse<CommentView> rather than a raw type.
		Type resType = new TypeToken<SyveRoResponse<CommentView>>() {
		}.getType();

		SyveRoRequestConfig config = new SyveRoRequestConfig<>(EnumRequestType.GetHotelComments, resType, callback.getListener(), errorListener);

		Type paramsType = new TypeToken<GetHotelCommentsRequestParams>() {
		}.getType();

		// The request is sent before the config is returned; the caller gets a request already
		// under way.
		config.sendToServer(param, paramsType);

		return config;

	}

}
