package com.syvero.novasdk.model.rec;

import java.io.Serializable;

/** The customer-service session was closed. */
public class SessionClosePush implements Serializable {
}
