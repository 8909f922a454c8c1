package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/** Reply to a qualification (bc file) image upload: result 1 is success, id is the stored file's id. */
public class BcFileUploadModel implements Serializable {

    private int result;
    private long id;

    public int getResult() {
        return result;
    }

    public long getId() {
        return id;
    }
}
