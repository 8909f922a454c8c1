/*
 * Serializable holder for an event name and an event label.
 */
package com.syvero.project.jsbridge.jsHandler;

import java.io.Serializable;

public class StatisticLogOption implements Serializable {
	public String eventName;
	public String eventLabel;
}
