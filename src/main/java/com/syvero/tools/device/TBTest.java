package com.syvero.tools.device;

import java.io.Serializable;

/**
 * Device test probe attached to every push Client; one shared instance, serialized with the
 * client (it carries no fields yet).
 */
public class TBTest implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final TBTest INSTANCE = new TBTest();

    private TBTest() {
    }

    public static TBTest getInstance() {
        return INSTANCE;
    }
}
