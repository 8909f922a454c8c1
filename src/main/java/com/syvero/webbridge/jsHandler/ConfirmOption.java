/*
 * Carries a confirm dialog's title and message, and the texts for its confirm and cancel buttons.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

public class ConfirmOption implements Serializable {
    public String title;
    public String message;
    public String confirmString;
    public String cancelString;
}
