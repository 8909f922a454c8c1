/*
 * Sends the qualification requests: loading and saving a Qualification, loading ZM data by house
 * unit id, reading and uploading stored file info, and uploading an image file as a form. Each
 * method first hands the call to the static $flashChange hook when it is set; otherwise it
 * resolves the CRM or UPLOAD host from HostConfig, builds the request, attaches the TypeToken and
 * the headers kept by this instance, and runs it through a new HttpTask with the page tag. Nothing
 * is changed after construction, so the calls need no set order.
 */
package com.syvero.house.publish.engine.service;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.libs.engine.model.HttpRequest;
import com.syvero.libs.engine.model.TJRequest;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.publishhouse.model.business.BcFileGetModel;
import com.syvero.publishhouse.model.business.BcFileUploadModel;
import com.syvero.publishhouse.model.business.GainsesameinfoModel;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.model.response.UploadResponse;

import java.io.File;
import java.util.Map;

import net.Cancelable;
import app.netcallback.RequestCallback;
import net.Cancelable;
import net.HttpTask;

/**
 * 方法描述：资质认证接口
 *
 */
@Keep
public final class QualificationServiceImpl implements QualificationService {

    /**
     * Static and shared by every instance; when non-null it takes over each method before any
     * request is built.
     */
    public static transient volatile FlashChange $flashChange;

    public QualificationServiceImpl(Object pageRequestTag) {
        pageRequestTagImpl = pageRequestTag;
    }

    /**
     * Keeps the caller's map itself, so later edits to it reach requests built afterwards; the
     * one-argument constructor leaves it null.
     */
    public QualificationServiceImpl(Object pageRequestTag,Map headers) {
        pageRequestTagImpl = pageRequestTag;
        this.headers = headers;
    }

    /**
     * Page tag passed to every HttpTask.execute call.
     */
    private Object pageRequestTagImpl;
    /**
     * header
     */
    private Map headers;

    /**
     * Declared after the fields, it hides the interface constant of the same name within this
     * class.
     */
    public static final long serialVersionUID = 2396042444420675484L;

    @Override
    public Cancelable loadZMQualification(String houseUnitId, TypeToken<TJResponse<GainsesameinfoModel>> typeToken, RequestCallback<TJResponse<GainsesameinfoModel>> callback) {

        // The hook receives a key naming the method and its signature, plus an array starting with
        // this, and its return value is cast to Cancelable.
        if ($flashChange != null) {

	    return (Cancelable)$flashChange._access$dispatch("loadZMQualification.(Ljava/lang/String;Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", new Object[]{this, houseUnitId, typeToken, callback});

        }
        String url = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(url + "/merchant-web/bcqualification/gainsesameinfo");
        // houseUnitId goes out as a named param, and the reply is read as GainsesameinfoModel
        // through the given token.
        request.addParams("houseUnitId", houseUnitId);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse<GainsesameinfoModel>>(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable saveQualification(Qualification qualification, TypeToken<TJResponse> typeToken, RequestCallback<TJResponse> callback) {

        if ($flashChange != null) {

	    return (Cancelable)$flashChange._access$dispatch("saveQualification.(Lcom/syvero/publishhouse/model/response/Qualification;Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", new Object[]{this, qualification, typeToken, callback});

        }
        String url = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(url + "/merchant-web/bcqualification/updatequalification");
        // The whole Qualification is the parameter; the raw TJResponse token means no typed
        // payload is read from the reply.
        request.setParameter(qualification);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse>(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable loadQualification(String houseUnitId, TypeToken<TJResponse<Qualification>> typeToken, RequestCallback<TJResponse<Qualification>> callback) {

        if ($flashChange != null) {

	    return (Cancelable)$flashChange._access$dispatch("loadQualification.(Ljava/lang/String;Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", new Object[]{this, houseUnitId, typeToken, callback});

        }
        String url = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(url + "/merchant-web/bcqualification/queryqualification");
        // Sends the same houseUnitId key as loadZMQualification but to the queryqualification
        // endpoint, reading the reply as a Qualification.
        request.addParams("houseUnitId", houseUnitId);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse<Qualification>>(callback).execute(request, pageRequestTagImpl);
    }


    @Override
    public Cancelable loadQualificationImageInfo(Object tag, long fileInfoId, TypeToken<TJResponse<BcFileGetModel>> typeToken, RequestCallback<TJResponse<BcFileGetModel>> callback) {

        if ($flashChange != null) {

	    return (Cancelable)$flashChange._access$dispatch("loadQualificationImageInfo.(Ljava/lang/Object;JLcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", new Object[]{this, tag, fileInfoId, typeToken, callback});

        }
        String url = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(url + "/merchant-web/bcfile/get");
        request.addParams("fileInfoId", fileInfoId);
        // This tag is set on the request itself and is separate from pageRequestTagImpl, which is
        // still the one passed to execute.
        request.setTag(tag);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse<BcFileGetModel>>(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable uploadImageQualification(String objectId, File file, TypeToken<UploadResponse> typeToken, RequestCallback<UploadResponse> callback) {

        if ($flashChange != null) {

	    return (Cancelable)$flashChange._access$dispatch("uploadImageQualification.(Ljava/lang/String;Ljava/io/File;Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", new Object[]{this, objectId, file, typeToken, callback});

        }
        String url = HostConfig.getHost("UPLOAD");
        HttpRequest request = new HttpRequest(url + "/MobileFileUpload.ashx");
        // Same form as the house way image upload, except that the subfolder is landlordStorelogo
        // and no thumbs field is sent; JSON mode is turned off the same way.
        request.addParams("Filename", objectId).addParams("Filedata", file);
        request.addParams("subfolder", "landlordStorelogo").addParams("Upload", "Submit Query");
        request.setJson(false);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<UploadResponse>(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable uploadQualificationImage(Long objectId, String base64Data, TypeToken<TJResponse<BcFileUploadModel>> typeToken, RequestCallback<TJResponse<BcFileUploadModel>> callback) {

        if ($flashChange != null) {

	    return (Cancelable)$flashChange._access$dispatch("uploadQualificationImage.(Ljava/lang/Long;Ljava/lang/String;Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", new Object[]{this, objectId, base64Data, typeToken, callback});

        }
        String url = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(url + "/merchant-web/bcfile/upload");
        // The image travels inline as base64 text in a CRM request, unlike
        // uploadImageQualification, which sends a File to the UPLOAD host; fileInfoId is the same
        // key loadQualificationImageInfo sends.
        request.addParams("base64Data", base64Data).addParams("fileInfoId", objectId);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse<BcFileUploadModel>>(callback).execute(request, pageRequestTagImpl);
    }
}
