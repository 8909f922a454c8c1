/*
 * Carries the title text to display.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

public class SetTitleOption implements Serializable {
    public String title;
}
