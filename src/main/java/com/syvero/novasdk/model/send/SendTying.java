package com.syvero.novasdk.model.send;

import com.syvero.novasdk.model.SendMsgBase;

import java.io.Serializable;

/** Tells the other side this user is typing (protocol 30006). */
public class SendTying extends SendMsgBase implements Serializable {
}
