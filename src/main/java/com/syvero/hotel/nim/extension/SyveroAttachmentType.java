/*
 * Integer codes stored under the messageType key of attachment JSON; the parser maps 0, 1 and -1
 * to attachment classes and every other code to an unknown attachment.
 */
package com.syvero.hotel.nim.extension;

public interface SyveroAttachmentType {
    final static int TEXT = 0;
    final static int HOUSE_CARD = 1;
    final static int HOUSE_TIP = -1;
    final static int ACTIVITY_NOTIFICATION = 2;
    final static int IMAGE_TEXT_ACTIVITY_NOTIFICATION = 3;
    final static int COMMAND_MESSAGE = 4;
    final static int PUSH_NOTIFICATION = 5;
    final static int SENSITIVE_MESSAGE = 6;
}
