package com.syvero.house.publish.engine.service;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.publishhouse.model.business.BcFileGetModel;
import com.syvero.publishhouse.model.business.BcFileUploadModel;
import com.syvero.publishhouse.model.business.GainsesameinfoModel;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.model.response.UploadResponse;

import java.io.File;

import net.Cancelable;
import app.netcallback.RequestCallback;

/**
 * 方法描述：资质认证接口
 *
 */
@Keep
public interface QualificationService {

    /**
     * Constant carried on the interface; implementers see it as a static field.
     */
    long serialVersionUID = -713599138640550731L;

    /**
     * 方法描述：查询资质认证
     *
     * @param houseUnitId 房源ID
     * @param callback    回调
     * @return 请求句柄
     */
    Cancelable loadQualification(String houseUnitId, TypeToken<TJResponse<Qualification>> typeToken, RequestCallback<TJResponse<Qualification>> callback);

    /**
     * 方法描述：保存/新增资质认证
     *
     * @param qualification 实体参数
     * @param callback      回调
     * @return 请求句柄
     */
    Cancelable saveQualification(Qualification qualification, TypeToken<TJResponse> typeToken, RequestCallback<TJResponse> callback);

    /**
     * method desc:芝麻认证
     *
     * @param houseUnitId 房源id
     * @param typeToken   结果转译
     * @param callback    回调
     * @return 请求句柄
     */
    Cancelable loadZMQualification(String houseUnitId, TypeToken<TJResponse<GainsesameinfoModel>> typeToken, RequestCallback<TJResponse<GainsesameinfoModel>> callback);

    /**
     * 查询图片路径等上传图片相关信息
     *
     * @param tag        请求标记
     * @param fileInfoId 图片信息Id
     * @return 请求句柄
     */
    Cancelable loadQualificationImageInfo(Object tag, long fileInfoId, TypeToken<TJResponse<BcFileGetModel>> typeToken, RequestCallback<TJResponse<BcFileGetModel>> callback);

    /**
     * 图片上传
     *
     * @param objectId   图片信息Id
     * @param base64Data 图片的base64数据
     * @return 请求句柄
     */
    Cancelable uploadQualificationImage(Long objectId, String base64Data, TypeToken<TJResponse<BcFileUploadModel>> typeToken, RequestCallback<TJResponse<BcFileUploadModel>> callback);

    /**
     * 图片文件上传
     *
     * @param objectId 文件名
     * @param file     图片文件
     * @return 请求句柄
     */
    Cancelable uploadImageQualification(String objectId, File file, TypeToken<UploadResponse> typeToken, RequestCallback<UploadResponse> callback);
}
