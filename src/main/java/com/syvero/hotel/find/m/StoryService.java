/*
 * Narrows FindService to a story type with the identical uploadFile signature, so StoryServiceImpl
 * is accepted wherever a FindService or an Uploader is expected.
 */
package com.syvero.hotel.find.m;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.engine.component.upload.UploadContent;

import app.netcallback.RequestCallback;

import net.Cancelable;

import java.io.File;

@Keep
public abstract interface StoryService extends FindService {
    /**
     * An implicitly static constant, separate from the one inherited from FindService.
     */
    long serialVersionUID = 1864080242057281192L;

    @Override
    public Cancelable uploadFile(Object pageRequestTagImpl, String fileName, File filePath, String userId, String userToken, TypeToken<UploadContent> typeToken, RequestCallback<UploadContent> callback);
}
