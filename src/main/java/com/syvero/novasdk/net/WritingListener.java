/*
 * Receives typing notices only for the conversation it is registered under.
 */
package com.syvero.novasdk.net;

public interface WritingListener {
	public void onTyping(String conversation_id, String user_id);
}
