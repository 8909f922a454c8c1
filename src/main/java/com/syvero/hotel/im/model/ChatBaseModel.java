/*
 * Serializable chat base model; Source defaults to 2 and Token to an empty string.
 */
package com.syvero.hotel.im.model;

import java.io.Serializable;

public class ChatBaseModel implements Serializable{

	public int Source = 2;
	
	public String Token = "";
	
}
