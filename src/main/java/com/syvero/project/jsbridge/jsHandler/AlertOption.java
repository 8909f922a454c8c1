/*
 * Serializable holder for one message string, with no behavior.
 */
package com.syvero.project.jsbridge.jsHandler;

import java.io.Serializable;

public class AlertOption implements Serializable {
	  public String message;
}
