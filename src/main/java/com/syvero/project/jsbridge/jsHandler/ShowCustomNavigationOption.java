/*
 * Serializable holder for a title, a close-button flag and two handler name strings.
 */
package com.syvero.project.jsbridge.jsHandler;

import java.io.Serializable;

public class ShowCustomNavigationOption implements Serializable {

	public String jsHandlerName;
	public String jsGoBackHandlerName;
	public String title;
	public boolean enableCloseButton;
}
