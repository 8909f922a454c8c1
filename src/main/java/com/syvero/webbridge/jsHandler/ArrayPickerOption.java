/*
 * Carries picker choices as a list of strings, plus a default value string.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;
import java.util.List;

public class ArrayPickerOption implements Serializable {
    public List<String> source;
    public String defaultValue;
}
