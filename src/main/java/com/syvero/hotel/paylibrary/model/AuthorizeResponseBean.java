package com.syvero.hotel.paylibrary.model;

import java.io.Serializable;

/** The cashier's reply to the WeChat app authorization; errcode 0 means authorized. */
public class AuthorizeResponseBean implements Serializable {
    public boolean ret;
    public Integer errcode;
    public String errmsg;
}
