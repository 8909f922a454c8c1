/*
 * Serializable holder of a review status, rejection reason and required flag, all public fields
 * with no behaviour.
 */
package com.syvero.house.publish.post.m.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class HouseCredentialModel implements Serializable {

    public static final long serialVersionUID = -4675503040788985141L;
    public transient static volatile FlashChange $flashChange;
    public String status;//审核状态
    public String rejectReason;
    public boolean required;//是否必须提交
}
