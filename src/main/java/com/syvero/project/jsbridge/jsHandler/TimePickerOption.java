/*
 * Serializable holder for a format, a default value and an isWithTime flag.
 */
package com.syvero.project.jsbridge.jsHandler;

import java.io.Serializable;

public class TimePickerOption implements Serializable {
	public String format;
	
	public String defaultValue;
	public boolean isWithTime;
}
