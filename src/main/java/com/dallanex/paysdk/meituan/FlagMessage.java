/*
 * Mutable pair of a boolean and a string, received by ResultCallback.onResult.
 */
package com.dallanex.paysdk.meituan;

public final class FlagMessage {

    public boolean flag;
    public String str;
}
