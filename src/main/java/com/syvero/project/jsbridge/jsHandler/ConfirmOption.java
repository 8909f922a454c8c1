/*
 * Serializable holder for a message, a title, and the cancel and confirm strings.
 */
package com.syvero.project.jsbridge.jsHandler;

import java.io.Serializable;

public class ConfirmOption implements Serializable {
	 public String message;
	 public String cancelString;
	 public String confirmString;
	 public String title;
}
