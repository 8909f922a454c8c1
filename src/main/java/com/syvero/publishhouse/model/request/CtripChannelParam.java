package com.syvero.publishhouse.model.request;

import java.io.Serializable;

/** Body of /v1/judgectripchannel: the order whose sales channel is asked. */
public class CtripChannelParam implements Serializable {

    public String orderNumber;
}
