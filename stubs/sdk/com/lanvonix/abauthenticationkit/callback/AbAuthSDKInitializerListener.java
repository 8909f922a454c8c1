// Stand-in for the identity-verification SDK (com.lanvonix.abauthenticationkit; the tree holds its screens and requests,
// not this class): the answer to AbAuthManager.init.
package com.lanvonix.abauthenticationkit.callback;

import com.lanvonix.abauthenticationkit.net.AbAuthApiException;

public class AbAuthSDKInitializerListener {
    public void onSuccessInit() {}

    public void onErrorInit(AbAuthApiException exception) {}
}
