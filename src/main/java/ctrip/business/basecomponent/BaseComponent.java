package ctrip.business.basecomponent;

import ctrip.business.basecomponent.module.IAppWorkInfoModule;
import ctrip.business.basecomponent.module.IRouterModule;
import ctrip.business.basecomponent.module.ISharkModule;
import ctrip.business.basecomponent.module.IShareModule;

/**
 * Where the host app hands the common components its modules (app facts, texts, pages, share).
 * Until the host sets a config, getConfig is null and the components fall back to their defaults.
 */
public class BaseComponent {

    public interface BaseComponentConfig {
        IAppWorkInfoModule getAppWorkInfoModule();

        ISharkModule getSharkModule();

        IRouterModule getRouterModule();

        IShareModule getShareModule();
    }

    private static volatile BaseComponentConfig config;

    public static void init(BaseComponentConfig componentConfig) {
        config = componentConfig;
    }

    public static BaseComponentConfig getConfig() {
        return config;
    }
}
