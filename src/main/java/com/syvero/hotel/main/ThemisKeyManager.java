/*
 * Negotiates the Themis keys that protect network traffic and configures UrlFilterConfig from the
 * server's reply. init applies an optional gray-release key from preferences, makes sure local
 * keys exist, then calls requestCodecKey. requestCodecKey sends the local public key and, on a
 * valid reply, stores the server public key, imports the cipher and enables the URL filter with
 * its host, mode, exact paths and prefixes. A failed reply or a network error turns the filter
 * off. The fetching flag keeps only one request in flight, and applyDebugSwitch stores a
 * preference that later replies read when they choose the host.
 */
package com.syvero.hotel.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.secure.SecureKeyManager;
import app.secure.SecureKeyReceiver;
import app.secure.UrlFilterConfig;
import app.util.PrefUtils;
import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;

import com.cossacklabs.themis.SecureMessageWrapException;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.AppEnvUtils;
import unnamed.ToastUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.TJCodecKeyRequestModel;
import com.syvero.hotel.model.TJCodecKeyResponseModel;

import org.acra.a_2;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * Themis 加密管理。
 */
public class ThemisKeyManager {

    public static transient volatile FlashChange $flashChange;
    private static ThemisKeyManager instance;
    public static final long serialVersionUID = 8730630985662777320L;
    public final int version = 1;
    /**
     * Set to 1 while a codec-key request is in flight and reset to 0 in both network callbacks.
     * requestCodecKey returns early while it is 1.
     */
    public int fetching = 0;

    /**
     * Lazily creates the single shared instance on the first call.
     */
    public static ThemisKeyManager getInstance() {
        if (instance == null) {
            instance = new ThemisKeyManager();
        }
        return instance;
    }

    public void init(Context context) {
        try {
            // Gray mode is turned on only when the switch preference is true and a non-empty gray
            // key is stored; otherwise AppEnvUtils is left as it was.
            if (PrefUtils.getBoolean2("PREF_TYPE_NETWORK", "NET_GRAY_SWITCH_ENABLE", false)) {
                String grayKey = PrefUtils.getStringOrDefault("PREF_TYPE_NETWORK", "NET_GRAY_KEY", "");
                if (!TextUtils.isEmpty(grayKey)) {
                    AppEnvUtils.setGrayEnabled(true);
                    AppEnvUtils.setGrayKey(grayKey);
                }
            }
            SecureKeyManager.getInstance().ensureKeys();
            requestCodecKey(context);
        } catch (UnsupportedEncodingException e) {
            // When this exception is thrown, the steps left in the try block are skipped and the
            // message is reported under a fixed tag.
            a_2.b().b("syvero_themis_EC_key_empty", e.getMessage());
        }
    }

    public synchronized void requestCodecKey(Context context) {
        if (fetching == 1) {
            return;
        }
        // With no context no request can be built, so the filter is turned off and fetching stays
        // 0.
        if (context == null) {
            UrlFilterConfig.getInstance().setEnabled(false);
            return;
        }
        fetching = 1;

        TJCodecKeyRequestModel request = new TJCodecKeyRequestModel();
        // The request carries the local public key as cpk.
        request.parameter.cpk = SecureKeyManager.getInstance().getPublicKeyBase64();

        // The anonymous TypeToken subclass keeps the generic type, so the response is parsed into
        // TJCodecKeyResponseModel.
        Type responseType = new TypeToken<TJCodecKeyResponseModel>() {
            public static final long serialVersionUID = 8744945878300586521L;
        }.getType();

        new RequestConfig.Builder().addHeader(RequestHeaderBuilder.build(context)).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.codecKey)).setParams(request).setResponseType(responseType).setContext(context).create(new NetCallback() {
            public static final long serialVersionUID = 4833889980047175041L;

            @Override
            public void onNetSuccess(Object content, Object jsonResponse) {
                fetching = 0;
                // Content of any other type resets the flag but leaves the filter state as it was.
                if (content instanceof TJCodecKeyResponseModel.CodecKeyContent) {
                    TJCodecKeyResponseModel.CodecKeyContent data = (TJCodecKeyResponseModel.CodecKeyContent) content;

                    String logType = "";
                    try {
                        if (data == null) {
                            throw new RuntimeException("Server response content error");
                        }
                        // Each missing field throws a RuntimeException with its own message, and
                        // the catch below turns that into a disabled filter.
                        if (StringUtils2.isEmpty(data.cipher)) {
                            throw new RuntimeException("Server response cipher error");
                        }
                        if (StringUtils2.isEmpty(data.spk)) {
                            throw new RuntimeException("Server response spk error");
                        }
                        if (StringUtils2.isEmpty(data.spkId)) {
                            throw new RuntimeException("Server response spkId error");
                        }
                        if (data.path == null) {
                            throw new RuntimeException("Server response path error");
                        }

                        // The peer key and the cipher are imported before the filter is enabled,
                        // so a failure in either one leaves the filter off through the catch.
                        SecureKeyManager.getInstance().setPeerPublicKey(data.spk);
                        SecureKeyReceiver.importSecureKey(data.cipher);

                        UrlFilterConfig.getInstance().setEnabled(true);
                        // When applyDebugSwitch has set the debug preference, the host gets the
                        // app_debug_ prefix: for spkId k1 it becomes app_debug_k1.
                        if (PrefUtils.getBoolean2("PREF_TYPE_NETWORK", "NET_THEMIS_DISABLE", false)) {
                            UrlFilterConfig.getInstance().setHost("app_debug_" + data.spkId);
                        } else {
                            UrlFilterConfig.getInstance().setHost(data.spkId);
                        }
                        UrlFilterConfig.getInstance().setMode(data.path.mode);

                        final String [] eqs = data.path.EQ;
                        final String [] prefixes = data.path.PREFIX;
                        // A null or empty path array skips its setter call.
                        if (eqs != null && eqs.length > 0) {
                            UrlFilterConfig.getInstance().setPaths(Arrays.asList(eqs));
                        }
                        if (prefixes != null && prefixes.length > 0) {
                            UrlFilterConfig.getInstance().setPatterns(Arrays.asList(prefixes));
                        }

                    } catch (Throwable e) {
                        // The filter ends up disabled whatever was applied before the failure. A
                        // log entry is written only when logType is non-empty.
                        UrlFilterConfig.getInstance().setEnabled(false);
                        String message = e.getMessage();
                        if (e instanceof RuntimeException) {
                            if (TextUtils.isEmpty(message)) {
                                logType = "";
                            } else if ("Server response content error".equals(message)) {
                                logType = "";
                            } else if ("Server response spk error".equals(message)) {
                                logType = "";
                            } else if ("Server response spkId error".equals(message)) {
                                logType = "";
                            } else if ("Server response cipher error".equals(message)) {
                                logType = "";
                            } else if ("Local secure key error".equals(message)) {
                                logType = "";
                            }
                        } else if (e instanceof SecureMessageWrapException) {
                            logType = "";
                        }
                        if (!TextUtils.isEmpty(logType)) {
                            a_2.b().b(logType, "TJ_Themis_Key:" + message);
                        }
                    }
                }
            }

            @Override
            public void onNetError(TJError error, Object jsonResponse) {
                // A network failure frees the flag for a later retry and turns the filter off.
                fetching = 0;
                UrlFilterConfig.getInstance().setEnabled(false);
            }
        });
    }

    /**
     * 应用调试开关。
     */
    public static synchronized void applyDebugSwitch(Context context, Bundle args) {
        // Null or empty arguments change nothing.
        if (args == null || args.isEmpty()) {
            return;
        }

        // {disable=1}
        boolean disable = (args.getInt("disable", 0) == 1);
        // Only disable=1 counts as true; a missing key or any other value stores false.
        // requestCodecKey reads the stored flag on its next successful reply.
        PrefUtils.putBoolean("PREF_TYPE_NETWORK", "NET_THEMIS_DISABLE", disable);
        String origin = UrlFilterConfig.getInstance().getHost();
        // The host is also updated at once: disable prefixes the current host, so k1 becomes
        // app_debug_k1, while false leaves the host unchanged.
        UrlFilterConfig.getInstance().setHost(disable ? "app_debug_" + origin : origin);

        ToastUtils.show(context, "" + (disable ? "" : ""));
    }
}
