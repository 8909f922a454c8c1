/*
 * Adds a risk pop-up model to the inherited user qualification fields. It is serializable with a
 * fixed version id.
 */
package com.syvero.hotel.model;

import com.syvero.house.publish.post.m.model.RiskPopModel;
import com.syvero.project.modle.UserQualificationModel;

import java.io.Serializable;

public class CheckFirstHouseModel extends UserQualificationModel implements Serializable {

    public static final long serialVersionUID = 5707735636645063162L;
    public RiskPopModel riskPop;
}
