/*
 * Receives read notices only for the conversation it is registered under.
 */
package com.syvero.novasdk.net;

public interface ReadedListener {
	public void onMessageRead(String conversationId, String msgId);
}
