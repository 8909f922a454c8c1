package com.syvero.hotel.model;

import java.io.Serializable;

/** A payment way's display text from the common config; nothing reads its fields yet. */
public class PaymentConfig implements Serializable {
}
