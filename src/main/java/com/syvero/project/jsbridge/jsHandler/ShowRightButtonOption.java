/*
 * Serializable holder for a button title and a handler name string.
 */
package com.syvero.project.jsbridge.jsHandler;

import java.io.Serializable;

public class ShowRightButtonOption implements Serializable {

	public String title;
	public String jsHandlerName;
}
