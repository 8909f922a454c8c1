/*
 * Sends one file with the user id and token, reporting the parsed UploadContent to the callback
 * and returning a Cancelable for the request.
 */
package com.syvero.libs.engine.component.upload;

import com.google.gson.reflect.TypeToken;

import app.netcallback.RequestCallback;
import net.Cancelable;

import java.io.File;

public interface Uploader {
    Cancelable uploadFile(Object context, String url, File file, String userId, String token, TypeToken<UploadContent> typeToken, RequestCallback<UploadContent> callback);
}
