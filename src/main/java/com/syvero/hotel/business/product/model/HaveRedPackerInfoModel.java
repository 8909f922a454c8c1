/*
 * Serializable holder of one activity id, which is public and can also be read through
 * getActivityID.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class HaveRedPackerInfoModel implements Serializable {
    public int activityID;

    public int getActivityID() {
        return activityID;
    }

}
