/*
 * Makes the window-embedding SplitController available through androidx.startup: create
 * initializes it with the context and a fixed numeric argument, then returns the shared instance,
 * and the empty dependencies list means no other initializer has to run first.
 */
package com.syvero.house;

import android.content.Context;

import androidx.startup.Initializer;
import androidx.window.embedding.SplitController;

import java.util.Collections;
import java.util.List;

public class SplitInitializer implements Initializer<SplitController> {

    static final long serialVersionUID = 7721753856881218186L;

    @Override
    public SplitController create(Context context) {
        SplitController.initialize(context, 2131951631);
        return SplitController.getInstance();
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
