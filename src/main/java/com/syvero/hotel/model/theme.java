/*
 * A serializable pair of an integer id and a name.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

import unnamed.CardProperty;

public class theme implements Serializable {
    public int id;
    /**
     * The annotation gives this field the property name title.
     */
    @CardProperty(name = "title")
    public String name;

}
