/*
 * Serializable holder that carries only one boolean enable flag.
 */
package com.syvero.project.jsbridge.jsHandler;

import java.io.Serializable;

public class EnableNavigationOption implements Serializable {

	public boolean enable;

}
