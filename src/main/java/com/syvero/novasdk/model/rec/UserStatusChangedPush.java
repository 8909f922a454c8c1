package com.syvero.novasdk.model.rec;

import java.io.Serializable;

/** The other side's online status changed. */
public class UserStatusChangedPush implements Serializable {
}
