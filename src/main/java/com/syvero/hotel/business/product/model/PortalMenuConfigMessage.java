package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class PortalMenuConfigMessage implements Serializable {
    public boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

}
