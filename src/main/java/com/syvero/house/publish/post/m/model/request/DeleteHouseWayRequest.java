/*
 * Carries only the id, as a long, of the house way to delete.
 */
package com.syvero.house.publish.post.m.model.request;

import java.io.Serializable;

/** Body of /merchant-web/bcunit/deletehouseway. */
public class DeleteHouseWayRequest implements Serializable {
    public long wayId;
}
