/*
 * Declares the qualification-image upload: the caller gives a file info id and the image as a
 * Base64 string, plus a TypeToken for a TJResponse wrapping a BcFileUploadModel, and gets a
 * Cancelable back.
 */
package com.syvero.house.publish.engine.service;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.publishhouse.model.business.BcFileUploadModel;

import app.netcallback.RequestCallback;

import net.Cancelable;

@Keep
public interface HouseQService {
    long serialVersionUID = 2132499024429604966L;

    Cancelable uploadQualificationImage(Long fileInfoId, String imageBase64, final TypeToken<TJResponse<BcFileUploadModel>> typeToken, RequestCallback<TJResponse<BcFileUploadModel>> callback);
}
