package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/** Reply to a qualification (bc file) fetch: the stored image as base64 data. */
public class BcFileGetModel implements Serializable {

    private String base64Data;

    public String getBase64Data() {
        return base64Data;
    }
}
