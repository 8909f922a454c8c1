// Stand-in for the identity-verification SDK (com.lanvonix.abauthenticationkit; the tree holds its screens and requests,
// not this class): the answer to one of AbHttpHelper's requests.
package com.lanvonix.abauthenticationkit.net;

public interface AbHttpCallback {
    void onSuccess(String response);

    void onError(AbAuthApiException exception);
}
