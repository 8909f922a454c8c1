/*
 * Static helpers that each send one promotion-related request. Each fills a request parameter
 * object from its arguments and hands it to RequestConfig.Builder with headers from
 * RequestHeaderBuilder, a Gson response type, a tag and a URL, then creates the call against the
 * given context and callback. In every request the same request type value serves both as the tag
 * and as the key ApiHelper uses to choose the URL. requestContactLandlordInfo and getPopups check
 * their input first and send nothing when the check fails, so their callback is never invoked; the
 * other methods send whatever they are given. Whenever the static $flashChange field is set, it
 * takes over each call in place of the method body.
 */
package app.promotion.net;

import android.content.Context;

import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.GetContactLandlordInfoRequest;
import com.syvero.hotel.common.net.request.GetPopupsParams;
import com.syvero.hotel.common.net.request.GetUnitsPriceRequestParams;
import com.syvero.hotel.common.net.request.HaveRedPacketInfoParams;
import com.syvero.hotel.common.net.request.ReceiveRedPacketParams;
import com.syvero.hotel.common.net.request.SearchActivityByActivityIdListParams;
import com.syvero.hotel.common.net.request.SendCouponBatchParams;
import com.syvero.hotel.common.net.response.GeneralResponse;
import com.syvero.hotel.common.net.response.GetContactLandlordInfoResponse;
import com.syvero.hotel.common.net.response.GetPopupsResponse;
import com.syvero.hotel.common.net.response.HavePacketResponseB;
import com.syvero.hotel.common.net.response.SearchActivityByActivityIdListResponse;
import com.syvero.hotel.common.net.response.SendCouponBatchResponse;
import com.syvero.hotel.common.net.response.UnitPricesResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class PromotionApi {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 273158719013410399L;

    /**
     * Sends only when houseId and source are both zero or more; for example, houseId -1 returns
     * with no request and no callback. The tag and URL come from the request object's own type
     * rather than from a fixed constant.
     */
    public static void requestContactLandlordInfo(Context context, long houseId, int source, NetCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;JILcom/syvero/base/net/NetCallback;)V", context, new Long(houseId), new Integer(source), callback);
        } else if (houseId >= 0 && source >= 0) {
            GetContactLandlordInfoRequest request = new GetContactLandlordInfoRequest();
            request.parameter.houseId = houseId;
            request.parameter.source = source;
            // The empty anonymous TypeToken subclass keeps the generic response type available at
            // runtime, so Gson can parse the reply into GetContactLandlordInfoResponse.
            new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(request).setResponseType(new TypeToken<GetContactLandlordInfoResponse>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5629947374578972094L;
            }.getType()).setTag(request.getEnumType()).setUrl(ApiHelper.getFunctionUrl(request.getEnumType())).create(context, callback);
        }
    }

    /**
     * The coupon list is placed into the request as given, with no null or empty check, so any
     * such check is left to the caller.
     */
    public static void sendCouponBatch(Context context, List<SendCouponBatchParams.SendCouponReqVo> sendCouponBatchs, NetCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/util/List;Lcom/syvero/base/net/NetCallback;)V", context, sendCouponBatchs, callback);
            return;
        }
        SendCouponBatchParams parames = new SendCouponBatchParams();
        parames.parameter.sendCouponBatchs = sendCouponBatchs;
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(parames).setResponseType(new TypeToken<SendCouponBatchResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6591551410453997815L;
        }.getType()).setTag(EnumRequestType.sendcouponbatch).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.sendcouponbatch)).create(context, callback);
    }

    /**
     * The id list is sent without any check, and the reply is parsed as
     * SearchActivityByActivityIdListResponse under the V2 request type.
     */
    public static void searchActivitiesByIds(Context context, List<String> activityIdList, NetCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/content/Context;Ljava/util/List;Lcom/syvero/base/net/NetCallback;)V", context, activityIdList, callback);
            return;
        }
        SearchActivityByActivityIdListParams params = new SearchActivityByActivityIdListParams();
        params.parameter.activityIdList = activityIdList;
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(params).setResponseType(new TypeToken<SearchActivityByActivityIdListResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1312397469361268550L;
        }.getType()).setTag(EnumRequestType.searchactivitybyactivityidlistV2).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.searchactivitybyactivityidlistV2)).create(context, callback);
    }

    /**
     * When StringUtils2.isEmpty reports popupUpJson as empty, nothing is sent and the callback is
     * never called; excludeBusinessPoints is passed through without any check.
     */
    public static void getPopups(Context context, String popupUpJson, List<String> excludeBusinessPoints, NetCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/util/List;Lcom/syvero/base/net/NetCallback;)V", context, popupUpJson, excludeBusinessPoints, callback);
        } else if (!StringUtils2.isEmpty((CharSequence) popupUpJson)) {
            GetPopupsParams params = new GetPopupsParams();
            params.parameter.popupUpJson = popupUpJson;
            params.parameter.excludeBusinessPoints = excludeBusinessPoints;
            new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(params).setResponseType(new TypeToken<GetPopupsResponse>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6815274085006877848L;
            }.getType()).setTag(EnumRequestType.getpopups).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getpopups)).create(context, callback);
        }
    }

    /**
     * The reply is parsed only as the general GeneralResponse type rather than as a dedicated
     * response class.
     */
    public static void receiveRedPacket(Context context, int activityID, NetCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;ILcom/syvero/base/net/NetCallback;)V", context, new Integer(activityID), callback);
            return;
        }
        ReceiveRedPacketParams parama = new ReceiveRedPacketParams();
        parama.parameter.activityID = activityID;
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(parama).setResponseType(new TypeToken<GeneralResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5196231497476972226L;
        }.getType()).setTag(EnumRequestType.GetReceiveRedPacket).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetReceiveRedPacket)).create(context, callback);
    }

    /**
     * The id list reaches the parameters through the constructor, while the two dates are passed
     * through as strings without parsing, so their format is up to the caller.
     */
    public static void getUnitsPrice(Context context, List<Long> unitIds, String checkInDate, String checkOutDate, NetCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/util/List;Ljava/lang/String;Ljava/lang/String;Lcom/syvero/base/net/NetCallback;)V", context, unitIds, checkInDate, checkOutDate, callback);
            return;
        }
        GetUnitsPriceRequestParams requestParams = new GetUnitsPriceRequestParams(unitIds);
        // Fixed at 1 on every call; no argument changes it.
        requestParams.parameter.enumMoreInfo = 1;
        requestParams.parameter.checkInDate = checkInDate;
        requestParams.parameter.checkOutDate = checkOutDate;
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(requestParams).setResponseType(new TypeToken<UnitPricesResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2250886132421551833L;
        }.getType()).setTag(EnumRequestType.gethousesprice).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.gethousesprice)).create(context, callback);
    }

    /**
     * Follows the same flow as receiveRedPacket, with cityID as the only parameter and the reply
     * parsed as HavePacketResponseB.
     */
    public static void getHaveRedPacketInfo(Context context, int cityID, NetCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/content/Context;ILcom/syvero/base/net/NetCallback;)V", context, new Integer(cityID), callback);
            return;
        }
        HaveRedPacketInfoParams parama = new HaveRedPacketInfoParams();
        parama.parameter.cityID = cityID;
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(parama).setResponseType(new TypeToken<HavePacketResponseB>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7970255343447239202L;
        }.getType()).setTag(EnumRequestType.GetHaveRedPacketInfo).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetHaveRedPacketInfo)).create(context, callback);
    }
}
