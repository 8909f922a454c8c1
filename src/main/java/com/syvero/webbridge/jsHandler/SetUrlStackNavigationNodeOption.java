/*
 * Carries a navigation node's title and whether its close button is enabled.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

public class SetUrlStackNavigationNodeOption implements Serializable {
    public String title;
    public boolean enableCloseButton;
}
