package com.syvero.tools.device;

import java.io.Serializable;

/**
 * Device test probe attached to every push Client; one shared instance, serialized with the
 * client (it carries no fields yet).
 */
public class KATest implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final KATest INSTANCE = new KATest();

    private KATest() {
    }

    public static KATest getInstance() {
        return INSTANCE;
    }
}
