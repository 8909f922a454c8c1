package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * One referred friend: user name, whether their order is complete, the order amount and the reward
 * it earned, kept as plain public fields.
 */
public class InviteRecord {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7550901589726700755L;
    /**
     * 用户名称
     */
    public String userName;
    /**
     * 用户订单是否完成
     */
    public boolean orderComplete;
    /**
     * 订单额
     */
    public float orderAmount;
    /**
     * 订单奖励额
     */
    public float rewardAmount;
}
