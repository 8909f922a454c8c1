/*
 * A serializable tag with an int id and a name.
 */
package com.syvero.hotel.business.intention.model;

import java.io.Serializable;

public class IntentionTagModel implements Serializable {

    public int id;
    public String name;
}
