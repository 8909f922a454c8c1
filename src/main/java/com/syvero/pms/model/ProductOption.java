/*
 * Describes a serializable product option with an id, a name, a price and a unit, and toString
 * returns the name. The static SetUnit writes one unit onto every option in a list.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class ProductOption implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8267325769987453849L;
    public int id;
    public String name;
    public float price;
    public String unit;

    public ProductOption(int id, String name, float price, String unit) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.unit = unit;
    }

    @Override
    public String toString() {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        // Both branches return the name, so an option with id 0 prints the same way as any other.
        if (id == 0) {
            return name;
        } else {
            return name;
        }


    }

    /**
     * Sets unit in place on each element; an empty list changes nothing, and a null list or a null
     * element throws NullPointerException.
     */
    public static void SetUnit(List<ProductOption> options, String unit) {
        if ($flashChange != null) {
            // The method is static, so no instance is passed to the dispatch, only the list and
            // the unit.
            $flashChange._access$dispatch("SetUnit.(Ljava/util/List;Ljava/lang/String;)V", options, unit);
            return;
        }
        for (ProductOption option : options) {
            option.unit = unit;
        }
    }
}
