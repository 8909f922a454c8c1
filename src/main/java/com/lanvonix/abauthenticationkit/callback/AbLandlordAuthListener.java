/*
 * Callback base class whose success, error, exception and cancel handlers are all empty, so a
 * subclass overrides only the cases it needs.
 */
package com.lanvonix.abauthenticationkit.callback;

import com.lanvonix.abauthenticationkit.net.AbAuthApiException;

import java.io.Serializable;

public class AbLandlordAuthListener implements Serializable {
    public void onSuccess(String statusCode, String message, String extra) {

    }

    public void onError(AbAuthApiException error, String statusCode, String message) {

    }

    public void onException(String statusCode, String message) {

    }

    public void onCancel() {
    }
}
