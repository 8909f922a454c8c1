/*
 * Exposes A/B test lookups to the React Native bridge. Each call converts the incoming map into a
 * params object and asks CtripABTestingManager for the result of each experiment code. getABItem
 * flattens that result into a WritableNativeMap. The answer goes back through
 * CRNPluginManager.gotoCallback with either a success or a "no model" failure status map. The
 * single and multi forms share getABItem, and the multi form nests one item per experiment, keyed
 * by its expCode.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.service.abtest.CtripABTestingManager;

import java.util.List;
import java.util.Map;

import ctrip.crn.utils.ReactNativeJson;
import unnamed.BridgeConverter;

public class CRNABTestPlugin implements CRNPlugin {
    /**
     * Payload for one experiment: expCode selects the experiment, and statisticsMeta is handed
     * unchanged to the testing manager together with it.
     */
    public static class ABTestParams {
        public String expCode;
        public Map<String, Object> statisticsMeta;
    }

    /**
     * Payload for several experiments; getMultiABTestingInfo answers with one nested map per entry
     * of expData.
     */
    public static class MultiABTestParams {
        public List<ABTestParams> expData;
    }

    @CRNPluginMethod("getABTestingInfo")
    public void getABTestingInfo(Activity context, String funName, ReadableMap map, Callback callback) {
        ABTestParams model = ReactNativeJson.convertToPOJO(map, ABTestParams.class);
        // A null model means the bridge map could not be converted, so a failure is reported
        // instead of a lookup.
        if (model != null) {
            WritableNativeMap wma =  getABItem(model);
            // The success status is built from the literal method name rather than funName, unlike
            // the multi form.
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("getABTestingInfo"), wma);
        } else {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap("getABTestingInfo", "no model"));
        }
    }

    @CRNPluginMethod("getMultiABTestingInfo")
    public void getMultiABTestingInfo(Activity activity, String funName, ReadableMap map, Callback callback) {
        MultiABTestParams model = ReactNativeJson.convertToPOJO(map, MultiABTestParams.class);
        // A missing or empty expData list is reported as a failure; otherwise every entry is
        // looked up.
        if (map != null && model.expData != null && !model.expData.isEmpty()) {
            WritableNativeMap wma = new WritableNativeMap();
            for (ABTestParams params : model.expData) {
                WritableNativeMap wm =  getABItem(params);
                // Results are keyed by expCode, so duplicate codes collapse: two entries with code
                // "A" leave one key "A" holding the later entry's result.
                wma.putMap(params.expCode, wm);
            }
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(funName), wma);
        } else {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(funName, "no model"));
        }
    }


    private WritableNativeMap getABItem(ABTestParams params) {
        // The lookup receives statisticsMeta along with the code; a null model means the manager
        // has no data for that experiment.
        CtripABTestingManager.CtripABTestResultModel abmodel = CtripABTestingManager.getInstance().getABTestResultModelByExpCode(params.expCode, params.statisticsMeta);
        WritableNativeMap wm = new WritableNativeMap();
        // Written before the null check so that an unknown experiment still yields a map holding
        // just the requested code.
        wm.putString("ExpCode", params.expCode);
        if (abmodel != null) {
            // When a result exists, the manager's own expCode replaces the requested one.
            wm.putString("ExpCode", abmodel.expCode);
            wm.putString("BeginTime", abmodel.beginTime);
            wm.putString("EndTime", abmodel.endTime);
            wm.putString("ExpVersion", abmodel.expVersion);
            wm.putString("ExpDefaultVersion", abmodel.expDefaultVersion);
            wm.putBoolean("State", abmodel.state);
            // A failed Attrs conversion is swallowed, leaving Attrs absent while ExpResult is
            // still written below.
            try {
                wm.putMap("Attrs", BridgeConverter.toWritableMap(abmodel.attrs));
            } catch (Exception e) {}
            wm.putString("ExpResult", abmodel.expResult);
        }
        return wm;
    }


    @Override
    public String getPluginName() {
        return "ABTesting";
    }
}
