/*
 * Carries a window-open request: an int mode, the target URL and a flag for whether a menu is
 * shown.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

public class AppWindowOpenOption implements Serializable {
    public int mode;
    public String url;
    public boolean needMenu;
}
