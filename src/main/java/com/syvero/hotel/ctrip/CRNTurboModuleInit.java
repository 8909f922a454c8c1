package com.syvero.hotel.ctrip;

/**
 * Registers the app's own TurboModules with CRN when an instance is built. The app's native modules
 * all reach pages as plugins and packages (CRNContextConfigImpl), and the core TurboModules come
 * with CRN's delegate, so there is no business TurboModule to add.
 */
public class CRNTurboModuleInit {

    public static void registerCRNBusinessTurboModule() {
    }
}
