/*
 * Carries a custom navigation bar's title, the JS handler names for its action and its back step,
 * and a close-button flag.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

public class ShowCustomNavigationOption implements Serializable {
    public String title;
    public String jsHandlerName;
    public String jsGoBackHandlerName;
    public boolean enableCloseButton;
}
