/*
 * Carries a right button's title and the JS handler name linked to it.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

public class ShowRightButtonOption implements Serializable {
    public String title;
    public String jsHandlerName;
}
