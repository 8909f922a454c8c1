package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** A house a guest can book from the chat: its name, picture and the page that tells how to book it. */
public class ReserveBookHouseItemModel implements Serializable {
    private String houseName;
    private String housePictureUrl;
    private String attentionUrl;

    public String getHouseName() {
        return houseName;
    }

    public String getHousePictureUrl() {
        return housePictureUrl;
    }

    public String getAttentionUrl() {
        return attentionUrl;
    }
}
