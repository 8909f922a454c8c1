package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/** Reply of /v1/judgectripchannel: whether the order came through the partner channel, and its cgg flag (set: the guest is called directly all the same). */
public class CtripChannelResponse implements Serializable {

    public boolean ctripChannel;
    public boolean cgg;
}
