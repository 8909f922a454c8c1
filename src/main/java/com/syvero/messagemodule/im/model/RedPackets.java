package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** Reply content of the red-packet requests. */
public class RedPackets implements Serializable {
}
