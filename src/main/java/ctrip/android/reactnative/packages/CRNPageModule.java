/*
 * Gives JavaScript a synchronous way to read the list of page names from ActivityStack as a bridge
 * array.
 */
package ctrip.android.reactnative.packages;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;

import ctrip.android.basebusiness.activity.ActivityStack;

import java.util.ArrayList;

import unnamed.BridgeConverter;
import unnamed.ReactStringArray;

public class CRNPageModule extends ReactContextBaseJavaModule {
    private static final String NAME = "PageModule";

    public CRNPageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableArray getRegisteredPageList() {
        ArrayList<String> pageList = ActivityStack.getActivityStackList();
        if (pageList == null) {
            pageList = new ArrayList<>();
        }
        ReactStringArray array = new ReactStringArray();
        array.addAll(pageList);
        return BridgeConverter.convert(array);
    }

}
