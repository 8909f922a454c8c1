package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.response;

import java.util.List;

/**
 * Wraps the points-record payload and its response type as inner classes. Both are non-static
 * inner classes, so creating either one needs an enclosing GetIntegration instance.
 */
public class GetIntegration {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 1017137696710224454L;

	public class GetIntegrationContent {
		public static transient volatile FlashChange $flashChange;
		public static final long serialVersionUID = 8330562623185641825L;
		public List<IntegrationRecord> list;
		/**
		 * Set independently of list; nothing here ties it to list.size().
		 */
		public int count;
	}

	public class GetIntegrationResponse extends response {
		public static transient volatile FlashChange $flashChange;
		public static final long serialVersionUID = -3850343405910298906L;
		public GetIntegrationContent content;

	}
}
