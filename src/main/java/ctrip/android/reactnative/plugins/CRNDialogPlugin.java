/*
 * Shows configurable dialogs on behalf of JS. Each show method turns the bridge map into a string,
 * and parseConfig pulls out its "NativeMap" object as an IBUDialogConfig. The method then sets a
 * layout type string and button listeners, and showDialogOnMainThread posts the display. For text
 * dialogs the callback gets a success status plus false for the negative button and true for the
 * positive one. Exceptions during setup are only logged, so JS receives no answer in that case.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.basebusiness.ui.ibudialog.CRNDialogEditPositiveOnClickListener;
import ctrip.android.basebusiness.ui.ibudialog.IBUDialogConfig;
import ctrip.android.basebusiness.ui.ibudialog.IBUDialogHelper;
import ctrip.android.basebusiness.ui.ibudialog.IBUDialogInterface;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CRNDialogPlugin implements CRNPlugin{

    @CRNPluginMethod("showDialogWithText")
    public void showDialogWithText(final Activity activity, final String functionName, final ReadableMap map, final Callback callback) {
        try {
            // parseConfig relies on map.toString() giving JSON with the fields wrapped under
            // "NativeMap"; a null map or a missing key throws, and the catch below only logs it.
            IBUDialogConfig ibuDialogConfig = parseConfig(map.toString());
            // The four text methods differ only in this type string; each wires the same pair of
            // listeners.
            ibuDialogConfig.type("TEXT_BOTTOM_HORIZONTAL_TYPE")
                    .textNegativeListener(new IBUDialogInterface.TextOnClickListener() {
                        @Override
                        public void onClick() {
                            // The status map marks the bridge call as successful, and the boolean
                            // carries the user's choice: false for the negative button.
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), false);
                        }
                    })
                    .textPositiveListener(new IBUDialogInterface.TextOnClickListener() {
                        @Override
                        public void onClick() {
                            // The positive button answers true through the same success status.
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), true);
                        }
                    });
            // The config is complete before posting, so the deferred show sees both listeners.
            showDialogOnMainThread(activity, ibuDialogConfig);
        } catch (Throwable e) {
            LogUtil.e("error when showDialogWithText",e);
        }
    }

    @CRNPluginMethod("showDialogWithMutilChoice")
    public void showDialogWithMutilChoice(final Activity activity, final String functionName, final ReadableMap map, final Callback callback) {
    };

    @CRNPluginMethod("showDialogWithSingleChoice")
    public void showDialogWithSingleChoice(final Activity activity, final String functionName, final ReadableMap map, final Callback callback) {
    }

    @CRNPluginMethod("showScrollDialogWithText")
    public void showScrollDialogWithText(final Activity activity, final String functionName, final ReadableMap map, final Callback callback){
        try {
            IBUDialogConfig ibuDialogConfig = parseConfig(map.toString());
            // Scrolling variant of the horizontal-button layout, with the same false/true callback
            // contract.
            ibuDialogConfig.type("TEXT_BOTTOM_HORIZONTAL_TYPE_SCROLL")
                    .textNegativeListener(new IBUDialogInterface.TextOnClickListener() {
                        @Override
                        public void onClick() {
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), false);
                        }
                    })
                    .textPositiveListener(new IBUDialogInterface.TextOnClickListener() {
                        @Override
                        public void onClick() {
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), true);
                        }
                    });
            showDialogOnMainThread(activity, ibuDialogConfig);
        } catch (Throwable e) {
            LogUtil.e("error when showScrollDialogWithText",e);
        }
    }

    @CRNPluginMethod("showDialogWithTextVertical")
    public void showDialogWithTextVertical(final Activity activity, final String functionName, final ReadableMap map, final Callback callback) {
        try {
            IBUDialogConfig ibuDialogConfig = parseConfig(map.toString());
            // Vertical-button layout; the negative button still maps to false and the positive one
            // to true.
            ibuDialogConfig.type("TEXT_BOTTOM_VERTICAL_TYPE")
                    .textNegativeListener(new IBUDialogInterface.TextOnClickListener() {
                        @Override
                        public void onClick() {
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), false);
                        }
                    })
                    .textPositiveListener(new IBUDialogInterface.TextOnClickListener() {
                        @Override
                        public void onClick() {
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), true);
                        }
                    });
            showDialogOnMainThread(activity, ibuDialogConfig);
        } catch (Throwable e) {
            LogUtil.e("error when showDialogWithTextVertical",e);
        }
    }


    @CRNPluginMethod("showScrollDialogWithTextVertical")
    public void showScrollDialogWithTextVertical(final Activity activity, final String functionName, final ReadableMap map, final Callback callback) {
        try {
            IBUDialogConfig ibuDialogConfig = parseConfig(map.toString());
            // Scrolling vertical variant, with the same callback contract as the other text
            // dialogs.
            ibuDialogConfig.type("TEXT_BOTTOM_VERTICAL_TYPE_SCROLL")
                    .textNegativeListener(new IBUDialogInterface.TextOnClickListener() {
                        @Override
                        public void onClick() {
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), false);
                        }
                    })
                    .textPositiveListener(new IBUDialogInterface.TextOnClickListener() {
                        @Override
                        public void onClick() {
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), true);
                        }
                    });
            showDialogOnMainThread(activity, ibuDialogConfig);
        } catch (Throwable e) {
            LogUtil.e("error when showScrollDialogWithTextVertical",e);
        }
    }

    @CRNPluginMethod("showDialogWithEdit")
    public void showDialogWithEdit(final Activity activity, final String functionName, final ReadableMap map, final Callback callback) {
        try {
            IBUDialogConfig ibuDialogConfig = parseConfig(map.toString());
            // The JS callback is passed only to the negative listener; the positive button gets
            // this CRNDialogEditPositiveOnClickListener, constructed with no arguments.
            CRNDialogEditPositiveOnClickListener positiveOnClickListener =  new CRNDialogEditPositiveOnClickListener();
            ibuDialogConfig.type("EDIT_BOTTOM_HORIZONTAL_TYPE")
                    .editNegativeOnClickListener(new IBUDialogInterface.EditNegativeOnClickListener() {
                        @Override
                        public void onClick() {
                            // Cancelling the edit dialog reports false, matching the negative
                            // button of the text dialogs.
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), false);
                        }
                    })
                    .editPositiveOnClickListener(positiveOnClickListener);
            showDialogOnMainThread(activity, ibuDialogConfig);
        } catch (Throwable e) {
            LogUtil.e("error when showDialogWithEdit",e);
        }
    }

    /**
     * For input like {"NativeMap":{...}} the inner object's text is parsed into IBUDialogConfig;
     * getJSONObject throws JSONException when "NativeMap" is absent or not an object.
     */
    private IBUDialogConfig parseConfig(String configJson) throws JSONException{
        return JsonUtils.parse(new JSONObject(configJson).getJSONObject("NativeMap").toString(), IBUDialogConfig.class);
    }

    private void showDialogOnMainThread(final Context activity, final IBUDialogConfig ibuDialogConfig){
        // Showing is deferred through ThreadUtils.post, so exceptions thrown while showing fall
        // outside the callers' try blocks.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                IBUDialogHelper.showIBUDialogwithConfig(activity, ibuDialogConfig);
            }
        });
    }
    @Override
    public String getPluginName() {
        return "Dialog";
    }
}
