/*
 * Static helpers that send qualification and business-file requests to the CRM host through
 * NetAgentBuilder. Each method builds one builder chain: optional parameters, a controller path
 * under merchant-web, and an EnumMerchantRequestType naming the action. The chain also sets a Gson
 * TypeToken for the SimpleResponse payload and the caller's callback and context, then calls
 * sendW(). The class keeps no state between calls, so results reach callers only through the
 * NetCallback they pass. Where a flag argument exists, it is handed to setTag.
 */
package houseimage;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.business.BcFileGetModel;
import com.syvero.publishhouse.model.business.BcFileUploadModel;
import com.syvero.publishhouse.model.request.BcFileGetRequestParams;
import com.syvero.publishhouse.model.request.BcFileNoUploadRequestParams;
import com.syvero.publishhouse.model.request.BcFileUploadRequestParams;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.model.response.QualificationLanvoNixTokenVo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class QualificationApi {

    public static final long serialVersionUID = -5416502369829695085L;

    /**
     * 获取资质信息
     *
     * @param context     context
     * @param houseUnitId houseUnitId
     * @param callBack    callBack
     * @param flag        flag
     */
    public static void getQualification(Context context, String houseUnitId, NetCallback<Qualification> callBack, Object flag) {

        // The anonymous TypeToken subclass keeps the generic type at runtime so the reply can be
        // parsed as SimpleResponse<Qualification>; every method here repeats this with its own
        // payload type.
        Type type = new TypeToken<SimpleResponse<Qualification>>() {
        }.getType();

        // houseUnitId is the only value sent, as a one-entry map; a null id is stored in the
        // HashMap as is.
        Map<String, String> reqData = new HashMap<>();
        reqData.put("houseUnitId", houseUnitId);
        NetAgentBuilder.init().setParams(reqData).setControlerName("merchant-web/bcqualification")
                .setHostName(HostConfig.getHost("CRM")).setApiEnum(EnumMerchantRequestType.queryqualification)
                .setResponseType(type).setCallBack(callBack).setContext(context).setTag(flag).sendW();
    }

    /**
     * 获取安伴token
     *
     * @param context  context
     * @param callback callBack
     */
    public static void getLanvoNixToken(Context context, NetCallback<QualificationLanvoNixTokenVo> callback) {
        Type type = new TypeToken<SimpleResponse<QualificationLanvoNixTokenVo>>() {
        }.getType();
        // Sends no parameters and sets no tag, so the request is defined only by host, controller
        // and the obtainLanvoNixToken action.
        NetAgentBuilder.init()
                .setControlerName("merchant-web/bcqualification")
                .setHostName(HostConfig.getHost("CRM"))
                .setApiEnum(EnumMerchantRequestType.obtainLanvoNixToken)
                .setResponseType(type)
                .setCallBack(callback)
                .setContext(context)
                .sendW();
    }

    /**
     * The whole Qualification object is passed as the parameters, not a chosen subset of its
     * fields.
     */
    public static void saveNameAndCertificateNumber(Context context, Qualification qualification, NetCallback<Object> callback) {
        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(qualification)
                .setControlerName("merchant-web/bcqualification")
                .setHostName(HostConfig.getHost("CRM"))
                .setApiEnum(EnumMerchantRequestType.saveNameAndCertificateNumber)
                .setResponseType(type)
                .setCallBack(callback)
                .setContext(context)
                .sendW();
    }

    public static void getBcFile(Context context, long fileInfoId, NetCallback<BcFileGetModel> callback, String flag) {
        // Only fileInfoId is set on the nested parameter object before it is passed to the
        // builder.
        BcFileGetRequestParams params = new BcFileGetRequestParams();
        params.parameter.fileInfoId = fileInfoId;
        Type type = new TypeToken<SimpleResponse<BcFileGetModel>>() {
        }.getType();
        NetAgentBuilder.init()
                .setControlerName("merchant-web/bcfile/")
                .setParams(params.parameter)
                .setHostName(HostConfig.getHost("CRM"))
                .setApiEnum(EnumMerchantRequestType.get)
                .setResponseType(type)
                .setCallBack(callback)
                .setContext(context)
                .setTag(flag)
                .sendW();
    }

    /**
     * Pairs the encoded data with a fileInfoId, using the same controller and upload action as
     * uploadBcFileData.
     */
    public static void uploadBcFile(Context context, long fileInfoId, String base64Data, NetCallback<BcFileUploadModel> callback, String flag) {
        BcFileUploadRequestParams params = new BcFileUploadRequestParams();
        params.parameter.fileInfoId = fileInfoId;
        params.parameter.base64Data = base64Data;
        Type type = new TypeToken<SimpleResponse<BcFileUploadModel>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(params.parameter)
                .setControlerName("merchant-web/bcfile/")
                .setHostName(HostConfig.getHost("CRM"))
                .setApiEnum(EnumMerchantRequestType.upload)
                .setResponseType(type)
                .setCallBack(callback)
                .setContext(context)
                .setTag(flag)
                .sendW();
    }

    public static void uploadBcFileData(Context context, String base64Data, NetCallback<BcFileUploadModel> callback, String flag) {
        // Same controller and upload action as uploadBcFile, but this parameter class is given
        // only base64Data, with no fileInfoId set.
        BcFileNoUploadRequestParams params = new BcFileNoUploadRequestParams();
        params.parameter.base64Data = base64Data;
        Type type = new TypeToken<SimpleResponse<BcFileUploadModel>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(params.parameter)
                .setControlerName("merchant-web/bcfile/")
                .setHostName(HostConfig.getHost("CRM"))
                .setApiEnum(EnumMerchantRequestType.upload)
                .setResponseType(type)
                .setCallBack(callback)
                .setContext(context)
                .setTag(flag)
                .sendW();
    }

    /**
     * 更新资质信息
     *
     * @param context      activity
     * @param qualification request params
     * @param callback     httpcalback
     */
    public static void updateQualification(Context context, Qualification qualification, NetCallback callback) {
        // Parsed as SimpleResponse<Object>, so no typed payload is expected; the raw NetCallback
        // takes whatever the builder delivers.
        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        // Sends the same Qualification-as-parameters shape as saveNameAndCertificateNumber,
        // differing in the updatequalification action and the untyped callback.
        NetAgentBuilder.init()
                .setParams(qualification)
                .setHostName(HostConfig.getHost("CRM"))
                .setControlerName("merchant-web/bcqualification")
                .setApiEnum(EnumMerchantRequestType.updatequalification)
                .setResponseType(type)
                .setCallBack(callback)
                .setContext(context)
                .sendW();
    }
}
