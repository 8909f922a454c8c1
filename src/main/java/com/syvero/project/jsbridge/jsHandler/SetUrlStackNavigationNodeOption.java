/*
 * Serializable holder for a title and an enableCloseButton flag.
 */
package com.syvero.project.jsbridge.jsHandler;

import java.io.Serializable;

public class SetUrlStackNavigationNodeOption implements Serializable {
	public String title;
	public boolean enableCloseButton;
}
