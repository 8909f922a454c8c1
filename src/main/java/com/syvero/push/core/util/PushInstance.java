package com.syvero.push.core.util;

import android.app.Application;

/** The push module's hold on the application, set once push starts. */
public class PushInstance {
    private static final PushInstance INSTANCE = new PushInstance();
    private Application application;

    public static PushInstance getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
