/*
 * Contract for types that expose an Integer value through a getter and a setter.
 */
package com.syvero.project.jsbridge.jsHandler;

public interface IPMSEnum {

	Integer getValue();
	void setValue(Integer value);

}
