/*
 * Carries a LinkedList of unitInventory entries plus an int count; getContent returns the content
 * object that holds both.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.unitInventory;

import java.util.LinkedList;

public class GetUnitInventoryWWResponse extends AbsSyveRoResponse {
	public class Content {
		public LinkedList<unitInventory> list;
		public int count;
	}

	public Content content;
	
	@Override
	public Object getContent() {
		return content;
	}

}
