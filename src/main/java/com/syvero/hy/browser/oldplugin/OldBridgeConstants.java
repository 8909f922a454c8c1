package com.syvero.hy.browser.oldplugin;

import java.io.Serializable;

/** Models of the old bridge's calls. */
public class OldBridgeConstants {

    /** appCanOpenUrl: the map app's url the page asks about. */
    public static class MapUrl implements Serializable {
        public String url;
    }
}
