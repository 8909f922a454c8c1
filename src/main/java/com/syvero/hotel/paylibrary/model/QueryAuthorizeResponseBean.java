package com.syvero.hotel.paylibrary.model;

import java.io.Serializable;

/** The cashier's reply to the authorize status query; data.authStatus: 0/1 to authorize, 2 done, 3 failed. */
public class QueryAuthorizeResponseBean implements Serializable {
    public boolean ret;
    public Integer errcode;
    public String errmsg;
    public QueryAuthorizeContent data;

    public static class QueryAuthorizeContent implements Serializable {
        public int authStatus;

        @Override
        public String toString() {
            return "QueryAuthorizeContent{authStatus=" + authStatus + "}";
        }
    }
}
