/*
 * Carries only the guid of the house whose ways are listed.
 */
package com.syvero.house.publish.post.m.model.request;

import java.io.Serializable;

/** Body of /merchant-web/bcunit/queryhousewaylist. */
public class QueryHouseWayRequest implements Serializable {
    public String houseGuid;
}
