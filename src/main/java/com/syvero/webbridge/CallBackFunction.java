/*
 * Single-method callback that receives a string result.
 */
package com.syvero.webbridge;

public interface CallBackFunction {
    public void onCallBack(String data);
}
