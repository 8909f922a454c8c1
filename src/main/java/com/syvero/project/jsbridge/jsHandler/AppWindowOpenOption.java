/*
 * Serializable holder for a url, an integer mode and a needMenu flag.
 */
package com.syvero.project.jsbridge.jsHandler;

import java.io.Serializable;

public class AppWindowOpenOption implements Serializable {
	public String url;
	public int mode;
	public boolean needMenu;
}
