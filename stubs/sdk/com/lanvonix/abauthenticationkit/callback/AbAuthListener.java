// Stand-in for the identity-verification SDK (com.lanvonix.abauthenticationkit; the tree holds its screens and requests,
// not this class): the result of a guest's real-name check.
package com.lanvonix.abauthenticationkit.callback;

import com.lanvonix.abauthenticationkit.net.AbAuthApiException;

import java.io.Serializable;

public class AbAuthListener implements Serializable {
    public void onSuccess(String result, String message) {}

    public void onError(AbAuthApiException exception, String result, String message) {}

    public void onCancel() {}
}
