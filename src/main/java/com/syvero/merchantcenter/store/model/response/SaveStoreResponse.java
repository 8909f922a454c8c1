package com.syvero.merchantcenter.store.model.response;

import java.io.Serializable;

/** The reply of PMS savestoreinfo: the stored store picture's url. */
public class SaveStoreResponse implements Serializable {
    public String imageUrl;
}
