/*
 * Static entry points for house-image requests to the CRM host. Every method first reads the
 * shared $flashChange hook and, when it is set, hands its arguments to that hook and returns
 * without sending anything. Otherwise it fills a fresh request parameter object, picks an API kind
 * and sends through NetAgentBuilder under the merchant-web/v2/app/house controller. A Gson
 * TypeToken tells the network layer which response type to parse. calcPictureScore instead builds
 * the full URL itself and sends through RequestConfig.Builder, and results reach the caller only
 * through the NetCallback passed in.
 */
package houseimage;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.business.HouseDuplicatesResult;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HousePicScoreModel;
import com.syvero.publishhouse.model.request.NewQueryHouseImagesRequestParams;
import com.syvero.publishhouse.model.request.UploadHouseImagesToDuplicateRequestParams;
import com.syvero.publishhouse.model.request.UploadHouseImagesToDuplicateRequestResultParams;
import com.syvero.publishhouse.model.response.QueryHouseImagesResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class HouseImageApi {
    /**
     * Static hook read at the top of every method; while it is null, each method runs its own
     * request code.
     */
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -2722720569497355294L;

    /**
     * Fetches a house's images. houseUnitId, processCode, houseGuid and requestTag all go into the
     * request body, and the API kind comes from the params object's getRequestType rather than a
     * fixed enum value.
     */
    public static void queryHouseImages(Context context, String houseUnitId, int processCode, String houseGuid, NetCallback<HouseImageContent> callback, Object tag, int requestTag) {
        // Copied to a local so the null check and the dispatch use the same value even if the
        // volatile field changes in between.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The int arguments are boxed for the dispatch call, and the return below keeps the
            // request from also being sent.
            flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;ILjava/lang/String;Lcom/syvero/base/net/NetCallback;Ljava/lang/Object;I)V", context, houseUnitId, new Integer(processCode), houseGuid, callback, tag, new Integer(requestTag));
            return;
        }
        // A new params object on each call, so separate requests never share parameter state.
        NewQueryHouseImagesRequestParams newQueryHouseImagesRequestParams = new NewQueryHouseImagesRequestParams();
        newQueryHouseImagesRequestParams.parameter.houseUnitId = houseUnitId;
        newQueryHouseImagesRequestParams.parameter.processCode = processCode;
        newQueryHouseImagesRequestParams.parameter.houseGuid = houseGuid;
        newQueryHouseImagesRequestParams.parameter.requestTag = requestTag;
        new NetAgentBuilder();
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the reply is
        // parsed into QueryHouseImagesResponse. Callback, tag and context are attached before
        // sendW fires the request.
        NetAgentBuilder.init().setParams(newQueryHouseImagesRequestParams.parameter).setHostName(HostConfig2.getHost("CRM")).setApiEnum(newQueryHouseImagesRequestParams.getRequestType()).setControlerName("merchant-web/v2/app/house").setResponseType(new TypeToken<QueryHouseImagesResponse>() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = -6535121108465575252L;
        }.getType()).setCallBack(callback).setTag(tag).setContext(context).sendW();
    }

    /**
     * Sends the whole HouseImageContent object as the request body under the updateImage API, and
     * reads the reply as a SimpleResponse with an untyped payload.
     */
    public static void updateHouseImage(Context context, int i, HouseImageContent houseImageContent, NetCallback callback, Object tag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;ILcom/syvero/publishhouse/model/business/HouseImageContent;Lcom/syvero/base/net/NetCallback;Ljava/lang/Object;)V", context, new Integer(i), houseImageContent, callback, tag);
        } else {
            NetAgentBuilder.init().setParams(houseImageContent).setHostName(HostConfig2.getHost("CRM")).setApiEnum(EnumMerchantRequestType.updateImage).setResponseType(new TypeToken<SimpleResponse<Object>>() {
                public static transient volatile FlashChange $flashChange = null;
                public static final long serialVersionUID = -8209501452664073685L;
            }.getType()).setControlerName("merchant-web/v2/app/house").setCallBack(callback).setContext(context).sendW();
        }
    }

    /**
     * Reuses the image-query params type but sets only houseGuid, so the other fields keep
     * whatever the params class starts them with; the request goes out under the saveToast API.
     */
    public static void saveHouseToast(Context context, String houseGuid, NetCallback callback, Object tag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Lcom/syvero/base/net/NetCallback;Ljava/lang/Object;)V", context, houseGuid, callback, tag);
            return;
        }
        NewQueryHouseImagesRequestParams newQueryHouseImagesRequestParams = new NewQueryHouseImagesRequestParams();
        newQueryHouseImagesRequestParams.parameter.houseGuid = houseGuid;
        new NetAgentBuilder();
        NetAgentBuilder.init().setParams(newQueryHouseImagesRequestParams.parameter).setHostName(HostConfig2.getHost("CRM")).setApiEnum(EnumMerchantRequestType.saveToast).setControlerName("merchant-web/v2/app/house").setResponseType(new TypeToken<SimpleResponse<Object>>() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = 846968519574259083L;
        }.getType()).setCallBack(callback).setTag(tag).setContext(context).sendW();
    }

    /**
     * Same request shape and response type as updateHouseImage; the only difference in what is
     * sent is the saveImage API kind.
     */
    public static void saveHouseImage(Context context, int i, HouseImageContent houseImageContent, NetCallback callback, Object tag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Landroid/content/Context;ILcom/syvero/publishhouse/model/business/HouseImageContent;Lcom/syvero/base/net/NetCallback;Ljava/lang/Object;)V", context, new Integer(i), houseImageContent, callback, tag);
        } else {
            NetAgentBuilder.init().setParams(houseImageContent).setHostName(HostConfig2.getHost("CRM")).setApiEnum(EnumMerchantRequestType.saveImage).setResponseType(new TypeToken<SimpleResponse<Object>>() {
                public static transient volatile FlashChange $flashChange = null;
                public static final long serialVersionUID = 644971768391192378L;
            }.getType()).setControlerName("merchant-web/v2/app/house").setCallBack(callback).setContext(context).sendW();
        }
    }

    /**
     * Posts the picture URL list together with the house guid under the submitPictureUrls API, and
     * reads the reply as a SimpleResponse carrying a Boolean.
     */
    public static void submitPictureUrls(Context context, List<String> pictureList, String houseGuid, NetCallback callback) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/util/List;Ljava/lang/String;Lcom/syvero/base/net/NetCallback;)V", context, pictureList, houseGuid, callback);
            return;
        }
        // Only pictureList and houseGuid are set on the parameter object, and that inner parameter
        // object, not the wrapper, becomes the body.
        UploadHouseImagesToDuplicateRequestParams uploadHouseImagesToDuplicateRequestParams = new UploadHouseImagesToDuplicateRequestParams();
        uploadHouseImagesToDuplicateRequestParams.parameter.pictureList = pictureList;
        uploadHouseImagesToDuplicateRequestParams.parameter.houseGuid = houseGuid;
        NetAgentBuilder.init().setParams(uploadHouseImagesToDuplicateRequestParams.parameter).setHostName(HostConfig2.getHost("CRM")).setApiEnum(EnumMerchantRequestType.submitPictureUrls).setResponseType(new TypeToken<SimpleResponse<Boolean>>() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = 240899495435862153L;
        }.getType()).setControlerName("merchant-web/v2/app/house").setCallBack(callback).setContext(context).sendW();
    }

    /**
     * Sends the same two fields as submitPictureUrls, but through a different params class whose
     * getRequestType chooses the API. The reply is expected as a HouseDuplicatesResult rather than
     * a Boolean.
     */
    public static void submitPictureUrlsForDuplicates(Context context, List<String> pictureList, String houseGuid, NetCallback callback) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Landroid/content/Context;Ljava/util/List;Ljava/lang/String;Lcom/syvero/base/net/NetCallback;)V", context, pictureList, houseGuid, callback);
            return;
        }
        UploadHouseImagesToDuplicateRequestResultParams uploadHouseImagesToDuplicateRequestResultParams = new UploadHouseImagesToDuplicateRequestResultParams();
        uploadHouseImagesToDuplicateRequestResultParams.parameter.pictureList = pictureList;
        uploadHouseImagesToDuplicateRequestResultParams.parameter.houseGuid = houseGuid;
        // The host still comes from HostConfig2 under the CRM key, so all requests in this class
        // go to the same host as the others.
        NetAgentBuilder.init().setParams(uploadHouseImagesToDuplicateRequestResultParams.parameter).setHostName(HostConfig2.getHost("CRM")).setApiEnum(uploadHouseImagesToDuplicateRequestResultParams.getRequestType()).setResponseType(new TypeToken<SimpleResponse<HouseDuplicatesResult>>() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = -4149510021581437136L;
        }.getType()).setControlerName("merchant-web/v2/app/house").setCallBack(callback).setContext(context).sendW();
    }

    /**
     * Unlike the other methods, this one bypasses NetAgentBuilder. It builds the body from a plain
     * map and sends to a fixed URL made of the CRM host followed by the controller path and
     * calcpicturescore, so the controller name is spelled out inside the string here.
     */
    public static void calcPictureScore(Context context, String houseGuid, List<String> pictureUrls, String tag, NetCallback callback) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/util/List;Ljava/lang/String;Lcom/syvero/base/net/NetCallback;)V", context, houseGuid, pictureUrls, tag, callback);
            return;
        }
        // Capacity 2 matches the two keys put below. The map goes through
        // RequestParams.getRequestParams before it reaches setParams.
        HashMap hashMap = new HashMap(2);
        hashMap.put("houseGuid", houseGuid);
        hashMap.put("pictureUrls", pictureUrls);
        // The reply is parsed as a SimpleResponse holding a HousePicScoreModel. Here tag is a
        // String, and the callback is handed to create together with the context rather than to a
        // setter.
        new RequestConfig.Builder().setParams(RequestParams.getRequestParams(hashMap)).setResponseType(new TypeToken<SimpleResponse<HousePicScoreModel>>() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = 4368726090141025860L;
        }.getType()).setTag(tag).setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/calcpicturescore").create(context, callback);
    }
}
