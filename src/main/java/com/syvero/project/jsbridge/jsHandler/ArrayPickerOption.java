/*
 * Serializable holder for a list of source strings and one default value.
 */
package com.syvero.project.jsbridge.jsHandler;

import java.io.Serializable;
import java.util.List;

public class ArrayPickerOption implements Serializable {	
	  public List<String> source;
	  public String defaultValue;
}
