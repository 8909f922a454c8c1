/*
 * Serializable points record with a reason, a type code, the score as text and the creation time.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class IntegrationRecord implements Serializable {
    public String reason;
    public int recordType;
    public String score;
    public String createTime;

}
