package com.syvero.tools.device;

import java.io.Serializable;

/**
 * Device test probe attached to every push Client; one shared instance, serialized with the
 * client (it carries no fields yet).
 */
public class ADTest implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final ADTest INSTANCE = new ADTest();

    private ADTest() {
    }

    public static ADTest getInstance() {
        return INSTANCE;
    }
}
