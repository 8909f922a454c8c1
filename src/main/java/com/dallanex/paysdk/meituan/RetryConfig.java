/*
 * Mutable holder for five public int settings, each zero until assigned.
 */
package com.dallanex.paysdk.meituan;

public final class RetryConfig {

    public int flags;

    public int minLength;
    public int maxLength;
    public int retryCount;
    public int timeoutSeconds;
}
