/*
 * Extends Uploader and restates its uploadFile signature, so FindServiceImpl can be used as this
 * type, and StoryServiceImpl can too through StoryService; each call returns a Cancelable.
 */
package com.syvero.hotel.find.m;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.engine.component.upload.UploadContent;
import com.syvero.libs.engine.component.upload.Uploader;

import app.netcallback.RequestCallback;

import net.Cancelable;

import java.io.File;

@Keep
public abstract interface FindService extends Uploader {
    /**
     * Interface fields are implicitly public static final, so this is a constant and not state
     * held by any object.
     */
    long serialVersionUID = 8957208818808286814L;

    @Override
    public Cancelable uploadFile(Object pageRequestTagImpl, String fileName, File filePath, String userId, String userToken, TypeToken<UploadContent> typeToken, RequestCallback<UploadContent> callback);
}
