/*
 * Holds the message text for an alert request in one public serializable field.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

public class AlertOption implements Serializable {
    public String message;
}
