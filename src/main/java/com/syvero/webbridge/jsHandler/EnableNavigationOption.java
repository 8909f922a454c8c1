/*
 * Carries a single flag that turns navigation on or off.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

public class EnableNavigationOption implements Serializable {
    public boolean enable;
}
