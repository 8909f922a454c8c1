/*
 * Serializable unit service: name, tip and a deleted flag, each with a getter that returns the
 * field unchanged.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class UnitService_V57 implements Serializable {
    public String tip;

    public String getTip() {
        return tip;
    }

    public String name;
    public boolean deleted;

    public String getName() {
        return name;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
