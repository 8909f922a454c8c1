// Stand-in for FlutterBoost's container delegate: release() lets go of the container's engine,
// detaching its plugins from the container's activity.
package com.idlefish.flutterboost.containers;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivityAndFragmentDelegate {
    private FlutterEngine engine;

    FlutterActivityAndFragmentDelegate(FlutterEngine engine) {
        this.engine = engine;
    }

    public void release() {
        if (engine != null) {
            engine.getPlugins().detachFromActivity();
            engine = null;
        }
    }
}
