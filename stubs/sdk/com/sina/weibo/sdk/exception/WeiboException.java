// Stand-in for the Weibo SDK (sign-in and share), which no registry serves here: no Weibo client or service is reachable,
// this is the SDK's error.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException() {}

    public WeiboException(String message) { super(message); }

    public WeiboException(String message, Throwable cause) { super(message, cause); }
}
