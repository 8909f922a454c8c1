// Stand-in for the identity-verification SDK (com.lanvonix.abauthenticationkit; the tree holds its screens and requests,
// not this class): the service environment switch (0 production, 1 test).
package com.lanvonix.abauthenticationkit.net;

public final class APIClient {
    public static int environment;

    private APIClient() {}
}
