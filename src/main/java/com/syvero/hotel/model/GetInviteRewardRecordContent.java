package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

/**
 * Payload of referral rewards: how many friends were referred, the total reward, and one
 * InviteRecord per referred user.
 */
public class GetInviteRewardRecordContent {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3787304740520650809L;
    /**
     * 总共引荐的好友
     */
    public int totalCount;
    /**
     * 总共的奖励奖金
     */
    public float rewardSum;
    public List<InviteRecord> list;
}
