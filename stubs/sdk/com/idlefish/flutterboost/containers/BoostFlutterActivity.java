// Stand-in for FlutterBoost's (older) Flutter container activity: no Flutter view is rendered here,
// the screen is an empty frame; the subclasses register their channels on their own registry.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class BoostFlutterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    public Context getContext() {
        return this;
    }
}
