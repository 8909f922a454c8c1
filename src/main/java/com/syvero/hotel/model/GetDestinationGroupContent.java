/*
 * Data holder for a destination group result: a version string, a count, a list of parents and a
 * list of destinations. count is not checked against either list's size.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class GetDestinationGroupContent
{

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -960291965478230096L;

    public String version;
    public int count;
    public List<DestinationParent> list;
    public List<Destination> destinations;
}
