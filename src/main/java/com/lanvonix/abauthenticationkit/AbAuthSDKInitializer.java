// Stand-in for the identity-verification SDK (com.lanvonix.abauthenticationkit; the tree holds its screens and requests,
// not this class): holds the listeners the SDK's screens answer to.
// It lives beside the tree's pieces of the SDK because it holds their listener types.
package com.lanvonix.abauthenticationkit;

import com.lanvonix.abauthenticationkit.callback.AbAuthListener;
import com.lanvonix.abauthenticationkit.callback.AbLandlordAuthListener;

public final class AbAuthSDKInitializer {
    private static final AbAuthSDKInitializer DEFAULT = new AbAuthSDKInitializer();
    private AbAuthListener authListener;
    private AbLandlordAuthListener landlordAuthListener;

    private AbAuthSDKInitializer() {}

    public static AbAuthSDKInitializer getDefault() { return DEFAULT; }

    public AbAuthListener getAuthListener() { return authListener; }
    public void setAuthListener(AbAuthListener l) { authListener = l; }
    public AbLandlordAuthListener getLandlordAuthListener() { return landlordAuthListener; }
    public void setLandlordAuthListener(AbLandlordAuthListener l) { landlordAuthListener = l; }
}
