package com.syvero.messagemodule.im.net.req;

import java.io.Serializable;

/** What the customer is typing in a chat, to be matched against the house's common questions. */
public class CustomerInputSuggestionParams implements Serializable {
    public String chatId;
    public String content;
    /** One id per input session, so the server can tell the keystrokes of one question apart. */
    public String inputSessionId;
    public long houseId;
}
