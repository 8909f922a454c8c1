/*
 * Lazily loads the config content through AppConfig on the first call and returns that same cached
 * object on later calls.
 */
package app.cache2;

import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.config.ConfigContent;

public class ConfigCache {

    private static ConfigContent config;

    public static ConfigContent getConfigContent() {
        if (config == null) {
            config = AppConfig.loadConfigContent();
        }
        return config;
    }

}
