/*
 * One invoice title with its id and name; getTitle returns the title field unchanged.
 */
package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

public class InvoiceTitle implements Serializable {
    public String name;
    public int id;
    public String title;

    public String getTitle() {
        return title;
    }

}
