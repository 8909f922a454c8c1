// Stand-in for the CRN core's registration of its own Fabric components (native code, none here).
package com.trip.crn.components;

import com.facebook.react.fabric.ComponentFactory;

/** Registers nothing: the components are native and there is no renderer in this build. */
public class CRNCoreComponentsRegistry {
    public static CRNCoreComponentsRegistry register(ComponentFactory componentFactory) {
        return new CRNCoreComponentsRegistry();
    }
}
