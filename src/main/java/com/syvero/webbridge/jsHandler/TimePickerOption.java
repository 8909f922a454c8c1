/*
 * Carries picker settings: whether time is included, a default value string and a format string.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

public class TimePickerOption implements Serializable {
    public boolean isWithTime;
    public String defaultValue;
    public String format;
}
