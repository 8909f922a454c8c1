/*
 * Routes five web actions to the VoiceSession singleton: start and stop recording, upload a
 * recording, and start and stop playback. Any other action is answered with code 20999.
 * getStringArg and getOffset read arguments from the call's params and throw
 * IllegalArgumentException, which each action turns into code 20002. Every answer, immediate or
 * from a VoiceSession callback, goes through sendResult. Starting to record without the microphone
 * permission opens PermissionActivity with event id 199 and answers 20001 instead of recording.
 * permissionPending blocks a second request until onEvent or onDestory clears it.
 */
package com.syvero.hotel.h5.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.plugin.base.BasePlugin;
import unnamed.EventBusHelper;
import app.h5.voice.VoiceSession;

import com.syvero.base.core.EasyPermissions;
import com.syvero.hotel.flutter.page.PermissionActivity;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRecorderPlugin extends BasePlugin {

    private static final String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
    /**
     * True from the moment a permission request is launched until event 199 arrives or the plugin
     * is destroyed; while it is set, startRecording answers 20101.
     */
    private boolean permissionPending;
    private PluginCallContext pendingCall;

    @Override
    @JsApi(value = "startVoiceRecorder | stopVoiceRecorder | uploadVoiceRecorder | startVoicePlayer | stopVoicePlayer")
    public void receiveJsMsg(PluginCallContext call, Object event, String action) throws JSONException {
        handleAction(call, (HybridEvent) event, action);
    }

    @JsApi(value = "startVoiceRecorder | stopVoiceRecorder | uploadVoiceRecorder | startVoicePlayer | stopVoicePlayer")
    public void handleAction(PluginCallContext call, HybridEvent event, String action) throws JSONException {
        // A null call yields null params, which every argument reader treats as all keys missing.
        JSONObject params = call == null ? null : call.params;
        if ("startVoiceRecorder".equals(action)) {
            startRecording(call);
        } else if ("stopVoiceRecorder".equals(action)) {
            stopRecording(call, params);
        } else if ("uploadVoiceRecorder".equals(action)) {
            uploadRecording(call, params);
        } else if ("startVoicePlayer".equals(action)) {
            startPlayback(call, params);
        } else if ("stopVoicePlayer".equals(action)) {
            stopPlayback(call, params);
        } else {
            sendResult(call, VoiceSession.VoiceResult.ofCode(20999));
        }
    }

    private void startRecording(final PluginCallContext call) throws JSONException {
        Context context = getContext(call);
        if (context == null) {
            sendResult(call, VoiceSession.VoiceResult.ofCode(20003));
            return;
        }
        // With the permission already held, recording starts right away and VoiceSession's result
        // is returned unchanged.
        if (EasyPermissions.hasPermissions(context, permissions)) {
            sendResult(call, VoiceSession.getInstance().startRecord(context));
            return;
        }

        // PermissionActivity is started from the Activity found by unwrapping the context; without
        // one, the request answers 20003 just as for a missing context.
        Activity activity = findActivity(context);
        if (activity == null) {
            sendResult(call, VoiceSession.VoiceResult.ofCode(20003));
            return;
        }
        if (permissionPending) {
            sendResult(call, VoiceSession.VoiceResult.ofCode(20101));
            return;
        }

        // State is set before startActivity so a request arriving in the meantime is refused; the
        // catch resets it if the launch throws.
        permissionPending = true;
        pendingCall = call;
        if (!EventBusHelper.getBus().isRegistered(this)) {
            EventBusHelper.register(this);
        }
        try {
            Intent intent = new Intent(activity, PermissionActivity.class);
            intent.putExtra("perms", permissions);
            intent.putExtra("eventId", 199);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("TJAppAudioPlugin", "request record permission failed", e);
            permissionPending = false;
            pendingCall = null;
        }
        // Sent whether or not the launch succeeded. onEvent does not start recording, so the page
        // has to call startVoiceRecorder again after granting.
        sendResult(call, VoiceSession.VoiceResult.ofCode(20001));
    }

    private void stopRecording(PluginCallContext call, JSONObject params) throws JSONException {
        try {
            // recordId is required, so a missing, non-string or blank value answers 20002.
            String recordId = getStringArg(params, "recordId", true);
            sendResult(call, VoiceSession.getInstance().stopRecord(recordId));
        } catch (IllegalArgumentException e) {
            sendResult(call, VoiceSession.VoiceResult.ofCode(20002));
        }
    }

    private void uploadRecording(final PluginCallContext call, JSONObject params) {
        final String filePath;
        final String code;
        final String recordId;
        try {
            filePath = getStringArg(params, "filePath", true);
            // code and recordId are optional and fall back to an empty string when absent.
            code = getStringArg(params, "code", false);
            recordId = getStringArg(params, "recordId", false);
        } catch (IllegalArgumentException e) {
            sendResult(call, VoiceSession.VoiceResult.ofCode(20002));
            return;
        }

        Context context = getContext(call);
        // The answer arrives later through the callback; sendResult drops it if the call's webView
        // is null by then.
        VoiceSession.getInstance().uploadRecording(context, filePath, code, recordId,
                new VoiceSession.VoiceCallback() {
                    @Override
                    public void onResult(VoiceSession.VoiceResult result) {
                        sendResult(call, result);
                    }
                });
    }

    private void startPlayback(final PluginCallContext call, JSONObject params) {
        final String filePath;
        final String url;
        final int offset;
        try {
            filePath = getStringArg(params, "filePath", false);
            url = getStringArg(params, "url", false);
            // A bad offset makes the whole request answer 20002, even when the paths are valid.
            offset = getOffset(params);
        } catch (IllegalArgumentException e) {
            sendResult(call, VoiceSession.VoiceResult.ofCode(20002));
            return;
        }

        Context context = getContext(call);
        VoiceSession.getInstance().playAudio(context, filePath, url, offset,
                new VoiceSession.VoiceCallback() {
                    @Override
                    public void onResult(VoiceSession.VoiceResult result) {
                        sendResult(call, result);
                    }
                });
    }

    private void stopPlayback(PluginCallContext call, JSONObject params) throws JSONException {
        try {
            // Both keys are optional, so with neither present VoiceSession receives two empty
            // strings.
            sendResult(call, VoiceSession.getInstance().stopPlayback(
                    getStringArg(params, "filePath", false),
                    getStringArg(params, "url", false)));
        } catch (IllegalArgumentException e) {
            sendResult(call, VoiceSession.VoiceResult.ofCode(20002));
        }
    }

    public void onEvent(EventBusHelper.BusEvent event) {
        if (event.getCode() != 199) {
            return;
        }
        // The permission result itself is not read; the event only ends the pending state so that
        // a new request can start.
        permissionPending = false;
        pendingCall = null;
        // Unregistering happens only while it is still registered.
        if (EventBusHelper.getBus().isRegistered(this)) {
            EventBusHelper.unregister(this);
        }
    }

    /**
     * Clears the same state as onEvent, then cancels any recording in VoiceSession before the base
     * class cleanup runs.
     */
    @Override
    public void onDestory() {
        permissionPending = false;
        pendingCall = null;
        if (EventBusHelper.getBus().isRegistered(this)) {
            EventBusHelper.unregister(this);
        }
        VoiceSession.getInstance().cancelRecord();
        super.onDestory();
    }

    private void sendResult(PluginCallContext call, VoiceSession.VoiceResult result) {
        if (call == null || call.webView == null || result == null) {
            return;
        }
        try {
            // Only code 0 counts as success; empty fields and a duration of 0 or less are left out
            // of the data object.
            if (result.code == 0) {
                JSONObject data = new JSONObject();
                if (!TextUtils.isEmpty(result.recordId)) {
                    data.put("recordId", result.recordId);
                }
                if (!TextUtils.isEmpty(result.filePath)) {
                    data.put("filePath", result.filePath);
                }
                if (!TextUtils.isEmpty(result.url)) {
                    data.put("url", result.url);
                }
                if (result.durationMs > 0) {
                    data.put("duration", result.durationMs);
                }
                success(call, data);
            } else {
                // A null message is sent as an empty string.
                error(call, result.code, result.message == null ? "" : result.message, null);
            }
        } catch (Exception e) {
            Log.e("TJAppAudioPlugin", "callback failed", e);
        }
    }

    private static String getStringArg(JSONObject params, String key, boolean required) {
        // Example: a required "recordId" that is absent throws, and an optional "url" that is
        // absent returns "". A value of 5 throws in either case. "  a.mp3 " returns "a.mp3". A
        // blank string throws only when the key is required.
        if (params == null || !params.has(key) || params.isNull(key)) {
            if (required) {
                throw new IllegalArgumentException(key);
            }
            return "";
        }
        Object value;
        try {
            value = params.get(key);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key);
        }
        if (!(value instanceof String)) {
            throw new IllegalArgumentException(key);
        }
        String result = ((String) value).trim();
        if (required && TextUtils.isEmpty(result)) {
            throw new IllegalArgumentException(key);
        }
        return result;
    }

    private static int getOffset(JSONObject params) {
        if (params == null || !params.has("offset") || params.isNull("offset")) {
            return 0;
        }
        Object value;
        try {
            value = params.get("offset");
        } catch (JSONException e) {
            throw new IllegalArgumentException("offset");
        }
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException("offset");
        }
        // Example: 1500 returns 1500, while 2.5 fails because rint gives 2.0; -1 and anything
        // above Integer.MAX_VALUE also fail, and a missing or null offset means 0.
        double offset = ((Number) value).doubleValue();
        if (offset < 0 || offset != Math.rint(offset) || offset > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("offset");
        }
        return (int) offset;
    }

    private static Context getContext(PluginCallContext call) {
        if (call == null || call.webView == null) {
            return null;
        }
        return call.webView.getContext();
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        // Follows getBaseContext links until an Activity appears; reaching a context that is not a
        // wrapper ends the walk with null.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
