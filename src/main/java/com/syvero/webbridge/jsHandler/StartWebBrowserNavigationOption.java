/*
 * Carries the title and close-button flag for starting browser-style navigation.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

public class StartWebBrowserNavigationOption implements Serializable {
    public String title;
    public boolean enableCloseButton;
}
