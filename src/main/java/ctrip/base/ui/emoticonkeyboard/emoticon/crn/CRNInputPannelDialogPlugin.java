/*
 * Exposes two React Native bridge methods that open and release an input panel dialog, one dialog
 * per page key. Each call parses the JS parameter map into InputPannelParams, runs on the main
 * thread, and is dropped when pageid is empty. The key built from pageid plus tag selects a dialog
 * cached in mDialogMap. showInputPannel reuses or builds the dialog, reapplies the per-call text,
 * hint, keyboard type and send listener, then shows it. releaseInputPannel removes the cached
 * dialog and dismisses it, and sent content goes back to JS through the callback captured by the
 * latest show call.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon.crn;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.activity.ComponentActivity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.base.ui.emoticonkeyboard.input.CTInputPannelDialog;
import ctrip.base.ui.emoticonkeyboard.input.InputPannelResult;
import ctrip.base.ui.emoticonkeyboard.input.at.AtUserInfo;
import ctrip.base.ui.emoticonkeyboard.input.config.AtConfig;
import ctrip.base.ui.emoticonkeyboard.input.config.QuickReplyConfig;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.List;
import java.util.Map;

import ctrip.crn.utils.ReactNativeJson;
import unnamed.BridgeConverter;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

public class CRNInputPannelDialogPlugin implements CRNPlugin {

    /**
     * Dialogs keyed by pageid plus tag; this map is only read and written inside runOnMainThread
     * tasks, which keeps the unsynchronized ArrayMap on one thread.
     */
    private Map<String, CTInputPannelDialog> mDialogMap = new ArrayMap<>();


    @CRNPluginMethod(value = "showInputPannel")
    public void showInputPannel(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        // A null map is ignored silently and the callback is never invoked.
        if (param == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final InputPannelParams params = parseInputPannelParams(param);
                if (!check(params)) {
                    return;
                } else {
                    String tag = getInputPannelTag(params);
                    CTInputPannelDialog ctInputPannelDialog = mDialogMap.get(tag);
                    // A cached dialog that belongs to another activity is discarded here, and the
                    // new dialog overwrites its map entry, so each key tracks the most recent
                    // activity.
                    if (ctInputPannelDialog != null && ctInputPannelDialog.getOwnerActivity() != activity) {
                        ctInputPannelDialog = null;
                    }
                    if (ctInputPannelDialog != null) {
                        ctInputPannelDialog.setBizType(params.biztype);
                        ctInputPannelDialog.setPageId(params.pageid);
                    } else {
                        AtConfig atConfig = null;
                        // The @ config is only built when @ is allowed and a list URL is given;
                        // otherwise the dialog gets a null AtConfig.
                        if (params.canAT && !TextUtils.isEmpty(params.atListUrl)) {
                            atConfig = new AtConfig();
                            atConfig.isShowAtBtn = params.isShowAT;
                            atConfig.atListUrl = params.atListUrl;
                        }
                        // The activity must be a ComponentActivity for this cast to succeed. The
                        // settings given here are fixed for the dialog's life, and a reused dialog
                        // only gets bizType and pageId updated.
                        ctInputPannelDialog = CTInputPannelDialog
                                .newConfig((ComponentActivity) activity)
                                .bizType(params.biztype)
                                .pageId(params.pageid)
                                .isLoadExtraEmoticon(!params.isLoadSingleEmoticonPackge)
                                .isShowOutEmoji(params.isShowOutEmoji)
                                .outEmoticonCodeList(params.outEmojiCodeList)
                                .quickReplyConfig(params.quickReplyConfig)
                                .atConfig(atConfig)
                                .build();
                        mDialogMap.put(tag, ctInputPannelDialog);
                    }
                    // The listener is set again on every show, so replies go to this call's
                    // callback and replace the one from an earlier call.
                    ctInputPannelDialog.setOnSendClickListener(new CTInputPannelDialog.OnSendClickListener() {
                        @Override
                        public boolean onClick(InputPannelResult content) {
                            // The result is serialized through fastjson to a JSONObject and
                            // converted into a native map for the bridge.
                            Object bridgeValue = JSON.toJSON(content);
                            WritableNativeMap result = BridgeConverter.toWritableNativeMap((JSONObject) bridgeValue);
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), result);
                            return false;
                        }
                    });
                    // A null text or hint leaves whatever the dialog already holds, while an empty
                    // string is still applied.
                    if (params.inputText != null) {
                        ctInputPannelDialog.setInputText(params.inputText, params.atUsers);
                    }
                    if (params.inputHint != null) {
                        ctInputPannelDialog.setInputHint(params.inputHint);
                    }
                    if (!TextUtils.isEmpty(params.keyboardType)) {
                        // keyboard_emoji maps to show type 1 and keyboard_system to 0; any other
                        // value leaves the type unchanged.
                        switch (params.keyboardType) {
                            case InputPannelParams.KEYBOARD_TYPE_EMOJI:
                                ctInputPannelDialog.setShowType(1);
                                break;
                            case InputPannelParams.KEYBOARD_TYPE_STYSTEM:
                                ctInputPannelDialog.setShowType(0);
                                break;
                        }
                    }
                    if (params.showAtList) {
                        ctInputPannelDialog.showAtList();
                    } else {
                        ctInputPannelDialog.show();
                    }
                }
            }
        });
    }


    @CRNPluginMethod(value = "releaseInputPannel")
    public void releaseInputPannel(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        if (param == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final InputPannelParams params = parseInputPannelParams(param);
                if (!check(params)) {
                    return;
                } else {
                    String tag = getInputPannelTag(params);
                    // Removing the entry before dismissing means a later show for the same key
                    // builds a new dialog; an unknown key does nothing.
                    CTInputPannelDialog ctInputPannelDialog = mDialogMap.remove(tag);
                    if (ctInputPannelDialog != null) {
                        ctInputPannelDialog.dismiss();
                    }
                }
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main looper thread and posts otherwise, so calls from
        // the bridge thread complete asynchronously.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            ThreadUtils.runOnUiThread(runnable);
        }
    }

    private String getInputPannelTag(InputPannelParams inputPannelParams) {
        // Example: pageid "home" with tag "top" gives "hometop"; with an empty or null tag the key
        // is just "home".
        return TextUtils.isEmpty(inputPannelParams.tag) ? inputPannelParams.pageid : inputPannelParams.pageid + inputPannelParams.tag;
    }


    private boolean check(InputPannelParams params) {
        if (params == null) {
            return false;
        } else {
            return !TextUtils.isEmpty(params.pageid);
        }
    }


    private InputPannelParams parseInputPannelParams(ReadableMap params) {
        // Fields are filled by name from the JS map, and missing keys keep the defaults declared
        // below.
        return ReactNativeJson.convertToPOJO(params, InputPannelParams.class);
    }

    @Override
    public String getPluginName() {
        return "InputPannel";
    }


    @ProguardKeep
    public static class InputPannelParams {

        /**
         * The accepted values of keyboardType.
         */
        static final String KEYBOARD_TYPE_EMOJI = "keyboard_emoji";
        static final String KEYBOARD_TYPE_STYSTEM = "keyboard_system";

        public String biztype;
        public String pageid;
        public boolean isLoadSingleEmoticonPackge; // 是否只生成单个表情
        public boolean isShowOutEmoji;
        public List<String> outEmojiCodeList; // 外漏表情列表
        public QuickReplyConfig quickReplyConfig; // 快捷短语配置
        public boolean canAT = false; // 是否可以激活输入法@支持
        public boolean isShowAT = true; // 初始化输入设置是否显示@按钮，默认显示
        public String tag;
        public String inputText;
        public String inputHint;
        public String keyboardType;
        public boolean showAtList;
        public List<AtUserInfo> atUsers;
        public String atListUrl;
    }
}
