/*
 * Declares the image upload: the caller passes a file name, the file, a Gson TypeToken that says
 * how to parse the reply into an UploadResponse, and a callback, and gets back a Cancelable for
 * the request.
 */
package com.syvero.house.publish.engine.service;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.publishhouse.model.response.UploadResponse;

import app.netcallback.RequestCallback;

import net.Cancelable;

import java.io.File;

@Keep
public interface HousePostService {
    long serialVersionUID = 1499384090470010417L;

    /**
     * upload images
     */
    Cancelable uploadImage(String filename, File file, final TypeToken<UploadResponse> typeToken, RequestCallback<UploadResponse> callback);
}
