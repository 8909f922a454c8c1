/*
 * Serializable holder for a single title string, with no other fields.
 */
package com.syvero.project.jsbridge.jsHandler;

import java.io.Serializable;

public class SetTitleOption implements Serializable {
	public String title;
}
