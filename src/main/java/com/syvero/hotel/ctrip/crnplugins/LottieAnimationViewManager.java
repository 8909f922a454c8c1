/*
 * Exposes the Lottie animation view to CRN scripts under the name "LottieAnimationView";
 * createViewInstance builds a new view in the page's themed context.
 */
package com.syvero.hotel.ctrip.crnplugins;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Gives CRN pages the native Lottie animation view.
 */
public class LottieAnimationViewManager extends SimpleViewManager<LottieAnimationView> {

    @Override
    public String getName() {
        return "LottieAnimationView";
    }

    @Override
    protected LottieAnimationView createViewInstance(ThemedReactContext reactContext) {
        return new LottieAnimationView(reactContext);
    }
}
