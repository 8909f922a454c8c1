package com.syvero.messagemodule.im.net.resp;

import java.io.Serializable;

/** Content of the confirm-order reply; the chat only checks that the call succeeded. */
public class ConfirmOrderResponse implements Serializable {
}
