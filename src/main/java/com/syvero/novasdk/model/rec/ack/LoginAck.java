package com.syvero.novasdk.model.rec.ack;

import java.io.Serializable;

/** Ack of a bind (protocol 31004). */
public class LoginAck extends AckMsgBase implements Serializable {
}
