/*
 * Supplies the chat session's translation hook. It sends the source language, source text and
 * target language to the text-translate endpoint and answers through the callback, keyed by the
 * message id. Success with content reports the translated text and true. Null content or a network
 * error reports null and false. Language detection does nothing.
 */
package com.syvero.hotel.nim.action;

import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.session.SessionCustomization;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.TextTranslateRequestParams;
import com.syvero.hotel.common.net.response.TextTranslateResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;

import java.lang.reflect.Type;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.net.RequestConfig;

public class SyveroTranslationHelper implements SessionCustomization.TranslationHelper {
    @Override
    public void languageDetect(String textId, String text, SessionCustomization.TranslationCallback callback) {
    }

    @Override
    public void textTranslate(final String messageID, String originText, String origin, String target, final SessionCustomization.TranslationCallback callback) {
        // The request carries the source language code, the source text and the target language
        // code.
        TextTranslateRequestParams requestParams = new TextTranslateRequestParams();
        requestParams.parameter.source = origin;
        requestParams.parameter.sourceText = originText;
        requestParams.parameter.target = target;
        // The TypeToken holds the full response type that the request layer parses into. The
        // result passed to onNetSuccess is cast to the inner content type.
        Type moduleType = new TypeToken<TextTranslateResponse>() {
        }.getType();
        RequestConfig.Builder<TextTranslateResponse> builder = new RequestConfig.Builder<TextTranslateResponse>();
        // create sends the request with the application context. textTranslate returns at once,
        // and the callback fires later from the network callback.
        builder.setParams(requestParams).setResponseType(moduleType).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.texttranslate))
                .create(SyveRoApplication.getInstance(), new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object extra) {
                        TextTranslateResponse.TextTranslateContent content = (TextTranslateResponse.TextTranslateContent) result;
                        if (content != null) {
                            // messageID is passed back so the caller can match the translation to
                            // its message.
                            callback.onCallback(messageID, content.targetText, true);
                        } else {
                            callback.onCallback(messageID, null, false);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extra) {
                        // Network errors are reported the same way as an empty result: no text and
                        // false.
                        callback.onCallback(messageID, null, false);
                    }
                });
    }
}
