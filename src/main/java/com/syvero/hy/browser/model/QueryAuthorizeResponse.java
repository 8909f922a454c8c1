package com.syvero.hy.browser.model;

import java.io.Serializable;

/** Reply of the authorize status query (api type 23); content.authStatus: 0/1 to authorize, 2 done, 3 failed. */
public class QueryAuthorizeResponse implements Serializable {
    public QueryAuthorizeContent content;

    public static class QueryAuthorizeContent implements Serializable {
        public int authStatus;
    }
}
