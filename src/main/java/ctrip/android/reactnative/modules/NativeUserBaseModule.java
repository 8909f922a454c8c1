/*
 * Abstract base for the "User" module that holds a pre-render flag. setPreRendering sets the flag,
 * while triggerUserOperations and catalyst-instance teardown clear it. Subclasses read
 * mPreRenderTrigger.
 */
package ctrip.android.reactnative.modules;

import androidx.annotation.NonNull;

import com.facebook.fbreact.specs.NativeUserSpec;
import com.facebook.react.bridge.ReactApplicationContext;

public abstract class NativeUserBaseModule extends NativeUserSpec {
    /**
     * volatile makes a write from one thread visible to reads on other threads without locking.
     */
    protected volatile boolean mPreRenderTrigger = false;
    public static final String NAME = "User";


    public NativeUserBaseModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mPreRenderTrigger = false;
    }

    public void setPreRendering(boolean preRendering) {
        mPreRenderTrigger = preRendering;
    }

    public void triggerUserOperations() {
        mPreRenderTrigger = false;
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // The flag is cleared after the superclass teardown, so a destroyed instance never leaves
        // it set.
        mPreRenderTrigger = false;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }



}
