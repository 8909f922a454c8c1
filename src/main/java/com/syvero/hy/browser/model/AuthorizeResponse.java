package com.syvero.hy.browser.model;

import java.io.Serializable;

/** Reply of the WeChat app authorization (api type 24). */
public class AuthorizeResponse implements Serializable {
    public AuthorizeContent content;

    public static class AuthorizeContent implements Serializable {
        public int authStatus;
    }
}
